/*
 * Shows and edits one Sop's name, index, schedule and time slices, then encodes them into a byte
 * packet sent through MainActivity.mUARTInterface. The Sop arrives in the argument bundle, and its
 * slices are loaded from the database when the view is created. That list is then changed by the
 * row adapter callbacks and by the add, edit and schedule dialogs that report back to this
 * fragment. Save builds and sends the packet, and the reply handed to getDataFromActivity writes
 * the Sop and slices to the database only when the device reports success. Deleting a slice is the
 * one change that reaches the database at once.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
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

/**
 * Implements the three dialog listener interfaces so the add-slice, edit-slice and schedule
 * dialogs can hand their results back to this fragment.
 */
public class SopDetailFragment extends Fragment implements AddTimeSliceFragment.OnAddTimeSliceListener,
        TimeSliceFragment.OnTimeSliceListener, ScheduleFragment.ScheduleSelectionListener {

    /**
     * Bundle key shared by newInstance, which writes the Sop, and onCreate, which reads it back.
     */
    private static final String ARG_PARAM1 = "sop";
    /**
     * Replaced by loadDataFromDb before the adapter is built, and handed to the adapter. Every
     * later add, set or remove on it is followed by an adapter notification.
     */
    private List<TimeSlice> timeSliceList = new ArrayList<>();
    private Sop sop;
    private SopTimeSliceAdapter sopTimeSliceAdapter;
    /**
     * Row index of the slice last opened for editing. onTimeSliceInteraction writes the edited
     * slice back at this index.
     */
    private int position = 0;
    private int tsId;
    /**
     * Stays null until a send with showProgress 1, and is dismissed when any device reply arrives.
     */
    private ProgressDialogFragment progressDialogFragment = null;
    /**
     * Mirrors the spinner position and is copied into sop on each selection.
     */
    private int sopIndex = 0;
    private EditText etSopName;
    private Button btnSchedule;

    /**
     * The Sop travels as a Serializable argument. This is the only shown way sop gets set, so
     * creating the fragment without it leaves sop null.
     */
    public static SopDetailFragment newInstance(Sop sop) {
        SopDetailFragment fragment = new SopDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, sop);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments are required: without them sop stays null and onCreateView dereferences
            // it.
            sop = (Sop) getArguments().get(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sop_detail, container, false);

        // Must run before the adapter is created below, so the adapter receives the loaded list
        // rather than the initial empty one.
        loadDataFromDb();
        RecyclerView recyclerView = view.findViewById(R.id.rv_time_slice);
        TextView tvSopName = view.findViewById(R.id.tv_sop_name);
        etSopName = view.findViewById(R.id.et_sop_name);
        ImageView ivAddSlice = view.findViewById(R.id.iv_add_slice);
        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        Button saveBtn = view.findViewById(R.id.save_btn);
        Button btnInfoSopIndex = view.findViewById(R.id.btn_info_sop_index);
        Button btnInfoSopTs = view.findViewById(R.id.btn_info_sop_ts);
        btnSchedule = view.findViewById(R.id.btn_schedule_detail);
        Spinner spinnerSopIndex = view.findViewById(R.id.spinner_sop_index);

        // The label is derived from the stored schedule id; later choices replace it in
        // selectSchedule.
        btnSchedule.setText(getScheduleStr());

        tvSopName.setText(sop.getSopName());
        etSopName.setText(sop.getSopName());

        btnInfoSopIndex.setOnClickListener(view12 -> {
            new PopupWindowDialog().displayPopupWindow(view12, getActivity(), getString(R.string.info_sop_index));
        });

        btnInfoSopTs.setOnClickListener(view1 -> {
            new PopupWindowDialog().displayPopupWindow(view1, getActivity(), getString(R.string.info_sop_ts));
        });

        ivAddSlice.setOnClickListener(view13 -> {
            // No dialog opens without a UART connection, since the resulting slice is only
            // accepted while connected.
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_LONG).show();
            } else {
                // Schedule 6, labelled External Time Signal in getScheduleStr, allows one slice
                // and every other schedule allows six. For example, a daily Sop with six slices
                // gets the limit toast instead of the dialog.
                if (sop.getScheduleId() == 6) {
                    if (timeSliceList.size() < 1) {
                        AddTimeSliceFragment etsFragment = AddTimeSliceFragment.newInstance(sop, timeSliceList);
                        // Registering this fragment as target lets the dialog reach
                        // onAddTimeSliceInteraction. The request code itself is not read anywhere
                        // here.
                        etsFragment.setTargetFragment(SopDetailFragment.this, 123);
                        if (getFragmentManager() != null) {
                            etsFragment.show(getFragmentManager(), "ADD-TS");
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.max_ts_reached), Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (timeSliceList.size() < 6) {
                        AddTimeSliceFragment dialogFragment = AddTimeSliceFragment.newInstance(sop, timeSliceList);
                        dialogFragment.setTargetFragment(SopDetailFragment.this, 123);
                        if (getFragmentManager() != null) {
                            dialogFragment.show(getFragmentManager(), "ADD-TS");
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.max_ts_reached), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // SOP Index
        sopIndex = sop.getSopIndex();
        // The spinner position is used directly as the Sop index and sent as a raw byte. The entry
        // order of R.array.sop_index therefore must match the device's index numbering, with
        // position 0 sent as 0.
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(container.getContext(),
                R.array.sop_index,
                android.R.layout.simple_spinner_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSopIndex.setAdapter(arrayAdapter);

        spinnerSopIndex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The selection is written straight into sop, so the new index goes out with the
                // next save without any other step.
                sopIndex = position;
                sop.setSopIndex(sopIndex);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Called after the listener is attached, so the stored index is shown and also passes
        // through the listener.
        spinnerSopIndex.setSelection(sopIndex);

        // The schedule dialog reports through setScheduleSelectionListener rather than a target
        // fragment, and its result lands in selectSchedule.
        btnSchedule.setOnClickListener(view14 -> {
            ScheduleFragment scheduleFragment = new ScheduleFragment();
            scheduleFragment.setScheduleSelectionListener(SopDetailFragment.this);
            if (getFragmentManager() != null) {
                scheduleFragment.show(getFragmentManager(), "SLICE_FRAGMENT");
            }
        });

        sopTimeSliceAdapter = new SopTimeSliceAdapter(timeSliceList, new OnSopTimeSliceListener() {
            @Override
            public void onSopTimeSliceInteraction(TimeSlice timeSlice, int position) {
                // Remembers the tapped row so the edited copy can replace it later.
                SopDetailFragment.this.position = position;
                loadFragment(timeSlice);
            }

            @Override
            public void onDeleteTS(TimeSlice timeSlice, int position) {
                if (MainActivity.mUARTInterface == null) {
                    Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_LONG).show();
                } else {
                    // Unlike adds and edits, which wait for a successful save reply, a deletion is
                    // removed from the database immediately.
                    RoomControllerDatabase.getDatabaseInstance(getActivity()).timeSliceDao().delete(timeSlice);
                    timeSliceList.remove(position);
                    // notifyItemRemoved animates only that row, and later rows shift up by one.
                    sopTimeSliceAdapter.notifyItemRemoved(position);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(sopTimeSliceAdapter);
        recyclerView.setHasFixedSize(true);
        cancelBtn.setOnClickListener(view15 -> {
            if (getFragmentManager() != null) {
                // Popping the back stack discards unsent edits, because nothing is written or sent
                // on cancel.
                getFragmentManager().popBackStack();
            }
        });
        saveBtn.setOnClickListener(view16 -> {
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_LONG).show();
            } else {
                String input = etSopName.getText().toString();
                // The trimmed name must contain at least one ASCII letter. "123" is rejected,
                // while " A1 " is accepted and stored untrimmed.
                if (input.trim().matches(".*[a-zA-Z]+.*")) {
                    sop.setSopName(input);
                    // Passing 1 shows the progress dialog that getDataFromActivity later
                    // dismisses.
                    sendSOPSetting(sop, timeSliceList, 1);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.name_not_empty), Toast.LENGTH_LONG).show();
                }
            }
        });

        return view;
    }

    /**
     * Handles the response values passed on by the activity
     *
     * @param tsValues Response values from the device
     */
    public void getDataFromActivity(int[] tsValues) {
        // The reply is read at fixed offsets that follow the layout sendSOPSetting uses. Byte 4 is
        // the command code, 2 for SOP setting, and byte 6 is the status, 1 for success. A reply
        // shorter than seven bytes throws and is swallowed after the dialog has already been
        // dismissed.
        try {
            if (progressDialogFragment != null) progressDialogFragment.dismissProgressDialog();
            if (tsValues[4] == 2) { //Response to the SOP setting command
                if (tsValues[6] == 1) {
                    // The database is written only after the device confirms, so stored slices and
                    // the Sop match what the device accepted.
                    insertIntoDb();
                    Toast.makeText(getActivity(), getString(R.string.sop_setting_success), Toast.LENGTH_LONG).show();
                    //Return to previous
                    if (getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.sop_setting_fail), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * To send the Sop Setting
     *
     * @param sopClass  Receive Sop object from UI
     * @param sliceList Receive TimeSlice List from UI
     * @param showProgress Operation flag, if 1 show progress dialog
     */
    public void sendSOPSetting(Sop sopClass, List<TimeSlice> sliceList, int showProgress) {
        // Packet layout: two start bytes, two length bytes, command 0x02, a zero byte, Sop id, Sop
        // index, name length, name, schedule block, slice count, then each slice. The ten fixed
        // bytes in packetLength are these eight header bytes, the count byte and the schedule id
        // byte.
        try {
            String name = sopClass.getSopName();
            // The name length is counted in chars, and each char is later cast to a byte keeping
            // only its low eight bits.
            int nameLength = name.length();
            int sliceSize = sliceList.size();
            int schedule = sopClass.getScheduleId();
            int spacing = 0;

            // Spacing is the number of schedule bytes reserved, and it must match what the branch
            // below writes. Schedule 3 expects a three-part date and schedule 5 two three-part
            // dates. A longer date overruns the array and nothing is sent.
            if (schedule == 1) {
                spacing = 2;
            } else if (schedule == 3 || schedule == 4) {
                spacing = 4;
            } else if (schedule == 5) {
                spacing = 7;
            } else {
                // The default covers schedule 6 and the weekday ids above 20, which each write an
                // id byte and one more byte.
                spacing = 2;
            }
            // Length example: schedule 1, name "Hall" (4 chars), 2 slices gives 2 + 4 + 2 * 19 +
            // 10 = 54 bytes. Each slice writes 19 bytes when times split into two parts.
            int packetLength = spacing + nameLength + sliceSize * 19 + 10;
            byte[] setSopPackets = new byte[packetLength];

            int i = 0;
            setSopPackets[i++] = 0x23;
            setSopPackets[i++] = 0x24;

            // Payload length excludes the two start bytes and the two length bytes, so the 54-byte
            // example sends 0x00, 0x32 (50).
            int payloadLength = packetLength - 4;
            if (payloadLength > 255) {
                BitsConversion bitsConversion = new BitsConversion();
                // Lengths up to 255 are written as a zero high byte and the value. Larger ones
                // take the first two elements of BitsConversion.intToByteArr.
                setSopPackets[i++] = bitsConversion.intToByteArr(payloadLength)[0];
                setSopPackets[i++] = bitsConversion.intToByteArr(payloadLength)[1];
            } else {
                setSopPackets[i++] = 0x00;
                setSopPackets[i++] = (byte) payloadLength;
            }

            setSopPackets[i++] = 0x02;
            setSopPackets[i++] = 0;
            // Sop ids are counted from 1 locally and from 0 on the wire, so Sop 1 is sent as 0.
            setSopPackets[i++] = (byte) (sopClass.getSopId() - 1);
            setSopPackets[i++] = (byte) sopClass.getSopIndex();
            setSopPackets[i++] = (byte) nameLength;

            for (int x = 0; x < nameLength; x++) {
                setSopPackets[i++] = (byte) name.charAt(x);
            }

            if (schedule == 1) {
                // Daily sends its id followed by one zero filler byte.
                setSopPackets[i++] = (byte) schedule;
                setSopPackets[i++] = 0;
            } else if (schedule == 3) {
                setSopPackets[i++] = (byte) schedule;
                // Each dash-separated part of the start date is parsed as a number and sent as one
                // byte after the id byte.
                String[] strings = sopClass.getStartDate().split("-");
                for (String string : strings) {
                    setSopPackets[i++] = (byte) Integer.parseInt(string);
                }
            } else if (schedule == 4) {
                setSopPackets[i++] = (byte) schedule;
                String[] strings = sopClass.getStartDate().split("-");
                // The two date parts are sent in reverse order
                if (strings.length >= 2) {
                    setSopPackets[i++] = (byte) Integer.parseInt(strings[1]);
                    setSopPackets[i++] = (byte) Integer.parseInt(strings[0]);
                    // The fourth reserved byte stays 0; the download skips it too.
                    i++;
                }
            } else if (schedule == 5) {
                // The id byte, three start date parts and three end date parts make up the seven
                // reserved bytes.
                setSopPackets[i++] = (byte) schedule;
                String[] strings = sopClass.getStartDate().split("-");
                for (String string : strings) {
                    setSopPackets[i++] = (byte) Integer.parseInt(string);
                }
                strings = sopClass.getEndDate().split("-");
                for (String string : strings) {
                    setSopPackets[i++] = (byte) Integer.parseInt(string);
                }
            } else if (schedule == 6) {
                setSopPackets[i++] = (byte) schedule;
                setSopPackets[i++] = 0;
            } else if (schedule > 20) {
                // Weekday ids 21 to 27 (Sunday to Saturday in getScheduleStr) go out as type 0x02
                // with the day numbered from 1. For example, 23 (Tuesday) is sent as 0x02, 3.
                setSopPackets[i++] = 0x02;
                setSopPackets[i++] = (byte) (schedule - 20);
            }

            setSopPackets[i++] = (byte) sliceSize;

            for (TimeSlice ts : sliceList) {
                // Slice ids are also sent zero-based, so slice 1 becomes 0.
                setSopPackets[i++] = (byte) (ts.getTsId() - 1);
                setSopPackets[i++] = (byte) ts.getIsStartAstronomic();
                if (schedule == 6) {
                    // Under schedule 6 the five start and end bytes are all zero, since no times
                    // apply.
                    setSopPackets[i++] = (byte) 0;
                    setSopPackets[i++] = (byte) 0;
                    setSopPackets[i++] = (byte) 0;
                    setSopPackets[i++] = (byte) 0;
                    setSopPackets[i++] = (byte) 0;
                } else {
                    if (ts.getIsStartAstronomic() == 1) {
                        String startTime = ts.getStartTime();
                        // An astronomic time is sent as an offset byte, then 0 when the time text
                        // is "Dawn" and 1 for any other text.
                        setSopPackets[i++] = (byte) ts.getAstronomicStartOffset();
                        if (startTime.equals("Dawn")) {
                            setSopPackets[i++] = (byte) 0;
                        } else {
                            setSopPackets[i++] = (byte) 1;
                        }
                    } else {
                        // A clock time such as "18:30" is split at the colon and sent as 18, 30.
                        String[] strings1 = ts.getStartTime().split(":");
                        for (String string : strings1) {
                            setSopPackets[i++] = (byte) Integer.parseInt(string);
                        }
                    }
                    setSopPackets[i++] = (byte) ts.getIsEndAstronomic();
                    if (ts.getIsEndAstronomic() == 1) {
                        setSopPackets[i++] = (byte) ts.getAstronomicEndOffset();
                        if (ts.getEndTime().equals("Dawn")) {
                            setSopPackets[i++] = (byte) 0;
                        } else {
                            setSopPackets[i++] = (byte) 1;
                        }
                    } else {
                        String[] strings1 = ts.getEndTime().split(":");
                        for (String string : strings1) {
                            setSopPackets[i++] = (byte) Integer.parseInt(string);
                        }
                    }
                }
                setSopPackets[i++] = (byte) ts.getIsPS();
                setSopPackets[i++] = (byte) ts.getIsOS();
                setSopPackets[i++] = (byte) ts.getOperationMode();
                setSopPackets[i++] = (byte) ts.getIsETS();
                // The delay uses the same two-byte rule as the packet length: a zero high byte up
                // to 255, BitsConversion above that.
                if (ts.getDelayTime() > 255) {
                    BitsConversion bitConv = new BitsConversion();
                    setSopPackets[i++] = bitConv.intToByteArr(ts.getDelayTime())[0];
                    setSopPackets[i++] = bitConv.intToByteArr(ts.getDelayTime())[1];
                } else {
                    setSopPackets[i++] = (byte) 0x00;
                    setSopPackets[i++] = (byte) ts.getDelayTime();
                }
                setSopPackets[i++] = (byte) ts.getDimLevel();
                setSopPackets[i++] = (byte) ts.getDimmingRate();
                setSopPackets[i++] = (byte) ts.getPartialOff();
                setSopPackets[i++] = (byte) ts.getPartialDimLevel();
                setSopPackets[i++] = (byte) ts.getIsORTDelay();
                setSopPackets[i++] = (byte) ts.getMinutes();
            }
            // The whole packet is built before the connection check, so a build failure reaches
            // the catch block even when a connection is present.
            if (MainActivity.mUARTInterface != null) {
                if (showProgress == 1) {
                    progressDialogFragment = ProgressDialogFragment.newInstance("SOP_SETTING",
                            getString(R.string.sending_data));
                    if (getFragmentManager() != null) {
                        progressDialogFragment.show(getFragmentManager(), "SOP_Progress_click");
                    }
                }
                // The progress dialog is shown before sending, so a reply arriving quickly still
                // finds it to dismiss.
                MainActivity.mUARTInterface.send(setSopPackets);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_LONG).show();
            }

        } catch (Exception ignored) {
            // A non-numeric date or time part, or an index past the array end, lands here before
            // send is reached. The only sign to the user is the failure toast.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.sop_setting_fail), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * To get the Schedule button text
     *
     * @return Button string value
     */
    private String getScheduleStr() {
        // Maps each schedule id to its button text. Date schedules show the stored date text, and
        // ids with no case, such as 2, show "Unknown".
        String sTemp = "";
        switch (sop.getScheduleId()) {
            case 1:
                sTemp = "Daily";
                break;
            case 3:
                sTemp = sop.getStartDate();
                break;
            case 4:
                sTemp = sop.getStartDate();
                break;
            case 5:
                sTemp = sop.getStartDate() + " : " + sop.getEndDate();
                break;
            case 6:
                sTemp = "External Time Signal";
                break;
            case 21:
                sTemp = "Sunday";
                break;
            case 22:
                sTemp = "Monday";
                break;
            case 23:
                sTemp = "Tuesday";
                break;
            case 24:
                sTemp = "Wednesday";
                break;
            case 25:
                sTemp = "Thursday";
                break;
            case 26:
                sTemp = "Friday";
                break;
            case 27:
                sTemp = "Saturday";
                break;
            default:
                sTemp = "Unknown";
                break;
        }
        return sTemp;
    }

    /**
     * To show TimeSliceFragment as Dialog
     *
     * @param ts Receive Data from List
     */
    private void loadFragment(TimeSlice ts) {
        // The Sop is passed along with the slice so the dialog can see the schedule. The edited
        // slice returns through onTimeSliceInteraction.
        TimeSliceFragment dialogFragment = TimeSliceFragment.newInstance(ts, sop);
        dialogFragment.setTargetFragment(this, 123);
        if (getFragmentManager() != null) {
            dialogFragment.show(getFragmentManager(), "DETAIL-TS");
        }
    }

    /**
     * To load all the Timeslice under Sop
     */
    private void loadDataFromDb() {
        // Slices are selected by the Sop's rc cid together with its Sop id. The result replaces
        // the list field rather than filling the existing one.
        timeSliceList = RoomControllerDatabase.getDatabaseInstance(getActivity()).timeSliceDao().getAllTSBySopRCId(sop.getRcCid(), sop.getSopId());
    }

    /**
     * To insert into DB
     */
    private void insertIntoDb() {
        RoomControllerDatabase database = RoomControllerDatabase.getDatabaseInstance(getActivity());
        // The Sop and all slices in the current list are written together, including slices that
        // were only edited in memory.
        database.sopDao().insertSingle(sop);
        database.timeSliceDao().insert(timeSliceList);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // Sets the title and enables the up button whenever the fragment is attached to an
            // activity.
            getActivity().setTitle(getString(R.string.sop_setting));
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * To add new Timeslice
     *
     * @param ts Receive the value from AddTimeSliceFragment
     */
    @Override
    public void onAddTimeSliceInteraction(TimeSlice ts) {
        if (MainActivity.mUARTInterface == null) {
            Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_LONG).show();
        } else {
            // The new slice stays in memory only until a save is confirmed by the device.
            timeSliceList.add(ts);
            sopTimeSliceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * To Edit the Timeslice
     *
     * @param ts Receive the value from TimeSliceFragment
     */
    @Override
    public void onTimeSliceInteraction(TimeSlice ts) {
        if (MainActivity.mUARTInterface == null) {
            Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_LONG).show();
        } else {
            // Replaces the row recorded in position when it was tapped.
            timeSliceList.set(position, ts);
            sopTimeSliceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * To get the Schedule selection from Dialog
     *
     * @param schedule     Selected schedule id
     * @param scheduleDate Selected schedule text
     */
    @Override
    public void selectSchedule(int schedule, String scheduleDate) {
        // Switching to or from schedule 6 is refused while any slice exists, because schedule 6
        // slices carry no times and allow only one slice. For example, changing daily to 6 with
        // two slices shows the toast, while 6 to 6 is accepted.
        if ((sop.getScheduleId() != schedule) &&
                (sop.getScheduleId() == 6 || schedule == 6) && timeSliceList.size() > 0) {
            Toast.makeText(getActivity(), getString(R.string.not_change_ets_from_to), Toast.LENGTH_LONG).show();
        } else {
            sop.setScheduleId(schedule);
            sop.setStartDate(scheduleDate);
            if (schedule == 5) {
                // For schedule 5 the dialog text must contain a colon. The part before it becomes
                // the start date and the part after it the end date.
                String[] lines = scheduleDate.split(":");
                sop.setStartDate(lines[0]);
                sop.setEndDate(lines[1]);
            }
            // The button shows the dialog's text as given, not the getScheduleStr form used when
            // the view was created.
            btnSchedule.setText(scheduleDate);
        }
    }

    /**
     * Callbacks from the slice adapter for a row tap and a row delete. Each passes the row
     * position so the list and adapter can be updated at that index.
     */
    public interface OnSopTimeSliceListener {
        void onSopTimeSliceInteraction(TimeSlice timeSlice, int pos);

        void onDeleteTS(TimeSlice timeSlice, int pos);
    }
}
