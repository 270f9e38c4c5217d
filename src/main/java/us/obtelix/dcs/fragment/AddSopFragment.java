/*
 * Builds one SOP (a name, an index, a schedule and its time slices), sends it as a byte frame over
 * MainActivity's UART interface, and saves it to the Room database only after the device's reply
 * reports success. The user picks a schedule through ScheduleFragment, which calls back
 * selectSchedule. The first tap on add then creates the Sop with a free id, and
 * AddTimeSliceFragment and TimeSliceFragment return new or edited slices through their listener
 * callbacks. Save calls sendSOPSetting, which encodes the frame and shows a progress dialog. The
 * activity later hands the reply to getDataFromActivity. The sop, timeSliceList, scheduleId,
 * startEndDateStr and position fields carry state between these callbacks.
 */
package us.obtelix.dcs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.SopTimeSliceAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.PopupWindowDialog;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.dialog.ScheduleFragment;
import us.obtelix.dcs.entity.Sop;
import us.obtelix.dcs.entity.TimeSlice;
import us.obtelix.dcs.util.BitsConversion;

public class AddSopFragment extends Fragment implements ScheduleFragment.ScheduleSelectionListener,
        AddTimeSliceFragment.OnAddTimeSliceListener, TimeSliceFragment.OnTimeSliceListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private EditText sopName;
    private Button btnSchedule;
    private SopTimeSliceAdapter sopTimeSliceAdapter;
    /**
     * Zero means no schedule has been chosen yet, and both add and Save refuse to go on until
     * selectSchedule sets a positive value.
     */
    private int scheduleId = 0;
    private int sopIndex = 0;
    /**
     * Raw value from the schedule dialog. For schedule 5 it holds "start:end", which is split on
     * ':' when the Sop is built.
     */
    private String startEndDateStr;
    private List<TimeSlice> timeSliceList = new ArrayList<>();
    /**
     * Row of the slice opened for editing. onTimeSliceInteraction writes the edited slice back
     * into this row.
     */
    private int position = 0;
    /**
     * Kept so the reply handler can dismiss the dialog that sendSOPSetting showed.
     */
    private ProgressDialogFragment progressDialogFragment = null;
    /**
     * Stays null until the first successful add, so the spinner and selectSchedule only update it
     * once it exists.
     */
    private Sop sop;

    public AddSopFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings in the fragment arguments under ARG_PARAM1 and ARG_PARAM2. onCreate
     * does not read them.
     */
    public static AddSopFragment newInstance(String param1, String param2) {
        AddSopFragment fragment = new AddSopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and wires every listener. The spinner adapter uses container's
        // context, so this expects a non-null container.
        View view = inflater.inflate(R.layout.fragment_sop_add, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_time_slice);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setHasFixedSize(true);
        sopName = view.findViewById(R.id.et_sop_name);
        ImageView add = view.findViewById(R.id.iv_add_slice);
        btnSchedule = view.findViewById(R.id.btn_schedule);
        Button btnCancel = view.findViewById(R.id.cancel_btn);
        Button btnSave = view.findViewById(R.id.save_btn);
        Button infoBtnSopIndex = view.findViewById(R.id.btn_info_sop_index);
        Button infoBtnSopTs = view.findViewById(R.id.btn_info_sop_ts);
        Spinner sopIndexSpinner = view.findViewById(R.id.spinner_sop_index);

        infoBtnSopIndex.setOnClickListener(v -> new PopupWindowDialog().displayPopupWindow(v,
                getActivity(), getString(R.string.info_sop_index)));

        infoBtnSopTs.setOnClickListener(v -> new PopupWindowDialog().displayPopupWindow(v,
                getActivity(), getString(R.string.info_sop_ts)));

        add.setOnClickListener(v -> {
            // Adding a slice needs a live UART connection.
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_LONG).show();
                return;
            }
            String name = sopName.getText().toString();
            // The trimmed name must contain at least one ASCII letter, so "Hall 2" passes and "
            // 12 " or an empty name fails.
            if (!name.trim().matches(".*[a-zA-Z]+.*")) {
                Toast.makeText(getActivity(), getString(R.string.name_not_empty), Toast.LENGTH_LONG).show();
                return;
            }
            // The SOP is created on the first add once a schedule is chosen. Later adds reuse it,
            // and later changes reach it through selectSchedule, the index spinner and Save (the
            // name).
            if (scheduleId > 0) {
                RoomControllerDatabase db = RoomControllerDatabase.getDatabaseInstance(getActivity());
                if (sop == null) {
                    List<Integer> sopIdList = db.sopDao().getAllSopIdsByRcId(MainActivity.RC_ID);
                    // A controller holds at most 16 SOPs, so with 16 ids already stored no new one
                    // is created.
                    if (sopIdList.size() == 16) {
                        Toast.makeText(requireContext(), getString(R.string.max_sop_reached), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // first free SOP id in 1..16
                    int selectedId = 1;
                    if (sopIdList.size() > 0) {
                        for (int i = 1; i <= 16; i++) {
                            if (!sopIdList.contains(i)) {
                                selectedId = i;
                                break;
                            }
                        }
                    }
                    // For schedule 5 the start and end dates are stored separately. Every other
                    // schedule stores the whole value as the start date and the literal "Dummy" as
                    // the end.
                    if (scheduleId == 5) {
                        String[] dates = startEndDateStr.split(":");
                        sop = new Sop(selectedId, MainActivity.RC_ID, name, sopIndex, scheduleId, dates[0], dates[1]);
                    } else {
                        sop = new Sop(selectedId, MainActivity.RC_ID, name, sopIndex, scheduleId,
                                startEndDateStr, "Dummy");
                    }
                }
                // Runs on every add once a schedule is set, and loadFragment enforces the
                // slice-count limit.
                loadFragment();
            } else {
                Toast.makeText(getActivity(), getString(R.string.schedule_not_empty), Toast.LENGTH_LONG).show();
            }

        });
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(container.getContext(),
                R.array.sop_index, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sopIndexSpinner.setAdapter(adapter);
        sopIndexSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position becomes the SOP index. Selections made before the Sop
                // exists are held in sopIndex and used when it is created.
                sopIndex = i;
                if (sop != null)
                    sop.setSopIndex(sopIndex);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // no selection
            }
        });
        // The chosen schedule comes back through selectSchedule because this fragment registers
        // itself as the listener.
        btnSchedule.setOnClickListener(v -> {
            ScheduleFragment scheduleFragment = new ScheduleFragment();
            scheduleFragment.setScheduleSelectionListener(this);
            if (getFragmentManager() != null) {
                scheduleFragment.show(getFragmentManager(), "SLICE_FRAGMENT");
            }
        });

        // Both row callbacks need a UART connection. Edit records the row so
        // onTimeSliceInteraction knows which entry to replace.
        sopTimeSliceAdapter = new SopTimeSliceAdapter(timeSliceList, new OnAddSopTimeSliceListener() {
            @Override
            public void onAddSopTimeSliceInteraction(TimeSlice timeSlice, int pos) {
                if (MainActivity.mUARTInterface == null) {
                    Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_LONG).show();
                    return;
                }
                position = pos;
                TimeSliceFragment timeSliceFragment = TimeSliceFragment.newInstance(timeSlice, sop);
                // Request code 123 and this fragment as target let the dialog deliver its result
                // through OnTimeSliceListener.
                timeSliceFragment.setTargetFragment(AddSopFragment.this, 123);
                if (getFragmentManager() != null) {
                    timeSliceFragment.show(getFragmentManager(), "DETAIL-TS");
                }
            }

            @Override
            public void onDeleteTS(TimeSlice timeSlice, int pos) {
                if (MainActivity.mUARTInterface == null) {
                    Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_LONG).show();
                    return;
                }
                // Deletes the slice from the database and removes it from the in-memory list.
                // notifyItemRemoved then shifts the rows that follow.
                RoomControllerDatabase db = RoomControllerDatabase.getDatabaseInstance(getActivity());
                db.timeSliceDao().delete(timeSlice);
                timeSliceList.remove(pos);
                sopTimeSliceAdapter.notifyItemRemoved(pos);
            }
        });
        recyclerView.setAdapter(sopTimeSliceAdapter);
        btnSave.setOnClickListener(v -> {
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_LONG).show();
                return;
            }
            // Runs the same name check as add, since the name may have been edited after the first
            // slice was added.
            if (!sopName.getText().toString().trim().matches(".*[a-zA-Z]+.*")) {
                Toast.makeText(getActivity(), getString(R.string.name_not_empty), Toast.LENGTH_LONG).show();
                return;
            }
            if (scheduleId > 0) {
                // Saving needs a chosen schedule and at least one time slice. The SOP exists
                // once a slice does and takes the name as it is now.
                if (timeSliceList.size() > 0) {
                    // sop is non-null here because slices are only added after the add handler has
                    // created it. The current text replaces the name it was created with.
                    sop.setSopName(sopName.getText().toString());
                    sendSOPSetting(timeSliceList);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.at_least_one_ts), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.schedule_not_empty), Toast.LENGTH_LONG).show();
            }

        });

        btnCancel.setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        });
        return view;
    }

    /**
     * Receives the device reply from the activity and always dismisses the progress dialog first.
     * data[4] is checked against 2, the value the frame carries at offset 4, and data[6] equal to
     * 1 means success. Only on success are the SOP and all its slices inserted and the screen
     * popped. A reply too short to index is only logged at verbose level.
     */
    public void getDataFromActivity(int[] data) {
        try {
            if (progressDialogFragment != null) {
                progressDialogFragment.dismissProgressDialog();
            }
            if (data[4] == 2) {
                if (data[6] == 1) {
                    RoomControllerDatabase db = RoomControllerDatabase.getDatabaseInstance(getActivity());
                    db.sopDao().insertSingle(sop);
                    db.timeSliceDao().insert(timeSliceList);
                    Toast.makeText(getActivity(), getString(R.string.sop_setting_success), Toast.LENGTH_LONG).show();
                    if (getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.sop_setting_fail), Toast.LENGTH_LONG).show();
                }
            }
        } catch (ArrayIndexOutOfBoundsException arrayException) {
            Log.v("AddSopFragment", "Data validation error", arrayException);
        } catch (Exception ex) {
            Log.e("AddSopFragment", "SOP save error", ex);
            Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Encodes the SOP and its slices into one frame and sends it. The frame size is worked out in
     * advance, so every write below must match the sizes assumed here.
     */
    private void sendSOPSetting(List<TimeSlice> timeSliceList) {
        try {
            String sopNameStr = sop.getSopName();
            int sopNameLen = sopNameStr.length();
            int tsCount = timeSliceList.size();
            byte[] sopByte;
            byte[] intByte;
            // Re-reads the schedule from the Sop, so the encoding follows the Sop even if the
            // field differs.
            scheduleId = sop.getScheduleId();
            int startDateSize = 2;
            // Schedule block sizes: 2 bytes for schedules 1, 6 and the default case (id plus one
            // byte), and 4 for schedules 3 and 4. Schedule 5 takes 7, which is the id byte plus
            // three parts per date when each date splits into three parts.
            if (scheduleId == 1 || scheduleId == 6) {
                startDateSize = 2;
            } else if (scheduleId == 3 || scheduleId == 4) {
                startDateSize = 4;
            } else if (scheduleId == 5) {
                startDateSize = 7;
            }
            // Fixed part is 10 bytes: marker (2), length (2), 0x02, 0x00, SOP id, SOP index, name
            // length and the slice count. Each slice takes 19 bytes when its times split into two
            // parts. Example: name "Hall", schedule 3, two slices gives 10 + 4 + 4 + 38 = 56
            // bytes.
            int index = 10 + startDateSize + sopNameLen + (19 * tsCount);
            // The 19 bytes per slice are id, start flag, two start bytes, end flag, two end bytes,
            // four flag bytes, two delay bytes and six trailing setting bytes.
            sopByte = new byte[index];
            sopByte[0] = 0x23;
            sopByte[1] = 0x24;
            // The length field counts everything after the marker and the length field itself. For
            // the 56-byte example it is 52.
            int size = index - 4;
            // Lengths above 255 use two bytes from BitsConversion. Smaller ones keep a zero high
            // byte, so 52 is sent as 0x00 0x34.
            if (size > 255) {
                intByte = new BitsConversion().intToByteArr(size);
                sopByte[2] = intByte[0];
                sopByte[3] = intByte[1];
            } else {
                sopByte[2] = 0x00;
                sopByte[3] = (byte) size;
            }
            int i = 4;
            sopByte[i++] = 0x02;
            sopByte[i++] = 0x00;
            // SOP ids are sent zero-based, so stored id 3 goes out as 2.
            sopByte[i++] = (byte) (sop.getSopId() - 1);
            sopByte[i++] = (byte) sop.getSopIndex();
            // Each char is cast to one byte, keeping its low 8 bits. The length byte counts chars,
            // which matches the bytes written.
            sopByte[i++] = (byte) sopNameLen;
            for (char character : sopNameStr.toCharArray()) {
                sopByte[i++] = (byte) character;
            }
            switch (scheduleId) {
                case 1:
                    sopByte[i++] = (byte) scheduleId;
                    sopByte[i++] = 0x00;
                    break;
                case 3:
                    sopByte[i++] = (byte) scheduleId;
                    // Each '-'-separated part of the start date becomes one byte, and three parts
                    // fill the 4-byte block.
                    String[] daysSpecific = sop.getStartDate().split("-");
                    for (String date : daysSpecific) {
                        sopByte[i++] = (byte) Integer.parseInt(date);
                    }
                    break;
                case 4:
                    sopByte[i++] = (byte) scheduleId;
                    String[] dayBetween = sop.getStartDate().split("-");
                    if (dayBetween.length >= 2) {
                        // The two parts are written in reverse order: the second part first, then
                        // the first.
                        sopByte[i++] = (byte) Integer.parseInt(dayBetween[1]);
                        sopByte[i++] = (byte) Integer.parseInt(dayBetween[0]);
                        // The fourth reserved byte stays 0; the download skips it too.
                        i++;
                    }
                    break;
                case 5:
                    sopByte[i++] = (byte) scheduleId;
                    String[] dateBetween = sop.getStartDate().split("-");
                    for (String date : dateBetween) {
                        sopByte[i++] = (byte) Integer.parseInt(date);
                    }
                    dateBetween = sop.getEndDate().split("-");
                    for (String date : dateBetween) {
                        sopByte[i++] = (byte) Integer.parseInt(date);
                    }
                    break;
                case 6:
                    sopByte[i++] = (byte) scheduleId;
                    sopByte[i++] = 0x00;
                    break;
                default:
                    // Ids above 20 are sent as type 2 followed by id minus 20, so 23 becomes 0x02
                    // 0x03.
                    if (scheduleId > 20) {
                        sopByte[i++] = 0x02;
                        sopByte[i++] = (byte) (scheduleId - 20);
                    }
                    break;
            }
            sopByte[i++] = (byte) tsCount;
            for (TimeSlice timeSlice : timeSliceList) {
                // Slice ids are also zero-based on the wire.
                sopByte[i++] = (byte) (timeSlice.getTsId() - 1);
                sopByte[i++] = (byte) timeSlice.getIsStartAstronomic();
                // Schedule 6 slices carry no times. Five zero bytes keep each slice at 19 bytes.
                if (scheduleId == 6) {
                    sopByte[i++] = 0x00;
                    sopByte[i++] = 0x00;
                    sopByte[i++] = 0x00;
                    sopByte[i++] = 0x00;
                    sopByte[i++] = 0x00;
                } else {
                    // An astronomic start is sent as its offset byte followed by 0 for "Dawn" and
                    // 1 for any other value. A clock time "18:30" is sent as 18 and 30.
                    if (timeSlice.getIsStartAstronomic() == 1) {
                        sopByte[i++] = (byte) timeSlice.getAstronomicStartOffset();
                        sopByte[i++] = (byte) (timeSlice.getStartTime().equals("Dawn") ? 0 : 1);
                    } else {
                        String[] time = timeSlice.getStartTime().split(":");
                        for (String element : time) {
                            sopByte[i++] = (byte) Integer.parseInt(element);
                        }
                    }
                    sopByte[i++] = (byte) timeSlice.getIsEndAstronomic();
                    if (timeSlice.getIsEndAstronomic() == 1) {
                        sopByte[i++] = (byte) timeSlice.getAstronomicEndOffset();
                        sopByte[i++] = (byte) (timeSlice.getEndTime().equals("Dawn") ? 0 : 1);
                    } else {
                        String[] time = timeSlice.getEndTime().split(":");
                        for (String element : time) {
                            sopByte[i++] = (byte) Integer.parseInt(element);
                        }
                    }
                }
                sopByte[i++] = (byte) timeSlice.getIsPS();
                sopByte[i++] = (byte) timeSlice.getIsOS();
                sopByte[i++] = (byte) timeSlice.getOperationMode();
                sopByte[i++] = (byte) timeSlice.getIsETS();
                // The delay uses the same two-byte rule as the length field: 45 is sent as 0x00
                // 45, and 300 goes through BitsConversion.
                if (timeSlice.getDelayTime() > 255) {
                    intByte = new BitsConversion().intToByteArr(timeSlice.getDelayTime());
                    sopByte[i++] = intByte[0];
                    sopByte[i++] = intByte[1];
                } else {
                    sopByte[i++] = 0x00;
                    sopByte[i++] = (byte) timeSlice.getDelayTime();
                }
                sopByte[i++] = (byte) timeSlice.getDimLevel();
                sopByte[i++] = (byte) timeSlice.getDimmingRate();
                sopByte[i++] = (byte) timeSlice.getPartialOff();
                sopByte[i++] = (byte) timeSlice.getPartialDimLevel();
                sopByte[i++] = (byte) timeSlice.getIsORTDelay();
                sopByte[i++] = (byte) timeSlice.getMinutes();
            }
            // The progress dialog is shown before sending so getDataFromActivity has a dialog to
            // dismiss when the reply arrives. Without a fragment manager the frame is still sent
            // but no dialog appears.
            if (MainActivity.mUARTInterface != null) {
                if (getFragmentManager() != null) {
                    progressDialogFragment = ProgressDialogFragment.newInstance("SOP_SETTING", getString(R.string.sending_data));
                    progressDialogFragment.show(getFragmentManager(), "SOP_Progress_click");
                }
                MainActivity.mUARTInterface.send(sopByte);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_LONG).show();
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
            Log.e("AddSopFragment","array index exception", ex);
            Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
        } catch (NullPointerException npEx) {
            Toast.makeText(getActivity(), npEx.getMessage(), Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the add-slice dialog while under the limit for the Sop's schedule: one slice for
     * schedule 6 and six for all others. The new slice returns through onAddTimeSliceInteraction.
     */
    private void loadFragment() {

        if (sop.getScheduleId() == 6) {
            if (timeSliceList.size() < 1) {
                AddTimeSliceFragment timeSliceFragment = AddTimeSliceFragment.newInstance(sop, timeSliceList);
                timeSliceFragment.setTargetFragment(AddSopFragment.this, 123);
                if (getFragmentManager() != null) {
                    timeSliceFragment.show(getFragmentManager(), "ADD-TS");
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.ets_max_one_ts), Toast.LENGTH_LONG).show();
            }
        } else {
            if (timeSliceList.size() < 6) {
                AddTimeSliceFragment timeSliceFragment = AddTimeSliceFragment.newInstance(sop, timeSliceList);
                timeSliceFragment.setTargetFragment(AddSopFragment.this, 123);
                if (getFragmentManager() != null) {
                    timeSliceFragment.show(getFragmentManager(), "ADD-TS");
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.max_ts_reached), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Sets the screen title and enables the action-bar up button, which assumes the host is an
     * AppCompatActivity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.sop_setting));
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void selectSchedule(int schedule, String selectedValue) {
        if (sop != null) {
            if (sop.getScheduleId() != schedule && (sop.getScheduleId() == 6 || schedule == 6)
                    && timeSliceList.size() > 0) {
                Toast.makeText(getActivity(), getString(R.string.not_change_ets_from_to), Toast.LENGTH_LONG).show();
                return;
            }
            sop.setScheduleId(schedule);
            if (schedule == 5) {
                String[] days = selectedValue.split(":");
                sop.setStartDate(days[0]);
                sop.setEndDate(days[1]);
            } else {
                sop.setStartDate(selectedValue);
            }

        }
        scheduleId = schedule;
        startEndDateStr = selectedValue;
        btnSchedule.setText(selectedValue);


    }

    @Override
    public void onAddTimeSliceInteraction(TimeSlice timeSlice) {
        timeSliceList.add(timeSlice);
        sopTimeSliceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTimeSliceInteraction(TimeSlice timeSlice) {
        timeSliceList.set(position, timeSlice);
        sopTimeSliceAdapter.notifyDataSetChanged();

    }

    /**
     * Callbacks for the slice list rows, carrying the tapped slice and its adapter position.
     */
    public interface OnAddSopTimeSliceListener {
        void onAddSopTimeSliceInteraction(TimeSlice timeSlice, int position);

        void onDeleteTS(TimeSlice timeSlice, int pos);
    }
}
