/*
 * Drives a controller's settings screen: each button either opens a sub-screen or sends a command
 * frame through the shared UART link in MainActivity, and the replies come back through
 * getDataFromActivity. Every outgoing frame starts with '#' and '$', then a two-byte length equal
 * to the frame size minus 4, then a category byte and a sub-code byte, then any payload. The send
 * methods record what they need in fields (pending name or password, coordinate strings, holiday
 * dates, progress dialogs), and the reply handler reads those fields to update the local database
 * and the UI. A location flow gathers coordinates and the device's time-zone offset for the
 * astronomical-time frame, and a local broadcast receiver, live only between onStart and onStop,
 * closes progress dialogs when the device disconnects.
 */
package us.obtelix.dcs.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.InputDialogFragment;
import us.obtelix.dcs.dialog.LoginDialogFragment;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.dialog.ProgressDialogResetFragment;
import us.obtelix.dcs.dialog.TwoButtonDialogFragment;
import us.obtelix.dcs.entity.AstronomicTZ;
import us.obtelix.dcs.entity.Holiday;
import us.obtelix.dcs.entity.RoomController;
import us.obtelix.dcs.enums.Category;
import us.obtelix.dcs.util.BitsConversion;
import us.obtelix.dcs.util.DayOfWeekLocal;
import us.obtelix.dcs.util.LatLongToBytes;
import us.obtelix.dcs.util.RemoveRCTables;

/**
 * Acts as the confirmation listener for its own two-button dialogs, as a firmware-update listener,
 * and as the receiver of dates picked in the holiday calendar. Replies are matched to requests
 * only by category byte, so the state a reply handler reads is whatever the most recent matching
 * send left in the fields.
 */
public class SettingFragment extends Fragment implements TwoButtonDialogFragment
        .OnDialogInteractionListener, FirmwareUpdateFragment.OnUpdateFirmwareInteractionListener,
        HolidaysFragment.SelectedDateListener {

    private static final String TAG = SettingFragment.class.getSimpleName();
    private static final String RC = "rc";
    /**
     * Request code passed when the location-settings resolution dialog is launched from the host
     * activity.
     */
    private static final int REQUEST_CHECK_SETTINGS = 2019;
    /**
     * Location updates are asked for every 3000 ms. The fastest rate is half of that, 1500 ms.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 3000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    /**
     * Shared by every one-button result dialog. Each dialog's callback reads this field when
     * tapped, so it dismisses whichever dialog was assigned most recently.
     */
    private TwoButtonDialogFragment confirmDialog;
    /**
     * Set when a DALI or factory reset frame is sent. The matching reply or a disconnect dismisses
     * it.
     */
    private ProgressDialogResetFragment progressDialogResetFragment = null;
    /**
     * Set by the time-sync, astronomical-time and holiday senders. Replies and the disconnect
     * receiver dismiss it only if it is non-null.
     */
    private ProgressDialogFragment progressDialogFragment = null;
    private LoginDialogFragment changePswdDialog;
    private DialogFragment holidaysFragment;
    private InputDialogFragment inputDialogFragment;
    private MainFragment.OnListMainFragmentInteractionListener mListener;
    private RoomController roomController;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    private LocationRequest mLocationRequest;
    /**
     * newPswd and newName hold the value last sent, so the reply handler can write it into
     * MainActivity.RC_USER once the controller confirms. The two version strings are filled from
     * the BACnet info reply.
     */
    private String newPswd, newName, PIC_VERSION, BLE_VERSION;
    private double latitude, longitude;
    /**
     * Coordinate and offset strings are captured when the astronomical frame is built, and are
     * saved to the database only when the success reply arrives.
     */
    private String latiStr, longiStr, tzStr;
    /**
     * Replaced by the calendar's selection in selectedDate. It is sorted in place and stored once
     * the controller accepts the holiday frame.
     */
    private List<Date> holidayList = new ArrayList<>(15);
    private Location mLocation;
    /**
     * Counts length-prefixed fields while a BACnet info reply is walked. It is a field, not a
     * local, so a reply that ends before the fourth field leaves its count for the next reply. It
     * returns to 0 only after the fourth field is handled.
     */
    private int counter = 0;
    /**
     * Chooses which firmware screen opens after the version string is parsed. True opens the BLE
     * screen; false opens the main firmware screen.
     */
    private boolean isBLECLicked;

    public SettingFragment() {
    }

    /**
     * Passes the controller in the argument bundle under the "rc" key, so it survives fragment
     * re-creation. onCreate reads it back from there.
     */
    public static SettingFragment newInstance(RoomController rc) {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putSerializable(RC, rc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null when the fragment was built through the no-argument constructor without
            // arguments. The BLE firmware screen then receives null.
            roomController = (RoomController) getArguments().get(RC);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // The client is made here, so the location methods and onDestroy depend on the view having
        // been created first.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        Button btnDaliReset = view.findViewById(R.id.dali_reset);
        Button btnFactoryReset = view.findViewById(R.id.factory_reset);
        Button btnTimeSync = view.findViewById(R.id.btn_time_sync);
        Button btnAstroTime = view.findViewById(R.id.btn_astronomical_time);
        Button btnSensorCheck = view.findViewById(R.id.btn_sensor_check);
        Button btnFirmwareUpdate = view.findViewById(R.id.btn_firmware_update);
        Button btnChPswd = view.findViewById(R.id.btn_ch_pswd);
        Button btnChUname = view.findViewById(R.id.btn_ch_uname);
        Button btnSensorSetting = view.findViewById(R.id.btn_sensor_setting);
        Button btnSensorTechnology = view.findViewById(R.id.btn_sensor_technology);
        Button btnMeshNwReset = view.findViewById(R.id.btn_mesh_nw_reset);
        Button btnBleUpgrade = view.findViewById(R.id.btn_ble_fw_upgrade);
        Button btnBleParam = view.findViewById(R.id.btn_ble_param);
        Button btnBacNetInfo = view.findViewById(R.id.btn_bacnet_info);
        Button btnEnergyMonitor = view.findViewById(R.id.btn_energy_monitor);
        Button btnHoliday = view.findViewById(R.id.btn_create_holiday);
        TextView tvVersion = view.findViewById(R.id.tv_version);
        tvVersion.setText("Version: 3.0.0");

        btnSensorSetting.setOnClickListener(v -> loadFragment(new SensorListParamsFragment()));

        btnSensorTechnology.setOnClickListener(v ->
                loadFragment(new SensorTechnologyListFragment()));

        btnBleParam.setOnClickListener(v -> loadFragment(new BluetoothSettingFragment()));

        btnDaliReset.setOnClickListener(v -> loadFragment(new DaliResetOptionsFragment()));

        // Each command button checks MainActivity.mUARTInterface before doing anything. With no
        // link, it shows a toast and nothing is sent or opened.
        btnTimeSync.setOnClickListener(v -> {
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            loadFragment(new TimeSyncDayLightSavingFragment());
        });

        btnChPswd.setOnClickListener(v -> {
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog takes its texts in this order: title, two field hints, cancel label and
            // submit label.
            ArrayList<String> msg = new ArrayList<>(5);
            msg.add(getString(R.string.change_password));
            msg.add(getString(R.string.hint_existing_password));
            msg.add(getString(R.string.hint_new_password));
            msg.add(getString(R.string.cancel));
            msg.add(getString(R.string.submit));

            // The change is sent only when the existing password matches the stored user, the new
            // one differs from the old one, and the new one is not the built-in default value.
            // Each rejection shows its own toast and keeps the dialog open. On success, the dialog
            // is dismissed by the 0x15 reply handler, not here.
            changePswdDialog = LoginDialogFragment.createNewInstance(msg, (existingPwd, newPwd) -> {
                if (existingPwd.equals(MainActivity.RC_USER.getPassword())) {
                    if (!existingPwd.equals(newPwd)) {
                        if (!newPwd.equals("admin123")) {
                            newPswd = newPwd;
                            sendChangePswdCommand(newPswd);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.default_pswd_not_same),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.old_new_pswd_not_same),
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), getString(R.string.ext_pswd_not_matched),
                            Toast.LENGTH_SHORT).show();
                }
            });
            changePswdDialog.show(getParentFragmentManager(), "CHANGE_PSWD_DIALOG");
        });

        btnMeshNwReset.setOnClickListener(v -> {
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // The title "Mesh Reset" is the key that onDialogInteraction uses to send the mesh
            // reset frame once "Ok" is tapped.
            TwoButtonDialogFragment dialogFragment = TwoButtonDialogFragment.createNewInstance(
                    getString(R.string.reset_mesh_nw),
                    getString(R.string.mesh_nw_reset_dis),
                    2, "Mesh Reset", this);
            dialogFragment.show(getParentFragmentManager(), "MESH_RESET");

        });

        btnBleUpgrade.setOnClickListener(v -> {
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            loadFragment(BleFirmwareUpdateFragment.newInstance(roomController));
        });

        btnChUname.setOnClickListener(v -> {
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            inputDialogFragment = InputDialogFragment.createNewInstance(
                    getString(R.string.change_uname),
                    getString(R.string.hint_user_name),
                    updateValue -> {

                        // The link is checked again because it may have dropped while the dialog
                        // was open.
                        if (MainActivity.mUARTInterface == null) {
                            Toast.makeText(getActivity(), getString(R.string.please_connect),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The name needs at least one ASCII letter after trimming: "  42 " is
                        // rejected and "Room 1" is accepted. The untrimmed value is sent and kept
                        // in newName.
                        if (updateValue.trim().matches(".*[a-zA-Z]+.*")) {
                            newName = updateValue;
                            sendChangeUnameCommand(newName);

                        } else {
                            Toast.makeText(getActivity(), getString(R.string.name_not_empty),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
            inputDialogFragment.show(getParentFragmentManager(),
                    "CHANGE_UNAME");
        });


        btnFactoryReset.setOnClickListener(v -> {
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // The title "Factory Reset" routes the "Ok" tap to sendFactoryReset through
            // onDialogInteraction.
            TwoButtonDialogFragment dialogFragment = TwoButtonDialogFragment.createNewInstance(
                    "Do You Want To Do Factory Reset?",
                    "You will restore default settings", 2, "Factory Reset", this);
            dialogFragment.show(getParentFragmentManager(), "Factory Reset");

        });

        // No link check is done here. It happens in onNewLocation, just before the frame would be
        // sent.
        btnAstroTime.setOnClickListener(v -> getLocation());

        btnFirmwareUpdate.setOnClickListener(v -> loadFragment(new FirmwareUpdateFragment()));

        btnSensorCheck.setOnClickListener(v -> loadFragment(new SensorsCheckFragment()));

        btnBacNetInfo.setOnClickListener(v -> loadFragment(new BacNetFragment()));

        btnEnergyMonitor.setOnClickListener(v -> loadFragment(new EnergyCategoryFragment()));

        btnHoliday.setOnClickListener(v -> {
            // This fragment is passed as the listener, so the picked dates come back through
            // selectedDate.
            holidaysFragment = HolidaysFragment.newInstance(this, 2);
            holidaysFragment.show(getActivity().getSupportFragmentManager(),
                    "holidayCalender");
        });
        return view;

    }

    /**
     * Swaps the fl_replace container in the parent manager and adds the change to the back stack,
     * so Back returns to this screen. The same slide pair is used for both the forward and the pop
     * animations.
     */
    private void loadFragment(Fragment fragment) {
        getParentFragmentManager().beginTransaction().setCustomAnimations(
                android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.fl_replace, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement the listener. It is used after a factory reset to
        // drop the link.
        if (context instanceof MainFragment.OnListMainFragmentInteractionListener) {
            mListener = (MainFragment.OnListMainFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    /**
     * The settings check's success path sends whatever last location is known right away. The
     * update callback separately keeps latitude and longitude current until the next tap or the
     * screen's end, but it does not send them.
     */
    private void getLocation() {
        // Removing the previous callback keeps each tap from adding another update registration on
        // top of the last one.
        if (mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                latitude = locationResult.getLastLocation().getLatitude();
                longitude = locationResult.getLastLocation().getLongitude();
            }
        };
        // The settings check runs asynchronously, and updates are requested right after it starts
        // without waiting for its result. Only the check's success path sends a frame.
        checkLocationSetting();
        requestLocationUpdates();
    }

    /**
     * Builds the high-accuracy request that requestLocationUpdates also uses, and asks the
     * settings API whether the device can satisfy it, BLE included. If it can, the last known
     * location is fetched and sent. A resolvable failure opens the system dialog to change
     * settings. Any other failure is ignored.
     */
    private void checkLocationSetting() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setNeedBle(true);
        SettingsClient client = LocationServices.getSettingsClient(getActivity());
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnSuccessListener(locationSettingsResponse -> {
            getLastLocation();
        });

        task.addOnFailureListener(e -> {
            if (e instanceof ResolvableApiException) {
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    resolvable.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException sendEx) {
                    sendEx.printStackTrace();
                }
            }
        });
    }


    /**
     * A null or failed result shows a toast with the exception, and nothing is sent. A
     * SecurityException at call time, when permission is missing, shows the permission toast
     * instead.
     */
    private void getLastLocation() {
        try {
            mFusedLocationClient.getLastLocation()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && task.getResult() != null) {
                            mLocation = task.getResult();
                            Log.i(TAG, "getLastLocation " + mLocation);
                            onNewLocation(mLocation);
                        } else {
                            Toast.makeText(getActivity(), "Failed to get location." + task.getException(),
                                    Toast.LENGTH_LONG).show();
                            Log.w(TAG, task.getException());
                        }
                    });
        } catch (SecurityException unlikely) {
            Toast.makeText(getActivity(), "Lost location permission.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The coordinates are stored before the link check, so the fields hold the fix even when there
     * is no link to send it.
     */
    private void onNewLocation(Location location) {
        Log.i(TAG, "New location: " + location);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(requireContext(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            sendLatLongTZ(latitude, longitude);
        }
    }

    private void requestLocationUpdates() {
        Log.i(TAG, "Requesting location updates");
        try {
            // Callbacks are delivered on the main looper, so the fields written by the callback
            // are only touched on the UI thread.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                    Looper.getMainLooper());
        } catch (SecurityException unlikely) {
            Toast.makeText(requireContext(),
                    "Lost location permission. Could not request updates.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter uvFilter = new IntentFilter("DEVICE_DISCONNECTED");
        // Registration here and unregistration in onStop limit disconnect handling to the time the
        // fragment is started.
        LocalBroadcastManager.getInstance(requireContext()).
                registerReceiver(disConnectReceiver, uvFilter);

    }

    /**
     * On a disconnect, closes any reset or plain progress dialog still showing, then reports the
     * lost link in a one-button dialog that only dismisses itself.
     */
    private BroadcastReceiver disConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("DEVICE_DISCONNECTED".equals(action)) {

                if (progressDialogResetFragment != null) {
                    progressDialogResetFragment.dismissProgressDialog();
                }

                if (progressDialogFragment != null) {
                    progressDialogFragment.dismissProgressDialog();
                }

                confirmDialog = TwoButtonDialogFragment.createNewInstance(
                        getString(R.string.dis_connected),
                        getString(R.string.device_dis_connected),
                        1, "", (title, buttonText) -> confirmDialog.dismiss());
                confirmDialog.show(getParentFragmentManager(), "DEVICE_DISCONNECTED");
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(disConnectReceiver);
    }


    private void sendDaliReset() {
        try {
            // A 7-byte frame: length byte 3 (7 − 4), category 0x0B, sub-code 0 and a payload byte
            // of 1. The 0x0B reply case handles the answer.
            byte[] byteArray = {'#', '$', 0, 0x03, 0x0B, 0, 0x01};
            if (MainActivity.mUARTInterface != null) {
                // The progress dialog is shown before the send, so the reply handler or the
                // disconnect receiver always has a dialog to close. Exceptions here are swallowed
                // without feedback.
                progressDialogResetFragment = ProgressDialogResetFragment.
                        newInstance("DALI_RESET", getString(R.string.resetting));
                progressDialogResetFragment.show(getParentFragmentManager(), "DALI_RESET");
                MainActivity.mUARTInterface.send(byteArray);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {

        }

    }

    private void sendBacnetInfoCommand() {

        try {
            // A 6-byte frame with length byte 2 and category 0x0D. The answer is parsed in the
            // 0x0D reply case.
            byte[] byteArray = {'#', '$', 0, 0x02, 0x0D, 0};
            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(byteArray);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Builds a 19-byte frame: a 6-byte header with length byte 15, the two converted coordinates,
     * then the time-zone sign, hours and minutes. The fixed size leaves 10 bytes for both
     * coordinates together. If the converter returns more bytes than that, the write past the end
     * throws and the outer catch drops the command silently.
     */
    private void sendLatLongTZ(double lat, double lon) {

        try {
            LatLongToBytes latLongToBytes = new LatLongToBytes();
            byte[] latByteArr = latLongToBytes.latLongToByteArray(lat);
            byte[] lonByteArr = latLongToBytes.latLongToByteArray(lon);
            Log.v("OFFSET", TimeZone.getDefault().getRawOffset() + "");
            // getOffset includes any daylight-saving shift in effect now. Milliseconds are divided
            // by 3,600,000 to give fractional hours, so 19,800,000 ms becomes 5.5.
            double offset = (double) TimeZone.getDefault().getOffset(new Date().getTime()) / (60 * 60 * 1000);
            try {
                Log.v("OFFSET", offset + "");
                int tzSign;
                int index = 0;
                byte[] byteArray = new byte[19];
                byteArray[index++] = '#';
                byteArray[index++] = '$';
                byteArray[index++] = 0;
                byteArray[index++] = (byte) (byteArray.length - 4);
                byteArray[index++] = 9;
                byteArray[index++] = 0;


                for (byte character : latByteArr) {
                    byteArray[index++] = character;
                }

                for (byte character : lonByteArr) {
                    byteArray[index++] = character;
                }

                // The sign byte is 0 for a negative offset and 1 otherwise, so a zero offset is
                // sent as positive.
                if (offset < 0) {
                    tzSign = 0;
                    byteArray[index++] = (byte) tzSign; // Sign for TZ
                } else {
                    tzSign = 1;
                    byteArray[index++] = (byte) tzSign;
                }

                // The minutes byte holds the rest of the offset in minutes: +5.5 sends 5 and 30,
                // a whole-hour offset such as -8.0 sends 0 minutes.
                int temp = (int) Math.round(Math.abs(offset) * 60) % 60;
                // The cast to int truncates toward zero before abs is taken: −3.5 gives 3 hours,
                // and 210 minutes % 60 gives 30 minutes.
                byteArray[index++] = (byte) Math.abs((int) offset); //TZ Hours;
                byteArray[index++] = (byte) temp; // TZ Minutes
                // Locale.US forces a '.' decimal separator in the saved strings. For example,
                // 12.9715987 is stored as "12.971599".
                latiStr = String.format(Locale.US, "%.6f", lat);
                longiStr = String.format(Locale.US, "%.6f", lon);
                tzStr = String.valueOf(offset);

                if (MainActivity.mUARTInterface != null) {
                    progressDialogFragment = ProgressDialogFragment.
                            newInstance("ASTRO_SETTING", getString(R.string.sending_data));
                    progressDialogFragment.show(getParentFragmentManager(), "Astro_Progress_click");
                    MainActivity.mUARTInterface.send(byteArray);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.please_connect),
                            Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
            }
        } catch (Exception e) {
        }

    }

    private void sendFactoryReset() {
        try {

            // The same 7-byte layout as the DALI reset, but with category 0x0C. The reply is
            // handled in the 0x0C case.
            byte[] byteArray = {'#', '$', 0, 0x03, 0x0C, 0, 0x01};

            if (MainActivity.mUARTInterface != null) {
                progressDialogResetFragment = ProgressDialogResetFragment.
                        newInstance("FACTORY_SETTING", getString(R.string.erasing_data));
                progressDialogResetFragment.show(getParentFragmentManager(), "Factory_Progress_click");

                MainActivity.mUARTInterface.send(byteArray);

            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }


    }

    private void sendMeshNetworkResetCommand() {
        try {
            // Only 5 bytes long: length byte 1 (5 − 4) and category 0x16, with no sub-code byte.
            // The reply is handled in the 0x16 case.
            byte[] byteArray = {'#', '$', 0, 0x01, 0x16};
            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(byteArray);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {

        }
    }

    private void sendBleFwUpgradeCommand() {
        try {

            // Also a 5-byte frame with no sub-code. The category value comes from the Category
            // enum.
            byte[] byteArray = {'#', '$', 0, 0x01, (byte) Category.BLE_FW_UPGRADE.getCategory()};
            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(byteArray);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Builds a 13-byte frame with length byte 9 and category 8. After the header come day, month,
     * two-digit year, hour, minute and second, all read from the formatted current time, then a
     * day-of-week byte. Unlike the other senders, it has no try/catch.
     */
    private void sendTimeSyncReset() {
        int size = 0;
        int index = 0;
        byte[] byteArray = new byte[13];
        size = byteArray.length;
        int payloadLength = size - 4;
        byteArray[index++] = '#';
        byteArray[index++] = '$';
        byteArray[index++] = 0;
        byteArray[index++] = (byte) payloadLength;
        byteArray[index++] = 8;
        byteArray[index++] = 0;

        // Locale.US keeps digits ASCII and the day name in English, which the parsing below and
        // DayOfWeekLocal rely on. For 14:05:09, the three time bytes are 14, 5 and 9.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss EEE", Locale.US);
        String currentTime = dateFormat.format(new Date());
        String[] currentTimeBksSpace = currentTime.split(" ");
        String[] dateArray = currentTimeBksSpace[0].split("-");
        String[] timeArray = currentTimeBksSpace[1].split(":");

        byteArray[index++] = (byte) Integer.parseInt(dateArray[0]);
        byteArray[index++] = (byte) Integer.parseInt(dateArray[1]);
        // The "yy" pattern gives two digits, so Byte.parseByte stays within 0–99.
        byteArray[index++] = Byte.parseByte(dateArray[2]);
        for (String time : timeArray) {
            byteArray[index++] = (byte) Integer.parseInt(time);
        }
        // The third space-separated token is the abbreviated day name. It is converted to a number
        // by DayOfWeekLocal.
        int dow = new DayOfWeekLocal().getDay(currentTimeBksSpace[2]);

        byteArray[index] = (byte) dow;

        if (MainActivity.mUARTInterface != null) {
            progressDialogFragment = ProgressDialogFragment.
                    newInstance("TIME_SYNC_SETTING", getString(R.string.sending_data));
            progressDialogFragment.show(getParentFragmentManager(), "TS_Progress_click");
            MainActivity.mUARTInterface.send(byteArray);
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_connect),
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Frame length is the password length plus 8: a 6-byte header with category 21 and sub-code 3,
     * the role id, a length byte, then one byte per character. For a 5-character password, the
     * frame is 13 bytes and the length byte is 9. The cast keeps only the low 8 bits of each char,
     * so only single-byte characters arrive intact.
     */
    private void sendChangePswdCommand(String pswd) {
        try {

            int pswdLength = pswd.length();
            byte[] byteArray = new byte[pswdLength + 8];
            int size = 0;
            int index = 0;
            size = byteArray.length;
            int payloadLength = size - 4;
            byteArray[index++] = '#';
            byteArray[index++] = '$';
            byteArray[index++] = 0;
            byteArray[index++] = (byte) payloadLength;
            byteArray[index++] = 21;
            byteArray[index++] = 3; // Update Password

            byteArray[index++] = (byte) MainActivity.ROLE_ID; // Role Id
            byteArray[index++] = (byte) pswdLength;

            for (int i = 0; i < pswdLength; i++) {
                byteArray[index++] = (byte) pswd.charAt(i);
            }

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(byteArray);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }

    }

    /**
     * The same layout as the password frame, but with sub-code 2. A 6-character name gives a
     * 14-byte frame with length byte 10. The 0x15 reply with sub-code 2 applies newName locally.
     */
    private void sendChangeUnameCommand(String newName) {
        try {

            int nameLength = newName.length();
            byte[] byteArray = new byte[nameLength + 8];
            int size = 0;
            int index = 0;
            size = byteArray.length;
            int payloadLength = size - 4;
            byteArray[index++] = '#';
            byteArray[index++] = '$';
            byteArray[index++] = 0;
            byteArray[index++] = (byte) payloadLength;
            byteArray[index++] = 21;
            byteArray[index++] = 2; // Update Username

            byteArray[index++] = (byte) MainActivity.ROLE_ID; // Role Id
            byteArray[index++] = (byte) nameLength;

            for (int i = 0; i < nameLength; i++) {
                byteArray[index++] = (byte) newName.charAt(i);
            }

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(byteArray);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.action_settings));
            // The cast assumes the host is an AppCompatActivity. The up arrow is enabled only when
            // that activity has a support action bar.
            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the location updates started by getLocation. The check covers the case where the
        // astronomical button was never tapped.
        if (mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    /**
     * Dispatches one reply from the controller on its category in reply[4]. Most cases read a
     * status in reply[6], where 1 means success. The 0x15 case reads a sub-code in reply[5] and a
     * status in reply[7]. Only reply[4] is guarded by the length check. A shorter reply that
     * reaches a higher index throws, and the catch at the end drops it silently.
     */
    public void getDataFromActivity(int[] reply) {
        if (reply.length > 4) {
            try {
                switch (reply[4]) {

                    case 0x08://time sync Settings:
                        if (progressDialogFragment != null) {
                            progressDialogFragment.dismissProgressDialog();
                        }
                        if (reply[6] == 1) {
                            Toast.makeText(getActivity(), getString(R.string.success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 0x09://Astro Time Settings:
                        if (progressDialogFragment != null) {
                            progressDialogFragment.dismissProgressDialog();
                        }
                        if (reply[6] == 1) {
                            // Saves the coordinate and offset strings under id 1 only after the
                            // controller accepts them, so a failed send leaves the stored values
                            // unchanged.
                            RoomControllerDatabase.getDatabaseInstance(getActivity()).astronomicTZDao()
                                    .insertSingle(new AstronomicTZ(1, latiStr, longiStr, tzStr));
                            Toast.makeText(getActivity(), getString(R.string.success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    // On success the sensor tables are cleared at once. The progress dialog stays
                    // up for another 15 seconds before the success dialog is shown, if the screen
                    // is still there. On failure only a toast appears.
                    case 0x0B: // Dali Reset

                        if (reply[6] == 1) {
                            new RemoveRCTables().removeAllSensorsRCTables(getActivity());
                            // A Handler made with no arguments posts to the looper of the thread
                            // that delivered this reply. The 15000 ms delay keeps the reset dialog
                            // showing until then.
                            new Handler().postDelayed(() -> {
                                // The screen may have been left after a disconnect
                                if (getActivity() == null) {
                                    return;
                                }
                                if (progressDialogResetFragment != null) {
                                    progressDialogResetFragment.dismissProgressDialog();
                                }
                                confirmDialog = TwoButtonDialogFragment.createNewInstance(
                                        "DALI RESET",
                                        getString(R.string.dali_reset_success),
                                        1, "", (title, buttonText) -> confirmDialog.dismiss());
                                confirmDialog.show(getParentFragmentManager(), "DALI_RESET");
                            }, 15000);

                        } else {
                            Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();

                        }

                        break;

                    case 0x0C: //Factory Reset:

                        if (progressDialogResetFragment != null) {
                            progressDialogResetFragment.dismissProgressDialog();
                        }

                        // The cleanup runs only when the user taps the success dialog: the login
                        // flag is cleared, all controller tables are removed, and the host
                        // activity drops the link to this controller.
                        if (reply[6] == 1) {
                            confirmDialog = TwoButtonDialogFragment.createNewInstance(
                                    getString(R.string.factory_reset),
                                    getString(R.string.factory_reset_success),
                                    1,
                                    "",
                                    (title, buttonText) -> {
                                        MainActivity.IS_LOGIN = false;
                                        new RemoveRCTables().removeAllRCTables(getActivity());
                                        mListener.connectToServiceFromMainFragment(
                                                MainActivity.ROOM_CONTROLLER, 2, null);
                                        confirmDialog.dismiss();
                                    });
                            confirmDialog.show(getParentFragmentManager(), "FACTORY_RESET");
                        } else {
                            confirmDialog = TwoButtonDialogFragment.createNewInstance(
                                    getString(R.string.factory_reset),
                                    getString(R.string.factory_reset_fail),
                                    1,
                                    "",
                                    (title, buttonText) -> confirmDialog.dismiss());
                            confirmDialog.show(getParentFragmentManager(), "FACTORY_RESET");
                        }

                        break;

                    case 0x0D: //BacNetInfo:

                        // Walk the length-prefixed fields; the fourth one is handed on for parsing
                        int length = 0;
                        int paramIndex = 0;
                        int offset = 6;
                        while (true) {
                            offset += length;
                            if (offset >= reply.length) {
                                break;
                            }
                            length = reply[offset];
                            offset++;
                            counter++;
                            if (counter == 4) {
                                // counter is still 4 during this call, which is how
                                // getBacNetParamFromByteArray knows to split the version string.
                                // It is reset right after the call.
                                getBacNetParamFromByteArray(paramIndex, reply, offset, length);
                                counter = 0;
                                break;
                            }
                            paramIndex++;
                        }
                        break;

                    case 0x15:
                        if (progressDialogFragment != null) {
                            progressDialogFragment.dismissProgressDialog();
                        }

                        // In category 0x15 replies, the byte after the category repeats the
                        // sub-code that was sent (2 for username, 3 for password), and the status
                        // moves to reply[7].
                        int subCode = reply[5];

                        switch (subCode) {
                            case 2://update username response
                                if (reply[7] == 1) {
                                    // Updates the shared user record in memory and writes it to
                                    // the database, so later password checks and screens see the
                                    // new name.
                                    MainActivity.RC_USER.setUserName(newName);
                                    RoomControllerDatabase.getDatabaseInstance(getActivity()).
                                            rcUserJoinDao().insertSingle(MainActivity.RC_USER);
                                    Toast.makeText(getActivity(), getString(R.string.success), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 3: // update password response
                                if (reply[7] == 1) {
                                    // Only now is the new password treated as current. If the
                                    // reply fails, the dialog stays open and the stored password
                                    // is unchanged.
                                    MainActivity.RC_USER.setPassword(newPswd);
                                    RoomControllerDatabase.getDatabaseInstance(getActivity()).
                                            rcUserJoinDao().insertSingle(MainActivity.RC_USER);
                                    if (changePswdDialog != null) {
                                        changePswdDialog.dismiss();
                                    }
                                    Toast.makeText(getActivity(), getString(R.string.success), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        break;
                    case 0x16: //Mesh Nw Reset
                        if (progressDialogFragment != null) {
                            progressDialogFragment.dismissProgressDialog();
                        }
                        if (reply[6] == 1) {
                            Toast.makeText(getActivity(), getString(R.string.success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 0x17:
                        if (progressDialogFragment != null) {
                            progressDialogFragment.dismissProgressDialog();
                        }
                        if (reply[6] == 1) {
                            Toast.makeText(getActivity(), getString(R.string.success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 0x18: // Holiday Response
                        if (progressDialogFragment != null) {
                            progressDialogFragment.dismissProgressDialog();
                        }
                        if (reply[6] == 1) {
                            // Local holidays are replaced only after the controller accepts the
                            // frame. Dismissing the calendar assumes it was opened from this
                            // screen, since holidaysFragment is set only by the holiday button.
                            insertIntoDb();
                            holidaysFragment.dismiss();
                            Toast.makeText(getActivity(), getString(R.string.success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;

                }
            } catch (Exception ignored) {

            }
        }
    }

    private void getBacNetParamFromByteArray(int paramIndex, int[] data, int offset, int length) {
        StringBuilder builder = new StringBuilder();
        if (paramIndex < 7) {
            for (int j = offset; j < offset + length; j++) {
                builder.append((char) data[j]);
            }
        } else if (paramIndex < 9) {
            for (int j = offset; j < offset + length; j++) {
                if (j == offset + length - 1) {
                    builder.append(data[j]);
                } else {
                    builder.append(data[j]);
                    builder.append(".");
                }
            }
        } else {
            builder.append(((data[offset] << 8) | (data[offset + 1])));
        }
        if (counter == 4) {
            // "1.2/3.4" gives PIC_VERSION "1.2" and BLE_VERSION "3.4". Text without a '/' throws,
            // and the caller's catch drops the reply.
            String[] param = builder.toString().split("/");
            PIC_VERSION = param[0];
            BLE_VERSION = param[1];
            if (isBLECLicked)
                loadFragment(BleFirmwareUpdateFragment.newInstance(roomController, BLE_VERSION));
            else
                loadFragment(FirmwareUpdateFragment.newInstance(PIC_VERSION));
        }
    }

    /**
     * Replaces all stored holidays with the current selection. Dates are sorted by full date
     * before being formatted as "MM-dd", so the stored rows follow chronological order and carry
     * no year.
     */
    private void insertIntoDb() {
        RoomControllerDatabase dbHolidays =
                RoomControllerDatabase.getDatabaseInstance(requireActivity());
        dbHolidays.holidayDao().deleteAll();
        Collections.sort(holidayList);
        List<Holiday> holidays = new ArrayList<>();
        for (Date date : holidayList) {
            String dateTime = new SimpleDateFormat("MM-dd",
                    Locale.US).format(date);
            holidays.add(new Holiday(dateTime, "", 0));
        }
        dbHolidays.holidayDao().insert(holidays);
    }

    @Override
    public void onFirmwareUpdate(Uri uri) {

    }

    @Override
    public void onDialogInteraction(String title, String buttonText) {
        // Only the exact text "Ok" triggers a command. Any other button text, or a title not
        // listed below, does nothing.
        if (buttonText.equals("Ok")) {
            switch (title) {
                case "Dali Reset":
                    sendDaliReset();
                    break;
                case "Time Reset":
                    sendTimeSyncReset();
                    break;

                case "Factory Reset":
                    sendFactoryReset();
                    break;
                case "Mesh Reset":
                    sendMeshNetworkResetCommand();
                    break;
            }
        }
    }

    @Override
    public void selectedDate(List<Date> dates) {
        // The list is kept so insertIntoDb can store it when the 0x18 reply reports success.
        holidayList = dates;
        sendHolidaysCommand(holidayList);
    }

    /**
     * Frame layout: the header, a count byte, then day and month for each date. The payload length
     * is 2 × count + 3 and the frame is 4 bytes longer, so 3 dates give payload 9 and a 13-byte
     * frame. A payload above 255 is written into the two length bytes through BitsConversion. The
     * count byte keeps only the low 8 bits of the list size.
     */
    private void sendHolidaysCommand(List<Date> dates) {
        try {
            int index = 0;
            int listSize = dates.size();
            int payloadLength = (listSize * 2) + 3;
            byte[] holidayArray = new byte[payloadLength + 4];
            holidayArray[index++] = '#';
            holidayArray[index++] = '$';
            if (payloadLength > 255) {
                byte[] temp = new BitsConversion().intToByteArr(payloadLength);
                holidayArray[index++] = temp[0];
                holidayArray[index++] = temp[1];
            } else {
                holidayArray[index++] = 0;
                holidayArray[index++] = (byte) payloadLength;
            }
            holidayArray[index++] = (byte) Category.HOLIDAY.getCategory();
            holidayArray[index++] = 0;
            holidayArray[index++] = (byte) listSize;

            Calendar calendar = Calendar.getInstance();

            for (Date date : dates) {
                calendar.setTime(date);
                holidayArray[index++] = (byte) calendar.get(Calendar.DAY_OF_MONTH); // Day
                // Calendar months start at 0, so 1 is added to send January as 1.
                holidayArray[index++] = (byte) (calendar.get(Calendar.MONTH) + 1); // Month

            }

            if (MainActivity.mUARTInterface != null) {
                progressDialogFragment = ProgressDialogFragment.
                        newInstance("HOLIDAY", getString(R.string.sending_data));
                progressDialogFragment.show(getParentFragmentManager(), "HOLIDAY");
                MainActivity.mUARTInterface.send(holidayArray);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {

        }
    }
}
