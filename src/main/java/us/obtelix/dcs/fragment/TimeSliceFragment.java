/*
 * Edits one TimeSlice belonging to a Sop inside a full-screen dialog and passes the edited slice
 * to a listener when it is saved. newInstance packs both objects into the arguments, onCreate
 * unpacks them and takes the target fragment as the listener, and onCreateView fills the widgets
 * from the slice. onCreateView also wires listeners that write most changes straight into that
 * same TimeSlice object. Start and end times arrive later through listenTimeSet and wait in the
 * startTime and endTime fields until Save copies them in. Save checks the device connection, the
 * schedule, both times and the shared isValidData flag before calling the listener and dismissing.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.PopupWindowDialog;
import us.obtelix.dcs.dialog.TimePickerFragment;
import us.obtelix.dcs.dialog.TimeTypeSelectionFragment;
import us.obtelix.dcs.entity.Sop;
import us.obtelix.dcs.entity.TimeSlice;

/**
 * Use the {@link TimeSliceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TimeSliceFragment extends DialogFragment implements TimePickerFragment.TimeSetListener {

    /**
     * Bundle keys for the slice and the Sop; onCreate reads them back with the same keys.
     */
    private static final String ARG_PARAM1 = "timeSlice";
    private static final String ARG_PARAM2 = "sop";

    /**
     * The slice read from the arguments; each widget listener edits this instance, and Save passes
     * this same instance to the listener.
     */
    private TimeSlice timeSlice;
    private Sop sop;

    /**
     * Taken from the target fragment in onCreate and cleared in onDetach.
     */
    private OnTimeSliceListener mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TimeSliceFragment.
     */
    public static TimeSliceFragment newInstance(TimeSlice timeSlice, Sop sop) {
        // Both objects go in with putSerializable, so TimeSlice and Sop must be Serializable.
        TimeSliceFragment fragment = new TimeSliceFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, timeSlice);
        args.putSerializable(ARG_PARAM2, sop);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat);
        // The cast requires the caller to set a target fragment that implements
        // OnTimeSliceListener; any other target throws ClassCastException here.
        mListener = ((OnTimeSliceListener) getTargetFragment());
        // onCreateView uses timeSlice and sop without null checks, so the fragment has to be built
        // through newInstance.
        if (getArguments() != null) {
            timeSlice = (TimeSlice) getArguments().get(ARG_PARAM1);
            sop = (Sop) getArguments().get(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        View vi = layoutInflater.inflate(R.layout.fragment_time_slice, container, false);
        // Buttons
        btnEndTime = vi.findViewById(R.id.btn_end_time);
        // The two time buttons are fields rather than locals because listenTimeSet rewrites their
        // text after the pickers return.
        btnStartTime = vi.findViewById(R.id.btn_start_time);
        Button saveBtn = vi.findViewById(R.id.save_btn);
        Button cancelBtn = vi.findViewById(R.id.cancel_btn);
        Button infoPsTsBtn = vi.findViewById(R.id.btn_info_ps_ts);
        Button infoOsTsBtn = vi.findViewById(R.id.btn_info_os_ts);
        // Checking boxes
        CheckBox psTsChk = vi.findViewById(R.id.cb_ps);
        CheckBox osTsChk = vi.findViewById(R.id.cb_os);
        CheckBox ortDelayTsChk = vi.findViewById(R.id.cb_ort_delay);
        CheckBox drTsChk = vi.findViewById(R.id.cb_dr);
        CheckBox etsTsChk = vi.findViewById(R.id.cb_ets);
        // Layouts
        LinearLayout intervalLayout = vi.findViewById(R.id.start_end_time_layout);
        RelativeLayout manualAutoPartialDimLayout = vi.findViewById(R.id.rl_manual_auto_partial);
        RelativeLayout ortDelayLayout = vi.findViewById(R.id.rl_ort_delay);
        LinearLayout partialDimmingLayout = vi.findViewById(R.id.ll_partial_dim_level);
        LinearLayout minutesDelayLayout = vi.findViewById(R.id.ll_minutes);
        // Spinners
        Spinner fadeRateSpinner = vi.findViewById(R.id.dimming_rate_spinner);
        Spinner glowPeriodSpinner = vi.findViewById(R.id.glow_light_spinner);
        Spinner opeationModeSpinner = vi.findViewById(R.id.op_mode_spinner);
        // SeekBar
        SeekBar onDimmedLevelSeekBar = vi.findViewById(R.id.sb_on_dim_level);
        SeekBar minutesDelaySeekBar = vi.findViewById(R.id.sb_minutes);
        SeekBar partialDimLevelSeekBar = vi.findViewById(R.id.sb_partial_dim_level);
        // Checking box
        CheckBox partialOffChk = vi.findViewById(R.id.cb_partial_off);

        // Popup Info Window
        infoPsTsBtn.setOnClickListener(view -> {
            PopupWindowDialog dialog = new PopupWindowDialog();
            dialog.displayPopupWindow(view, getActivity(), getString(R.string.info_ps_ts));
        });
        infoOsTsBtn.setOnClickListener(view -> {
            PopupWindowDialog dialog = new PopupWindowDialog();
            dialog.displayPopupWindow(view, getActivity(), getString(R.string.info_os_ts));
        });
        // Adapter ArrayList Spinner Delay Time
        ArrayAdapter<CharSequence> adapterDelayTime = ArrayAdapter.createFromResource(requireContext(), R.array.glow_period, R.layout.spinner_text_padding);
        // Uses the same padded layout for the closed spinner and its drop-down, unlike the two
        // spinners below.
        adapterDelayTime.setDropDownViewResource(R.layout.spinner_text_padding);
        glowPeriodSpinner.setAdapter(adapterDelayTime);
        // Adapter Spinner Fade Rate
        ArrayAdapter<CharSequence> adapterFadeRate = ArrayAdapter.createFromResource(requireContext(), R.array.fade_rate, android.R.layout.simple_spinner_item);
        adapterFadeRate.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fadeRateSpinner.setAdapter(adapterFadeRate);
        // Adapter Spinner Operation Mode
        ArrayAdapter<CharSequence> adapterOpMode = ArrayAdapter.createFromResource(requireContext(), R.array.operations_mode, android.R.layout.simple_spinner_item);
        adapterOpMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        opeationModeSpinner.setAdapter(adapterOpMode);

        // Set current value of Operation Mode
        opeationModeSpinner.setSelection(timeSlice.getOperationMode());
        // schedule id 6 has no start and end time
        if (sop.getScheduleId() == 6) {
            // For this schedule, startTime and endTime stay null; Save handles schedule 6 on its
            // own branch and never checks them.
            intervalLayout.setVisibility(View.GONE);
        } else {
            intervalLayout.setVisibility(View.VISIBLE);
            // Get value of Start Time and End Time from database
            startTime = timeSlice.getStartTime();
            endTime = timeSlice.getEndTime();
            if (timeSlice.getIsStartAstronomic() == 1) {
                // The offset is shown relative to 120: a stored offset of 150 shows "30 min" after
                // the time, and 90 shows "-30 min".
                btnStartTime.setText(startTime + " " + (timeSlice.getAstronomicStartOffset() - 120) + " min");
            } else {
                btnStartTime.setText(startTime);
            }
            if (timeSlice.getIsEndAstronomic() == 1) {
                btnEndTime.setText(endTime + " " + (timeSlice.getAstronomicEndOffset() - 120) + " min");
            } else {
                btnEndTime.setText(endTime);
            }
        }
        // Get value of PS, OS, DR, ORT Delay from Database
        psTsChk.setChecked(timeSlice.getIsPS() == 1);
        // This only makes the layout visible; when OS is 0 the layout keeps whatever visibility
        // the XML gives it.
        if (timeSlice.getIsOS() == 1) manualAutoPartialDimLayout.setVisibility(View.VISIBLE);
        // These setChecked calls run before any listener is attached, so no listener fires; the
        // visibility steps below set up the screen by hand to match onOsCheckedChanged.
        osTsChk.setChecked(timeSlice.getIsOS() == 1);
        ortDelayTsChk.setChecked(timeSlice.getIsORTDelay() == 1);
        drTsChk.setChecked(timeSlice.getIsDR() == 1);
        partialOffChk.setChecked(timeSlice.getPartialOff() == 1);

        // check current value for checking box for OS, ORT Delay
        if (osTsChk.isChecked()) {
            ortDelayLayout.setVisibility(View.GONE);
            minutesDelayLayout.setVisibility(View.GONE);
        }
        if (ortDelayTsChk.isChecked()) {
            minutesDelayLayout.setVisibility(View.VISIBLE);
        }
        //Set up current selection for all spinners
        glowPeriodSpinner.setSelection(adapterDelayTime.getPosition(String.valueOf(timeSlice.getDelayTime())));
        fadeRateSpinner.setSelection(adapterFadeRate.getPosition(String.valueOf(timeSlice.getDimmingRate())));
        // Check value for dimming level, delay time, partial level
        onDimmedLevelSeekBar.setProgress(timeSlice.getDimLevel());
        minutesDelaySeekBar.setProgress(timeSlice.getMinutes());
        partialDimLevelSeekBar.setProgress(timeSlice.getPartialDimLevel());
        if (timeSlice.getPartialOff() == 1)
            partialDimmingLayout.setVisibility(View.VISIBLE);
        else
            partialDimmingLayout.setVisibility(View.GONE);

        btnStartTime.setOnClickListener(view -> {
            TimeTypeSelectionFragment dialog = new TimeTypeSelectionFragment();
            // Code 1 marks the start time and code 2 marks the end time; listenTimeSet receives
            // the same code and uses it to choose a field. The current offset is passed so the
            // picker can begin from it.
            dialog.setTimeSetListener(this, 1, timeSlice.getAstronomicStartOffset());
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AlertDialogButton);
            // getFragmentManager returns null once the fragment is detached, and in that case no
            // picker opens.
            if (getFragmentManager() != null) {
                dialog.show(getFragmentManager(), "Time type1");
            }
        });
        // On click for set End Time
        btnEndTime.setOnClickListener(view -> {
            TimeTypeSelectionFragment dialog = new TimeTypeSelectionFragment();
            dialog.setTimeSetListener(this, 2, timeSlice.getAstronomicEndOffset());
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AlertDialogButton);
            if (getFragmentManager() != null) {
                dialog.show(getFragmentManager(), "Time type2");
            }
        });

        // On click event for PS
        psTsChk.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                // Flags are stored as ints, 1 for checked and 0 for unchecked; the DR and ORT
                // delay listeners follow the same pattern.
                timeSlice.setIsPS(1);
            } else {
                timeSlice.setIsPS(0);
            }
        });

        // On click event for OS
        osTsChk.setOnCheckedChangeListener((compoundButton, b) -> onOsCheckedChanged(manualAutoPartialDimLayout, ortDelayLayout, minutesDelayLayout, ortDelayTsChk, compoundButton, b));

        // On click event for ORTDelay
        ortDelayTsChk.setOnCheckedChangeListener((compoundButton, b) -> {
            // Only the minutes row follows this box; the ORT delay row itself is hidden or shown
            // by the OS box.
            if (b) {
                timeSlice.setIsORTDelay(1);
                minutesDelayLayout.setVisibility(View.VISIBLE);
            } else {
                timeSlice.setIsORTDelay(0);
                minutesDelayLayout.setVisibility(View.GONE);

            }
        });

        // On click event for DR
        drTsChk.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                timeSlice.setIsDR(1);
            } else {
                timeSlice.setIsDR(0);
            }
        });

        // On click event for ETS
        etsTsChk.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                // Turning ETS on hides the time buttons, but Save still requires start and end
                // times for schedules other than 6.
                timeSlice.setIsETS(1);
                intervalLayout.setVisibility(View.GONE);

            } else {
                timeSlice.setIsETS(0);
                intervalLayout.setVisibility(View.VISIBLE);
            }
        });
        // This runs after the listener is attached, so a stored ETS value of 1 fires it and hides
        // the interval. A value of 0 leaves the box unchanged, so no callback fires and the
        // interval keeps the visibility set above.
        etsTsChk.setChecked(timeSlice.getIsETS() == 1);
        //Get current select item for Spinner Delay Time
        glowPeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Writes the parsed entry text, not the position, so the slice holds the glow
                // period value itself.
                timeSlice.setDelayTime(Integer.parseInt(parent.getItemAtPosition(position).toString()));
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // On change event for Interval Delay
        minutesDelaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Pushes any progress below 1 back to 1, so dragging to 0 ends at 1 and 1 is what
                // gets saved.
                if (seekBar.getProgress() < 1) {
                    seekBar.setProgress(1);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value reaches the slice only when a drag ends, so programmatic progress
                // changes are never saved.
                timeSlice.setMinutes(seekBar.getProgress());
            }
        });

        // On change event for Set Dim Level TS
        onDimmedLevelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getProgress() < 0) {
                    seekBar.setProgress(0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // With partial off checked, the dim level must be strictly greater than the saved
                // partial level. With a partial level of 20, a dim level of 20 is rejected, the
                // slice keeps its old dim level and the flag turns false, while 21 is stored.
                if (partialOffChk.isChecked()) {
                    if (seekBar.getProgress() <= timeSlice.getPartialDimLevel()) {
                        isValidData = false;
                        Toast.makeText(getActivity(), getString(R.string.dl_gt_partial_dl), Toast.LENGTH_SHORT).show();
                    } else {
                        isValidData = true;
                        timeSlice.setDimLevel(seekBar.getProgress());
                    }
                } else {
                    isValidData = true;
                    timeSlice.setDimLevel(seekBar.getProgress());
                }
            }
        });

        // On change event for fade rate spinner
        fadeRateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                timeSlice.setDimmingRate(Integer.parseInt(parent.getItemAtPosition(position).toString()));
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // On change event for operation mode spinner
        opeationModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                // Stores the position, matching how onCreateView selects the spinner from
                // getOperationMode.
                timeSlice.setOperationMode(i);
            }

            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });

        partialOffChk.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                // The check is made again from stored values, because rejected seek-bar moves were
                // never written. With a stored dim level of 50 and a partial level of 60, checking
                // the box blocks Save.
                isValidData = timeSlice.getDimLevel() > timeSlice.getPartialDimLevel();
                timeSlice.setPartialOff(1);
                partialDimmingLayout.setVisibility(View.VISIBLE);
            } else {
                isValidData = true;
                timeSlice.setPartialOff(0);
                partialDimmingLayout.setVisibility(View.GONE);
            }
        });

        partialDimLevelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (seekBar.getProgress() < 1) {
                    seekBar.setProgress(1);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Compares against the dim level saved in the slice, not the other bar's current
                // position; with a stored dim level of 40, a partial level of 40 is rejected and
                // 39 is stored.
                if (seekBar.getProgress() >= timeSlice.getDimLevel()) {
                    // isValidData is shared by both seek bars and the partial-off box, so it
                    // reflects only the most recent check.
                    isValidData = false;
                    Toast.makeText(getActivity(), getString(R.string.dl_gt_partial_dl), Toast.LENGTH_SHORT).show();
                } else {
                    isValidData = true;
                    timeSlice.setPartialDimLevel(seekBar.getProgress());
                }
            }
        });

        // Save button click event
        saveBtn.setOnClickListener((View v) -> {
            // Without a UART interface in MainActivity, Save only shows a message, and the slice
            // and dialog stay as they are.
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_LONG).show();
            } else {
                if (sop.getScheduleId() == 6) {
                    // Schedule 6 gets a fixed name and is passed on without the time or dim-level
                    // checks.
                    timeSlice.setTsName("External Time Signal");
                    mListener.onTimeSliceInteraction(timeSlice);
                    dismiss();
                } else {
                    // Times count as chosen once they are seeded from the slice or set through
                    // listenTimeSet.
                    if (startTime != null && endTime != null) {
                        if (isValidData) {
                            // The times go into the slice only here, unlike the offsets and
                            // astronomic flags, which listenTimeSet writes at once.
                            timeSlice.setStartTime(startTime);
                            timeSlice.setEndTime(endTime);
                            String st = startTime;
                            String et = endTime;
                            if (timeSlice.getIsStartAstronomic() == 1) {
                                st += " " + (timeSlice.getAstronomicStartOffset() - 120) + " min";
                            }
                            if (timeSlice.getIsEndAstronomic() == 1) {
                                et += " " + (timeSlice.getAstronomicEndOffset() - 120) + " min";
                            }
                            // The name joins the two labels with a colon: a plain start of "06:00"
                            // and an astronomic end of "20:00" with offset 100 give "06:00:20:00
                            // -20 min".
                            timeSlice.setTsName(st + ":" + et);
                            mListener.onTimeSliceInteraction(timeSlice);
                            dismiss();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.invalid_dl_partial_dl), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.start_end_time_must_select), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Cancel Button
        cancelBtn.setOnClickListener(view -> dismiss());

        return vi;
    }

    /**
     * Takes the views as parameters because they are locals of onCreateView. With OS on, the ORT
     * delay and minutes rows are hidden. With OS off, the ORT delay row is shown and the minutes
     * row follows the ORT delay box.
     */
    public void onOsCheckedChanged(RelativeLayout manualAutoPartialDimLayout, RelativeLayout ortDelayLayout, LinearLayout minutesDelayLayout, CheckBox ortDelayTsChk, CompoundButton compoundButton, boolean b) {
        if (b) {
            timeSlice.setIsOS(1);
            manualAutoPartialDimLayout.setVisibility(View.VISIBLE);
            ortDelayLayout.setVisibility(View.GONE);
            minutesDelayLayout.setVisibility(View.GONE);
        } else {
            timeSlice.setIsOS(0);
            manualAutoPartialDimLayout.setVisibility(View.GONE);
            ortDelayLayout.setVisibility(View.VISIBLE);
            if (ortDelayTsChk.isChecked()) {
                minutesDelayLayout.setVisibility(View.VISIBLE);
            } else {
                minutesDelayLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the activity title and enables the up button; the cast requires the host to be an
     * AppCompatActivity.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            //set Title form actionBar
            getActivity().setTitle(getString(R.string.time_slice));
            //show back button
            ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding on to the target after it is
        // detached.
        mListener = null;
    }

    /**
     * Receives the edited time slice when it is saved.
     */
    public interface OnTimeSliceListener {
        /**
         * Receives the same TimeSlice instance this dialog edited, with its name already set.
         */
        void onTimeSliceInteraction(TimeSlice timeSlice);
    }

    /**
     * Starts true so an untouched slice can be saved; only the seek-bar and partial-off listeners
     * change it.
     */
    private boolean isValidData = true;


    /**
     * Plain time text without the offset suffix; only the button labels and the saved name carry
     * the suffix.
     */
    private String startTime;
    private String endTime;

    @Override
    public void listenTimeSet(String time, int startEndTime, int isAstronomic, int offset) {
        if (startEndTime == 1) {
            timeSlice.setAstronomicStartOffset(offset);
            timeSlice.setIsStartAstronomic(isAstronomic);
            startTime = time;
            String st = time;
            if (isAstronomic == 1) {
                st += " " + (offset - 120) + "min";
            }
            btnStartTime.setText(st);
            startTime.equals(endTime);
        } else if (startEndTime == 2) {
            timeSlice.setAstronomicEndOffset(offset);
            timeSlice.setIsEndAstronomic(isAstronomic);
            endTime = time;
            String et = time;
            if (isAstronomic == 1) {
                et += " " + (offset - 120) + "min";
            }
            btnEndTime.setText(et);
            endTime.equals(startTime);
        }
    }

    /**
     * Loads every slice for the same controller and SOP, skips this one by id, and compares the
     * text exactly with another slice's start for code 1 or its end for code 2. The first match
     * shows a conflict message and returns true.
     */
    private boolean isAstronomicTimeConflict(String timeText, int startEndTime) {
        for (TimeSlice ts : RoomControllerDatabase.getDatabaseInstance(getActivity()).timeSliceDao().getAllTSBySopRCId(sop.getRcCid(), sop.getSopId())) {
            if (ts.getTsId() != timeSlice.getTsId()) {
                if (startEndTime == 1) {
                    if (ts.getStartTime().equals(timeText)) {
                        Toast.makeText(getActivity(), getString(R.string.time_conflict), Toast.LENGTH_LONG).show();
                        return true;
                    }
                } else if (startEndTime == 2) {
                    if (ts.getEndTime().equals(timeText)) {
                        Toast.makeText(getActivity(), getString(R.string.time_conflict), Toast.LENGTH_LONG).show();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private boolean isTimeDateConflict(String timeText, int startEndTime, @SuppressWarnings("SameParameterValue") int type) {
        // Parses times as 24-hour "HH:mm" text with Locale.US, so the comparisons below run on
        // time of day only.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        try {
            List<TimeSlice> tsList = RoomControllerDatabase.getDatabaseInstance(getActivity()).timeSliceDao().getAllTSBySopRCId(sop.getRcCid(), sop.getSopId());
            Date timeSelected = sdf.parse(timeText);
            // A time conflicts with another slice when it equals that slice's start (code 1) or
            // end (any other code), or when it falls strictly between them. With another slice at
            // 08:00–10:00, 09:00 conflicts, but a start of 10:00 does not.
            for (TimeSlice ts : tsList) {
                if (ts.getTsId() != timeSlice.getTsId()) {
                    Date tsStart = sdf.parse(ts.getStartTime());
                    Date tsEnd = sdf.parse(ts.getEndTime());
                    if (startEndTime == 1) {
                        if (timeSelected.compareTo(tsStart) == 0) {
                            Toast.makeText(getActivity(), getString(R.string.time_conflict), Toast.LENGTH_LONG).show();
                            return true;
                        }
                    } else {
                        if (timeSelected.compareTo(tsEnd) == 0) {
                            Toast.makeText(getActivity(), getString(R.string.time_conflict), Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                    if (timeSelected.after(tsStart) && timeSelected.before(tsEnd)) {
                        Toast.makeText(getActivity(), getString(R.string.time_conflict), Toast.LENGTH_LONG).show();
                        return true;
                    }
                }
            }
            // Type 0 also checks order against this dialog's other time: a start of 06:00 with an
            // end of 05:00 is rejected, while equal times pass.
            if (type == 0) {
                if (startEndTime == 1) {
                    if (endTime != null) {
                        Date start = sdf.parse(timeText);
                        Date end = sdf.parse(endTime);
                        if (end.before(start)) {
                            Toast.makeText(getActivity(), getString(R.string.start_time_lt_end_time), Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                } else {
                    if (startTime != null) {
                        Date start = sdf.parse(startTime);
                        Date end = sdf.parse(timeText);
                        if (end.before(start)) {
                            Toast.makeText(getActivity(), getString(R.string.start_time_lt_end_time), Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                }

            }
        } catch (ParseException e) {
            // A parse failure is only logged and the method falls through to false, even if some
            // slices were already checked.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Assigned in onCreateView and read by listenTimeSet, so a picker result must not arrive
     * before the view exists.
     */
    Button btnStartTime;
    Button btnEndTime;
}
