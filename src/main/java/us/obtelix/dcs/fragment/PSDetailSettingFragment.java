/*
 * Shows and edits one photo sensor's settings and runs its calibration with the connected
 * controller over MainActivity.mUARTInterface. When the view is created, it loads the sensor's
 * zone and group links from RoomControllerDatabase and fills the controls from the RCPSJoin passed
 * through newInstance. Each control then writes its changes straight back into that object. Save
 * packs the object into one framed packet, and the controller's replies come back through
 * getDataFromActivity, which either stores the object or drives the next calibration step.
 * Calibration is a loop driven by replies: it raises the voltage by one on each successful reading
 * reply until it reaches 10, and the shared handler spaces the steps by INTERVAL.
 */
package us.obtelix.dcs.fragment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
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
import us.obtelix.dcs.adapter.PhotoSensorGroupsAdapter;
import us.obtelix.dcs.adapter.PhotoSensorZonesAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.InputDialogFragment;
import us.obtelix.dcs.dialog.PopupWindowDialog;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.dialog.ProgressDialogResetFragment;
import us.obtelix.dcs.entity.Group;
import us.obtelix.dcs.entity.RCPSGroupJoin;
import us.obtelix.dcs.entity.RCPSJoin;
import us.obtelix.dcs.entity.RCPSZoneJoin;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.entity.Zone;
import us.obtelix.dcs.interfaces.OnZoneEditActionListener;
import us.obtelix.dcs.util.BitsConversion;

/**
 * The fragment is the zone edit listener for the zone adapter, the input listener for the zone
 * rename dialog and the listener for the light sensor; all three callbacks work on this fragment's
 * fields.
 */
public class PSDetailSettingFragment extends Fragment implements OnZoneEditActionListener,
        InputDialogFragment.InputDialogListener, SensorEventListener {

    /**
     * Bundle key under which newInstance stores the RCPSJoin and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * The sensor being edited. UI listeners change it in place, save sends it, and a success reply
     * writes it to the database.
     */
    private RCPSJoin rcpsJoin;

    /**
     * Kept so that the command 1 reply in getDataFromActivity can close the dialog opened by
     * sendPSZGSetting.
     */
    private ProgressDialogFragment progressDialogFragment = null;
    /**
     * Calibration progress dialog. It is opened by initializeCalibration in auto mode or once per
     * step in manual mode, and dismissed by a finish reply or by cancelling an input dialog.
     */
    private ProgressDialogResetFragment progressDialogResetFragment = null;
    /**
     * Set by performEditOnZone and read by performActionOnInputDialog, so the rename dialog's
     * answer goes to the zone that was tapped.
     */
    private int zoneId;
    private RecyclerView mRecyclerView;
    private PhotoSensorZonesAdapter psZonesAdapter;
    private PhotoSensorGroupsAdapter psGroupAdapter;
    private Button caliberBtn, saveBtn, cancelBtn;
    /**
     * Mirrors the set-point check box; while it is true, save sends the selected point plus ten.
     */
    private boolean isChecked;
    /**
     * True while the list shows zones and false for groups. It decides which adapter's values are
     * sent and which join list is saved on success.
     */
    private boolean isZone = true;
    private List<Group> groupList = new ArrayList<>();
    private List<RCPSGroupJoin> rcPSGroupJoinList = new ArrayList<>();
    private List<RCPSZoneJoin> rcPSZoneJoinList = new ArrayList<>();
    private List<RCZoneSopJoin> rcZoneSopJoinList = new ArrayList<>();
    /**
     * Voltage level of the current calibration step. voltageRunnable reads it when the runnable
     * runs, not when it is posted.
     */
    private int latest_voltage = 0;
    private Runnable voltageRunnable, voltageFcRunnable;
    /**
     * Created in onCreateView on the main thread. It runs the calibration runnables and delayed
     * dialogs, and onDestroy clears and drops it.
     */
    private Handler handler;
    /**
     * This flag is static, so it is shared by every instance of this fragment. It is set only by
     * cancelling a calibration dialog and cleared by the finish reply or when calibration starts.
     */
    private static boolean IS_CANCEL_CLICKED;

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * sensor travels in the arguments bundle rather than a constructor.
     */
    public PSDetailSettingFragment() {}

    /**
     * Builds the fragment with the sensor in its arguments. onCreate reads it back, and the later
     * methods use rcpsJoin directly.
     */
    public static PSDetailSettingFragment newInstance(RCPSJoin rcpsJoin) {
        PSDetailSettingFragment fragment = new PSDetailSettingFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, rcpsJoin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rcpsJoin = (RCPSJoin) getArguments().get(ARG_PARAM1);
        }
        // The light sensor is looked up once here; onResume and onPause register and unregister
        // this fragment against it.
        if (getActivity() != null) {
            mSensorManager = (SensorManager) getActivity()
                    .getSystemService(Context.SENSOR_SERVICE);

            if (mSensorManager != null) {
                mLightSensor = mSensorManager
                        .getDefaultSensor(Sensor.TYPE_LIGHT);
            }
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {

            // Titles the screen with the sensor's name, so onCreate must already have set
            // rcpsJoin.
            getActivity().setTitle(rcpsJoin.getPsName());

            final ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setHomeButtonEnabled(true);
            }

        }

    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_sensor_detail_setting, container, false);
        // This must run before the adapters at the end of this method are built, because they
        // receive the lists it fills.
        loadDataFromDb();
        final ScrollView mainScrollView = rootView.findViewById(R.id.sv_main);
        // Scrolls the main scroll view toward its bottom edge as soon as it is created.
        mainScrollView.smoothScrollTo(0, mainScrollView.getBottom());
        mRecyclerView = rootView.findViewById(R.id.rv_ps_zones);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        mRecyclerView.setHasFixedSize(true);
        caliberBtn = rootView.findViewById(R.id.btn_ps_caliber);
        saveBtn = rootView.findViewById(R.id.save_btn);
        cancelBtn = rootView.findViewById(R.id.cancel_btn);
        SeekBar sb_max_fc = rootView.findViewById(R.id.sb_max_fc);
        SeekBar sb_min_fc = rootView.findViewById(R.id.sb_min_fc);
        SeekBar sb_dim_level_desk_fc = rootView.findViewById(R.id.sb_dim_level_desk_fc);
        SeekBar sb_dim_level_sp_2 = rootView.findViewById(R.id.sb_dim_level_sp2);
        Spinner spinner = rootView.findViewById(R.id.spinner_loop_type);
        final Spinner fadeTimeSpinner = rootView.findViewById(R.id.fade_time_spinner1);
        final Spinner spinnerForceOffOption = rootView.findViewById(R.id.spinner_force_off_option);
        RadioButton rb_sp_1 = rootView.findViewById(R.id.radio_sp_1);
        RadioButton rb_sp_2 = rootView.findViewById(R.id.radio_sp_2);
        RadioGroup rgCalibrationMode = rootView.findViewById(R.id.rg_calibration_mode);
        RadioButton rbManualMode = rootView.findViewById(R.id.rb_manual_mode);
        RadioButton rbAutoMode = rootView.findViewById(R.id.rb_auto_mode);
        final CheckBox setPCheckBox = rootView.findViewById(R.id.cb_set_point);
        final CheckBox holdOffCheckBox = rootView.findViewById(R.id.cb_hold_off1);
        final LinearLayout llThreshold = rootView.findViewById(R.id.ll_threshold);
        final RelativeLayout rlForceOff = rootView.findViewById(R.id.rl_force_off);
        SeekBar sb_threshold_dim_level = rootView.findViewById(R.id.sb_threshold_dim_level);
        RadioButton rbGroupPs = rootView.findViewById(R.id.rb_group_ps);
        RadioButton rbZonePs = rootView.findViewById(R.id.rb_zone_ps);
        Button btnInfoDesk = rootView.findViewById(R.id.btn_info_desk);
        Button btnInfoDr = rootView.findViewById(R.id.btn_info_dr);
        Button btnInfoZone = rootView.findViewById(R.id.btn_info_zone);
        Button btnInfoThreshold = rootView.findViewById(R.id.btn_info_threshold);

        btnInfoDr.setOnClickListener(v -> new PopupWindowDialog().displayPopupWindow(v, getActivity(), getString(R.string.info_dr_ps)));
        btnInfoDesk.setOnClickListener(v -> new PopupWindowDialog().displayPopupWindow(v, getActivity(), getString(R.string.info_fc_desk)));
        btnInfoZone.setOnClickListener(v -> new PopupWindowDialog().displayPopupWindow(v, getActivity(), getString(R.string.info_zone_ps)));
        btnInfoThreshold.setOnClickListener(v -> new PopupWindowDialog().displayPopupWindow(v, getActivity(), getString(R.string.info_threshold_ps)));

        // The adapters use the container's context, so this code expects the view to be inflated
        // into a parent.
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(container.getContext(),
                R.array.fade_rate, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fadeTimeSpinner.setAdapter(spinnerAdapter);
        ArrayAdapter<CharSequence> forceOffOptionAdapter = ArrayAdapter.createFromResource(container.getContext(),
                R.array.force_off_option, android.R.layout.simple_spinner_item);
        forceOffOptionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerForceOffOption.setAdapter(forceOffOptionAdapter);

        ArrayAdapter<CharSequence> loopTypeAdapter = ArrayAdapter.createFromResource(container.getContext(),
                R.array.loop_type, android.R.layout.simple_spinner_item);
        loopTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(loopTypeAdapter);

        // The controls are filled before their listeners are attached further down, so these
        // starting values are not written back through the seek bar listeners.
        sb_max_fc.setProgress(rcpsJoin.getMaxFC());
        sb_min_fc.setProgress(rcpsJoin.getMinFC());
        // The fade spinner is matched by the dimming rate's text, so the rate is selected only
        // when it equals one of the fade_rate entries exactly.
        fadeTimeSpinner.setSelection(spinnerAdapter.getPosition(String.valueOf(rcpsJoin.getDimmingRate())));
        spinnerForceOffOption.setSelection(rcpsJoin.getForceOffOption());
        // The loop type spinner is zero-based while selectedPoint starts at 1, so point 2 selects
        // position 1.
        spinner.setSelection(rcpsJoin.getSelectedPoint() - 1);
        sb_dim_level_desk_fc.setProgress(rcpsJoin.getSetPointOne());
        sb_dim_level_sp_2.setProgress(rcpsJoin.getSetPointTwo());


        // Any selected point other than 1 checks the second radio button.
        if (rcpsJoin.getSelectedPoint() == 1) {
            rb_sp_1.setChecked(true);
        } else {
            rb_sp_2.setChecked(true);
        }
        // Hold-off shows the threshold row and hides the force-off row, and the reverse; the check
        // box listener below keeps the same pairing.
        if (rcpsJoin.getIsHoldOff() == 1) {
            holdOffCheckBox.setChecked(true);
            llThreshold.setVisibility(View.VISIBLE);
            rlForceOff.setVisibility(View.GONE);
        } else {
            holdOffCheckBox.setChecked(false);
            llThreshold.setVisibility(View.GONE);
            rlForceOff.setVisibility(View.VISIBLE);
        }
        sb_threshold_dim_level.setProgress(rcpsJoin.getThreshold());

        // ZoneOrG 1 means groups and any other value means zones. isZone must be set here before
        // the adapter choice at the end of this method.
        if (rcpsJoin.getZoneOrG() == 1) {
            isZone = false;
            rbGroupPs.setChecked(true);
        } else {
            isZone = true;
            rbZonePs.setChecked(true);
        }

        // The calibrate button only reveals the mode choice; calibration starts when one of the
        // mode radio buttons is clicked.
        caliberBtn.setOnClickListener(v -> rgCalibrationMode.setVisibility(View.VISIBLE));

        handler = new Handler();

        // Because the lambda reads latest_voltage when it runs, a reply that raises the value from
        // 3 to 4 before posting makes this send 4.
        voltageRunnable = () -> sendVoltageCommand(latest_voltage);

        voltageFcRunnable = this::sendDeskFC;

        saveBtn.setOnClickListener(v -> {

            // Nothing is sent or saved without a connection.
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                return;
            }

            if (isChecked) {
                if (rcpsJoin.getSelectedPoint() == 1) {
                    // With the set-point box ticked, selected point 1 or 2 is sent as 11 or 12.
                    // The stored value goes back to 1 or 2 after the send.
                    rcpsJoin.setSelectedPoint(11);
                } else {
                    rcpsJoin.setSelectedPoint(12);
                }
                // The adapter's current values replace the join list on the sensor object just
                // before it is packed.
                if (isZone) {
                    rcpsJoin.setRcPSZoneJoinList(psZonesAdapter.getUpdatedValue());
                } else {
                    rcpsJoin.setRcPSGroupJoinList(psGroupAdapter.getUpdatedValue());
                }
                sendPSZGSetting(rcpsJoin, 1);
                rcpsJoin.setSelectedPoint(rcpsJoin.getSelectedPoint() - 10);
            } else {
                // In the zone path the field rcPSZoneJoinList is replaced as well, so the success
                // reply in getDataFromActivity saves these same edited joins.
                if (isZone) {
                    rcPSZoneJoinList = psZonesAdapter.getUpdatedValue();
                    rcpsJoin.setRcPSZoneJoinList(rcPSZoneJoinList);
                    sendPSZGSetting(rcpsJoin, 1);
                } else {
                    // For groups, the sensor row and group joins are written to the database
                    // before sending, not only after a success reply.
                    RoomControllerDatabase databaseInstance = RoomControllerDatabase.getDatabaseInstance(getActivity());
                    databaseInstance.rcpsJoinDao().insertSingle(rcpsJoin);
                    databaseInstance.rcPhotoSensorGroupJoinDao().insert(psGroupAdapter.getUpdatedValue());
                    rcpsJoin.setRcPSGroupJoinList(psGroupAdapter.getUpdatedValue());
                    sendPSZGSetting(rcpsJoin, 1);
                }

            }

        });

        // Cancel leaves without sending. Edits stay only on the in-memory rcpsJoin and are not
        // written to the database here.
        cancelBtn.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        // The radio buttons and the loop type spinner both write selectedPoint, so whichever acts
        // last decides the value.
        rb_sp_1.setOnClickListener(v -> rcpsJoin.setSelectedPoint(1));
        rb_sp_2.setOnClickListener(v -> rcpsJoin.setSelectedPoint(2));

        // The mode must be set before initializeCalibration, which reads isAutoMode to decide
        // whether to show the progress dialog.
        rbManualMode.setOnClickListener(v -> {
            isAutoMode = false;
            initializeCalibration();
            rgCalibrationMode.setVisibility(View.GONE);
        });

        rbAutoMode.setOnClickListener(v -> {
            isAutoMode = true;
            initializeCalibration();
            rgCalibrationMode.setVisibility(View.GONE);
        });

        // The flag picks the field each seek bar writes: 0 for max FC, 1 for min FC, 2 for set
        // point two and 3 for the threshold.
        sb_max_fc.setOnSeekBarChangeListener(setSeekBarListener(rcpsJoin, 0));

        sb_min_fc.setOnSeekBarChangeListener(setSeekBarListener(rcpsJoin, 1));

        // The lambda parameter shadows the field, so the field is set through
        // PSDetailSettingFragment.this. While the box is ticked, the list, the fade spinner and
        // the hold-off box are made unclickable.
        setPCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PSDetailSettingFragment.this.isChecked = isChecked;
            if (PSDetailSettingFragment.this.isChecked) {
                mRecyclerView.setClickable(false);
                fadeTimeSpinner.setClickable(false);
                holdOffCheckBox.setClickable(false);
            } else {
                mRecyclerView.setClickable(true);
                fadeTimeSpinner.setClickable(true);
                holdOffCheckBox.setClickable(true);
            }
        });

        // Set point one uses the second listener, which stores the value only when the user
        // releases the thumb.
        sb_dim_level_desk_fc.setOnSeekBarChangeListener(setSeekBarListener2(rcpsJoin, 0));

        sb_dim_level_sp_2.setOnSeekBarChangeListener(setSeekBarListener(rcpsJoin, 2));

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 maps to point 1, position 1 to point 2, and so on.
                rcpsJoin.setSelectedPoint(position + 1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        fadeTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The fade_rate entries are parsed as integers, so an entry "4" sets dimming rate
                // 4; an entry that is not a whole number would throw here.
                rcpsJoin.setDimmingRate(Integer.parseInt(parent.getItemAtPosition(position).toString()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerForceOffOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position itself is the stored force-off option.
                rcpsJoin.setForceOffOption(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        holdOffCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                llThreshold.setVisibility(View.VISIBLE);
                rcpsJoin.setIsHoldOff(1);
                rlForceOff.setVisibility(View.GONE);
            } else {
                rcpsJoin.setIsHoldOff(0);
                llThreshold.setVisibility(View.GONE);
                rlForceOff.setVisibility(View.VISIBLE);
            }
        });

        sb_threshold_dim_level.setOnSeekBarChangeListener(setSeekBarListener(rcpsJoin, 3));

        // Switching mode builds a fresh adapter from the lists loaded in loadDataFromDb and makes
        // it the list's adapter.
        rbGroupPs.setOnClickListener(v -> {
            rcpsJoin.setZoneOrG(1);
            isZone = false;
            psGroupAdapter = new PhotoSensorGroupsAdapter(rcPSGroupJoinList, groupList, this);
            mRecyclerView.setAdapter(psGroupAdapter);
        });

        rbZonePs.setOnClickListener(v -> {
            rcpsJoin.setZoneOrG(0);
            isZone = true;
            psZonesAdapter = new PhotoSensorZonesAdapter(rcPSZoneJoinList, rcZoneSopJoinList, PSDetailSettingFragment.this);
            mRecyclerView.setAdapter(psZonesAdapter);
        });

        // The first adapter follows the stored zone or group choice read earlier in this method.
        if (isZone) {
            psZonesAdapter = new PhotoSensorZonesAdapter(rcPSZoneJoinList, rcZoneSopJoinList, PSDetailSettingFragment.this);
            mRecyclerView.setAdapter(psZonesAdapter);
        } else {
            psGroupAdapter = new PhotoSensorGroupsAdapter(rcPSGroupJoinList, groupList, this);
            mRecyclerView.setAdapter(psGroupAdapter);
        }

        return rootView;
    }

    /**
     * Returns a listener that keeps progress at 1 or more and writes it to the field chosen by
     * flag on every change.
     */
    private SeekBar.OnSeekBarChangeListener setSeekBarListener(final RCPSJoin rcpsJoin, final int flag) {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress(1) calls this method again with 1, and that second call stores it.
                // The return keeps 0 from ever being stored.
                if (seekBar.getProgress() < 1) {
                    seekBar.setProgress(1);
                    return;
                }
                // Any flag other than 0 to 3 changes nothing.
                switch (flag) {
                    case 0:
                        rcpsJoin.setMaxFC(progress);
                        break;
                    case 1:
                        rcpsJoin.setMinFC(progress);
                        break;
                    case 2:
                        rcpsJoin.setSetPointTwo(progress);
                        break;
                    case 3:
                        rcpsJoin.setThreshold(progress);
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        };
    }


    /**
     * Like setSeekBarListener, but only flag 0 (set point one) exists, and the value is stored
     * from onStopTrackingTouch rather than on each change.
     */
    private SeekBar.OnSeekBarChangeListener setSeekBarListener2(final RCPSJoin rcpsJoin, final int flag) {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This only clamps to 1; the clamped value is stored when tracking stops.
                if (seekBar.getProgress() < 1)
                    seekBar.setProgress(1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                switch (flag) {
                    case 0:
                        rcpsJoin.setSetPointOne(seekBar.getProgress());
                        break;
                }
            }

        };
    }

    /**
     * The latest foot-candle reading, taken from an input dialog or, in auto mode, from the light
     * sensor. sendDeskFC sends it.
     */
    private int latest_fc;
    /**
     * Reading taken at the 5 volt step; sendFinishCommand sends it.
     */
    private int atDesk5VoltFC;

    /**
     * Auto-mode input dialog. The typed reading becomes the 5 volt value, and then the sweep
     * restarts from voltage 0 with readings taken from the light sensor.
     */
    private void showDialog5VoltageAuto() {
        final InputDialogFragment newInstance = InputDialogFragment.createNewInstance(
                latest_voltage + "V " + getString(R.string.at_desk_5_volt),
                getString(R.string.enter_fc),
                new InputDialogFragment.CancelableInputDialogListener() {
                    @Override
                    public void performActionOnInputDialog(String string) {
                        if (!string.trim().isEmpty()) {
                            // Decimal input is accepted and truncated, so 12.9 becomes 12. Text
                            // that is not a number is refused and the dialog opens again.
                            try {
                                latest_fc = (int) Double.parseDouble(string);
                            } catch (NumberFormatException e) {
                                Toast.makeText(getActivity(), getString(R.string.at_desk_5_volt_req), Toast.LENGTH_SHORT).show();
                                showDialog5VoltageAuto();
                                return;
                            }
                            // The typed value is copied to the 5 volt reading before the sensor
                            // listener can overwrite latest_fc.
                            atDesk5VoltFC = latest_fc;
                            latest_voltage = 0;
                            // Voltage 0 is sent now and the desk reading INTERVAL (5000 ms) later.
                            handler.post(voltageRunnable);
                            handler.postDelayed(voltageFcRunnable, INTERVAL);
                        } else {
                            // Empty input only shows the toast; unlike input that is not a number,
                            // it does not reopen the dialog.
                            Toast.makeText(getActivity(), getString(R.string.at_desk_5_volt_req), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCanceled() {
                        // Cancelling ends calibration. The flag makes the finish reply report
                        // failure, and sendFinishCommand resets latest_voltage to 0.
                        IS_CANCEL_CLICKED = true;
                        sendFinishCommand();
                        if (progressDialogResetFragment != null) {
                            progressDialogResetFragment.dismissProgressDialog();
                        }
                    }
                });
        newInstance.show(getParentFragmentManager(), "dialog_5_volt");
    }

    /**
     * Manual-mode dialog, shown once per voltage step; each answer is sent at once as the reading
     * for the current voltage.
     */
    private void showDialog5Voltage() {
        final InputDialogFragment newInstance = InputDialogFragment.createNewInstance(
                latest_voltage + "V " + getString(R.string.at_desk_5_volt),
                getString(R.string.enter_fc),
                new InputDialogFragment.CancelableInputDialogListener() {
                    @Override
                    public void performActionOnInputDialog(String string) {
                        if (!string.trim().isEmpty()) {
                            try {
                                latest_fc = (int) Double.parseDouble(string);
                            } catch (NumberFormatException e) {
                                Toast.makeText(getActivity(), getString(R.string.at_desk_5_volt_req), Toast.LENGTH_SHORT).show();
                                showDialog5Voltage();
                                return;
                            }
                            // Only the answer given at voltage 5 is kept for the finish command.
                            if (latest_voltage == 5) {
                                atDesk5VoltFC = latest_fc;
                            }
                            sendDeskFC();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.at_desk_5_volt_req), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCanceled() {
                        IS_CANCEL_CLICKED = true;
                        sendFinishCommand();
                        if (progressDialogResetFragment != null) {
                            progressDialogResetFragment.dismissProgressDialog();
                        }
                    }
                });
        newInstance.show(getParentFragmentManager(), "dialog_5_volt");
    }


    /**
     * Packs the whole sensor setting into one packet: two fixed header bytes, a two-byte payload
     * length, then the payload. A showProgress of 1 opens a dialog that the command 1 reply
     * closes.
     */
    public void sendPSZGSetting(RCPSJoin rcpsJoin, int showProgress) {
        try {
            int payload = 0;
            String psName = rcpsJoin.getPsName();
            int psNameLength = psName.length();

            if (rcpsJoin.getZoneOrG() == 0) {
                // The 18 counts the fixed fields after the length bytes: two command bytes, cid,
                // instance, name length, min and max FC at two bytes each, seven one-byte
                // settings, and the mode and count bytes. A 5-character name with 3 zones gives 18
                // + 5 + 12 = 35.
                payload = 18 + psNameLength + (4 * rcpsJoin.getRcPSZoneJoinList().size());
            } else {
                payload = 18 + psNameLength + (4 * rcpsJoin.getRcPSGroupJoinList().size());
            }

            int packetLength;
            // The four extra bytes are the two header bytes and the two length bytes, which the
            // payload count leaves out; a payload of 35 gives a 39-byte packet.
            packetLength = payload + 4;


            byte[] packet = new byte[packetLength];

            int index = 0;

            packet[index++] = 35;
            packet[index++] = 36;
            // Lengths up to 255 go out as 0x00 and then the value, so 35 becomes 0x00, 0x23.
            // Larger lengths use the first two bytes returned by intToByteArr.
            if (payload > 255) {
                byte[] arr = new BitsConversion().intToByteArr(payload);
                packet[index++] = arr[0];
                packet[index++] = arr[1];
            } else {
                packet[index++] = 0x00;
                packet[index++] = (byte) payload;

            }
            // getDataFromActivity handles the reply to this packet as command 1 with the value 2
            // at index 5.
            packet[index++] = 1;
            packet[index++] = 2;


            packet[index++] = (byte) rcpsJoin.getPsCid();
            packet[index++] = (byte) rcpsJoin.getInstanceNum();

            // The name is sent as its length and then one byte per char. Each char is cast to
            // byte, so only its low eight bits are kept.
            packet[index++] = (byte) psNameLength;
            for (int i = 0; i < psNameLength; i++)
                packet[index++] = (byte) psName.charAt(i);

            // Min and max FC follow the same two-byte rule as the length, zero high byte first for
            // values up to 255.
            if (rcpsJoin.getMinFC() > 255) {
                byte[] result = new BitsConversion().intToByteArr(rcpsJoin.getMinFC());
                packet[index++] = result[0];
                packet[index++] = result[1];
            } else {
                packet[index++] = 0x00;
                packet[index++] = (byte) rcpsJoin.getMinFC();
            }

            if (rcpsJoin.getMaxFC() > 255) {
                byte[] result = new BitsConversion().intToByteArr(rcpsJoin.getMaxFC());
                packet[index++] = result[0];
                packet[index++] = result[1];
            } else {
                packet[index++] = 0x00;
                packet[index++] = (byte) rcpsJoin.getMaxFC();
            }

            // The selected point may be 11 or 12 here when the save button's set-point branch is
            // active. Each single-byte field carries 0 to 255.
            packet[index++] = (byte) rcpsJoin.getSelectedPoint();
            packet[index++] = (byte) rcpsJoin.getSetPointOne();
            packet[index++] = (byte) rcpsJoin.getSetPointTwo();
            packet[index++] = (byte) rcpsJoin.getDimmingRate();
            packet[index++] = (byte) rcpsJoin.getIsHoldOff();
            packet[index++] = (byte) rcpsJoin.getThreshold();
            packet[index++] = (byte) rcpsJoin.getForceOffOption();

            if (rcpsJoin.getZoneOrG() == 0) {    //0-->Zone
                packet[index++] = (byte) 0; // Zone or group assigned
                packet[index++] = (byte) rcpsJoin.getRcPSZoneJoinList().size(); // number of assigned zones
                if (rcpsJoin.getRcPSZoneJoinList() != null) {
                    for (RCPSZoneJoin rcpsZoneJoin : rcpsJoin.getRcPSZoneJoinList()) {
                        // Ids go out one lower, so zone id 1 is sent as 0. Each link takes four
                        // bytes, which matches the 4 per link in the payload.
                        packet[index++] = (byte) (rcpsZoneJoin.getZoneCid() - 1);
                        packet[index++] = (byte) rcpsZoneJoin.getIsEnable();
                        packet[index++] = (byte) rcpsZoneJoin.getIsPrimary();
                        packet[index++] = (byte) rcpsZoneJoin.getOffSet();
                    }
                }

            } else {
                packet[index++] = (byte) 1; // Zone or group assigned
                packet[index++] = (byte) rcpsJoin.getRcPSGroupJoinList().size(); // number of assigned groups
                if (rcpsJoin.getRcPSGroupJoinList() != null) {
                    for (RCPSGroupJoin rcpsGroupJoin : rcpsJoin.getRcPSGroupJoinList()) {
                        packet[index++] = (byte) (rcpsGroupJoin.getGroupCid() - 1);
                        packet[index++] = (byte) rcpsGroupJoin.getIsEnable();
                        packet[index++] = (byte) rcpsGroupJoin.getIsPrimary();
                        packet[index++] = (byte) rcpsGroupJoin.getOffSet();
                    }
                }
            }

            if (MainActivity.mUARTInterface != null) {

                // Only showProgress == 1 opens the progress dialog. The reply that
                // getDataFromActivity handles as command 1 closes it.
                if (showProgress == 1) {
                    progressDialogFragment = ProgressDialogFragment.newInstance("PHOTO_SETTING",
                            getString(R.string.sending_data));
                    progressDialogFragment.show(getParentFragmentManager(), "PHOTO_Progress_click");
                }

                MainActivity.mUARTInterface.send(packet);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }


    // 5 Voltage related data

    private final int INTERVAL = 5000;
    /**
     * sendDeskFC reads this flag and clears it.
     */
    private boolean isInitial5Volt = false;
    /**
     * Chosen by the mode radio buttons. It gates the light sensor listener and picks the auto or
     * manual path in the calibration replies.
     */
    private boolean isAutoMode = false;

    @Override
    public void onResume() {
        super.onResume();
        // The light sensor is listened to only while the fragment is resumed.
        mSensorManager.registerListener(this, mLightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onDestroy() {
        // Drops pending calibration sends and dialog posts so none of them run after the fragment
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    /**
     * Starts calibration with sub-command 0. The reply arrives as command 17 with value 0 in
     * getDataFromActivity, which sends the first voltage.
     */
    private void initializeCalibration() {
        // Clears any cancel left over from an earlier run; the flag is static, so it would
        // otherwise carry over.
        IS_CANCEL_CLICKED = false;
        try {
            byte[] packet = new byte[8];

            int index = 0;
            packet[index++] = 35;
            packet[index++] = 36;
            packet[index++] = 0x00;
            // The length 4 counts the bytes after the first four: command 17, the sub-command, cid
            // and instance.
            packet[index++] = (byte) 0x04;
            packet[index++] = 17;
            packet[index++] = 0x00;
            packet[index++] = (byte) rcpsJoin.getPsCid();
            packet[index++] = (byte) rcpsJoin.getInstanceNum();

            if (MainActivity.mUARTInterface != null) {
                // Only auto mode shows a progress dialog here; manual mode shows one for each step
                // later.
                if (isAutoMode) {
                    progressDialogResetFragment = ProgressDialogResetFragment.newInstance("PHOTO_SETTING",
                            getString(R.string.calibrating));
                    progressDialogResetFragment.show(getParentFragmentManager(), "PS_CALIBER");
                }
                MainActivity.mUARTInterface.send(packet);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sub-command 1 with one voltage byte. The length 5 covers the command, sub-command, cid,
     * instance and voltage.
     */
    private void sendVoltageCommand(int voltage) {
        try {
            byte[] packet = new byte[9];

            int index = 0;
            packet[index++] = 35;
            packet[index++] = 36;
            packet[index++] = 0x00;
            packet[index++] = (byte) 0x05;
            packet[index++] = 17;
            packet[index++] = 0x01;
            packet[index++] = (byte) rcpsJoin.getPsCid();
            packet[index++] = (byte) rcpsJoin.getInstanceNum();
            packet[index++] = (byte) voltage;

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(packet);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Sub-command 3 ends calibration and carries the 5 volt reading; its reply arrives as command
     * 17 with value 3.
     */
    private void sendFinishCommand() {
        // Reset first so the next run's voltage starts at 0.
        latest_voltage = 0;
        try {
            byte[] packet = new byte[8];
            int index = 0;
            packet[index++] = 35;
            packet[index++] = 36;
            packet[index++] = 0x00;
            packet[index++] = (byte) 0x04;
            packet[index++] = 17;
            packet[index++] = 0x03;
            // No cid or instance goes in this packet; the two reading bytes bring the length to 4.
            // A reading of 300 takes the intToByteArr branch.
            if (atDesk5VoltFC > 255) {
                byte[] result = new BitsConversion().intToByteArr(atDesk5VoltFC);
                packet[index++] = result[0];
                packet[index++] = result[1];
            } else {
                packet[index++] = 0x00;
                packet[index++] = (byte) atDesk5VoltFC;
            }

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(packet);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Sub-command 2 reports the reading for the current voltage. Its 7 payload bytes are the
     * command, sub-command, cid, instance, voltage and the two-byte reading, and its reply
     * (command 17, value 2) drives the next step.
     */
    private void sendDeskFC() {
        try {
            byte[] packet = new byte[11];
            int index = 0;
            packet[index++] = 35;
            packet[index++] = 36;
            packet[index++] = 0x00;
            packet[index++] = (byte) 0x07;
            packet[index++] = 17;
            packet[index++] = 0x02;
            packet[index++] = (byte) rcpsJoin.getPsCid();
            packet[index++] = (byte) rcpsJoin.getInstanceNum();
            // Both branches send latest_voltage; the branch for isInitial5Volt also clears that
            // flag and sets the voltage back to 0 afterwards.
            if (isInitial5Volt) {
                packet[index++] = (byte) latest_voltage;
                isInitial5Volt = false;
                latest_voltage = 0;
            } else {
                packet[index++] = (byte) latest_voltage;
            }
            // Readings up to 255 go out as 0x00 and then the value, so 46 becomes 0x00, 0x2E.
            if (latest_fc > 255) {
                byte[] result = new BitsConversion().intToByteArr(latest_fc);
                packet[index++] = result[0];
                packet[index++] = result[1];
            } else {
                packet[index++] = 0x00;
                packet[index++] = (byte) latest_fc;
            }

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(packet);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {

        }
    }


    /**
     * Replaces the fl_replace container with the given fragment and adds the step to the back
     * stack, so going back returns here.
     */
    private void loadFragment(Fragment fragment) {
        getParentFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.fl_replace, fragment)
                .addToBackStack(null)
                .commit();
    }


    /**
     * Fills the four lists for this sensor's controller, cid and instance. It runs synchronously
     * on the calling thread, which is the main thread when called from onCreateView.
     */
    private void loadDataFromDb() {
        RoomControllerDatabase databaseInstance = RoomControllerDatabase.getDatabaseInstance(getActivity());
        rcPSGroupJoinList = databaseInstance.rcPhotoSensorGroupJoinDao().getAllPSGroupsByPsInstanceRcId(rcpsJoin.getRcCid(), rcpsJoin.getPsCid(), rcpsJoin.getInstanceNum());
        groupList = databaseInstance.groupDao().getAllGroup();
        // Zone SOP links are loaded for the whole controller, not only for this sensor.
        rcZoneSopJoinList = databaseInstance.rcZoneSopJoinDao().getAllZoneSopsByRCIdGBZoneId(rcpsJoin.getRcCid());
        rcPSZoneJoinList = databaseInstance.rcPhotoSensorZoneJoinDao().getAllPSZonesByPsInstanceRcId(rcpsJoin.getRcCid(), rcpsJoin.getPsCid(), rcpsJoin.getInstanceNum());
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void performEditOnGroup(int groupId) {
    }

    /**
     * Stores the id first, because the rename dialog's answer arrives later in
     * performActionOnInputDialog.
     */
    @Override
    public void performEditOnZone(int zoneId) {
        this.zoneId = zoneId;

        InputDialogFragment newInstance = InputDialogFragment
                .createNewInstance("Change Zone Name", "Enter New Name", PSDetailSettingFragment.this);

        newInstance.show(getParentFragmentManager(), "Edit Zone Dialog");
    }

    /**
     * In this file only the zone rename dialog uses this fragment as its listener, so the text is
     * the new name for the zone in zoneId. The zone is saved back through insertSingle.
     */
    @Override
    public void performActionOnInputDialog(String string) {

        RoomControllerDatabase databaseInstance = RoomControllerDatabase.getDatabaseInstance(getActivity());
        Zone zone = databaseInstance.zoneDao().getById(zoneId);
        zone.setZoneName(string);
        databaseInstance.zoneDao().insertSingle(zone);
    }


    /**
     * Entry point for the controller replies passed on by the activity. Index 4 holds the command,
     * index 5 the sub-command and index 6 the result, where 1 means success; any exception, such
     * as a short array, is shown as a toast.
     */
    public void getDataFromActivity(int[] intArray) {
        try {
            switch (intArray[4]) {
                case 1: {
                    // The setting progress dialog closes on any command 1 reply, whatever its
                    // result.
                    if (progressDialogFragment != null) {
                        progressDialogFragment.dismissProgressDialog();
                    }
                    // Value 2 matches the setting packet, and only then is the result checked.
                    if (intArray[5] == 2) {
                        if (intArray[6] == 1) {
                            RoomControllerDatabase databaseInstance = RoomControllerDatabase.getDatabaseInstance(getActivity());
                            // The in-memory sensor and the join list of the current mode are saved
                            // only after the controller accepts them; then the screen closes.
                            databaseInstance.rcpsJoinDao().insertSingle(rcpsJoin);
                            if (isZone) {
                                databaseInstance.rcPhotoSensorZoneJoinDao().insert(rcPSZoneJoinList);
                            } else {
                                databaseInstance.rcPhotoSensorGroupJoinDao().insert(rcPSGroupJoinList);
                            }
                            Toast.makeText(getActivity(), getString(R.string.ps_setting_success), Toast.LENGTH_SHORT).show();
                            getParentFragmentManager().popBackStack();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.ps_setting_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
                case 17: {
                    // Sub-command 0 is the reply to initializeCalibration.
                    if (intArray[5] == 0) {
                        if (intArray[6] == 1) {
                            if (isAutoMode) {
                                // Auto mode starts at 5 volts and asks for the desk reading; the
                                // dialog's answer then restarts the sweep from 0.
                                latest_voltage = 5;
                                handler.post(voltageRunnable);
                                showDialog5VoltageAuto();
                            } else {
                                // Manual mode sends the current voltage and asks for the reading
                                // at that voltage.
                                handler.post(voltageRunnable);
                                showDialog5Voltage();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Calibration Failed", Toast.LENGTH_SHORT).show();
                        }
                    } else if (intArray[5] == 2) {
                        if (intArray[6] == 1) {
                            // After the reading at 10 volts the run finishes; otherwise the
                            // voltage rises by one, so 3 becomes 4 and 4 is sent. Starting from 0,
                            // readings go out for 0 to 10, eleven in all.
                            if (latest_voltage == 10) {
                                sendFinishCommand();
                            } else {
                                latest_voltage++;
                                handler.post(voltageRunnable);
                                if (isAutoMode) {
                                    // Auto mode sends the sensor reading INTERVAL later.
                                    handler.postDelayed(voltageFcRunnable, INTERVAL);
                                } else {
                                    // Manual mode shows the progress dialog for 4500 ms and then
                                    // reopens the input dialog at 5000 ms.
                                    if (progressDialogResetFragment == null) {
                                        progressDialogResetFragment = ProgressDialogResetFragment.newInstance("PHOTO_SETTING",
                                                getString(R.string.calibrating));
                                    }
                                    progressDialogResetFragment.show(getParentFragmentManager(), "PS_CALIBER");
                                    handler.postDelayed(() -> progressDialogResetFragment.dismissProgressDialog(), INTERVAL - 500);
                                    handler.postDelayed(this::showDialog5Voltage, INTERVAL);
                                }
                            }
                        } else {
                            // A failed reading reply resends the current reading at once, without
                            // changing the voltage.
                            handler.post(voltageFcRunnable);
                        }
                    } else if (intArray[5] == 3) {
                        // Sub-command 3 is the reply to sendFinishCommand.
                        if (progressDialogResetFragment != null) {
                            progressDialogResetFragment.dismissProgressDialog();
                        }
                        if (intArray[6] == 1) {
                            // A success reply that follows a cancel is still reported as a
                            // failure, and the flag is cleared for the next run.
                            if (IS_CANCEL_CLICKED) {
                                IS_CANCEL_CLICKED = false;
                                Toast.makeText(getActivity(), getString(R.string.calibration_fail), Toast
                                        .LENGTH_LONG).show();
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.calibration_success), Toast
                                        .LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.calibration_fail), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
                break;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (NullPointerException nullpointer) {
            Toast.makeText(getActivity(), nullpointer.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // Sensor Related
    private SensorManager mSensorManager;
    private Sensor mLightSensor;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // In auto mode this listener runs between resume and pause and overwrites latest_fc.
        // Whichever write comes last, the sensor or the dialog, is what sendDeskFC sends.
        if (!isAutoMode) return;
        // values[0] of a light sensor event is in lux. Dividing by 10.764 and truncating gives
        // foot-candles, so 500 lux gives 46.
        final double flux_val = event.values[0];
        // lux to foot-candles
        latest_fc = (int) (flux_val / 10.764);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }
}
