/*
 * Runs a step-by-step light calibration over the UART link. After the user enters a desk
 * foot-candle value in a dialog, it sends a voltage command for step 0, waits INTERVAL
 * milliseconds, then sends the phone light sensor's current foot-candle reading for that step.
 * Replies passed to getDataFromActivity drive the loop: each successful 0x02 reply raises
 * latest_voltage by one until step 10, after which a finish command carries the entered value, and
 * the 0x03 reply closes the screen. Every outgoing packet starts with '#', '$', a two-byte length
 * equal to the array size minus four, group byte 0x11 and a sub-command byte, and all sends go
 * through the static MainActivity.mUARTInterface.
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
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.dialog.InputDialogFragment;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.entity.RCPSJoin;
import us.obtelix.dcs.util.BitsConversion;
import us.obtelix.dcs.util.TextThumbSeekBarFloat;

/**
 * Registered as its own SensorEventListener, so onSensorChanged keeps latest_fc and the desk text
 * view current while the fragment is resumed.
 */
public class PSCalibrationFragment extends Fragment implements SensorEventListener {

    /**
     * Bundle key under which newInstance stores the RCPSJoin and onCreate reads it back.
     */
    private static final String RC_PS_JOIN = "rcpsjoin";

    /**
     * Supplies the PS cid and instance number written into bytes 6 and 7 of the voltage and
     * desk-FC packets; if no arguments were given it stays null, and those sends throw inside
     * their try blocks and are silently skipped.
     */
    private RCPSJoin rcpsJoin;
    private ProgressDialogFragment progressDialogFragment = null;
    /**
     * Current calibration step, 0 to 10, written into byte 8 of both voltage and desk-FC packets;
     * reset to 0 when the dialog input is accepted and raised by one for each successful 0x02
     * reply.
     */
    private int latest_voltage = 0; // Start from Voltage 0
    /**
     * Latest light reading in whole foot-candles, written only by onSensorChanged; stays 0 until
     * the first sensor event arrives.
     */
    private int latest_fc;
    /**
     * Desk foot-candle value at 5 volts entered by the user; only sendFinishCommand transmits it,
     * so cancelling before any entry sends 0.
     */
    private int atDesk5VoltFC = 0;
    private TextView atPsFC, atDeskFC;
    private Sensor mLightSensor;
    private SensorManager sensorManager;
    /**
     * Delay in milliseconds between posting a voltage command and posting the desk reading for the
     * same step, so latest_fc is sampled about three seconds after the voltage changes.
     */
    private static int INTERVAL = 3000;
    private Handler handler;
    /**
     * Both runnables read latest_voltage and latest_fc when they run, not when they are posted, so
     * a queued send carries the values current at that moment.
     */
    private Runnable voltageRunnable;
    private Runnable voltageFcRunnable;

    public PSCalibrationFragment() {
    }

    public static PSCalibrationFragment newInstance(RCPSJoin rcpsJoin) {
        PSCalibrationFragment psCalibrationFragment = new PSCalibrationFragment();
        Bundle args = new Bundle();
        args.putSerializable(RC_PS_JOIN, rcpsJoin);
        psCalibrationFragment.setArguments(args);
        return psCalibrationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast matches the Serializable stored by newInstance; a fragment built with the
            // empty constructor skips this and keeps rcpsJoin null.
            rcpsJoin = (RCPSJoin) getArguments().get(RC_PS_JOIN);
        }

        if (getActivity() != null) {
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            // On a device without a light sensor mLightSensor stays null.
            if (sensorManager != null)
                mLightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT); // Light Sensor
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ps_calibration, container, false);
        Spinner fcSpinner = v.findViewById(R.id.voltage_list_spinner);
        atPsFC = v.findViewById(R.id.tv_ps_fc);
        atDeskFC = v.findViewById(R.id.tv_desk_fc);
        Chronometer chronometer = v.findViewById(R.id.chronometer);
        Button applyBtn = v.findViewById(R.id.ds_apply_btn);
        Button cancelBtn = v.findViewById(R.id.cancel_btn);
        Button finishBtn = v.findViewById(R.id.finish_btn);

        Button voltageBtn0 = v.findViewById(R.id.btn_0);
        Button voltageBtn1 = v.findViewById(R.id.btn_1);
        Button voltageBtn2 = v.findViewById(R.id.btn_2);
        Button voltageBtn3 = v.findViewById(R.id.btn_3);
        Button voltageBtn4 = v.findViewById(R.id.btn_4);
        Button voltageBtn5 = v.findViewById(R.id.btn_5);
        Button voltageBtn6 = v.findViewById(R.id.btn_6);
        Button voltageBtn7 = v.findViewById(R.id.btn_7);
        Button voltageBtn8 = v.findViewById(R.id.btn_8);
        Button voltageBtn9 = v.findViewById(R.id.btn_9);
        Button voltageBtn10 = v.findViewById(R.id.btn_10);
        LinearLayout atDesk5Volt = v.findViewById(R.id.ll_at_desk_5_volt);
        EditText atFC5VoltET = v.findViewById(R.id.et_fc_5_volt);
        TextThumbSeekBarFloat voltageSB = v.findViewById(R.id.sb_voltage);

        // Created on the main thread during view creation, so the posted packet sends and their
        // toasts run on the UI thread.
        handler = new Handler();
        voltageRunnable = () -> sendVoltageCommand(latest_voltage);
        voltageFcRunnable = () -> sendDeskFC();

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                v.getContext(), R.array.voltage, android.R.layout.simple_spinner_item);
// Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// Apply the adapter to the spinner
        fcSpinner.setAdapter(adapter);

        voltageSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.getProgress();
            }
        });

        fcSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View a, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // Cancel ends calibration with whatever atDesk5VoltFC already holds, without reading the
        // text field.
        cancelBtn.setOnClickListener(view -> sendFinishCommand());

        finishBtn.setOnClickListener(view -> {

            // Finish requires a whole number in the text field; blank or non-numeric input shows a
            // toast and sends nothing, while a valid value overwrites the dialog's entry before
            // the finish command goes out.
            String fc = atFC5VoltET.getText().toString().trim();

            if (!fc.isEmpty()) {

                try {
                    atDesk5VoltFC = Integer.parseInt(fc);
                } catch (NumberFormatException e) {
                    Toast.makeText(getActivity(), getString(R.string.at_desk_5_volt_req), Toast.LENGTH_SHORT).show();
                    return;
                }

                sendFinishCommand();

            } else {
                Toast.makeText(getActivity(), getString(R.string.at_desk_5_volt_req), Toast.LENGTH_SHORT).show();
            }
        });

        // Manually resends the desk reading for the current step behind a progress dialog; that
        // dialog is dismissed by the next reply of any kind reaching getDataFromActivity.
        applyBtn.setOnClickListener(view -> {

            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            } else if (latest_voltage < 0) {
                Toast.makeText(getActivity(), getString(R.string.select_at_least_one), Toast.LENGTH_SHORT).show();
            } else {
                // Show Progress Dialog
                progressDialogFragment = ProgressDialogFragment.newInstance("PS_CALIBRATION",
                        getString(R.string.sending_data));
                progressDialogFragment.show(getParentFragmentManager(), "ps_calibration");

                // Send the desk foot-candle reading
                sendDeskFC();
            }
        });

        // Each of the eleven buttons marks itself with the on drawable and sends its own index as
        // the voltage, but leaves latest_voltage unchanged, so later desk readings stay tagged
        // with the automatic step.
        voltageBtn0.setOnClickListener(view -> {

            voltageBtn0.setBackground(ActivityCompat.getDrawable(requireContext(), R.drawable.btn_rounded_on));

            sendVoltageCommand(0);
        });
        voltageBtn1.setOnClickListener(view -> {

            voltageBtn1.setBackground(ActivityCompat.getDrawable(requireContext(), R.drawable.btn_rounded_on));

            sendVoltageCommand(1);
        });
        voltageBtn2.setOnClickListener(view -> {

            voltageBtn2.setBackground(ActivityCompat.getDrawable(requireContext(), R.drawable.btn_rounded_on));

            sendVoltageCommand(2);
        });
        voltageBtn3.setOnClickListener(view -> {

            voltageBtn3.setBackground(ActivityCompat.getDrawable(requireContext(), R.drawable.btn_rounded_on));

            sendVoltageCommand(3);
        });
        voltageBtn4.setOnClickListener(view -> {

            voltageBtn4.setBackground(ActivityCompat.getDrawable(requireContext(), R.drawable.btn_rounded_on));

            sendVoltageCommand(4);
        });
        voltageBtn5.setOnClickListener(view -> {

            voltageBtn5.setBackground(ActivityCompat.getDrawable(requireContext(), R.drawable.btn_rounded_on));

            sendVoltageCommand(5);
        });
        voltageBtn6.setOnClickListener(view -> {

            voltageBtn6.setBackground(ActivityCompat.getDrawable(requireContext(), R.drawable.btn_rounded_on));

            sendVoltageCommand(6);
        });

        voltageBtn7.setOnClickListener(view -> {

            voltageBtn7.setBackground(ActivityCompat.getDrawable(requireContext(), R.drawable.btn_rounded_on));

            sendVoltageCommand(7);
        });

        voltageBtn8.setOnClickListener(view -> {

            voltageBtn8.setBackground(ActivityCompat.getDrawable(requireContext(), R.drawable.btn_rounded_on));

            sendVoltageCommand(8);
        });

        voltageBtn9.setOnClickListener(view -> {

            voltageBtn9.setBackground(ActivityCompat.getDrawable(requireContext(), R.drawable.btn_rounded_on));

            sendVoltageCommand(9);
        });

        voltageBtn10.setOnClickListener(view -> {

            voltageBtn10.setBackground(ActivityCompat.getDrawable(requireContext(), R.drawable.btn_rounded_on));

            sendVoltageCommand(10);
        });

        chronometer.start();

        // The dialog opens on every view creation, so the automatic sequence waits until a
        // foot-candle value is entered or the dialog is cancelled.
        showDialog5Voltage();

        return v;
    }

    /**
     * Collects the desk foot-candle value at 5 volts and starts the automatic sequence: step 0 is
     * sent at once and its desk reading INTERVAL milliseconds later. Blank or non-integer text
     * only shows a toast and leaves the sequence unstarted, while cancelling the dialog sends the
     * finish command instead.
     */
    private void showDialog5Voltage() {

        InputDialogFragment inputDialogFragment = InputDialogFragment.createNewInstance(getString(R.string.at_desk_5_volt), getString(R.string.enter_fc),
                new InputDialogFragment.CancelableInputDialogListener() {
                    @Override
                    public void performActionOnInputDialog(String inputText) {
                        if (!inputText.trim().isEmpty()) {
                            try {
                                atDesk5VoltFC = Integer.parseInt(inputText.trim());
                            } catch (NumberFormatException e) {
                                Toast.makeText(getActivity(), getString(R.string.at_desk_5_volt_req), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            latest_voltage = 0;   // 0 Voltage.
                            handler.post(voltageRunnable);
                            handler.postDelayed(voltageFcRunnable, INTERVAL);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.at_desk_5_volt_req), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCanceled() {
                        sendFinishCommand();
                    }
                });

        inputDialogFragment.show(getParentFragmentManager(), "dialog_5_volt");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.ps_caliber));
            // The cast requires the host activity to be an AppCompatActivity.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public void onResume() {
        // Paired with onPause, so sensor events and updates to latest_fc arrive only while the
        // fragment is resumed.
        super.onResume();
        // Register listener for Light Sensor
        sensorManager.registerListener(this, mLightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Un Register Light Sensor
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Queued sends are removed before the handler is dropped, so no voltage or desk packet
        // goes out after the fragment is destroyed.
        handler.removeCallbacks(voltageRunnable);
        handler.removeCallbacks(voltageFcRunnable);
        handler = null;
        super.onDestroy();
    }

    private void initializeCalibration() {
        try {

            byte[] command = new byte[8];

            command[0] = (byte) '#';
            command[1] = (byte) '$';
            command[2] = (byte) 0x00;
            command[3] = (byte) 0x04;
            command[4] = (byte) 0x11;
            command[5] = (byte) 0x00;
            command[6] = (byte) rcpsJoin.getPsCid();
            command[7] = (byte) rcpsJoin.getInstanceNum();

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(command);

            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a 9-byte sub-command 0x01 packet with length 5, the PS cid, the instance number and
     * the voltage step in the last byte; any exception, including a null rcpsJoin, is swallowed
     * and nothing is sent.
     */
    private void sendVoltageCommand(int selectedVoltage) {

        try {

            byte[] command = new byte[9];

            command[0] = (byte) '#';
            command[1] = (byte) '$';
            command[2] = (byte) 0x00;
            command[3] = (byte) 0x05;

            command[4] = (byte) 0x11;
            command[5] = (byte) 0x01;
            command[6] = (byte) rcpsJoin.getPsCid();
            command[7] = (byte) rcpsJoin.getInstanceNum();
            command[8] = (byte) selectedVoltage;

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(command);

            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Sub-command 0x03 carries only the entered foot-candle value as two bytes, with no PS cid or
     * instance number. Values up to 255 go out as 0x00 then the value, so 200 gives 0x00, 0xC8;
     * larger values take the first two bytes returned by BitsConversion.intToByteArr.
     */
    public void sendFinishCommand() {

        try {

            byte[] command = new byte[8];

            command[0] = (byte) '#';
            command[1] = (byte) '$';
            command[2] = (byte) 0x00;
            command[3] = (byte) 0x04;

            command[4] = (byte) 0x11;
            command[5] = (byte) 0x03;

            if (atDesk5VoltFC > 0xFF) {
                byte[] bfc = new BitsConversion().intToByteArr(atDesk5VoltFC);
                command[6] = bfc[0];
                command[7] = bfc[1];
            } else {
                command[6] = (byte) 0x00;
                command[7] = (byte) atDesk5VoltFC;
            }

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(command);

            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Builds an 11-byte sub-command 0x02 packet with length 7: PS cid, instance number, current
     * step, then latest_fc as two bytes split the same way as in sendFinishCommand, so 49
     * foot-candles gives 0x00, 0x31.
     */
    private void sendDeskFC() {

        try {

            byte[] command = new byte[11];

            command[0] = (byte) '#';
            command[1] = (byte) '$';
            command[2] = (byte) 0x00;
            command[3] = (byte) 0x07;

            command[4] = (byte) 0x11;
            command[5] = (byte) 0x02;

            command[6] = (byte) rcpsJoin.getPsCid();
            command[7] = (byte) rcpsJoin.getInstanceNum();

            command[8] = (byte) latest_voltage;

            BitsConversion bits = new BitsConversion();

            if (latest_fc > 0xFF) {
                byte[] bfc = bits.intToByteArr(latest_fc);
                command[9] = bfc[0];
                command[10] = bfc[1];
            } else {
                command[9] = (byte) 0x00;
                command[10] = (byte) latest_fc;
            }

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(command);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Handles a reply whose bytes arrive as ints: byte 4 must be group 0x11, byte 5 selects the
     * sub-command and byte 6 equals 1 on success. Any exception, such as an index past the end of
     * a short buffer, is caught and the reply dropped.
     */
    public void getDataFromActivity(int[] recvdBuffer) {

        // Every incoming buffer, matching or not, closes the progress dialog opened by the apply
        // button.
        if (progressDialogFragment != null) {
            progressDialogFragment.dismissProgressDialog();
        }

        try {

            if (recvdBuffer.length > 6 && recvdBuffer[4] == 0x11) {
                // Parse the data

                switch (recvdBuffer[5]) {

                    case 0x00: {

                        if (recvdBuffer[6] == 1) {

                            int val1 = recvdBuffer[7];
                            int val2 = recvdBuffer[8];
                            // Joins two bytes high-first, expecting each element in 0 to 255: 1
                            // and 44 give 256 + 44 = 300, shown as the PS reading.
                            int val = (val1 << 8) | val2;
                            atPsFC.setText(String.valueOf(val)); // Related To PS

                            // Starts the voltage loop at the current step with the same
                            // send-then-delayed-reading pair the input dialog uses.
                            handler.post(voltageRunnable);
                            handler.postDelayed(voltageFcRunnable, INTERVAL);

                        } else {
                            Toast.makeText(getActivity(), "Calibration Failed", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    }

                    case 0x02: {

                        if (recvdBuffer[6] == 1) {

                            Toast.makeText(getActivity(), getString(R.string.success) + latest_voltage, Toast.LENGTH_SHORT).show();

                            // Step 10 is the last, and its success sends the finish command;
                            // earlier steps advance by one and repeat the pair, so a full run
                            // covers eleven steps, 0 through 10.
                            if (latest_voltage == 10) {
                                sendFinishCommand();
                            } else {
                                latest_voltage = latest_voltage + 1;
                                handler.post(voltageRunnable);
                                handler.postDelayed(voltageFcRunnable, INTERVAL);
                            }

                        } else {

                            // On a failed reply only the desk reading is resent, at once and for
                            // the same step, so the loop retries that step until a reply reports
                            // success.
                            handler.post(voltageFcRunnable);
                            Toast.makeText(getActivity(), getString(R.string.fail) + latest_voltage, Toast.LENGTH_SHORT).show();
                        }

                        break;
                    }

                    case 0x03: {

                        if (recvdBuffer[6] == 1) {
                            Toast.makeText(getActivity(), getString(R.string.calibration_success), Toast.LENGTH_SHORT).show();

                            // Both outcomes of the finish reply leave the screen; only the toast
                            // text and its length differ.
                            getParentFragmentManager().popBackStack();

                        } else {
                            Toast.makeText(getActivity(), getString(R.string.calibration_fail), Toast.LENGTH_LONG).show();

                            getParentFragmentManager().popBackStack();
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        // For a light sensor values[0] is in lux; dividing by 10.764 lux per foot-candle and
        // truncating turns 538 lux into 49.98 and then 49.
        latest_fc = (int) (sensorEvent.values[0] / 10.764d);
        atDeskFC.setText(String.valueOf(latest_fc)); // Light sensor reading in foot-candles

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
