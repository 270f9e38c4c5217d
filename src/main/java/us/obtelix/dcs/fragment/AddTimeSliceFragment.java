/*
 * Builds one new TimeSlice for a given Sop from checkboxes, spinners, seek bars and time pickers,
 * and hands it to the target fragment on save. onCreate reads the Sop from the arguments and casts
 * the target fragment to OnAddTimeSliceListener. onCreateView then creates a fresh TimeSlice and
 * wires every widget so that each change writes straight into that object. Start and end times
 * arrive later through listenTimeSet from a TimeTypeSelectionFragment. The save handler checks the
 * connection, the required times and the dim-level flag, picks a free slot id from the static
 * timeSliceList set by newInstance, and calls the listener.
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
import java.util.ArrayList;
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

public class AddTimeSliceFragment extends DialogFragment implements TimePickerFragment.TimeSetListener {
    /**
     * Callback the target fragment implements; it receives the finished TimeSlice only after save
     * passes its checks, and the dialog dismisses itself right after the call.
     */
    public interface OnAddTimeSliceListener {
        void onAddTimeSliceInteraction(TimeSlice timeSlice);
    }
    /**
     * Bundle key under which newInstance stores the Sop and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "sop";
    private static final String ARG_PARAM2 = "ts";

    /**
     * Set from getTargetFragment in onCreate and cleared in onDetach; the save handler calls it to
     * deliver the slice.
     */
    private OnAddTimeSliceListener mListener;
    /**
     * Kept as fields, unlike the other widgets, because listenTimeSet writes the chosen time text
     * onto these buttons after the picker returns.
     */
    private Button btnStartTime;
    private Button btnEndTime;

    private Sop sop;
    /**
     * The slice under construction; a new instance is created in each onCreateView, and every
     * listener mutates this same object.
     */
    private TimeSlice timeSlice;
    /**
     * Raw picker times without the astronomic offset suffix; both stay null until listenTimeSet
     * fills them, and save refuses to continue for schedules other than 6 while either is null.
     */
    private String startTime = null, endTime = null;
    /**
     * Validity flag for the dim-level rule: while partial-off is checked, the on dim level must be
     * strictly above the partial dim level. Only the latest seek bar or checkbox event sets it,
     * and save reads it just before delivering a timed slice.
     */
    private boolean isValidData = true;
    /**
     * Static, so it holds whatever list the most recent newInstance call passed, shared by all
     * instances; save scans it for ts ids already taken.
     */
    private static List<TimeSlice> timeSliceList = new ArrayList<>(6);

    public AddTimeSliceFragment() {

    }

    /**
     * Puts only the Sop in the arguments bundle; the slice list bypasses the bundle and goes into
     * the static field.
     */
    public static AddTimeSliceFragment newInstance(Sop sop, List<TimeSlice> tsl) {
        AddTimeSliceFragment fragment = new AddTimeSliceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_PARAM1, sop);
        timeSliceList = tsl;

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Theme_AppCompat);
        // The cast throws ClassCastException if the target fragment does not implement
        // OnAddTimeSliceListener, and yields null if no target fragment was set.
        mListener = (OnAddTimeSliceListener ) getTargetFragment();
        if (getArguments() != null) {
            // Without arguments sop stays null, and onCreateView dereferences it at once, so the
            // dialog has to be created through newInstance.
            sop = (Sop) getArguments().get(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_slice, container, false);
        // A fresh slice per view creation, so values chosen before the view is recreated are not
        // carried over into the new object.
        timeSlice = new TimeSlice();

        btnStartTime = view.findViewById(R.id.btn_start_time);
        btnEndTime = view.findViewById(R.id.btn_end_time);
        CheckBox cbPS = view.findViewById(R.id.cb_ps);
        CheckBox cbOS = view.findViewById(R.id.cb_os);
        CheckBox cbOrtDelay = view.findViewById(R.id.cb_ort_delay);
        CheckBox cbDR = view.findViewById(R.id.cb_dr);
        CheckBox cbETS = view.findViewById(R.id.cb_ets);

        RelativeLayout rlOrtDelay = view.findViewById(R.id.rl_ort_delay);
        LinearLayout llMinutes = view.findViewById(R.id.ll_minutes);

        RelativeLayout rlManualAutoPartial = view.findViewById(R.id.rl_manual_auto_partial);
        LinearLayout llStartEndTime = view.findViewById(R.id.start_end_time_layout);

        Spinner glowLightSpinner = view.findViewById(R.id.glow_light_spinner);
        Spinner dimmingRateSpinner = view.findViewById(R.id.dimming_rate_spinner);
        Spinner opModeSpinner = view.findViewById(R.id.op_mode_spinner);

        SeekBar sbOnDimLevel = view.findViewById(R.id.sb_on_dim_level);
        SeekBar sbMinutes = view.findViewById(R.id.sb_minutes);

        CheckBox cbPartialOff = view.findViewById(R.id.cb_partial_off);
        LinearLayout llPartialDimLevel = view.findViewById(R.id.ll_partial_dim_level);
        SeekBar sbPartialDimLevel = view.findViewById(R.id.sb_partial_dim_level);

        Button saveBtn = view.findViewById(R.id.save_btn);
        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        Button btnInfoPs = view.findViewById(R.id.btn_info_ps_ts);
        Button btnInfoOs = view.findViewById(R.id.btn_info_os_ts);
        // Each info button opens a popup anchored on the tapped button with its own help string.
        btnInfoPs.setOnClickListener(view1 -> {
            PopupWindowDialog popupWindowDialog = new PopupWindowDialog();
            popupWindowDialog.displayPopupWindow(view1, getActivity(), getString(R.string.info_ps_ts));
        });
        btnInfoOs.setOnClickListener(view1 -> {
            PopupWindowDialog popupWindowDialog = new PopupWindowDialog();
            popupWindowDialog.displayPopupWindow(view1, getActivity(), getString(R.string.info_os_ts));
        });

        //Set the ETS option for showing start and end time selection option
        if(sop.getScheduleId() == 6){
            // Schedule id 6 hides the time pickers entirely; save then skips the start and end
            // requirement and names the slice itself.
            llStartEndTime.setVisibility(View.GONE);
        }
        // Seeds the slice with the seek bars' initial layout positions, because their listeners
        // write to the slice only on touch release and an untouched bar would otherwise never be
        // copied.
        timeSlice.setMinutes(sbMinutes.getProgress());
        timeSlice.setDimLevel(sbOnDimLevel.getProgress());
        timeSlice.setPartialDimLevel(sbPartialDimLevel.getProgress());

        if(getActivity() != null){
            //Set the adapter for Glow Light Spinner
            ArrayAdapter<CharSequence> adapterGlowLight = ArrayAdapter.createFromResource(getActivity(),
                                                                                    R.array.glow_period,
                                                                                    R.layout.spinner_text_padding);
            adapterGlowLight.setDropDownViewResource(R.layout.spinner_text_padding);
            glowLightSpinner.setAdapter(adapterGlowLight);

            //Set the adapter for dimming rate fade duration
            ArrayAdapter<CharSequence> adapterFade = ArrayAdapter.createFromResource(getActivity(),
                                                                            R.array.fade_rate,
                                                                        android.R.layout.simple_spinner_item);
            adapterFade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dimmingRateSpinner.setAdapter(adapterFade);

            //Set the adapter for Operation mode
            ArrayAdapter<CharSequence> adapterOp = ArrayAdapter.createFromResource(getActivity(),
                    R.array.operations_mode,
                    android.R.layout.simple_spinner_item);
            adapterOp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            opModeSpinner.setAdapter(adapterOp);

            // Selects the spinner row matching the new slice's operation mode, so the mode value
            // doubles as the position in the operations_mode array.
            opModeSpinner.setSelection(timeSlice.getOperationMode());
        }

        //On click listener for start time button
        btnStartTime.setOnClickListener(view12 -> {
            TimeTypeSelectionFragment frag = new TimeTypeSelectionFragment();
            // Type 1 marks this as the start time; the picker reports back through listenTimeSet
            // with the same type and is seeded with the current start offset.
            frag.setTimeSetListener(this, 1, timeSlice.getAstronomicStartOffset());
            int style = DialogFragment.STYLE_NORMAL;
            int theme = R.style.FragmentDialogTheme;
            frag.setStyle(style, theme);
            // No picker opens when the fragment has no fragment manager.
            if (getFragmentManager() != null){
                frag.show(getFragmentManager(), "Time type1");
            }
        });

        //On click listener for end time button
        btnEndTime.setOnClickListener(view13 -> {
            TimeTypeSelectionFragment frag = new TimeTypeSelectionFragment();
            // Type 2 marks the end time and seeds the picker with the current end offset.
            frag.setTimeSetListener(this, 2, timeSlice.getAstronomicEndOffset());
            int style = DialogFragment.STYLE_NORMAL;
            int theme = R.style.FragmentDialogTheme;
            frag.setStyle(style, theme);
            if (getFragmentManager() != null){
                frag.show(getFragmentManager(), "Time type2");
            }

        });

        //Check or un-checked the PS checkbox change the value of isPS in Time Slice object
        cbPS.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if(isChecked){
                timeSlice.setIsPS(1);
            }else {
                timeSlice.setIsPS(0);
            }
        });

        //Check or un-checked the OS checkbox change the value of isOS in Time Slice object
        if(cbOS.isChecked()){
            rlOrtDelay.setVisibility(View.GONE);
            llMinutes.setVisibility(View.GONE);
        }

        // OS and the ORT delay options exclude each other on screen: checking OS shows the
        // manual/auto/partial group and hides the delay row and minutes, while unchecking restores
        // the delay row and shows minutes only if ORT delay is still checked.
        cbOS.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if(isChecked){
                timeSlice.setIsOS(1);
                rlManualAutoPartial.setVisibility(View.VISIBLE);
                rlOrtDelay.setVisibility(View.GONE);
                llMinutes.setVisibility(View.GONE);
            }else {
                timeSlice.setIsOS(0);
                rlManualAutoPartial.setVisibility(View.GONE);
                rlOrtDelay.setVisibility(View.VISIBLE);
                if(cbOrtDelay.isChecked()){
                    llMinutes.setVisibility(View.VISIBLE);
                }else {
                    llMinutes.setVisibility(View.GONE);
                }
            }
        });

        cbOrtDelay.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if(isChecked){
                timeSlice.setIsORTDelay(1);
                llMinutes.setVisibility(View.VISIBLE);
            }else {
                timeSlice.setIsORTDelay(0);
                llMinutes.setVisibility(View.GONE);
            }
        });

        cbDR.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if(isChecked){
                timeSlice.setIsDR(1);
            }else {
                timeSlice.setIsDR(0);
            }
        });

        // Checking ETS hides the start and end pickers as schedule 6 does, but save still demands
        // both times unless the Sop's schedule id is 6.
        cbETS.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if(isChecked){
                timeSlice.setIsETS(1);
                llStartEndTime.setVisibility(View.GONE);
            }else {
                timeSlice.setIsETS(0);
                llStartEndTime.setVisibility(View.VISIBLE);
            }
        });

        //Spinner menu item selected save the value in time slice object attribute
        //Set the delay time value for time slice object
        glowLightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each glow_period entry is parsed as an integer, so the array items have to be
                // numeric text or parseInt throws.
                timeSlice.setDelayTime(Integer.parseInt(adapterView.getItemAtPosition(position).toString()));
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // DO Nothing
            }
        });

        dimmingRateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                timeSlice.setDimmingRate(Integer.parseInt(adapterView.getItemAtPosition(position).toString()));
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // DO Nothing
            }
        });

        opModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the position rather than the item text, matching the setSelection call
                // made when the adapter was set.
                timeSlice.setOperationMode(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // DO Nothing
            }
        });

        //Set the minutes on the seekbar slider
        sbMinutes.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Clamps the minutes bar to a floor of 1; the value reaches the slice only when
                // the touch is released.
                if (seekBar.getProgress() < 1){
                    seekBar.setProgress(1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                timeSlice.setMinutes(seekBar.getProgress());
            }
        });

        //Set the on dimming level on the seekbar slider
        sbOnDimLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                if (seekBar.getProgress() < 0){
                    seekBar.setProgress(0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //Dimming level value should be greater than Partial dim level
                if(cbPartialOff.isChecked()){
                    if(seekBar.getProgress() <= timeSlice.getPartialDimLevel()){
                        isValidData = false;
                        Toast.makeText(getActivity(),
                                getString(R.string.dl_gt_partial_dl),
                                Toast.LENGTH_SHORT).show();
                    }else{
                        isValidData = true;
                        timeSlice.setDimLevel(seekBar.getProgress());
                    }
                }else{
                    isValidData = true;
                    timeSlice.setDimLevel(seekBar.getProgress());
                }

            }
        });

        //Set the partial off value for timeslice
        cbPartialOff.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if(isChecked){
                // Re-evaluates the rule against the values already stored, since checking the box
                // can make an earlier pair invalid, e.g. dim level 20 with partial level 40.
                isValidData = timeSlice.getDimLevel() > timeSlice.getPartialDimLevel();
                timeSlice.setPartialOff(1);
                llPartialDimLevel.setVisibility(View.VISIBLE);
            }else{
                // With partial-off cleared the dim-level rule no longer applies, so any earlier
                // failure is dropped.
                isValidData = true;
                timeSlice.setPartialOff(0);
                llPartialDimLevel.setVisibility(View.GONE);
            }
        });

        //Set the partial dimming level on the seekbar slider
        sbPartialDimLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                if (seekBar.getProgress() < 1){
                    seekBar.setProgress(1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //Partial dimming level should be less than dimming level
                if (seekBar.getProgress() >= timeSlice.getDimLevel()) {
                    isValidData = false;
                    Toast.makeText(getActivity(),
                            getString(R.string.dl_gt_partial_dl),
                            Toast.LENGTH_SHORT).show();
                } else {
                    isValidData = true;
                    timeSlice.setPartialDimLevel(seekBar.getProgress());
                }
            }
        });

        //Save button for creating the new time slice
        saveBtn.setOnClickListener(view16 -> {
            // A missing UART interface blocks saving before any field of the slice is touched.
            if(MainActivity.mUARTInterface == null){
                Toast.makeText(getActivity(),
                        getString(R.string.please_connect),
                        Toast.LENGTH_LONG).show();
            }else {

                // Early exit for timed schedules lacking either time; the same condition is tested
                // again further down.
                if(sop.getScheduleId() != 6 &&
                        (startTime == null || endTime == null)){
                    Toast.makeText(getActivity(),
                            getString(R.string.start_end_time_must_select),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                timeSlice.setRcCid(MainActivity.RC_ID); // Room controller cloud ID

                // Reading the current selections here keeps the slice in step with the spinners
                // regardless of when their listeners last fired.
                timeSlice.setDelayTime(Integer.parseInt(glowLightSpinner.getSelectedItem().toString()));
                timeSlice.setDimmingRate(Integer.parseInt(dimmingRateSpinner.getSelectedItem().toString()));

                // Picks the slot id from the static list. Example: existing ids 1, 2 and 4 give 3,
                // and ids 1 to 6 all present give 0; an empty list goes straight to 1.
                if (timeSliceList.size() > 0){

                    List<Integer> existId = new ArrayList<>(6);
                    for (TimeSlice ts : timeSliceList){
                        existId.add(ts.getTsId());
                    }

                    // First free id from 1 to 6, or 0 if all are taken
                    int tsId = 0;
                    for(int i = 1; i <= 6; i++){
                        if(!existId.contains(i)) {
                            tsId = i;
                            break;
                        }
                    }
                    timeSlice.setTsId(tsId);
                }else {
                    timeSlice.setTsId(1);
                }
                timeSlice.setSopCid(sop.getSopId()); // Sop sid

                // Schedule 6 skips the time and dim-level checks and gets a fixed name.
                if(sop.getScheduleId() == 6){
                    timeSlice.setTsName("External Time Signal");
                    mListener.onAddTimeSliceInteraction(timeSlice);
                    dismiss();
                }else{
                    if((startTime != null && endTime != null)){
                        if(isValidData) {
                            timeSlice.setStartTime(startTime);
                            timeSlice.setEndTime(endTime);
                            String startName = startTime;
                            String endName = endTime;

                            // An astronomic time carries its offset in the name as offset minus
                            // 120 minutes; e.g. offset 135 gives "... 15 min" and offset 100 gives
                            // "... -20 min". The finished name has the form start:end.
                            if(timeSlice.getIsStartAstronomic() == 1){
                                startName = startTime + " " + (timeSlice.getAstronomicStartOffset() - 120) + " min";
                            }
                            if(timeSlice.getIsEndAstronomic() == 1){
                                endName = endTime + " " + (timeSlice.getAstronomicEndOffset() - 120) + " min";
                            }
                            String tsName = startName + ":" + endName;
                            timeSlice.setTsName(tsName);
                            mListener.onAddTimeSliceInteraction(timeSlice);
                            dismiss();
                        }else{
                            Toast.makeText(getActivity(),
                                    getString(R.string.invalid_dl_partial_dl),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getActivity(),
                                getString(R.string.start_end_time_must_select),
                                Toast.LENGTH_LONG).show();
                    }

                }
            }

        });

        // Cancel dismisses without calling the listener, so the slice built so far is discarded.
        cancelBtn.setOnClickListener(view15 -> dismiss());

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        if(getActivity() != null) {
            getActivity().setTitle(getString(R.string.time_slice));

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
        // Releases the target fragment reference once the dialog leaves its host.
        mListener = null;
    }

    @Override
    public void listenTimeSet(String time, int type, int isAstronomic, int astroOffset) {

        if (type == 1) {
            timeSlice.setAstronomicStartOffset(astroOffset);
            timeSlice.setIsStartAstronomic(isAstronomic);
            startTime = time;
            if(isAstronomic == 1) {
                time = time + " " + (astroOffset - 120) + "min";
            }
            btnStartTime.setText(time);
            startTime.equals(endTime);
        } else if (type == 2) {
            timeSlice.setAstronomicEndOffset(astroOffset);
            timeSlice.setIsEndAstronomic(isAstronomic);
            endTime = time;
            if(isAstronomic == 1) {
                time = time + " " + (astroOffset - 120) + "min";
            }
            btnEndTime.setText(time);
            endTime.equals(startTime);
        }
    }

    /**
     * Loads every stored slice for this Sop and room controller and reports a conflict, with a
     * toast, when a slice with another slot id starts at exactly the given text. The comparison is
     * plain string equality, so "6:00" and "06:00" count as different times.
     */
    private boolean isAstronomicTimeConflict(String time){
        List<TimeSlice> timeSlices = RoomControllerDatabase.getDatabaseInstance(getActivity()).timeSliceDao()
                .getAllTSBySopRCId(sop.getRcCid(), sop.getSopId());
        for(TimeSlice ts : timeSlices){
            if(ts.getTsId() != timeSlice.getTsId()){
                if(ts.getStartTime().equals(time)) {
                    Toast.makeText(getActivity(), getString(R.string.time_conflict), Toast.LENGTH_LONG).show();
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Parses times as HH:mm and, for each stored slice of this Sop, flags a conflict when the time
     * equals that slice's start (type 1) or end (any other type), or lies strictly inside its
     * start-end span. Example: stored 08:00-12:00 with type 1, time 10:00 conflicts and 12:00 does
     * not.
     */
    private boolean isTimeDateConflict(String time, int type, int item) {

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.US);
        try {
            Date currentTime;
            Date startTimeDate;
            Date endTimeDate;

            List<TimeSlice> tsList = RoomControllerDatabase.getDatabaseInstance(getActivity()).timeSliceDao()
                    .getAllTSBySopRCId(sop.getRcCid(), sop.getSopId());

            currentTime = formatter.parse(time);
            for (TimeSlice ts : tsList) {
                startTimeDate = formatter.parse(ts.getStartTime());
                endTimeDate = formatter.parse(ts.getEndTime());

                if(currentTime != null) {

                    if (type == 1) {

                        if (currentTime.compareTo(startTimeDate) == 0) {
                            Toast.makeText(getActivity(), getString(R.string.time_conflict), Toast.LENGTH_LONG).show();
                            return true;
                        }
                    } else {
                        if (currentTime.compareTo(endTimeDate) == 0) {
                            Toast.makeText(getActivity(), getString(R.string.time_conflict), Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }

                    // The bounds are strict, so a time on a boundary is caught only by the
                    // type-specific equality check above; a start time equal to another slice's
                    // end passes.
                    if (currentTime.after(startTimeDate) && currentTime.before(endTimeDate)) {
                        Toast.makeText(getActivity(), getString(R.string.time_conflict), Toast.LENGTH_LONG).show();
                        return true;
                    }
                }
            }

            // For item 0 the time is also ordered against the other selected time: an end before
            // the start is a conflict, while equal start and end times pass because before is
            // strict.
            if (item == 0){
                if(type == 1){
                    if(endTime != null) {
                        Date st = formatter.parse(time);
                        Date et = formatter.parse(endTime);
                        if(et != null && et.before(st)){
                            Toast.makeText(getActivity(), getString(R.string.start_time_lt_end_time), Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                }else {
                    if(startTime != null){
                        Date st = formatter.parse(startTime);
                        Date et = formatter.parse(time);
                        if(et != null && et.before(st)){
                            Toast.makeText(getActivity(), getString(R.string.start_time_lt_end_time), Toast.LENGTH_LONG).show();
                            return true;
                        }
                    }
                }
            }
        } catch (ParseException e) {

            // A parse failure falls through to the final return, so a malformed time counts as no
            // conflict.
            e.printStackTrace();
        }
        return false;
    }
}
