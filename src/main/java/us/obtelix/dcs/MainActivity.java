/*
 * Connects to a room controller over BLE UART, turns each received frame into unsigned byte
 * values, and either hands the frame to the fragment on screen or parses it into the controller
 * database. Frames are routed by their command byte at index 4; the parse methods read fixed
 * layouts from index 6 onward and key every row by the static RC_ID. Connect, disconnect and
 * link-loss callbacks keep a set of static fields (DEVICE_STATUS, CONNECTED_RC_ID, RC_ID,
 * ROOM_CONTROLLER) that fragments can read. The menu title and the main fragment's state follow
 * the connection. The activity also places screens on a single back stack, with the main fragment
 * as its first entry.
 */
package us.obtelix.dcs;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taaltech.steinelroomcontroller.profile.BleProfileService;
import com.taaltech.steinelroomcontroller.profile.BleProfileServiceReadyActivity;
import com.taaltech.steinelroomcontroller.uart.UARTService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.LanguageSelectionFragment;
import us.obtelix.dcs.entity.AstronomicTZ;
import us.obtelix.dcs.entity.Buttons;
import us.obtelix.dcs.entity.Group;
import us.obtelix.dcs.entity.Holiday;
import us.obtelix.dcs.entity.OccupancySensor;
import us.obtelix.dcs.entity.RCGroupJoin;
import us.obtelix.dcs.entity.RCGroupSopJoin;
import us.obtelix.dcs.entity.RCGroupZoneJoin;
import us.obtelix.dcs.entity.RCOSGroupJoin;
import us.obtelix.dcs.entity.RCOSJoin;
import us.obtelix.dcs.entity.RCOSZoneJoin;
import us.obtelix.dcs.entity.RCPSGroupJoin;
import us.obtelix.dcs.entity.RCPSJoin;
import us.obtelix.dcs.entity.RCPSZoneJoin;
import us.obtelix.dcs.entity.RCRelayZoneJoin;
import us.obtelix.dcs.entity.RCSBGroupJoin;
import us.obtelix.dcs.entity.RCSBJoin;
import us.obtelix.dcs.entity.RCSBZoneJoin;
import us.obtelix.dcs.entity.RCSwitchJoin;
import us.obtelix.dcs.entity.RCUserJoin;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.entity.Relay;
import us.obtelix.dcs.entity.RoomController;
import us.obtelix.dcs.entity.Sop;
import us.obtelix.dcs.entity.Switches;
import us.obtelix.dcs.entity.TimeSlice;
import us.obtelix.dcs.entity.Zone;
import us.obtelix.dcs.fragment.AddSopFragment;
import us.obtelix.dcs.fragment.AstronomicTZViewFragment;
import us.obtelix.dcs.fragment.BacNetDetailsFragment;
import us.obtelix.dcs.fragment.BacNetFragment;
import us.obtelix.dcs.fragment.BacNetSettingsFragment;
import us.obtelix.dcs.fragment.BleFirmwareUpdateFragment;
import us.obtelix.dcs.fragment.DaliResetOptionsFragment;
import us.obtelix.dcs.fragment.DemandResponseFragment;
import us.obtelix.dcs.fragment.EnergyCategoryFragment;
import us.obtelix.dcs.fragment.EnergyGraphTabFragment;
import us.obtelix.dcs.fragment.FirmwareUpdateFragment;
import us.obtelix.dcs.fragment.GroupListsFragment;
import us.obtelix.dcs.fragment.GroupSopFragment;
import us.obtelix.dcs.fragment.MainFragment;
import us.obtelix.dcs.fragment.OSDetailSettingFragment;
import us.obtelix.dcs.fragment.OccupancySensorFragment;
import us.obtelix.dcs.fragment.PSCalibrationFragment;
import us.obtelix.dcs.fragment.PSDetailSettingFragment;
import us.obtelix.dcs.fragment.PhotoSensorSettingFragment;
import us.obtelix.dcs.fragment.RelaySettingFragment;
import us.obtelix.dcs.fragment.RoomControllerFragment;
import us.obtelix.dcs.fragment.SensorParamsDetailFragment;
import us.obtelix.dcs.fragment.SensorTechnologyDetailFragment;
import us.obtelix.dcs.fragment.SensorsCheckFragment;
import us.obtelix.dcs.fragment.SettingFragment;
import us.obtelix.dcs.fragment.SopDetailFragment;
import us.obtelix.dcs.fragment.SopFragment;
import us.obtelix.dcs.fragment.SwitchButtonDetailSettingFragment;
import us.obtelix.dcs.fragment.SwitchButtonListSettingFragment;
import us.obtelix.dcs.fragment.SwitchSettingFragment;
import us.obtelix.dcs.fragment.TimeSyncDayLightSavingFragment;
import us.obtelix.dcs.fragment.ZoneListsFragment;
import us.obtelix.dcs.fragment.ZoneSopFragment;
import us.obtelix.dcs.model.RCAttributes;
import us.obtelix.dcs.util.BitsConversion;
import us.obtelix.dcs.util.LocaleHelper;
import us.obtelix.dcs.util.NumberStringConversion;

/**
 * Hosts every screen in one container and receives each UART frame through a local broadcast. It
 * answers main-fragment requests to connect or switch devices, answers list clicks on the
 * controller screen, and answers the language dialog. The static fields below are process-wide, so
 * they keep their values across instances of this activity until a callback resets them.
 */
public class MainActivity extends BleProfileServiceReadyActivity implements RoomControllerFragment.OnListFragmentInteractionListener, MainFragment.OnListMainFragmentInteractionListener, LanguageSelectionFragment.SelectedLanguageListener {
    public static final String SP_FILE_NAME = "OBTELIX_RC";
    /**
     * Id of the controller whose rows are being written; every parser keys its inserts by it.
     * addRCtoDatabase sets it on connect, for example to 1 for the first controller ever seen.
     */
    public static int RC_ID = 0;
    public static int ROLE_ID = 0;
    public static RCUserJoin RC_USER;
    /**
     * Row of the controller that was last registered or matched. The DLS and name parsers change
     * this object and write it back, so it must be set by addRCtoDatabase before those frames
     * arrive. Otherwise the parse fails and the receiver drops the frame.
     */
    public static RoomController ROOM_CONTROLLER;
    /**
     * Cleared in onDeviceDisconnected; link loss leaves it as it is.
     */
    public static boolean IS_LOGIN = false;
    /**
     * Address of the device that most recently lost its link or disconnected.
     */
    public static String DEVICE_MAC = "";
    /**
     * 1 after a connect with a bound service, and 0 after disconnect, link loss or onDestroy;
     * onCreateOptionsMenu uses it to pick the scan item's title.
     */
    public static int DEVICE_STATUS = 0;
    /**
     * Id of the connected controller, or 0 when none is connected.
     * connectToServiceFromMainFragment compares it with the chosen controller to decide between
     * disconnecting and switching.
     */
    public static int CONNECTED_RC_ID = 0;
    public static String FILE_PATH = "";
    /**
     * Set just before switching to another device of the connected controller, and read and
     * cleared in the next onDeviceConnected, so the flag covers exactly one connection.
     */
    private static boolean IS_TEMP_RC_FW = false;
    /**
     * Request code passed to startResolutionForResult when location settings need user action.
     */
    private static final int REQUEST_CHECK_SETTINGS = 2020;
    /**
     * True until a connection succeeds and again after a link loss. The delayed link-loss
     * broadcast checks it, so a reconnect within the delay cancels that broadcast.
     */
    private static boolean IS_DEVICE_DIS_CONNECT = true;
    /**
     * Both intervals only fill the request used to check location settings; no location updates
     * are requested.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 3000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 1500;
    /**
     * Registered in onCreateView and unregistered in onDestroy, which bounds the receiver to this
     * instance.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * May stay null if the tagged fragment cannot be found on restore, so most uses check it
     * first.
     */
    private MainFragment mainFragment;
    /**
     * The last zone and group masks read by insertOSDataIntoDb; they are written there and not
     * read elsewhere in this class.
     */
    private int selectedZones = 0;
    private int selectedGroups = 0;
    /**
     * Captured in onCreateOptionsMenu and null before that, which is why the connection callbacks
     * check it before retitling the scan item.
     */
    private Menu menu;


    /**
     * Builds the layout, applies the saved language, logs a fixed analytics event and registers
     * the UART receiver, then creates or finds the main fragment. The receiver is registered
     * before any fragment exists, and frames that arrive while no fragment is visible are dropped.
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        // Language is kept in its own preferences file under "lang", written by selectedLanguage;
        // "en" is used when nothing was saved.
        SharedPreferences pref = getSharedPreferences("LANGUAGE", 0);
        String lang = pref.getString("lang", "en");
        LocaleHelper.setLocale(this, lang);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The event carries the same constant values on every call, so it is logged once for each
        // time this view is built.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "TAAL");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "TAAL NAME");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        localBroadcastManager = LocalBroadcastManager.getInstance(MainActivity.this);
        // Only broadcasts with the UART receive action reach the receiver; onDestroy removes it.
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter(UARTService.BROADCAST_UART_RX));

        // An empty back stack means a fresh start, so the main fragment is created and pushed as
        // entry 1. Otherwise the main fragment already exists, also under deeper screens, and is
        // reused instead of being stacked twice.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            mainFragment = new MainFragment();
            loadFragment(mainFragment, "MAIN_FRAGMENT");

        } else {
            // Reuse finds the main fragment by its tag; any failure is swallowed and mainFragment
            // stays null, which the null checks elsewhere tolerate.
            try {
                mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("MAIN_FRAGMENT");
            } catch (ClassCastException e) {
                e.getMessage();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }


    /**
     * Decodes one UART frame and routes it. The receiver runs on the main thread, as
     * LocalBroadcastManager delivers there, so the parse methods and their database writes run on
     * it as well.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception thrown while decoding, parsing or inside a fragment handler is caught
            // here and dropped, so one bad frame leaves later frames unaffected.
            try {
                // The device is passed on only when the frame goes to getAllDevicesDataFromBLE;
                // the fragment handlers receive the values alone.
                BluetoothDevice device = intent.getParcelableExtra(BleProfileService.EXTRA_DEVICE);
                final byte[] data = intent.getByteArrayExtra(UARTService.EXTRA_DATA);
                if (data == null) {
                    return;
                }
                int length = data.length;
                // Frames shorter than five bytes are ignored because the command byte at index 4
                // is read below. A four-byte frame, for example, never reaches any handler.
                if (length < 5) {
                    return;
                }
                // Holds each byte as an unsigned value from 0 to 255, so every parser can compare
                // and shift it directly.
                final int[] convertedData = new int[length];
                final StringBuilder stringBuilder = new StringBuilder(length);
                final StringBuilder hexString = new StringBuilder(length);
                // The last index gets no trailing separator, so bytes 1, 2 and 255 are logged as
                // "1-2-255".
                int outLength = length - 1;
                for (int i = 0; i < length; i++) {
                    // The mask removes Java's sign extension: byte -1 becomes 255 and byte -128
                    // becomes 128.
                    convertedData[i] = data[i] & 0xFF;
                    if (outLength == i) {
                        stringBuilder.append(convertedData[i]);
                        hexString.append(String.format("%02X", data[i]));
                    } else {
                        stringBuilder.append(convertedData[i]);
                        stringBuilder.append("-");
                        hexString.append(String.format("%02X", data[i]));
                        hexString.append("-");
                    }
                }

                // Logs the decimal form of the whole frame before routing.
                Log.d("Received data :", stringBuilder.toString());

                // Only the first visible fragment receives the frame; if nothing is visible, the
                // frame is discarded after logging.
                Fragment fragment = getVisibleFragment();
                if (fragment == null) {
                    return;
                }
                // On the main screen, commands 21, 18 and 12 (decimal) go to the fragment, and
                // every other command byte is parsed into the database. Every other screen
                // receives all frames whatever their command, through its own handler method.
                if (fragment instanceof MainFragment) {
                    int decimalValue = convertedData[4];

                    if (decimalValue == 21 || decimalValue == 18 || decimalValue == 12 ) {
                        ((MainFragment) fragment).getDataFromActivity(convertedData);
                    } else {
                        getAllDevicesDataFromBLE(device, convertedData);
                    }
                } else if (fragment instanceof OSDetailSettingFragment) {
                    ((OSDetailSettingFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof PSDetailSettingFragment) {
                    ((PSDetailSettingFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof PSCalibrationFragment) {
                    ((PSCalibrationFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof SwitchButtonDetailSettingFragment) {
                    ((SwitchButtonDetailSettingFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof SopDetailFragment) {
                    ((SopDetailFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof AddSopFragment) {
                    ((AddSopFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof ZoneSopFragment) {
                    ((ZoneSopFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof GroupSopFragment) {
                    ((GroupSopFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof GroupListsFragment) {
                    ((GroupListsFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof SwitchButtonListSettingFragment) {
                    ((SwitchButtonListSettingFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof SopFragment) {
                    ((SopFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof SettingFragment) {
                    ((SettingFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof TimeSyncDayLightSavingFragment) {
                    ((TimeSyncDayLightSavingFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof DaliResetOptionsFragment) {
                    ((DaliResetOptionsFragment) fragment).getResponseFromBle(convertedData);
                } else if (fragment instanceof FirmwareUpdateFragment) {
                    ((FirmwareUpdateFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof BleFirmwareUpdateFragment) {
                    ((BleFirmwareUpdateFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof RoomControllerFragment) {
                    ((RoomControllerFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof RelaySettingFragment) {
                    ((RelaySettingFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof DemandResponseFragment) {
                    ((DemandResponseFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof OccupancySensorFragment) {
                    ((OccupancySensorFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof PhotoSensorSettingFragment) {
                    ((PhotoSensorSettingFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof SwitchSettingFragment) {
                    ((SwitchSettingFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof EnergyGraphTabFragment) {
                    ((EnergyGraphTabFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof EnergyCategoryFragment) {
                    ((EnergyCategoryFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof BacNetDetailsFragment) {
                    ((BacNetDetailsFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof BacNetFragment) {
                    ((BacNetFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof AstronomicTZViewFragment) {
                    ((AstronomicTZViewFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof SensorParamsDetailFragment) {
                    ((SensorParamsDetailFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof SensorTechnologyDetailFragment) {
                    ((SensorTechnologyDetailFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof SensorsCheckFragment) {
                    ((SensorsCheckFragment) fragment).getDataFromActivity(convertedData);
                } else if (fragment instanceof BacNetSettingsFragment) {
                    ((BacNetSettingsFragment) fragment).getDataFromActivity(convertedData);
                }
            } catch (Exception e) {

            }
        }
    };


    /**
     * Walks the fragment manager's list in order and returns the first non-null fragment that is
     * visible, or null when none is.
     */
    private Fragment getVisibleFragment() {
        FragmentManager fragmentManager = MainActivity.this.getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }


    /**
     * Picks a parser by the command byte at index 4. A command with no case is ignored. The
     * database instance is fetched again for each frame. Parsers write under the current RC_ID, so
     * that id must already belong to the connected controller.
     */
    private void getAllDevicesDataFromBLE(BluetoothDevice device, int[] convertedData) {
        RoomControllerDatabase roomControllerDatabase = RoomControllerDatabase.getDatabaseInstance(MainActivity.this);
        switch (convertedData[4]) {
            // Sensor data
            case 0x01:
                processSensorData(convertedData, roomControllerDatabase);
                break;
            case 0x02:
                insertSOPDataIntoDb(convertedData, roomControllerDatabase);
                break;
            case 0x03:
                insertZoneDataIntoDb(convertedData, roomControllerDatabase);
                break;
            case 0x04:
                insertGroupDataIntoDb(convertedData, roomControllerDatabase);
                break;
            case 0x05:
                insertDRDataIntoDb(convertedData, roomControllerDatabase);
                break;
            case 0x06:
                insertETSDataIntoDb(convertedData, roomControllerDatabase);
                break;
            case 0x07: // Insert Relays into DB
                insertRelayDataIntoDb(convertedData, roomControllerDatabase);
                break;
            case 0x08: // Insert TimeSync DayLight Saving in DB
                insertTimeSyncDLSIntoDb(convertedData, roomControllerDatabase);
                break;
            case 0x09: // Get Astronomic Time Zone Data
                insertAstronomicDataIntoDb(convertedData, roomControllerDatabase);
                break;
            case 0x12:
                insertRCNameIntoDb(convertedData, roomControllerDatabase);
                break;
            case 0x18:
                insertHolidayDataIntoDb(convertedData, roomControllerDatabase);
                break;
            case 0x64:
                // This command only closes the main fragment's progress dialog; it writes nothing.
                mainFragment.dismissProgressDialog();
                break;
        }
    }

    /**
     * Acts only when byte 5 is 1, in which case byte 6 is stored as the DLS flag; any other value
     * of byte 5 changes nothing.
     */
    private void insertTimeSyncDLSIntoDb(int[] convertedData, RoomControllerDatabase roomControllerDatabase) {
        try {
            // For example, bytes 5 and 6 of 1 and 0 store a DLS flag of 0; a byte 5 of 0 returns
            // without any write.
            if (convertedData[5] == 1) {
                int dlsEnable = convertedData[6];
                // Changes the cached controller and writes that whole row back, so any field of
                // ROOM_CONTROLLER that is stale is also written.
                ROOM_CONTROLLER.setIsDLSEnable(dlsEnable);
                roomControllerDatabase.rmDao()
                        .insert(ROOM_CONTROLLER);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads the controller name from byte 6 onward. Its length is byte 3 minus 2, and each byte is
     * cast to a char from 0 to 255.
     */
    private void insertRCNameIntoDb(int[] convertedData, RoomControllerDatabase roomControllerDatabase) {
        try {
            int index = 6;
            StringBuilder rcNameBuilder = new StringBuilder();
            // For example, a byte 3 of 7 gives a five-character name taken from bytes 6 to 10. A
            // byte 3 below 3 gives an empty name, which is still stored.
            int l = convertedData[3] - 2;
            for (int k = 0; k < l; k++, index++) {
                rcNameBuilder.append((char) convertedData[index]);
            }
            String rcName = rcNameBuilder.toString();
            // Update RC name into DB
            ROOM_CONTROLLER.setRcName(rcName);
            // Writes the cached controller row back with the new name; a null ROOM_CONTROLLER
            // throws and the catch below drops it.
            roomControllerDatabase.rmDao().insert(ROOM_CONTROLLER);
        } catch (Exception e) {

        }
    }

    private void insertAstronomicDataIntoDb(int[] convertedData, RoomControllerDatabase roomControllerDatabase) {
        // Reads two five-byte signed decimals from bytes 6 to 15, then a sign byte and two bytes
        // for a time value. Only database errors are caught here. A frame that is too short throws
        // an index error up to the receiver, which drops it.
        try {
            int index = 6;
            StringBuilder sunriseBuilder = new StringBuilder();
            StringBuilder sunsetBuilder = new StringBuilder();
            StringBuilder timeBuilder = new StringBuilder();
            NumberStringConversion twoDigits = new NumberStringConversion();

            // Sunrise uses five bytes: a sign flag (0 adds "-"), the integer part, then the six
            // decimal places two digits a byte (as LatLongToBytes sends them). For example,
            // [0, 6, 3, 0, 5] gives "-6.030005", and [1, 6, 34, 56, 78] gives "6.345678".
            for (int j = 0; j < 5; j++, index++) {
                if (j == 0) {
                    if (convertedData[index] == 0) {
                        sunriseBuilder.append("-");
                    }
                } else if (j == 1) {
                    sunriseBuilder.append(convertedData[index]);
                    sunriseBuilder.append(".");
                } else {
                    sunriseBuilder.append(twoDigits.formtTwoDigit(convertedData[index]));
                }
            }
            // The second value uses the same five-byte layout, from bytes 11 to 15.
            for (int j = 0; j < 5; j++, index++) {
                if (j == 0) {
                    if (convertedData[index] == 0) {
                        sunsetBuilder.append("-");
                    }
                } else if (j == 1) {
                    sunsetBuilder.append(convertedData[index]);
                    sunsetBuilder.append(".");
                } else {
                    sunsetBuilder.append(twoDigits.formtTwoDigit(convertedData[index]));
                }
            }
            // Byte 16 is the sign flag for the time value, and 0 means negative.
            if (convertedData[index] == 0) {
                timeBuilder.append("-");
            }
            index++;
            // The whole and fractional bytes are appended without padding: 1, 5, 30 gives "5.30",
            // and 0, 5, 3 gives "-5.3".
            timeBuilder.append(convertedData[index]).append(".").append(convertedData[index + 1]);

            // Insert Astronomic time into Database
            roomControllerDatabase.astronomicTZDao()
                    .insertSingle(new AstronomicTZ(1, sunriseBuilder.toString(), sunsetBuilder.toString(), timeBuilder.toString()));

        } catch (SQLiteConstraintException e) {
            e.getMessage();

        } catch (SQLiteException ex) {
            ex.getMessage();
        }
    }

    /**
     * Byte 6 is a 0-based SOP id, stored as 1-based; for example 0 becomes 1. The row is reloaded
     * from the database before the change and then becomes the new ROOM_CONTROLLER.
     */
    private void insertETSDataIntoDb(int[] convertedData, RoomControllerDatabase roomControllerDatabase) {
        try {
            int sopId = convertedData[6];
            RoomController roomController = roomControllerDatabase.rmDao().getRcById(RC_ID);
            roomController.setEtsSopId(sopId + 1);
            roomControllerDatabase.rmDao().insert(roomController);
            ROOM_CONTROLLER = roomController;
        } catch (SQLiteException e) {

        }
    }

    /**
     * Byte 6 is the holiday count, followed by day and month pairs from byte 7. Each pair becomes
     * a zero-padded "MM-dd" string; for example day 25 and month 12 give "12-25". A count of 0
     * inserts an empty list, and 15 is only the list's starting capacity.
     */
    private void insertHolidayDataIntoDb(int[] convertedData, RoomControllerDatabase roomControllerDatabase) {
        try {
            int count = convertedData[6];
            List<Holiday> holidays = new ArrayList<>(15);
            for (int i = 0, index = 7; i < count; i++) {
                // READ DAY
                int day = convertedData[index++];
                // READ MONTH
                int month = convertedData[index++];
                // Formatting uses Locale.US so the digits stay ASCII whatever the app language.
                String date = String.format(Locale.US, "%02d", month) + "-" + String.format(Locale.US, "%02d", day);
                holidays.add(new Holiday(date, "", 0));
            }

            // All holidays are written in one call, after the whole list has been read, so a frame
            // that is too short throws before anything is inserted.
            roomControllerDatabase.holidayDao().insert(holidays);

        } catch (SQLiteException e) {
        }
    }

    /**
     * Byte 6 is the demand-response dim level. The row is reloaded by RC_ID, changed and written,
     * and it then replaces ROOM_CONTROLLER.
     */
    private void insertDRDataIntoDb(int[] convertedData, RoomControllerDatabase roomControllerDatabase) {
        try {
            RoomController roomController = roomControllerDatabase.rmDao().getRcById(RC_ID);
            roomController.setDrDimLevel(convertedData[6]);
            roomControllerDatabase.rmDao().insert(roomController);
            ROOM_CONTROLLER = roomController;
        } catch (SQLiteException e) {

        }
    }

    /**
     * Byte 5 picks the sensor kind, 1 to 3; any other value is ignored.
     */
    private void processSensorData(int[] convertedData, RoomControllerDatabase roomControllerDatabase) {
        // This Data is comes from Ble Device
        switch (convertedData[5]) {
            case 0x01: // Insert Occupancy Sensors into DB
                insertOSDataIntoDb(convertedData, roomControllerDatabase);
                break;
            case 0x02:// Insert PhotoSensor Sensors into DB
                insertPSDataIntoDb(convertedData, roomControllerDatabase);
                break;
            case 0x03:// Insert SwitchButton into DB
                insertSwitchBtnDataIntoDb(convertedData, roomControllerDatabase);
                break;
        }
    }

    /**
     * Parses one switch button and its targets. Layout from byte 6: switch id, name length, name,
     * input type, 0-based button id, button type, button name length, button name, operation mode,
     * zone-or-group flag, target count, then five bytes per target. A truncated frame stops
     * parsing, but rows already inserted remain.
     */
    private void insertSwitchBtnDataIntoDb(int[] convertedData, RoomControllerDatabase roomControllerDatabase) {
        try {

            // Each layout value is read in order and index advances past it, so one wrong length
            // byte shifts every later field.
            int index = 6;
            // The switch id is stored as received, while the button and target ids below are
            // shifted to 1-based.
            int switchId = convertedData[index++];
            int switchsLength = convertedData[index++];

            StringBuilder switchsNameBuilder = new StringBuilder();
            for (int j = 0; j < switchsLength; j++, index++) {
                switchsNameBuilder.append((char) convertedData[index]);
            }
            String switchsName = switchsNameBuilder.toString();

            // The input type is stored both on the switch row and on its join row with this
            // controller.
            int inputType = convertedData[index++];
            // Inset SwitchS into Switches Table
            roomControllerDatabase
                    .switchDao()
                    .insertSingle(new Switches(switchId, inputType, switchsName));

            // Insert SWITCH into RC to Switches Join
            roomControllerDatabase.rcSwitchJoinDao()
                    .insertSingle(new RCSwitchJoin(RC_ID, switchId, switchsName, inputType));

            // A 0-based button id, stored 1-based: 0 becomes button 1. The Buttons row always gets
            // the fixed values 1 and "BTN".
            int btnId = convertedData[index++];
            // Inset SwitchButton into Buttons Table
            roomControllerDatabase
                    .buttonsDao()
                    .insertSingle(new Buttons(btnId + 1, 1, "BTN"));

            // The button type and name come after the Buttons row has been written, so the name is
            // kept only on the switch-button join.
            int btnType = convertedData[index++];
            int btnNameLength = convertedData[index++];

            StringBuilder btnNameBuilder = new StringBuilder();
            for (int b = 0; b < btnNameLength; b++, index++) {
                btnNameBuilder.append((char) convertedData[index]);
            }
            String sbName = btnNameBuilder.toString();

            int operationMode = convertedData[index++];
            // Read before the defaults are written; it decides below whether target records go to
            // groups or to zones.
            int zoneOrG = convertedData[index++];

            // Insert Switch and Buttons into Switch-Button Join
            roomControllerDatabase.rcSwitchButtonJoinDao()
                    .insertSingle(new RCSBJoin(RC_ID, switchId, btnId + 1, btnType, sbName, operationMode, zoneOrG));

            // Select All ZoneSOP from DB
            List<RCZoneSopJoin> zoneSopJoins = roomControllerDatabase.rcZoneSopJoinDao().getAllZoneSopsByRCIdGBZoneId(RC_ID);
            // Every known zone and group first gets a default row (enable 0, min 0, max 50, rate
            // 3). The targets listed in the frame are written after their defaults.
            for (RCZoneSopJoin zoneSopJoin : zoneSopJoins) {
                // Insert all Zones
                roomControllerDatabase.rcSwitchButtonZoneJoinDao().insertSingle(new RCSBZoneJoin(RC_ID, switchId, btnId + 1, zoneSopJoin.getZoneCid(), 0, 0, 50, 3));
            }

            // Select All GPs from DB
            List<RCGroupJoin> groupJoins = roomControllerDatabase.rcGroupJoinDao().getAllGPsByRCId(RC_ID);

            // Default group rows are written only for groups already joined to this controller, so
            // group frames must arrive first for any group rows to exist.
            for (RCGroupJoin groupJoin : groupJoins) {
                // Insert all Groups
                roomControllerDatabase.rcSwitchButtonGroupJoinDao().insertSingle(new RCSBGroupJoin(RC_ID, switchId, btnId + 1, groupJoin.getGroupCId(), 0, 0, 50, 3));
            }

            // Count of five-byte target records: number, enable, min dim level, max dim level,
            // dimming rate.
            int length = convertedData[index++];


            // Each record is written right after it is read, so records before a truncation stay
            // stored.
            for (int k = 0; k < length; k++) {

                // For example, a raw target 2 becomes id 3, the same id the default rows above
                // use.
                int targetNumber = convertedData[index++] + 1; // Group or Zone Id
                int enable = convertedData[index++];
                int minDimLevel = convertedData[index++];
                int maxDimLevel = convertedData[index++];
                int dimmingRate = convertedData[index++];

                // zoneOrG 1 means groups, and a group row is written only when that group
                // exists for this controller. Any other value is treated as a zone, which is
                // written without an existence check.
                if (zoneOrG == 1) {
                    // Checks that the group exists for this controller before writing the button's
                    // settings for it.
                    RCGroupJoin groupJoin = roomControllerDatabase.rcGroupJoinDao().getByGpRcId(RC_ID, targetNumber);
                    if (groupJoin != null) {
                        // Insert all Groups
                        roomControllerDatabase.rcSwitchButtonGroupJoinDao().insertSingle(new RCSBGroupJoin(RC_ID, switchId, btnId + 1, targetNumber, enable, minDimLevel, maxDimLevel, dimmingRate));
                    }

                } else {
                    roomControllerDatabase.rcSwitchButtonZoneJoinDao().insertSingle(new RCSBZoneJoin(RC_ID, switchId, btnId + 1, targetNumber, enable, minDimLevel, maxDimLevel, dimmingRate));

                }
            }
        } catch (SQLiteException | ArrayIndexOutOfBoundsException e) {

        }
    }


    /**
     * Parses one group: byte 6 is a 0-based group id, then the name length, the name, a 16-bit SOP
     * mask (high byte first) and an 8-bit zone mask. The Group row is written before the masks are
     * read.
     */
    private void insertGroupDataIntoDb(int[] convertedData, RoomControllerDatabase roomControllerDatabase) {
        try {
            int index = 6;
            // 0-based on the wire, so a raw 0 is stored as group 1.
            int groupId = convertedData[index++] + 1;

            int nameLength = convertedData[index++];
            int sopMask;
            int zoneMask;

            StringBuilder groupNameBuilder = new StringBuilder();
            for (int j = 0; j < nameLength; j++, index++) {
                groupNameBuilder.append((char) convertedData[index]);
            }
            String groupeName = groupNameBuilder.toString();
            // The Group row always gets 1 in its second field, with the name just read.
            roomControllerDatabase
                    .groupDao()
                    .insertSingle(new Group(groupId, 1, groupeName));

            sopMask = convertedData[index++];
            int sopMaskLow = convertedData[index++];
            // With bytes 0x01 and 0x05 the mask becomes 0x0105, which is 261.
            sopMask = sopMask << 8; // Shift bit 8 times
            sopMask = sopMask | sopMaskLow;
            // An empty mask still stores one row, with SOP 0 and flag 0.
            if (sopMask == 0) {
                roomControllerDatabase.rcGroupSopJoinDao().insertSingle(new RCGroupSopJoin(RC_ID, groupId, 0, 0));
            } else {
                String sopS = Integer.toBinaryString(sopMask);
                // Reversing the binary string puts bit 0 first, so position s stands for SOP s +
                // 1. Mask 5, "101", selects SOPs 1 and 3.
                String sb1 = new StringBuilder(sopS).reverse().toString();
                int l = sb1.length();
                for (int s = 0; s < l; s++) {
                    if (sb1.charAt(s) == '1') {
                        // Insert All Selected SOPs by Group
                        roomControllerDatabase.rcGroupSopJoinDao().insertSingle(new RCGroupSopJoin(RC_ID, groupId, s + 1, 1));
                    }
                }
            }

            // Insert into RC Group Join
            roomControllerDatabase.rcGroupJoinDao().insertSingle(new RCGroupJoin(RC_ID, groupId));

            zoneMask = convertedData[index++];
            String binaryString;
            // A zero zone mask writes no zone rows.
            if (zoneMask > 0) {
                binaryString = Integer.toBinaryString(zoneMask);
                int c = binaryString.length();
                List<RCGroupZoneJoin> rcGroupZones = new ArrayList<>();
                for (int t = 0; t < c; t++) {
                    if (binaryString.charAt(t) == '1') {
                        // The string is read without reversing, so character t is bit c - 1 - t
                        // and names zone c - t. Mask 6 is "110" with c = 3: t = 0 gives zone 3, t
                        // = 1 gives zone 2, and zone 1 is skipped.
                        rcGroupZones.add(new RCGroupZoneJoin(RC_ID, groupId, c - t, 1));
                    }
                }
                // The selected zones are written together once the mask has been fully read.
                roomControllerDatabase.rcGroupZoneJoinDao().insert(rcGroupZones);
            }
        } catch (SQLiteException | ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * Parses one zone: byte 6 is the 0-based zone number, then the name length, the name and a
     * 16-bit SOP mask. The Zone and Relay rows are written before the name is read, so a frame
     * that is too short still leaves them.
     */
    private void insertZoneDataIntoDb(int[] convertedData, RoomControllerDatabase roomControllerDatabase) {
        try {
            int index = 6;
            // A raw 0 becomes zone 1; the same number is used for the Relay row below.
            int zoneNumber = convertedData[index++] + 1;


            // Insert Zones into Zone Table
            roomControllerDatabase
                    .zoneDao()
                    .insertSingle(new Zone(zoneNumber, 1, "Zone"));

            // Insert Relay into Relay Table
            roomControllerDatabase
                    .relayDao()
                    .insertSingle(new Relay(zoneNumber, 1, "Relay"));

            int nameLength = convertedData[index++];
            StringBuilder zoneNameBuilder = new StringBuilder();
            for (int j = 0; j < nameLength; j++, index++) {
                zoneNameBuilder.append((char) convertedData[index]);
            }
            String zoneName = zoneNameBuilder.toString();

            // For example, bytes 0x00 and 0x03 give mask 3, which selects SOPs 1 and 2.
            int sopMask = convertedData[index++]; // Get high 8 bit
            int sopMaskLow = convertedData[index++];
            // Shift a 8 bit on sop value
            sopMask = sopMask << 8;
            // Now add next lower 8 bits (value  such as 0 to 255)
            sopMask = sopMask | sopMaskLow;


            // An empty mask still stores one zone row carrying the name, with SOP 0 and flag 0.
            if (sopMask == 0) {
                Log.v("sopId", "NO Selection");
                // Insert into RC Zone SOP
                roomControllerDatabase.rcZoneSopJoinDao().insertSingle(new RCZoneSopJoin(RC_ID, zoneNumber, zoneName, 0, 0));

            } else {
                BitsConversion bitsConversion = new BitsConversion();
                String sopS = bitsConversion.intToBString(sopMask);
                // The string is reversed and position s taken as SOP s + 1, as the group parser
                // does.
                String sb1 = new StringBuilder(sopS).reverse().toString();

                int l = sb1.length();
                for (int s = 0; s < l; s++) {
                    if (sb1.charAt(s) == '1') {
                        // Select SOP with same Id
                        Sop sop = roomControllerDatabase.sopDao().getSopBySopRcId(RC_ID, s + 1);
                        if (sop != null) {

                            // Insert All Selected SOPs by Zone
                            roomControllerDatabase.rcZoneSopJoinDao().insertSingle(new RCZoneSopJoin(RC_ID, zoneNumber, zoneName, s + 1, 1));
                        } else {
                            // Insert All Selected SOPs by Zone
                            roomControllerDatabase.rcZoneSopJoinDao().insertSingle(new RCZoneSopJoin(RC_ID, zoneNumber, zoneName, s + 1, 0));
                        }
                    }
                }
            }

        } catch (SQLiteException | ArrayIndexOutOfBoundsException e) {

        }
    }

    /**
     * Byte 6 is the pair count, then relay and zone bytes, both 0-based. For example, 2, 0, 0, 1,
     * 0 maps relays 1 and 2 to zone 1. Each pair is written on its own, so pairs before a
     * truncation stay stored.
     */
    private void insertRelayDataIntoDb(int[] convertedData, RoomControllerDatabase roomControllerDatabase) {
        try {
            int index = 6;
            int length = convertedData[index++];

            RCRelayZoneJoin relayZoneJoin;
            for (int r = 0; r < length; r++) {
                relayZoneJoin = new RCRelayZoneJoin();
                relayZoneJoin.setRcCid(RC_ID);
                relayZoneJoin.setRelayCid(convertedData[index++] + 1);
                relayZoneJoin.setZoneCid(convertedData[index++] + 1);
                roomControllerDatabase.rcRelayZoneJoinDao().insertSingle(relayZoneJoin);
            }
        } catch (SQLiteException | ArrayIndexOutOfBoundsException e) {
        }
    }


    /**
     * Parses one SOP: byte 6 is a 0-based id, then priority, name length, name and type.
     * Type-specific values follow, and after them the time slices, whose start index is handed to
     * insertSOPTSDataIntoDb. A type outside 1 to 6 stores nothing, slices included.
     */
    private void insertSOPDataIntoDb(int[] convertedData, RoomControllerDatabase roomControllerDatabase) {
        try {
            int index = 6;
            // A raw 0 becomes SOP 1.
            int sopId = convertedData[index++] + 1;
            int priority = convertedData[index++];
            int nameLength = convertedData[index++];
            StringBuilder sopNameBuilder = new StringBuilder();
            for (int j = 0; j < nameLength; j++, index++) {
                sopNameBuilder.append((char) convertedData[index]);
            }
            String sopName = sopNameBuilder.toString();
            int sopType = convertedData[index++];

            switch (sopType) {
                case 0x01:
                    // Insert into SOP Table
                    roomControllerDatabase.sopDao()
                            .insertSingle(new Sop(sopId, RC_ID, sopName, priority, 1, "", ""));

                    // Skip the level byte
                    int dimmingValue = convertedData[index++];
                    // Insert into SOP TS Table
                    insertSOPTSDataIntoDb(convertedData, roomControllerDatabase, sopId, sopType, index);
                    break;
                case 0x02:
                    // Type 2 stores the level byte plus 20 in the field that types 1, 3, 4, 5 and
                    // 6 fill with their type number; a byte of 30, for example, is stored as 50.
                    dimmingValue = convertedData[index++] + 20;
                    // Insert into SOP Table
                    roomControllerDatabase.sopDao()
                            .insertSingle(new Sop(sopId, RC_ID, sopName, priority, dimmingValue, "", ""));

                    // Insert into SOP TS Table
                    insertSOPTSDataIntoDb(convertedData, roomControllerDatabase, sopId, sopType, index);
                    break;
                case 0x03:
                    // RGB Values
                    int level = convertedData[index++];
                    int preset = convertedData[index++];
                    int custom = convertedData[index++];
                    // Insert into SOP Table
                    roomControllerDatabase.sopDao()
                            .insertSingle(new Sop(sopId, RC_ID, sopName, priority, 3, level + "-" + preset + "-" + custom, ""));

                    // Insert into SOP TS Table
                    insertSOPTSDataIntoDb(convertedData, roomControllerDatabase, sopId, sopType, index);
                    break;
                case 0x04:
                    // CT Values
                    level = convertedData[index++];
                    preset = convertedData[index++];

                    // Insert into SOP Table
                    roomControllerDatabase.sopDao()
                            .insertSingle(new Sop(sopId, RC_ID, sopName, priority, 4, preset + "-" + level, ""));

                    // Insert into SOP TS Table
                    insertSOPTSDataIntoDb(convertedData, roomControllerDatabase, sopId, sopType, index + 1);
                    break;
                case 0x05:
                    // RGB Values
                    level = convertedData[index++];
                    preset = convertedData[index++];
                    custom = convertedData[index++];

                    // The second triple fills the second string field, in the same
                    // "level-preset-custom" form.
                    int level1 = convertedData[index++];
                    int preset1 = convertedData[index++];
                    int custom1 = convertedData[index++];
                    // Insert into SOP Table
                    roomControllerDatabase.sopDao()
                            .insertSingle(new Sop(sopId, RC_ID, sopName, priority, 5, level + "-" + preset + "-" + custom, level1 + "-" + preset1 + "-" + custom1));

                    // Insert into SOP TS Table
                    insertSOPTSDataIntoDb(convertedData, roomControllerDatabase, sopId, sopType, index);
                    break;
                case 0x06:
                    // Insert into SOP Table
                    roomControllerDatabase.sopDao()
                            .insertSingle(new Sop(sopId, RC_ID, sopName, priority, 6, "", ""));

                    // This byte is read after the Sop row and not stored; the slice count follows
                    // it.
                    int extVal = convertedData[index++];

                    // Insert into SOP TS Table
                    insertSOPTSDataIntoDb(convertedData, roomControllerDatabase, sopId, sopType, index);
                    break;
            }
        } catch (SQLiteException | ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * ts is the index of the slice count. Each slice then takes 19 bytes: id, start flag, hour and
     * minute, end flag, hour and minute, then 12 setting bytes. Slices are written one at a time,
     * so those before a truncation are kept.
     */
    private void insertSOPTSDataIntoDb(int[] convertedData, RoomControllerDatabase roomControllerDatabase, int sopId, int sopType, int ts) {
        try {
            int index = ts;
            int length = convertedData[index++];
            for (int j = 0; j < length; j++) {
                // A raw 0 becomes slice 1.
                int tsId = convertedData[index++] + 1;
                //start Time

                int isStartAstronomic = convertedData[index++];
                int startTimeHour = convertedData[index++];
                int startTimeMins = convertedData[index++];

                int isEndAstronomic = convertedData[index++];
                int endTimeHour = convertedData[index++];
                int endTimeMins = convertedData[index++];

                // Clock times are zero-padded; hour 7 and minute 5 give "07:05".
                String tsBeforeTime = String.format(Locale.US, "%02d", startTimeHour) + ":" + String.format(Locale.US, "%02d", startTimeMins);
                String tsAfterTime = String.format(Locale.US, "%02d", endTimeHour) + ":" + String.format(Locale.US, "%02d", endTimeMins);

                // The offsets keep the raw offset byte only for astronomic times, and are 0
                // otherwise.
                int astronomicStartOffset = startTimeHour;
                // Copied before the flag checks so the astronomic branch keeps the raw byte.
                int astronomicEndOffset = endTimeHour;
                // For an astronomic start, the hour byte is an offset biased by 120, and a minute
                // byte of 1 means dusk (any other value means dawn). Hour 150 with minute 1 gives
                // "Dusk 30 min", and hour 100 with minute 0 gives "Dawn -20 min".
                if (isStartAstronomic == 1) {
                    if (startTimeMins == 1) {
                        tsBeforeTime = "Dusk" + " " + (startTimeHour - 120) + " " + "min";
                    } else {
                        tsBeforeTime = "Dawn" + " " + (startTimeHour - 120) + " " + "min";
                    }
                } else {
                    astronomicStartOffset = 0;

                }

                // The end time uses the same rule as the start.
                if (isEndAstronomic == 1) {
                    if (endTimeMins == 1) {
                        tsAfterTime = "Dusk" + " " + (endTimeHour - 120) + " " + "min";
                    } else {
                        tsAfterTime = "Dawn" + " " + (endTimeHour - 120) + " " + "min";
                    }
                } else {
                    astronomicEndOffset = 0;
                }

                // Joins the two parts with a colon, for example "07:05:18:30" or "Dawn -20
                // min:18:00".
                String tsTime = tsBeforeTime + ":" + tsAfterTime;

                // Type 6 slices replace the built text with a fixed label, but the parts below
                // still use the parsed start and end.
                if (sopType == 6) {
                    tsTime = "External Time Signal";
                }

                int isPS = convertedData[index++];
                int isOS = convertedData[index++];
                int operationMode = convertedData[index++];
                int isETS = convertedData[index++];
                int delayHigh = convertedData[index++];
                // The delay is two bytes, high first; for example, 0x01 0x2C gives 300.
                int delayTime = delayHigh << 8 | convertedData[index++];
                int dimLevel = convertedData[index++];
                int dimmingRate = convertedData[index++];
                int partialOff = convertedData[index++];
                int partialDimLevel = convertedData[index++];
                int isORTDelay = convertedData[index++];
                int minutes = convertedData[index++];

                // The slice keeps a bare "Dawn"/"Dusk" as its time, as the slice dialogs do; the
                // offset has its own field and only the name carries it.
                roomControllerDatabase.timeSliceDao()
                        .insertSingle(new TimeSlice(tsId, RC_ID, sopId, tsTime,
                                isETS, isStartAstronomic, isEndAstronomic, tsBeforeTime.split(" ")[0], tsAfterTime.split(" ")[0], isOS, isPS, operationMode, 0,
                                delayTime, dimLevel, dimmingRate, partialOff, partialDimLevel,
                                astronomicStartOffset, astronomicEndOffset, isORTDelay, minutes));

            }
        } catch (SQLiteException | ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * Parses one photo sensor and its targets. Layout from byte 6: sensor id, instance number, name
     * length, name, min and max FC (16-bit big-endian), selected point, set points one and two,
     * dimming rate, hold off, threshold, force-off option, zone-or-group flag, target count, then
     * four bytes per target.
     */
    private void insertPSDataIntoDb(int[] convertedData, RoomControllerDatabase roomControllerDatabase) {
        try {
            int index = 6;
            // Sensor id and instance are stored as received, while target numbers below are
            // shifted to 1-based.
            int sensorId = convertedData[index++];
            int instanceNum = convertedData[index++];
            int sensorNameLength = convertedData[index++];
            StringBuilder psNameBuilder = new StringBuilder();
            for (int j = 0; j < sensorNameLength; j++, index++) {
                psNameBuilder.append((char) convertedData[index]);
            }
            String psName = psNameBuilder.toString();

            // Two bytes, high first; for example, 0x01, 0x2C gives 300. Max FC on the next two bytes
            // uses the same layout.
            int minFC = convertedData[index++];
            minFC = minFC << 8; // Shift bit 8 times
            minFC = minFC | convertedData[index++];

            int maxFC = convertedData[index++];
            maxFC = maxFC << 8; // Shift bit 8 times
            maxFC = maxFC | convertedData[index++];

            // These seven settings are single bytes, stored unchanged in the photo-sensor join.
            int selectedPoint = convertedData[index++];
            int setPointOne = convertedData[index++];
            int setPointTwo = convertedData[index++];
            int dimmingRate = convertedData[index++];
            int isHoldOff = convertedData[index++];
            int threshold = convertedData[index++];
            int forceOffOption = convertedData[index++];

            // zoneOrG 1 sends targets to groups; any other value sends them to zones.
            int zoneOrG = convertedData[index++];

            // Insert into PhotoSensorJoin Table
            roomControllerDatabase.rcpsJoinDao()
                    .insertSingle(new RCPSJoin(RC_ID, sensorId, instanceNum, psName,
                            minFC, maxFC, selectedPoint,
                            setPointOne, setPointTwo, dimmingRate,
                            isHoldOff, threshold, forceOffOption, zoneOrG));

            // The target count is read before the default rows are written; the records follow
            // right after it.
            int length = convertedData[index++];
            // Select All ZoneSOP from DB
            List<RCZoneSopJoin> zoneSopJoins = roomControllerDatabase.rcZoneSopJoinDao().getAllZoneSopsByRCIdGBZoneId(RC_ID);
            // Every known zone first gets a row with enable, primary and offset at 0, and then the
            // targets in the frame are written.
            for (RCZoneSopJoin zoneSopJoin : zoneSopJoins) {
                // Insert Only Zones
                roomControllerDatabase.rcPhotoSensorZoneJoinDao().insertSingle(new RCPSZoneJoin(RC_ID, sensorId, instanceNum, zoneSopJoin.getZoneCid(), 0, 0, 0));
            }

            // Select All GPs from DB
            List<RCGroupJoin> groupJoins = roomControllerDatabase.rcGroupJoinDao().getAllGPsByRCId(RC_ID);

            // Default rows go only to groups already joined to this controller.
            for (RCGroupJoin groupJoin : groupJoins) {
                roomControllerDatabase.rcPhotoSensorGroupJoinDao().insertSingle(new RCPSGroupJoin(RC_ID, sensorId, instanceNum, groupJoin.getGroupCId(), 0, 0, 0));
            }

            for (int k = 0; k < length; k++) {
                // Each record is four bytes: a 0-based target, enable, primary and offset.
                int targetNumber = convertedData[index++];
                int isEnable = convertedData[index++];
                int isPrimary = convertedData[index++];
                int offSet = convertedData[index++];

                // Group targets are written only for existing groups, and zone targets without a
                // check, both with the target shifted to 1-based.
                if (zoneOrG == 1) {
                    RCGroupJoin groupJoin = roomControllerDatabase.rcGroupJoinDao().getByGpRcId(RC_ID, targetNumber + 1);
                    if (groupJoin != null) {
                        // Insert into RC PhotoSensor Group Join Table
                        roomControllerDatabase.rcPhotoSensorGroupJoinDao().insertSingle(new RCPSGroupJoin(RC_ID, sensorId, instanceNum,
                                (targetNumber + 1), isEnable, isPrimary, offSet));
                    }

                } else {
                    // Insert into RC PhotoSensor Zone Join Table
                    roomControllerDatabase.rcPhotoSensorZoneJoinDao().insertSingle(new RCPSZoneJoin(RC_ID, sensorId, instanceNum,
                            (targetNumber + 1), isEnable, isPrimary, offSet));
                }
            }
        } catch (SQLiteException | ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * Parses one occupancy sensor. Layout from byte 6: sensor id, sensor number, name length,
     * name, a 16-bit big-endian delay time, mode, dim level, dimming rate, partial off, partial dim
     * level, zone-or-group flag, a zone mask, then a group mask.
     */
    private void insertOSDataIntoDb(int[] convertedData, RoomControllerDatabase roomControllerDatabase) {
        try {
            int index = 6;
            // Sensor id and number are stored as received and key every join row below.
            int sensorId = convertedData[index++];
            int sensorNo = convertedData[index++];
            int osNameLength = convertedData[index++];
            StringBuilder osNameBuilder = new StringBuilder();
            for (int j = 0; j < osNameLength; j++, index++) {
                osNameBuilder.append((char) convertedData[index]);
            }
            String osName = osNameBuilder.toString();

            // Insert into Occupancy Table
            roomControllerDatabase.occupancySensorDao()
                    .insertSingle(new OccupancySensor((sensorId), (sensorNo), (osName)));

            // The delay is high byte first; 0x00 and 0x3C give 60.
            int delayTime = convertedData[index++];
            delayTime = delayTime << 8; // Shift bit 8 times
            delayTime = delayTime | convertedData[index++];
            // The mode arrives before the dim level and rate; RCOSJoin takes it after them.
            int operationMode = convertedData[index++];
            int dimLevel = convertedData[index++];
            int dimmingRate = convertedData[index++];

            int partialOff = convertedData[index++];
            int partialDimLevel = convertedData[index++];
            int zoneOrG = convertedData[index++];

            // Insert into RC Occupancy Sensor Join Table
            roomControllerDatabase.rcosJoinDao().insertSingle(new RCOSJoin(RC_ID, sensorId, sensorNo, osName,
                    delayTime, dimLevel, dimmingRate, operationMode, partialOff, partialDimLevel, zoneOrG));

            // Also kept in the field of the same name; the local copy drives the loop below.
            int selectedZones = convertedData[index++];
            this.selectedZones = selectedZones;

            // Select All ZoneSOP from DB
            List<RCZoneSopJoin> zoneSopJoins = roomControllerDatabase.rcZoneSopJoinDao().getAllZoneSopsByRCIdGBZoneId(RC_ID);
            // Every known zone first gets a row with flag 0, and the mask below then sets the
            // selected ones.
            for (RCZoneSopJoin zoneSopJoin : zoneSopJoins) {
                // Insert Only Zones
                roomControllerDatabase.rcOccupancySensorZoneJoinDao().insertSingle(new RCOSZoneJoin(RC_ID, sensorId, sensorNo, zoneSopJoin.getZoneCid(), 0));
            }

            // Select All GPs from DB
            List<RCGroupJoin> groupJoins = roomControllerDatabase.rcGroupJoinDao().getAllGPsByRCId(RC_ID);

            // Every group joined to this controller gets a default row with flag 0.
            for (RCGroupJoin groupJoin : groupJoins) {
                // Insert all Groups
                roomControllerDatabase.rcOccupancySensorGroupJoinDao().insertSingle(new RCOSGroupJoin(RC_ID, sensorId, sensorNo, groupJoin.getGroupCId(), 0));

            }

            // The mask is read from its highest set bit down: character sz is zone zonesLength -
            // sz, written with flag 1 when set and 0 when clear. Mask 5, "101", gives zone 3 flag
            // 1, zone 2 flag 0 and zone 1 flag 1. Zones above the highest set bit keep only their
            // default row.
            if (selectedZones > 0) {
                String binaryString = Integer.toBinaryString(selectedZones);
                int zonesLength = binaryString.length();
                for (int sz = 0; sz < zonesLength; sz++) {
                    if (binaryString.charAt(sz) == '1') {

                        roomControllerDatabase.rcOccupancySensorZoneJoinDao().insertSingle(new RCOSZoneJoin(RC_ID, sensorId, sensorNo, zonesLength - sz, 1));
                    } else {
                        roomControllerDatabase.rcOccupancySensorZoneJoinDao().insertSingle(new RCOSZoneJoin(RC_ID, sensorId, sensorNo, zonesLength - sz, 0));
                    }
                }
            }

            // The group mask follows the zone mask and is read in the same order.
            int selectedGroups = convertedData[index++];
            this.selectedGroups = selectedGroups;

            if (selectedGroups > 0) {
                String binaryString = Integer.toBinaryString(selectedGroups);
                int groupsLength = binaryString.length();
                for (int sg = 0; sg < groupsLength; sg++) {
                    // Only groups already joined to this controller get a row, so a bit for an
                    // unknown group is skipped.
                    RCGroupJoin groupJoin = roomControllerDatabase.rcGroupJoinDao().getByGpRcId(RC_ID, groupsLength - sg);
                    if (groupJoin != null) {
                        if (binaryString.charAt(sg) == '1') {
                            // Insert selected Groups
                            roomControllerDatabase.rcOccupancySensorGroupJoinDao().insertSingle(new RCOSGroupJoin(RC_ID, sensorId, sensorNo, groupsLength - sg, 1));
                        } else {
                            roomControllerDatabase.rcOccupancySensorGroupJoinDao().insertSingle(new RCOSGroupJoin(RC_ID, sensorId, sensorNo, groupsLength - sg, 0));
                        }
                    }
                }
            }
        } catch (SQLiteException | ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * Finds the stored controller with the connected device's MAC and makes it current, or creates
     * a row for a new one. On every successful path RC_ID, ROOM_CONTROLLER and CONNECTED_RC_ID end
     * up pointing at the same controller. An exception leaves CONNECTED_RC_ID as it was.
     */
    private void addRCtoDatabase(BluetoothDevice device) {
        try {
            RoomControllerDatabase roomControllerDatabase = RoomControllerDatabase.getDatabaseInstance(MainActivity.this);
            List<RoomController> roomControllers = roomControllerDatabase.rmDao().getAllRC();

            if (roomControllers.size() != 0) {
                boolean isRCMACExit = false;
                for (RoomController controller : roomControllers) {
                    // Addresses are compared as exact strings, so the stored MAC must use the same
                    // form the platform reports.
                    if (controller.getMacAddr().equals(device.getAddress())) {
                        isRCMACExit = true;
                        RC_ID = controller.getRcId();
                        ROOM_CONTROLLER = controller;
                        break;
                    }
                }

                if (!isRCMACExit) {

                    // A new id is one more than the id of the first row getAllRC returns; a first
                    // row with id 2 gives 3.
                    RC_ID = roomControllers.get(0).getRcId() + 1;
                    // A new controller gets the device's advertised name, while the very first
                    // controller gets a fixed default name.
                    RoomController roomController = new RoomController(RC_ID, 0, 0, device.getAddress(), device.getName(), 0);
                    ROOM_CONTROLLER = roomController;
                    roomControllerDatabase.rmDao().insert(roomController);

                }
            } else {
                // If First Time App Open
                RC_ID = 1;

                // Add RC into Database
                RoomController roomController = new RoomController(RC_ID, 0, 0, device.getAddress(), "Obtelix DCS", 0);
                ROOM_CONTROLLER = roomController;
                roomControllerDatabase.rmDao().insert(roomController);
            }
            CONNECTED_RC_ID = RC_ID;
        } catch (Exception e) {
        }
    }

    @Override
    protected Class<? extends BleProfileService> getServiceClass() {
        // The service whose receive broadcast this activity listens for.
        return UARTService.class;
    }

    @Override
    protected void onServiceBound(BleProfileService.LocalBinder binder) {
    }

    @Override
    protected void onServiceUnbound() {
    }

    @Override
    protected void setDefaultUI() {
    }

    /**
     * Replaces the container's content and pushes one unnamed back-stack entry per screen. The
     * back-stack counts in shouldDisplayHomeUp and onBackPressed rely on this. commit schedules
     * the transaction, so the new fragment is not visible right after the call.
     */
    private void loadFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.replace(R.id.fl_replace, fragment, tag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Entry 1 is the main fragment, so the up arrow is shown only when a deeper screen is on the
     * stack.
     */
    public void shouldDisplayHomeUp() {
        if (getSupportActionBar() != null) {
            boolean canback = getSupportFragmentManager().getBackStackEntryCount() > 1;
            getSupportActionBar().setDisplayHomeAsUpEnabled(canback);
            getSupportActionBar().setHomeButtonEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept so the connection callbacks can retitle the scan item later.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.menu = menu;
        // A menu built while connected starts with the disconnect title.
        if (DEVICE_STATUS == 1) {
            menu.findItem(R.id.scan_settings).setTitle(getString(R.string.dis_connect));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_sop_menu:
                // Returning false lets the event go on to the fragments, which handle adding a
                // SOP.
                return false;
            case R.id.scan_settings:
                // The settings check runs asynchronously, so connectToDevice starts at once
                // without waiting for its result.
                checkLocationSetting();
                connectToDevice();
                break;
            case R.id.language_settings:
                showLanguageSelectionDialog();
                break;
            case android.R.id.home:
                // Going through onBackPressed means the calibration screen also gets its finish
                // command.
                onBackPressed();
                break;
        }
        return true;
    }

    private void showLanguageSelectionDialog() {
        LanguageSelectionFragment languageSelectionFragment = new LanguageSelectionFragment();
        // The dialog reports back through selectedLanguage.
        languageSelectionFragment.setLanguageSelectionListener(this);
        languageSelectionFragment.show(getSupportFragmentManager(), "LANGUAGE_FRAG");
    }

    /**
     * Asks whether the device's location settings meet a high-accuracy request that also needs
     * BLE. Success does nothing. A resolvable failure opens the system dialog with
     * REQUEST_CHECK_SETTINGS, and any other failure is ignored.
     */
    private void checkLocationSetting() {
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Marks BLE as required, so the check also covers BLE being on.
        builder.setNeedBle(true);

        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(MainActivity.this).checkLocationSettings(builder.build());

        task.addOnSuccessListener(locationSettingsResponse ->
        {

        });

        task.addOnFailureListener(e -> {
            if (e instanceof ResolvableApiException) {
                try {
                    ResolvableApiException resolvable = (ResolvableApiException) e;
                    resolvable.startResolutionForResult(MainActivity.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException sendEx) {
                    sendEx.printStackTrace();
                }
            }
        });
    }

    /**
     * The progress dialog opened here is closed by onDeviceConnected after its delay, by a
     * disconnect or link loss, or by a 0x64 frame on the main screen.
     */
    @Override
    public void onDeviceSelected(BluetoothDevice device, String name) {
        super.onDeviceSelected(device, name);
        if (mainFragment != null) {
            mainFragment.showProgressDialog("Connecting", getString(R.string.connecting));
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getVisibleFragment();
        // The calibration screen sends its finish command before it is popped.
        if (fragment != null && fragment instanceof PSCalibrationFragment) {
            ((PSCalibrationFragment) fragment).sendFinishCommand();
        }
        // Pops the top entry. When that empties the stack, which happens when leaving the main
        // fragment at entry 1, the activity finishes; otherwise the up arrow follows the new
        // count.
        super.onBackPressed();
        if (getSupportActionBar() != null) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(getSupportFragmentManager().getBackStackEntryCount() > 1);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Pops asynchronously through popBackStack, without the calibration hook or the finish
        // check that onBackPressed applies.
        getSupportFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onListRoomControllerFragmentInteraction(RCAttributes rcAttributes, int position) {
        // The clicked position picks the settings screen; a position outside 0 to 8 opens nothing,
        // and rcAttributes is not read.
        switch (position) {
            case 0:
                // Relay Settings
                loadFragment(new RelaySettingFragment(), "RELAY_FRAGMENT");
                break;
            case 1:
                // Occupancy Settings
                loadFragment(new OccupancySensorFragment(), "OCCUPANCY_FRAGMENT");
                break;
            case 2:
                // Photo Sensor Settings
                loadFragment(new PhotoSensorSettingFragment(), "PHOTO_FRAGMENT");
                break;
            case 3:
                // Switch Settings
                loadFragment(new SwitchSettingFragment(), "SWITCH_FRAGMENT");
                break;
            case 4:
                // Demand Response Settings
                loadFragment(new DemandResponseFragment(), "DEMAND_FRAGMENT");
                break;
            case 5:
                // Sop Settings
                loadFragment(new SopFragment(), "SOP_LIST_FRAGMENT");
                break;
            case 6:
                // Zone Settings
                loadFragment(new ZoneListsFragment(), "ZONE_LIST_FRAGMENT");
                break;
            case 7:
                // Group Settings
                loadFragment(new GroupListsFragment(), "GROUP_LIST_FRAGMENT");
                break;
            case 8:
                // Astronomic Settings
                loadFragment(new AstronomicTZViewFragment(), "ASTRONOMIC_VIEW_FRAGMENT");
                break;
        }

    }

    @Override
    protected UUID getFilterUUID() {
        return null;
    }

    @Override
    protected int getDefaultDeviceName() {
        return 0;
    }

    @Override
    protected int getAboutTextId() {
        return 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Resets the shared connection state before unregistering the receiver, so later readers
        // see no connected controller.
        DEVICE_STATUS = 0;
        CONNECTED_RC_ID = 0;
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Marks the link as lost, retitles the scan item and reports state 0 to the main fragment. It
     * leaves IS_LOGIN as it is and delays the disconnect broadcast, unlike onDeviceDisconnected.
     */
    @Override
    public void onLinkLossOccurred(BluetoothDevice device) {
        super.onLinkLossOccurred(device);
        IS_DEVICE_DIS_CONNECT = true;
        if (menu != null) {
            menu.findItem(R.id.scan_settings).setTitle(getString(R.string.scan_menu));
        }

        DEVICE_STATUS = 0;
        CONNECTED_RC_ID = 0;
        DEVICE_MAC = device.getAddress();
        if (mainFragment != null) {
            mainFragment.dismissProgressDialog();
            mainFragment.dataChanged(device.getAddress(), 0);
        }

        // After 30 seconds the disconnect broadcast is sent only if no connection has cleared
        // IS_DEVICE_DIS_CONNECT in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (IS_DEVICE_DIS_CONNECT) {
                    sendDisConnectBroadcast();
                }

            }
        }, 30000);
    }

    /**
     * A normal disconnect clears the login flag and sends the disconnect broadcast at once.
     */
    @Override
    public void onDeviceDisconnected(BluetoothDevice device) {
        super.onDeviceDisconnected(device);

        if (menu != null) {
            menu.findItem(R.id.scan_settings).setTitle(getString(R.string.scan_menu));
        }
        DEVICE_STATUS = 0;
        CONNECTED_RC_ID = 0;
        DEVICE_MAC = device.getAddress();
        IS_LOGIN = false;
        if (mainFragment != null) {
            mainFragment.dismissProgressDialog();
            mainFragment.dataChanged(device.getAddress(), 0);
        }

        sendDisConnectBroadcast();
    }

    /**
     * Local broadcast with action "DEVICE_DISCONNECTED" and extra "FRAGMENT" set to 1, sent to
     * receivers registered elsewhere in the app.
     */
    private void sendDisConnectBroadcast() {
        Intent intent = new Intent("DEVICE_DISCONNECTED");
        intent.putExtra("FRAGMENT", 1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * With a bound service, marks the device connected, registers the controller unless this is a
     * temporary connect, and retitles the scan item. Without a service it only logs, although
     * IS_DEVICE_DIS_CONNECT has already been cleared.
     */
    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        super.onDeviceConnected(device);
        // Cleared first so that a link-loss broadcast still waiting is skipped.
        IS_DEVICE_DIS_CONNECT = false;
        if (mService != null) {
            DEVICE_STATUS = 1;
            // A temporary connect (IS_TEMP_RC_FW) skips registration for this one connection, and
            // the flag is cleared here.
            if (!IS_TEMP_RC_FW) {
                addRCtoDatabase(device);
            } else {
                IS_TEMP_RC_FW = false;
            }
            if (menu != null) {
                menu.findItem(R.id.scan_settings).setTitle(getString(R.string.dis_connect));
            }
            // After 2 seconds the visible fragment is read again, so the action depends on the
            // screen at that moment. The main screen gets state 1 for this address, and the
            // firmware screen starts sending its image.
            new Handler().postDelayed(() -> {
                if (mainFragment != null) {
                    mainFragment.dismissProgressDialog();
                }
                Fragment fragment = getVisibleFragment();
                if (fragment instanceof MainFragment) {
                    mainFragment.dataChanged(device.getAddress(), 1);
                } else if (fragment instanceof BleFirmwareUpdateFragment) {
                    ((BleFirmwareUpdateFragment) fragment).sendBleFirmware();

                }
            }, 2000);
        } else {
            Log.v("mService", "null");
        }
    }

    @Deprecated
    @Override
    public boolean shouldEnableBatteryLevelNotifications(BluetoothDevice device) {
        // Battery notifications stay off for every device.
        return false;
    }

    @Deprecated
    @Override
    public void onBatteryValueReceived(BluetoothDevice device, int value) {
    }

    /**
     * Has four outcomes. With BLE off, the enable dialog is shown. With no service, settings are
     * checked and a connection starts only when connectTag is 1. Choosing the connected controller
     * with no device disconnects it. Any call with a device switches to that device; another
     * controller with no device does nothing.
     */
    @Override
    public void connectToServiceFromMainFragment(RoomController room, int connectTag, BluetoothDevice bluetoothDevice) {
        if (isBLEEnabled()) {
            if (mService == null) {

                checkLocationSetting();
                if (connectTag == 1) {
                    // Opens the dialog before the service starts; it closes in onDeviceConnected
                    // or on disconnect.
                    mainFragment.showProgressDialog("Connecting", getString(R.string.connecting));
                    initiateBleService(room.getMacAddr(), room.getRcName());

                }

            } else {
                // Choosing the controller that is already connected toggles it off. A device found
                // for it (its bootloader at MAC + 1 during a BLE firmware update) is switched to.
                if (CONNECTED_RC_ID == room.getRcId() && bluetoothDevice == null) {
                    mService.disconnect();

                } else {
                    if (bluetoothDevice != null) {
                        // Switching drops the current link and then targets the new device. Only a
                        // device of the connected controller is a temporary connect; another
                        // stored controller is registered as the connected one.
                        IS_TEMP_RC_FW = CONNECTED_RC_ID == room.getRcId();
                        mService.disconnect();
                        mBluetoothDevice = bluetoothDevice;
                        mDeviceName = room.getRcName();
                        initiateBleService(room.getMacAddr(), room.getRcName());
                    }
                }
            }
        } else {
            showBLEDialog();
        }
    }

    /**
     * Applies the chosen language, saves it under the same key onCreateView reads, and rebuilds
     * the activity after 250 ms so every view loads the new strings.
     */
    @Override
    public void selectedLanguage(int value, String language) {
        LocaleHelper.setLocale(this, language);
        SharedPreferences sp = getSharedPreferences("LANGUAGE", 0);
        SharedPreferences.Editor et = sp.edit();
        et.putString("lang", language);
        // apply writes asynchronously, which is enough because the recreated activity reads the
        // same in-memory preferences.
        et.apply();

        new Handler().postDelayed(this::recreate, 250);
    }
}
