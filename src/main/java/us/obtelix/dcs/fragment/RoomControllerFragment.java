/*
 * Shows a room controller's nine setting categories in a list, and moves the controller's whole
 * configuration between the local database and a JSON file. Saving gathers every stored row for
 * MainActivity.RC_ID into one RoomController and writes it with Gson under the app's external
 * files folder. Applying reads such a file back, re-keys it to the current controller, merges its
 * sensors and switches with the stored ones and rewrites the tables. If
 * MainActivity.mUARTInterface is set, the data is then uploaded one category at a time: each send
 * method issues a command and arms a retry runnable, and getDataFromActivity advances counter,
 * innerCounter and outerCounter on each acknowledgement and calls onSendClicked for the next step.
 * A DEVICE_DISCONNECTED local broadcast stops the retries and shows a dialog.
 */
package us.obtelix.dcs.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.RoomControllerRecyclerViewAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.InputDialogFragment;
import us.obtelix.dcs.dialog.PopupWindowDialog;
import us.obtelix.dcs.dialog.ProgressDialogResetFragment;
import us.obtelix.dcs.dialog.TwoButtonDialogFragment;
import us.obtelix.dcs.entity.Buttons;
import us.obtelix.dcs.entity.Group;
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
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.entity.Relay;
import us.obtelix.dcs.entity.RoomController;
import us.obtelix.dcs.entity.Sop;
import us.obtelix.dcs.entity.Switches;
import us.obtelix.dcs.entity.TimeSlice;
import us.obtelix.dcs.entity.Zone;
import us.obtelix.dcs.model.RCAttributes;
import us.obtelix.dcs.util.BitsConversion;

/**
 * Also serves as the InputDialogListener of the save dialog, so the file name the user types
 * arrives in performActionOnInputDialog. All upload progress lives in this instance's fields, so
 * only one upload can run through a given fragment at a time.
 */
public class RoomControllerFragment extends Fragment implements InputDialogFragment.InputDialogListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_RC_DATA = "arg_rc_data";
    /**
     * Request code the apply button passes to startActivityForResult; onActivityResult ignores any
     * result carrying a different code.
     */
    private static final int FILE_RESULT_CODE = 77;
    /**
     * Delay before the first send of a per-item step (occupancy sensor, photo sensor, switch
     * button, SOP, zone, group). The relay, demand response and time clock steps send their first
     * command at once.
     */
    private static final int COMMAND_INTERVAL = 1000; // 1000ms
    /**
     * Period of the retry runnable. A command is resent every 5 s until an acknowledgement sets
     * noResponse to false and removes the runnable from handler.
     */
    private static final int RETRY_COMMAND_INTERVAL = 5000; // 5000ms

    /**
     * Keys 1 to 9 are the same category codes that onSendClicked uses. A TreeMap keeps the rows in
     * key order, and the adapter receives this same map instance.
     */
    private Map<Integer, RCAttributes> rcAttributesMap = new TreeMap<>();
    RoomControllerRecyclerViewAdapter adapter;
    private OnListFragmentInteractionListener mListener;

    private Button saveBtn, applyBtn;
    private RoomController roomController = new RoomController();
    /**
     * These lists are filled by getAllDatabaseData for MainActivity.RC_ID. They are both the
     * content of a saved file and the queues the upload walks through after an import.
     */
    private List<RCRelayZoneJoin> rcRelayZoneJoinList = new ArrayList<>();
    private List<Sop> rcSopList = new ArrayList<>();
    private List<Group> groupList = new ArrayList<>();
    private List<RCZoneSopJoin> rcZoneSopJoinList = new ArrayList<>();
    private List<RCOSJoin> rcOSJoinList = new ArrayList<>();
    private List<RCPSJoin> rcPSJoinList = new ArrayList<>();
    private List<RCSwitchJoin> rcSwitchJoinList = new ArrayList<>();

    /**
     * Index of the next item to send in the current category's list. For switches it instead
     * counts acknowledged buttons. It goes back to 0 whenever a category finishes.
     */
    private int counter = 0;
    private int retryCounter = 0;
    /**
     * Switch upload position: outerCounter indexes rcSwitchJoinList, and innerCounter indexes the
     * button within that switch.
     */
    private int innerCounter = 0;
    private int outerCounter = 0;
    /**
     * Each send method sets this to true and each acknowledgement sets it to false. The retry
     * runnable resends only while it is true.
     */
    private boolean noResponse = true;
    /**
     * Handler created in onCreate that runs the retry runnable. It is set to null in onDestroy.
     */
    private Handler handler;
    /**
     * The single retry task. Each send method replaces it, and an acknowledgement removes it from
     * handler.
     */
    private Runnable runnable;
    /**
     * Sum of getSwButtons over all switches, built up in onSendClicked(4). The switch step ends
     * when counter reaches this value.
     */
    private int totalSWButtons = 0;
    /**
     * Shown while an upload started by readDataFromFile runs. It is dismissed when the last
     * category is acknowledged, when no switch buttons remain to send, or on disconnect.
     */
    private ProgressDialogResetFragment progressDialogFragment;
    private TwoButtonDialogFragment confirmationDialog;

    public RoomControllerFragment() {
    }

    public static RoomControllerFragment newInstance(int columnCount) {
        RoomControllerFragment fragment = new RoomControllerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    public static RoomControllerFragment newInstance(String rcData) {
        RoomControllerFragment fragment = new RoomControllerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RC_DATA, rcData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so disconnect notices are handled for the
        // whole life of the fragment, including while its view is destroyed.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(disConnectReceiver,
                new IntentFilter("DEVICE_DISCONNECTED"));
        // The no-argument Handler binds to the looper of the calling thread, which here is the
        // thread running onCreate.
        handler = new Handler();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_roomcontroller, container, false);
        // Set the adapter
        loadData();
        RecyclerView recyclerView = view.findViewById(R.id.rv_controller_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // rcAttributesMap has just been filled by loadData. mListener was set in onAttach, which
        // runs before onCreateView, so the adapter gets the host activity as its click listener.
        adapter = new RoomControllerRecyclerViewAdapter(rcAttributesMap, mListener);
        recyclerView.setAdapter(adapter);

        saveBtn = view.findViewById(R.id.save_btn);
        applyBtn = view.findViewById(R.id.apply_btn);

        Button showPopupWindowBtn = view.findViewById(R.id.btn_info_dcs_config);
        // Shows the DCS configuration help text in a popup anchored to the pressed button.
        showPopupWindowBtn.setOnClickListener(v -> {
            PopupWindowDialog popupWindowDialog = new PopupWindowDialog();
            popupWindowDialog.displayPopupWindow(v, getActivity(), getString(R.string.info_dcs_config));
        });


        // Asks for a file name. The dialog calls back performActionOnInputDialog on this fragment,
        // which writes the export.
        saveBtn.setOnClickListener(v -> InputDialogFragment.createNewInstance(getString(R.string.save_settings_phone),
                getString(R.string.hint_file_name), this)
                .show(getParentFragmentManager(), "Input Dialog"));

        // Opens a file picker. Its result comes back to onActivityResult under FILE_RESULT_CODE
        // and starts an import.
        applyBtn.setOnClickListener(v -> {
            try {
                Intent fileintent = new Intent(Intent.ACTION_GET_CONTENT);
                fileintent.setType("*/*");
                Intent fileintent2 = new Intent("com.sec.android.app.myfiles.PICK_DATA");
                fileintent.putExtra("CONTENT_TYPE", "*/*");
                fileintent.addCategory(Intent.CATEGORY_DEFAULT);

                Intent chooserIntent;
                if (getActivity() != null) {
                    // If an installed activity handles the vendor file-manager pick action, that
                    // action becomes the chooser's main target and the generic ACTION_GET_CONTENT
                    // intent is offered as an extra initial choice. Otherwise only the generic
                    // intent is offered. Without an activity there is no chooser and no result.
                    if (getActivity().getPackageManager()
                            .resolveActivity(fileintent2, 0) != null) {
                        chooserIntent = Intent.createChooser(fileintent2, "Open file");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                                new Intent[]{fileintent});
                    } else {
                        chooserIntent = Intent.createChooser(fileintent, "Open file");
                    }
                    this.startActivityForResult(chooserIntent, FILE_RESULT_CODE);
                }
            } catch (ActivityNotFoundException ex) {
                // Reached when no activity can take the chooser intent. Any other exception from
                // building or starting the picker is dropped without a message.
                Toast.makeText(getActivity(), getString(R.string.no_file_manager_found),
                        Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        });
        return view;
    }

    /**
     * Reloads from the database, for MainActivity.RC_ID, every field that the export and the
     * upload use. It also hangs each item's child rows on it (time slices, group and sensor joins,
     * switch buttons), so the lists form one object tree that Gson can write and the send methods
     * can read. Every query runs on the calling thread.
     */
    private void getAllDatabaseData() {
        // Get the room controller
        RoomControllerDatabase db = RoomControllerDatabase.getDatabaseInstance(getActivity());
        roomController = db.rmDao().getRcById(MainActivity.RC_ID);
        // Get all groups data
        groupList = db.groupDao().getAllGroup();
        // Get database RelayZoneJoin data
        rcRelayZoneJoinList = db.rcRelayZoneJoinDao().getAllRelaysByRCId(MainActivity.RC_ID);
        // Get all Zones join sop
        rcZoneSopJoinList = db.rcZoneSopJoinDao().getAllZoneSopsByRCIdGBZoneId(MainActivity.RC_ID);
        // Each row returned here is rewritten in place: its sopCid becomes a 16-bit mask of the
        // SOPs enabled for that zone and controller. That mask is what a saved file holds and what
        // sendZoneData sends.
        for (RCZoneSopJoin rcZoneSopJoin : rcZoneSopJoinList) {
            List<RCZoneSopJoin> zoneSopJoinList = db.rcZoneSopJoinDao()
                    .getZoneSopsByZRcId(rcZoneSopJoin.getZoneCid(), rcZoneSopJoin.getRcCid());
            StringBuilder zoneSopBit = new StringBuilder("0000000000000000");
            for (RCZoneSopJoin rcZSJoin : zoneSopJoinList) {
                if (rcZSJoin.getIsEnable() == 1) {
                    // SOP n sets the character at position 16 - n, so SOP 1 is the rightmost,
                    // least significant bit. Example: with SOPs 1 and 3 enabled the string is
                    // 0000000000000101, which parses to 5. A sopCid outside 1 to 16 gives a
                    // position outside the string, and setCharAt throws.
                    zoneSopBit.setCharAt(16 - rcZSJoin.getSopCid(), '1');
                }
            }
            // Parses the 16-character string in radix 2. The value lies between 0 and 65535, so
            // intValue keeps it exactly.
            BigInteger sopBigInteger = new BigInteger(zoneSopBit.toString(), 2);
            int sopCId = sopBigInteger.intValue();
            rcZoneSopJoin.setSopCid(sopCId);
        }
        // Get all sops  data
        rcSopList = db.sopDao().getAllSopByRcId(MainActivity.RC_ID);
        // Each SOP carries its own time slices, so sendSOPSetting and the JSON export see them
        // together.
        for (Sop sop : rcSopList) {
            sop.setTimeSliceList(db.timeSliceDao().getAllTSBySopRCId(MainActivity.RC_ID,
                    sop.getSopId()));
        }
        // Get all group join table data
        for (Group group : groupList) {
            // Each group gets its controller join plus its SOP and zone join lists, all looked up
            // by group id and RC_ID. sendGroupData and the import both read these lists.
            group.setRcGroupJoin(db.rcGroupJoinDao().getByGpRcId(MainActivity.RC_ID, group.getGroupId()));
            group.setRcGroupSopList(db.rcGroupSopJoinDao().getAllSopsByGRcId(group.getGroupId(),
                    MainActivity.RC_ID));
            group.setRcGroupZoneList(db.rcGroupZoneJoinDao().getAllZonesByGRcId(group.getGroupId(),
                    MainActivity.RC_ID));
        }
        // Fetch all occupancy sensor join data
        rcOSJoinList = db.rcosJoinDao().getAllOSByRCId(MainActivity.RC_ID);
        // Occupancy sensor children are looked up by sensor cid, RC cid and instance number. Two
        // entries that share a sensor cid but differ in instance number therefore keep separate
        // group and zone joins.
        for (RCOSJoin rcosJoin : rcOSJoinList) {
            rcosJoin.setRcOSGroupJoinList(db.rcOccupancySensorGroupJoinDao()
                    .getAllGroupsByOSRcId(rcosJoin.getOsCid(), rcosJoin.getRcCid(),
                            rcosJoin.getInstanceNum()));
            rcosJoin.setRcOSZoneJoinList(db.rcOccupancySensorZoneJoinDao()
                    .getAllZonesByOSRcId(rcosJoin.getOsCid(), rcosJoin.getRcCid(),
                            rcosJoin.getInstanceNum()));
        }
        // Fetch all photo sensor join data
        rcPSJoinList = db.rcpsJoinDao().getAllPSByRCId(MainActivity.RC_ID);
        // Photo sensor children are looked up by sensor cid and RC cid only, with no instance
        // number.
        for (RCPSJoin rcpsJoin : rcPSJoinList) {
            rcpsJoin.setRcPSGroupJoinList(db.rcPhotoSensorGroupJoinDao()
                    .getAllPSGroupsByPsId(rcpsJoin.getPsCid(), rcpsJoin.getRcCid()));
            rcpsJoin.setRcPSZoneJoinList(db.rcPhotoSensorZoneJoinDao()
                    .getAllPSZonesByPsId(rcpsJoin.getPsCid(), rcpsJoin.getRcCid()));
        }

        // Fetch all switches join data
        rcSwitchJoinList = db.rcSwitchJoinDao().getAllSwitchesByRCId(MainActivity.RC_ID);
        for (RCSwitchJoin rcSwitchJoin : rcSwitchJoinList) {
            // The same loader is used by updateSwitchesList for stored switches that no imported
            // switch matched.
            loadSwitchButtons(db, rcSwitchJoin);
        }
    }

    /**
     * Gives the switch its stored buttons, and each button its stored group and zone joins.
     */
    private void loadSwitchButtons(RoomControllerDatabase db, RCSwitchJoin rcSwitchJoin) {
        rcSwitchJoin.setRcSBJoinList(db.rcSwitchButtonJoinDao()
                .getAllBtnsBySRcId(rcSwitchJoin.getRcCid(), rcSwitchJoin.getSwCid()));
        for (RCSBJoin rcsbJoin : rcSwitchJoin.getRcSBJoinList()) {
            rcsbJoin.setRcSBGroupJoinList(db.rcSwitchButtonGroupJoinDao()
                    .getAllSBGroupsByBtnId(rcsbJoin.getBtnCid(), rcsbJoin.getSwitchCid(),
                            rcsbJoin.getRcCid()));
            rcsbJoin.setRcSBZoneJoinList(db.rcSwitchButtonZoneJoinDao()
                    .getAllSwitchButtonsZonesByBtnId(rcsbJoin.getBtnCid(), rcsbJoin.getSwitchCid(),
                            rcsbJoin.getRcCid()));

        }
    }

    /**
     * Keys double as the command codes that onSendClicked takes. Calling put again with the same
     * keys overwrites, so a recreated view does not duplicate rows.
     */
    private void loadData() {

        rcAttributesMap.put(1, new RCAttributes(1, "Relays", false));
        rcAttributesMap.put(2, new RCAttributes(2, "Occupancy Sensors ", false));
        rcAttributesMap.put(3, new RCAttributes(3, "Photo Sensors ", false));
        rcAttributesMap.put(4, new RCAttributes(4, "Switches", false));
        rcAttributesMap.put(5, new RCAttributes(5, "Demand Response", false));
        rcAttributesMap.put(6, new RCAttributes(6, "Sequence of Operations", false));
        rcAttributesMap.put(7, new RCAttributes(7, "Zones", false));
        rcAttributesMap.put(8, new RCAttributes(8, "Groups", false));
        rcAttributesMap.put(9, new RCAttributes(9, "Astronomic & Time Zone", false));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        // Only a successful result for the apply button's request is handled. A cancelled pick or
        // a result without data does nothing.
        if (requestCode == FILE_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            if (resultIntent.getData() != null) {
                MainActivity.FILE_PATH = resultIntent.getData().getPath();
                // readDataFromFile uses only the last segment of this path, looking up that name
                // in the app's dcs folder rather than at the picked location.
                readDataFromFile(MainActivity.FILE_PATH);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.app_name));
            // The cast requires the host to be an AppCompatActivity. Any other host fails here
            // with a ClassCastException.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement OnListFragmentInteractionListener. Any other host makes
        // attachment fail with this RuntimeException.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Starts one step of the upload chain. With every list non-empty, getDataFromActivity walks
     * the steps in this order: relays (1), demand response (5), time clock (9), SOPs (6), zones
     * (7), groups (8), occupancy sensors (2), photo sensors (3), switches (4).
     */
    private void onSendClicked(int cmdCode) {
        // The codes match the keys in loadData: 1 relays, 2 occupancy sensors, 3 photo sensors, 4
        // switches, 5 demand response, 6 SOPs, 7 zones, 8 groups, 9 astronomic/time clock.
        // A step with nothing to send moves on to the next one, as no ack would come for it.
        switch (cmdCode) {
            case 1:
                sendRelayData();
                break;
            case 2:
                // Example: with no occupancy sensors and no photo sensors, 2 calls 3, which calls
                // 4 at once, in the same call stack.
                if (rcOSJoinList.size() == 0) {
                    onSendClicked(3);
                } else {
                    sendOSData();
                }
                break;
            case 3:
                if (rcPSJoinList.size() == 0) {
                    onSendClicked(4);
                } else {
                    sendPSData();
                }
                break;
            case 4:
                for (RCSwitchJoin switchJoin : rcSwitchJoinList) {
                    // totalSWButtons is summed with +=, so it must be 0 on entry. It is reset when
                    // the last button is acknowledged and before an import starts the upload.
                    totalSWButtons += switchJoin.getSwButtons();
                }
                // No switch has any buttons. Switches are the last step, so the upload ends here
                // with the success dialog.
                if (totalSWButtons == 0) {
                    if (progressDialogFragment != null) {
                        progressDialogFragment.dismissProgressDialog();
                    }
                    showConfirmationDialog();
                } else {
                    sendSwitchButtonData();
                }
                break;
            case 5:
                sendDRData();
                break;
            case 6:
                sendSOPData();
                break;
            case 7:
                if (rcZoneSopJoinList.size() == 0) {
                    onSendClicked(8);
                } else {
                    sendZoneData();
                }
                break;
            case 8:
                if (groupList.size() == 0) {
                    onSendClicked(2);
                } else {
                    sendGroupData();
                }
                break;
            case 9:
                sendETSData();
            default:
                break;
        }
    }

    /**
     * Success dialog for a finished upload. Its callback dismisses the field value, which is
     * already assigned by the time the user can press the button.
     */
    private void showConfirmationDialog() {
        confirmationDialog = TwoButtonDialogFragment
                .createNewInstance(getString(R.string.action_settings),
                        getString(R.string.all_setting_success), 1, "",
                        (first, second) -> confirmationDialog.dismiss());
        confirmationDialog.show(getParentFragmentManager(), "ALL_SETTING");
    }

    /**
     * Handles one decoded response. result[4] picks the category, result[5] picks the sub-type
     * within category 1, and result[6] == 1 means acknowledged. An acknowledgement counts the
     * item, clears noResponse, cancels the pending retry, and either sends the next item or starts
     * the next category. Any other result[6] sends the current item again. Arrays with fewer than
     * 7 elements are ignored, and any exception is swallowed.
     */
    public void getDataFromActivity(int[] result) {
        if (result.length > 6) {
            try {
                switch (result[4]) {
                    case 1: // OS, PS and switch button settings
                        switch (result[5]) {
                            case 1:
                                if (result[6] == 1) {
                                    counter++;
                                    noResponse = false;
                                    handler.removeCallbacks(runnable);
                                    // All occupancy sensors are acknowledged. Photo sensors come
                                    // next, or switches when there are no photo sensors; with
                                    // neither, the upload ends here.
                                    if (rcOSJoinList.size() == counter) {
                                        counter = 0;
                                        if (rcPSJoinList.size() == 0) {
                                            if (rcSwitchJoinList.size() == 0) {
                                                if (progressDialogFragment != null) {
                                                    progressDialogFragment.dismissProgressDialog();
                                                }
                                                showConfirmationDialog();
                                            } else {
                                                onSendClicked(4);
                                            }
                                        } else {
                                            onSendClicked(3);
                                        }
                                    } else {
                                        // Not finished yet: counter now points at the next sensor,
                                        // which sendOSData sends after COMMAND_INTERVAL.
                                        sendOSData();
                                    }
                                } else {
                                    // A response other than 1 resends the same sensor, since
                                    // counter has not moved.
                                    sendOSData();
                                }
                                break;
                            case 2:
                                if (result[6] == 1) {
                                    counter++;
                                    noResponse = false;
                                    handler.removeCallbacks(runnable);
                                    // All photo sensors are acknowledged. Switches come next, or
                                    // the upload ends when there are none.
                                    if (rcPSJoinList.size() == counter) {
                                        counter = 0;
                                        if (rcSwitchJoinList.size() == 0) {
                                            if (progressDialogFragment != null) {
                                                progressDialogFragment.dismissProgressDialog();
                                            }
                                            showConfirmationDialog();
                                        } else {
                                            onSendClicked(4);
                                        }
                                    } else {
                                        sendPSData();
                                    }
                                } else {
                                    sendPSData();
                                }
                                break;
                            case 3:
                                if (result[6] == 1) {
                                    counter++;
                                    innerCounter++;
                                    noResponse = false;
                                    handler.removeCallbacks(runnable);
                                    // Example: two switches with 2 and 3 buttons give
                                    // totalSWButtons 5. The second acknowledgement makes
                                    // innerCounter 2, equal to the first switch's count, so
                                    // outerCounter becomes 1 and innerCounter 0. The fifth makes
                                    // counter 5, which ends the upload and resets all four switch
                                    // counters.
                                    if (totalSWButtons == counter) {
                                        outerCounter = 0;
                                        counter = 0;
                                        innerCounter = 0;
                                        totalSWButtons = 0;
                                        if (progressDialogFragment != null) {
                                            progressDialogFragment.dismissProgressDialog();
                                        }
                                        showConfirmationDialog();
                                    } else {
                                        // An acknowledgement that arrives while totalSWButtons is
                                        // 0 stops here without sending anything.
                                        if (totalSWButtons == 0) {
                                            return;
                                        }
                                        // Moves to the next switch once all of the current
                                        // switch's counted buttons are acknowledged. Both counters
                                        // must be updated before sendSwitchButtonData reads them.
                                        if (rcSwitchJoinList.get(outerCounter).getSwButtons() == innerCounter) {
                                            outerCounter++;
                                            innerCounter = 0;
                                        }
                                        sendSwitchButtonData();
                                    }
                                } else {
                                    sendSwitchButtonData();
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2: // Sequence of operation SOP settings
                        if (result[6] == 1) {
                            counter++;
                            noResponse = false;
                            handler.removeCallbacks(runnable);
                            // All SOPs are acknowledged. Zones come next; onSendClicked(7) itself
                            // moves on to groups when there are no zones.
                            if (rcSopList.size() == counter) {
                                counter = 0;
                                onSendClicked(7);
                            } else {
                                sendSOPData();
                            }
                        } else {
                            sendSOPData();
                        }
                        break;
                    case 3: // Set Zone SOP settings
                        if (result[6] == 1) {
                            counter++;
                            noResponse = false;
                            handler.removeCallbacks(runnable);
                            // All zones are acknowledged. Groups come next, or occupancy sensors
                            // directly when there are no groups.
                            if (rcZoneSopJoinList.size() == counter) {
                                counter = 0;
                                if (groupList.size() == 0) {
                                    onSendClicked(2);
                                } else {
                                    onSendClicked(8);
                                }
                            } else {
                                sendZoneData();
                            }
                        } else {
                            sendZoneData();
                        }
                        break;
                    case 4: // Set Group data
                        if (result[6] == 1) {
                            counter++;
                            noResponse = false;
                            handler.removeCallbacks(runnable);
                            // All groups are acknowledged. Occupancy sensors come next, or photo
                            // sensors when there are none.
                            if (groupList.size() == counter) {
                                counter = 0;
                                if (rcOSJoinList.size() == 0) {
                                    onSendClicked(3);
                                } else {
                                    onSendClicked(2);
                                }
                            } else {
                                sendGroupData();
                            }
                        } else {
                            sendGroupData();
                        }
                        break;
                    case 5: // Set Demand response settings
                        if (result[6] == 1) {
                            noResponse = false;
                            handler.removeCallbacks(runnable);
                            // Demand response is a single command, so counter is not used. Its
                            // acknowledgement moves on to the time clock.
                            onSendClicked(9);
                        } else {
                            sendDRData();
                        }
                        break;
                    case 6: // Set Time clock schedule setting
                        if (result[6] == 1) {
                            noResponse = false;
                            handler.removeCallbacks(runnable);
                            // The time clock is acknowledged. SOPs come next, or zones when there
                            // are no SOPs.
                            if (rcSopList.size() == 0) {
                                onSendClicked(7);
                            } else {
                                onSendClicked(6);
                            }
                        } else {
                            sendETSData();
                        }
                        break;
                    case 7: // Send Relay configuration
                        if (result[6] == 1) {
                            noResponse = false;
                            handler.removeCallbacks(runnable);
                            // The relay list goes out as one command. Its acknowledgement moves on
                            // to demand response.
                            onSendClicked(5);
                        } else {
                            sendRelayData();
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Sends the button at innerCounter of the switch at outerCounter. The switch is captured now,
     * but the delayed send and each retry read innerCounter when they run. Nothing is posted once
     * outerCounter is past the last switch.
     */
    private void sendSwitchButtonData() {
        try {
            if (rcSwitchJoinList.size() > 0 && outerCounter < rcSwitchJoinList.size()) {

                RCSwitchJoin selectedSwitch = rcSwitchJoinList.get(outerCounter);

                // The first send runs after COMMAND_INTERVAL on a separate Handler, so removing
                // runnable from handler does not cancel it. A switch with no button rows sends
                // nothing.
                new Handler().postDelayed(() -> {
                    int innerSize = selectedSwitch.getRcSBJoinList().size();
                    if (innerSize > 0 && innerCounter < innerSize) {
                        new SwitchButtonDetailSettingFragment().sendSwitchesSetting(selectedSwitch,
                                selectedSwitch.getRcSBJoinList().get(innerCounter), 2);
                    }
                }, COMMAND_INTERVAL);
                noResponse = true;
                // Resends while noResponse is true and reposts itself. When the button index is
                // out of range it neither sends nor reposts, which ends the retry chain.
                runnable = () -> {
                    if (noResponse) {
                        int innerSize = selectedSwitch.getRcSBJoinList().size();
                        if (innerSize > 0 && innerCounter < innerSize) {
                            new SwitchButtonDetailSettingFragment().sendSwitchesSetting(selectedSwitch,
                                    selectedSwitch.getRcSBJoinList().get(innerCounter), 2);
                            handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL);
                        }
                    }
                };
                handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Sends rcOSJoinList at counter after COMMAND_INTERVAL and arms the retry runnable. Both tasks
     * read counter when they run, not when they are posted. If counter is out of range, both skip
     * the send and the retry chain stops.
     */
    private void sendOSData() {
        new Handler().postDelayed(() -> {
            if (rcOSJoinList.size() > 0 && counter < rcOSJoinList.size()) {
                new OSDetailSettingFragment().sendOSZGSetting(rcOSJoinList.get(counter), 2);
            }
        }, COMMAND_INTERVAL);
        noResponse = true;
        runnable = () -> {
            if (noResponse) {
                if (rcOSJoinList.size() > 0 && counter < rcOSJoinList.size()) {
                    new OSDetailSettingFragment().sendOSZGSetting(rcOSJoinList.get(counter), 2);
                    handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL); // Again execute runnable method after RETRY COMMAND INTERVAL
                }
            }
        };
        // Example: a call at t = 0 sends first at 1 s, then retries at 5 s, 10 s, 15 s and so on
        // until an acknowledgement clears noResponse.
        handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL);
    }

    /**
     * Same pattern as sendOSData, applied to rcPSJoinList at counter.
     */
    private void sendPSData() {
        new Handler().postDelayed(() -> {
            if (rcPSJoinList.size() > 0 && counter < rcPSJoinList.size()) {
                new PSDetailSettingFragment().sendPSZGSetting(rcPSJoinList.get(counter), 2);
            }
        }, COMMAND_INTERVAL);
        noResponse = true;
        runnable = () -> {
            if (noResponse) {
                if (rcPSJoinList.size() > 0 && counter < rcPSJoinList.size()) {
                    new PSDetailSettingFragment().sendPSZGSetting(rcPSJoinList.get(counter), 2);
                    handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL); // Again execute runnable method after RETRY COMMAND INTERVAL
                }
            }
        };
        handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL);
    }

    /**
     * Unlike sendOSData, this captures the SOP when called, so the delayed send and every retry
     * send that same SOP. With counter out of range, nothing is posted and no retry is armed.
     */
    private void sendSOPData() {
        if (rcSopList.size() > 0 && counter < rcSopList.size()) {
            Sop sop = rcSopList.get(counter);
            new Handler().postDelayed(() -> new SopDetailFragment().sendSOPSetting(sop,
                    sop.getTimeSliceList(), 2), COMMAND_INTERVAL);
            noResponse = true;
            runnable = () -> {
                if (noResponse) {
                    new SopDetailFragment().sendSOPSetting(sop, sop.getTimeSliceList(), 2);
                    handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL); // Again execute runnable method after RETRY COMMAND INTERVAL
                }
            };
            handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL);
        }
    }

    /**
     * Captures the group at counter the same way sendSOPData does. The group carries its SOP and
     * zone joins as loaded by getAllDatabaseData.
     */
    private void sendGroupData() {
        if (groupList.size() > 0 && counter < groupList.size()) {
            Group group = groupList.get(counter);
            new Handler().postDelayed(() -> new GroupSopFragment().sendGroupSopSetting(group,
                    group.getRcGroupSopList(), group.getRcGroupZoneList()), COMMAND_INTERVAL);
            noResponse = true;
            runnable = () -> {
                if (noResponse) {
                    new GroupSopFragment().sendGroupSopSetting(group, group.getRcGroupSopList(),
                            group.getRcGroupZoneList());
                    handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL); // Again execute runnable method after RETRY COMMAND INTERVAL
                }
            };
            handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL);
        }
    }

    /**
     * Sends the controller's ETS SOP id at once, with no COMMAND_INTERVAL delay. It then retries
     * every RETRY_COMMAND_INTERVAL until getDataFromActivity sees category 6 acknowledged.
     */
    private void sendETSData() {
        new DemandResponseFragment().sendTimeClockResponse(roomController.getEtsSopId());
        noResponse = true;
        runnable = () -> {
            if (noResponse) {
                new DemandResponseFragment().sendTimeClockResponse(roomController.getEtsSopId());
                handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL); // Again execute runnable method after RETRY COMMAND INTERVAL
            }
        };
        handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL);
    }

    /**
     * Sends the controller's demand response dim level at once and retries until category 5 is
     * acknowledged.
     */
    private void sendDRData() {

        new DemandResponseFragment().sendDemandResponse(roomController.getDrDimLevel());
        noResponse = true;
        runnable = () -> {
            if (noResponse) {
                new DemandResponseFragment().sendDemandResponse(roomController.getDrDimLevel());
                handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL); // Again execute runnable method after RETRY COMMAND INTERVAL
            }
        };
        handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL);
    }

    /**
     * Sends the whole relay-zone list as one command and retries until category 7 is acknowledged.
     */
    private void sendRelayData() {

        new RelaySettingFragment().sendRelaySetting(rcRelayZoneJoinList);
        noResponse = true;
        runnable = () -> {
            if (noResponse) {
                new RelaySettingFragment().sendRelaySetting(rcRelayZoneJoinList);
                handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL); // Again execute runnable method after RETRY COMMAND INTERVAL
            }
        };
        handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL);
    }

    /**
     * The sopCid sent here is the SOP bitmask that getAllDatabaseData stored in the row, not a
     * single SOP id.
     */
    private void sendZoneData() {
        if (rcZoneSopJoinList.size() > 0 && counter < rcZoneSopJoinList.size()) {
            RCZoneSopJoin selectedRcZoneSopJoin = rcZoneSopJoinList.get(counter);
            new Handler().postDelayed(() -> new ZoneSopFragment().sendZoneSopSetting(selectedRcZoneSopJoin,
                    selectedRcZoneSopJoin.getSopCid()), COMMAND_INTERVAL);
            noResponse = true;
            runnable = () -> {
                if (noResponse) {
                    new ZoneSopFragment().sendZoneSopSetting(selectedRcZoneSopJoin,
                            selectedRcZoneSopJoin.getSopCid());
                    handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL); // Again execute runnable method after RETRY COMMAND INTERVAL
                }
            };
            handler.postDelayed(runnable, RETRY_COMMAND_INTERVAL);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before handler is set to null, so its onReceive cannot
        // reach a null handler. Only the current retry runnable is removed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(disConnectReceiver);
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        handler = null;
        super.onDestroy();
    }

    @Override
    public void performActionOnInputDialog(String input) {
        // The typed text becomes the file name; sendDataToFile appends .json.
        sendDataToFile(input);
    }

    /**
     * Implemented by the hosting activity to react to clicks on the room controller list items.
     */
    public interface OnListFragmentInteractionListener {
        void onListRoomControllerFragmentInteraction(RCAttributes rcAttributes, int position);
    }

    /**
     * Exports the current controller. It reloads all lists, copies the controller's own fields
     * into a fresh RoomController along with the lists, and writes the result as one Gson JSON
     * string to dcs/<fileName>.json under the app's external files folder. The path is stored in
     * MainActivity.FILE_PATH and under file_path in shared preferences.
     */
    private void sendDataToFile(String fileName) {
        // This reload also folds each zone's SOPs into a bitmask in sopCid. That mask is what gets
        // written, and readDataFromFile expands it back into rows.
        getAllDatabaseData();
        RoomController rcDatabase = new RoomController();
        rcDatabase.setRcId(roomController.getRcId());
        rcDatabase.setRcName(roomController.getRcName());
        rcDatabase.setMacAddr(roomController.getMacAddr());
        rcDatabase.setDrDimLevel(roomController.getDrDimLevel());
        rcDatabase.setEtsSopId(roomController.getEtsSopId());
        rcDatabase.setIsDLSEnable(roomController.getIsDLSEnable());
        rcDatabase.setGroupList(groupList);
        rcDatabase.setRelayList(rcRelayZoneJoinList);
        rcDatabase.setZoneSopList(rcZoneSopJoinList);
        rcDatabase.setSopList(rcSopList);
        rcDatabase.setOsList(rcOSJoinList);
        rcDatabase.setPsList(rcPSJoinList);
        rcDatabase.setSwitchesList(rcSwitchJoinList);

        String state = Environment.getExternalStorageState();
        boolean mExternalStorageAvailable;
        boolean mExternalStorageWriteable;
        // Only the mounted state allows writing. A read-only or missing medium ends with the
        // not-available toast.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            mExternalStorageAvailable = false;
            mExternalStorageWriteable = false;
        }
        try {
            if (mExternalStorageAvailable && mExternalStorageWriteable) {
                File dcsDir = new File(getActivity().getExternalFilesDir(null), "dcs");
                if (!dcsDir.exists()) {
                    // A dcs folder that cannot be created ends the export with a message, before
                    // any path is stored or written.
                    if (!dcsDir.mkdirs()) {
                        Toast.makeText(getActivity(), getString(R.string.folder_creation_failed),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                File jsonFile = new File(dcsDir, fileName + ".json");
                MainActivity.FILE_PATH = jsonFile.getPath();

                if (getActivity() != null) {
                    SharedPreferences.Editor editor;
                    SharedPreferences settings = getActivity()
                            .getSharedPreferences(MainActivity.SP_FILE_NAME, Context.MODE_PRIVATE);
                    editor = settings.edit();
                    editor.putString("file_path", MainActivity.FILE_PATH);
                    editor.apply();
                }
                Gson gson = new GsonBuilder().create();
                String gsonString = gson.toJson(rcDatabase);
                // The stream opens without append, so an existing file with this name is replaced.
                FileOutputStream fOut = new FileOutputStream(jsonFile);
                OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
                BufferedWriter bw = new BufferedWriter(myOutWriter);
                try {
                    bw.write(gsonString);
                    bw.flush();
                } finally {
                    // Closing the BufferedWriter also closes the writer and the file stream
                    // beneath it, even if the write throws.
                    bw.close();
                }
                // Asks the media scanner to index the new file; its callback only logs the result.
                MediaScannerConnection.scanFile(getActivity(), new String[]{jsonFile.getAbsolutePath()},
                        null, (path, uri) -> {
                            Log.v("LOG", "file " + path
                                    + " was scanned successfully: " + uri);
                        });
                Toast.makeText(getActivity(), getString(R.string.write_file_success),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.write_file_not_available),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
            // Any exception during the export shows the same not-available toast.
            Toast.makeText(getActivity(), getString(R.string.write_file_not_available),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Imports a saved export into the database for the current controller, then uploads it. Gson
     * rebuilds the RoomController tree. Every row is re-keyed to MainActivity.RC_ID, sensors and
     * switches are merged with the stored ones, the tables are written, the fields are reloaded,
     * and the upload starts at relays. Any exception ends the import silently, and rows already
     * written stay in the database.
     */
    private void readDataFromFile(String path) {
        try {
            File dcsDir = new File(getActivity().getExternalFilesDir(null), "dcs");
            // The substring keeps the leading slash: /document/site.json gives /site.json, which
            // resolves as a child of dcsDir. A path with no slash makes substring(-1) throw, and
            // the outer catch swallows it.
            File file = new File(dcsDir, path.substring(path.lastIndexOf("/")));
            FileInputStream fIn = new FileInputStream(file);
            InputStreamReader myReader = new InputStreamReader(fIn);
            BufferedReader myBReader = new BufferedReader(myReader);
            String line;
            StringBuilder sb = new StringBuilder();
            try {
                // readLine drops line breaks. JSON only has them between tokens, so the joined
                // text parses the same way.
                while ((line = myBReader.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                myBReader.close();
            }
            RoomController rcDatabase = new Gson().fromJson(sb.toString(), RoomController.class);
            RoomControllerDatabase db = RoomControllerDatabase.getDatabaseInstance(getActivity());
            // The file's controller id, MAC address and name are replaced by the current
            // controller's, so a file saved from another controller is applied to this one.
            rcDatabase.setRcId(MainActivity.RC_ID);
            RoomController controller = db.rmDao().getRcById(MainActivity.RC_ID);
            List<RCOSJoin> osJoinList = db.rcosJoinDao().getAllOSByRCId(MainActivity.RC_ID);
            List<RCPSJoin> psJoinList = db.rcpsJoinDao().getAllPSByRCId(MainActivity.RC_ID);
            List<RCSwitchJoin> switchJoinList = db.rcSwitchJoinDao().getAllSwitchesByRCId(MainActivity.RC_ID);
            // The stored lists need their dual-tech flags set before the update*List calls below
            // compare them with the imported ones.
            updateDualTechInOSList(osJoinList);
            updateDualTechInPSList(psJoinList);
            updateDualTechInSwitchesList(switchJoinList);

            rcDatabase.setMacAddr(controller.getMacAddr());
            rcDatabase.setRcName(controller.getRcName());
            // Every imported row is re-keyed to the current controller's id before it is inserted.
            for (RCRelayZoneJoin rcRelayZoneJoin : rcDatabase.getRelayList()) {
                rcRelayZoneJoin.setRcCid(MainActivity.RC_ID);
            }
            for (Sop sop : rcDatabase.getSopList()) {
                sop.setRcCid(MainActivity.RC_ID);
                for (TimeSlice timeSlice : sop.getTimeSliceList()) {
                    timeSlice.setRcCid(MainActivity.RC_ID);
                }
            }
            for (RCZoneSopJoin zoneSopJoin : rcDatabase.getZoneSopList()) {
                zoneSopJoin.setRcCid(MainActivity.RC_ID);
            }
            for (Group group : rcDatabase.getGroupList()) {
                // The file may have no controller join for a group. The insert below builds a
                // fresh RCGroupJoin for each group anyway.
                if (group.getRcGroupJoin() != null) {
                    group.getRcGroupJoin().setRcCid(MainActivity.RC_ID);
                }
                for (RCGroupSopJoin sopJoin : group.getRcGroupSopList()) {
                    sopJoin.setRcCid(MainActivity.RC_ID);
                }
                for (RCGroupZoneJoin zoneJoin : group.getRcGroupZoneList()) {
                    zoneJoin.setRcCid(MainActivity.RC_ID);
                }
            }
            // Match the imported sensors and switches to the ones in the database,
            // first by dual-tech flag and name, then by dual-tech flag alone
            List<RCOSJoin> rcosJoinListFromJson = rcDatabase.getOsList();
            updateDualTechInOSList(rcosJoinListFromJson);
            // Example: stored Hall (single), Lab (dual), Lab (dual) and imported Lab (dual),
            // Office (single), Store (single). The first pass pairs imported Lab with the first
            // stored Lab, and the second pass pairs Office with Hall. The result is Lab and
            // Office, carrying the stored cids, then the second stored Lab; Store is dropped.
            List<RCOSJoin> osFinalJoinList = updateOSList(osJoinList, rcosJoinListFromJson);
            for (RCOSJoin rcosJoin : osFinalJoinList) {
                rcosJoin.setRcCid(MainActivity.RC_ID);
                for (RCOSGroupJoin osGroupJoin : rcosJoin.getRcOSGroupJoinList()) {
                    osGroupJoin.setRcCid(MainActivity.RC_ID);
                }
                for (RCOSZoneJoin osZoneJoin : rcosJoin.getRcOSZoneJoinList()) {
                    osZoneJoin.setRcCid(MainActivity.RC_ID);
                }
            }
            rcDatabase.setOsList(osFinalJoinList);
            List<RCPSJoin> rcpsJoinListFromJson = rcDatabase.getPsList();
            updateDualTechInPSList(rcpsJoinListFromJson);
            List<RCPSJoin> psFinalJoinList = updatePSList(psJoinList, rcpsJoinListFromJson);
            for (RCPSJoin rcpsJoin : rcpsJoinListFromJson) {
                rcpsJoin.setRcCid(MainActivity.RC_ID);
                for (RCPSGroupJoin psGroupJoin : rcpsJoin.getRcPSGroupJoinList()) {
                    psGroupJoin.setRcCid(MainActivity.RC_ID);
                }
                for (RCPSZoneJoin psZoneJoin : rcpsJoin.getRcPSZoneJoinList()) {
                    psZoneJoin.setRcCid(MainActivity.RC_ID);
                }
            }
            rcDatabase.setPsList(psFinalJoinList);
            List<RCSwitchJoin> rcSwitchJoinListFromJson = rcDatabase.getSwitchesList();
            updateDualTechInSwitchesList(rcSwitchJoinListFromJson);
            List<RCSwitchJoin> switchFinalJoinList = updateSwitchesList(switchJoinList, rcSwitchJoinListFromJson);
            for (RCSwitchJoin rcSwitchJoin : switchFinalJoinList) {
                rcSwitchJoin.setRcCid(MainActivity.RC_ID);
                for (RCSBJoin sbJoin : rcSwitchJoin.getRcSBJoinList()) {
                    sbJoin.setRcCid(MainActivity.RC_ID);
                    for (RCSBGroupJoin sbGroupJoin : sbJoin.getRcSBGroupJoinList()) {
                        sbGroupJoin.setRcCid(MainActivity.RC_ID);
                    }
                    for (RCSBZoneJoin sbZoneJoin : sbJoin.getRcSBZoneJoinList()) {
                        sbZoneJoin.setRcCid(MainActivity.RC_ID);
                    }
                }
            }
            rcDatabase.setSwitchesList(switchFinalJoinList);

            // Insert data into database
            db.rmDao().insert(rcDatabase);
            // The zone and relay rows are inserted before each relay-zone join, using the fixed
            // values 1 and the names Zone and Relay.
            if (rcDatabase.getRelayList() != null) {
                for (RCRelayZoneJoin rcRZJoin : rcDatabase.getRelayList()) {
                    db.zoneDao().insertSingle(new Zone(rcRZJoin.getZoneCid(), 1,
                            "Zone"));
                    db.relayDao().insertSingle(new Relay(rcRZJoin.getRelayCid(), 1,
                            "Relay"));
                }
                db.rcRelayZoneJoinDao().insert(rcDatabase.getRelayList());
            }
            if (rcDatabase.getSopList() != null) {
                // SOPs are inserted before their time slices, so the SOP rows exist when the
                // slices are written.
                db.sopDao().insert(rcDatabase.getSopList());
                for (Sop sop : rcDatabase.getSopList()) {
                    db.timeSliceDao().insert(sop.getTimeSliceList());
                }
            }

            if (rcDatabase.getZoneSopList() != null) {
                BitsConversion conversion = new BitsConversion();
                for (RCZoneSopJoin rcZSJoin : rcDatabase.getZoneSopList()) {
                    // sopCid here holds the exported mask. Reversing the string makes index i
                    // stand for SOP i + 1, mirroring the 16 - sopCid position used in
                    // getAllDatabaseData. A binary string of 101 (mask 5) therefore yields rows
                    // for SOPs 1 and 3.
                    String bin = conversion.intToBString(rcZSJoin.getSopCid());
                    StringBuilder sb1 = new StringBuilder(bin);
                    String strReverse = sb1.reverse().toString();
                    int len = strReverse.length();
                    for (int i = 0; i < len; i++) {
                        if (strReverse.charAt(i) == '1') {
                            // The SOPs were inserted above. The row's last argument is 1 only when
                            // a SOP with this number now exists for the controller, and 0
                            // otherwise.
                            if (db.sopDao().getSopBySopRcId(MainActivity.RC_ID, i + 1) != null) {
                                db.rcZoneSopJoinDao().insertSingle(new RCZoneSopJoin(MainActivity.RC_ID,
                                        rcZSJoin.getZoneCid(), rcZSJoin.getZoneName(), i + 1, 1));
                            } else {
                                db.rcZoneSopJoinDao().insertSingle(new RCZoneSopJoin(MainActivity.RC_ID,
                                        rcZSJoin.getZoneCid(), rcZSJoin.getZoneName(), i + 1, 0));
                            }
                        }
                    }
                }
            }
            if (rcDatabase.getGroupList() != null) {
                // Insert all groups data and their join table data
                db.groupDao().insert(rcDatabase.getGroupList());
                for (Group group : rcDatabase.getGroupList()) {
                    db.rcGroupJoinDao().insertSingle(new RCGroupJoin(MainActivity.RC_ID,
                            group.getGroupId()));
                    db.rcGroupSopJoinDao().insert(group.getRcGroupSopList());
                    db.rcGroupZoneJoinDao().insert(group.getRcGroupZoneList());
                }
            }
            if (rcDatabase.getOsList() != null) {
                // The controller's existing occupancy sensor joins and their group and zone joins
                // are deleted first, so the merged list replaces them instead of adding to them.
                db.rcosJoinDao().deleteByRcId(MainActivity.RC_ID);
                db.rcOccupancySensorGroupJoinDao().deleteByRcId(MainActivity.RC_ID);
                db.rcOccupancySensorZoneJoinDao().deleteByRcId(MainActivity.RC_ID);
                db.rcosJoinDao().insert(rcDatabase.getOsList());
                for (RCOSJoin rcOSJoin : rcDatabase.getOsList()) {
                    // A sensor row is written for each join, carrying the join's instance number
                    // and name.
                    db.occupancySensorDao().insertSingle(new OccupancySensor(rcOSJoin.getOsCid(),
                            rcOSJoin.getInstanceNum(), rcOSJoin.getOsName()));
                    db.rcOccupancySensorZoneJoinDao().insert(rcOSJoin.getRcOSZoneJoinList());
                    db.rcOccupancySensorGroupJoinDao().insert(rcOSJoin.getRcOSGroupJoinList());
                }
            }
            if (rcDatabase.getPsList() != null) {
                // Photo sensors are replaced the same way, but no separate sensor rows are written
                // for them.
                db.rcpsJoinDao().deleteByRcId(MainActivity.RC_ID);
                db.rcPhotoSensorGroupJoinDao().deleteByRcId(MainActivity.RC_ID);
                db.rcPhotoSensorZoneJoinDao().deleteByRcId(MainActivity.RC_ID);
                db.rcpsJoinDao().insert(rcDatabase.getPsList());
                for (RCPSJoin rcPSJoin : rcDatabase.getPsList()) {
                    db.rcPhotoSensorGroupJoinDao().insert(rcPSJoin.getRcPSGroupJoinList());
                    db.rcPhotoSensorZoneJoinDao().insert(rcPSJoin.getRcPSZoneJoinList());
                }
            }
            // Switch joins are replaced only when the merged list is non-empty. Stored switches
            // that matched nothing were re-loaded with their buttons, so they are written back
            // along with the rest.
            if (rcDatabase.getSwitchesList().size() != 0) {
                db.rcSwitchJoinDao().deleteByRcId(MainActivity.RC_ID);
                db.rcSwitchButtonJoinDao().deleteByRcId(MainActivity.RC_ID);
                db.rcSwitchButtonGroupJoinDao().deleteByRcId(MainActivity.RC_ID);
                db.rcSwitchButtonZoneJoinDao().deleteByRcId(MainActivity.RC_ID);
                db.rcSwitchJoinDao().insert(rcDatabase.getSwitchesList());
                for (RCSwitchJoin rcSwitchJoin : rcDatabase.getSwitchesList()) {
                    // Switch and button rows are written before each button's join rows. Buttons
                    // are created with the fixed value 1.
                    db.switchDao().insertSingle(new Switches(rcSwitchJoin.getSwCid(),
                            rcSwitchJoin.getSwButtons(), rcSwitchJoin.getSwName()));
                    for (RCSBJoin sbJoin : rcSwitchJoin.getRcSBJoinList()) {
                        db.buttonsDao().insertSingle(new Buttons(sbJoin.getBtnCid(),
                                1, sbJoin.getBtnName()));
                        db.rcSwitchButtonJoinDao().insertSingle(sbJoin);
                        db.rcSwitchButtonGroupJoinDao().insert(sbJoin.getRcSBGroupJoinList());
                        db.rcSwitchButtonZoneJoinDao().insert(sbJoin.getRcSBZoneJoinList());
                    }
                }
            }
            // Reloads the fields so the upload sends what is now stored, with zone SOPs folded
            // back into masks.
            getAllDatabaseData();
            Toast.makeText(getActivity(), getString(R.string.read_file_success),
                    Toast.LENGTH_SHORT).show();
            // The upload needs the UART interface. Without it the data stays stored and the user
            // is asked to connect.
            if (MainActivity.mUARTInterface != null) {
                progressDialogFragment = ProgressDialogResetFragment
                        .newInstance("SEND COMMANDS", getString(R.string.sending_data));
                progressDialogFragment.setCancelable(false);
                progressDialogFragment.show(getParentFragmentManager(), "sendData");
                // All counters start at 0, so onSendClicked(4) sums totalSWButtons from scratch
                // and every list starts at its first item.
                counter = 0;
                innerCounter = 0;
                outerCounter = 0;
                totalSWButtons = 0;
                onSendClicked(1);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Merges imported occupancy sensors into the stored ones. The first pass pairs each imported
     * entry with the first unused stored entry that has the same dual-tech flag and name; the
     * second pass pairs what is left by the flag alone. A matched imported entry takes the stored
     * osCid. The result is matched imported entries in file order, then unmatched stored entries.
     * Unmatched imported entries are dropped. The method relies on isProcessed being false on
     * entry.
     */
    private List<RCOSJoin> updateOSList(List<RCOSJoin> rcosJoinListFromDb,
                                        List<RCOSJoin> rcosJoinListFromJson) {

        List<RCOSJoin> finalRCOSJoinList = new ArrayList<>();

        for (RCOSJoin rcosJoinJson : rcosJoinListFromJson) {
            for (RCOSJoin rcosJoinDB : rcosJoinListFromDb) {
                // Each imported entry is visited once and the loop breaks on its first match, so
                // an entry is paired at most once per pass.
                if (!rcosJoinDB.isProcessed) {
                    if (rcosJoinDB.isDualTech == rcosJoinJson.isDualTech &&
                            rcosJoinDB.getOsName().equals(rcosJoinJson.getOsName())) {
                        rcosJoinDB.isProcessed = true;
                        rcosJoinJson.isProcessed = true;
                        updateOSDetails(rcosJoinDB, rcosJoinJson);
                        break;
                    }
                }
            }
        }

        for (RCOSJoin rcosJoinJson : rcosJoinListFromJson) {
            for (RCOSJoin rcosJoinDB : rcosJoinListFromDb) {
                // Both sides must still be unpaired, so nothing from the first pass is paired
                // again.
                if (!rcosJoinJson.isProcessed && !rcosJoinDB.isProcessed) {
                    if (rcosJoinDB.isDualTech == rcosJoinJson.isDualTech) {
                        rcosJoinDB.isProcessed = true;
                        rcosJoinJson.isProcessed = true;
                        updateOSDetails(rcosJoinDB, rcosJoinJson);
                        break;
                    }
                }
            }
        }

        for (RCOSJoin rcosJoinJson : rcosJoinListFromJson) {
            if (rcosJoinJson.isProcessed) {
                finalRCOSJoinList.add(rcosJoinJson);
            }
        }
        for (RCOSJoin rcosJoinDb : rcosJoinListFromDb) {
            if (!rcosJoinDb.isProcessed) {
                // Null join lists become empty lists, so the insert loops in readDataFromFile can
                // iterate them without a check.
                if (rcosJoinDb.getRcOSGroupJoinList() == null) {
                    rcosJoinDb.setRcOSGroupJoinList(new ArrayList<>());
                }
                if (rcosJoinDb.getRcOSZoneJoinList() == null) {
                    rcosJoinDb.setRcOSZoneJoinList(new ArrayList<>());
                }
                finalRCOSJoinList.add(rcosJoinDb);
            }
        }
        return finalRCOSJoinList;
    }

    /**
     * Same two-pass merge as updateOSList, matching by dual-tech flag and photo sensor name, then
     * by flag alone. Matched entries take the stored psCid.
     */
    private List<RCPSJoin> updatePSList(List<RCPSJoin> rcPSJoinListFromDb,
                                        List<RCPSJoin> rcPSJoinListFromJson) {

        List<RCPSJoin> finalRCPSJoinList = new ArrayList<>();

        for (RCPSJoin rcPSJoinJson : rcPSJoinListFromJson) {
            for (RCPSJoin rcPSJoinDB : rcPSJoinListFromDb) {
                if (!rcPSJoinDB.isProcessed) {
                    if (rcPSJoinDB.isDualTech == rcPSJoinJson.isDualTech &&
                            rcPSJoinDB.getPsName().equals(rcPSJoinJson.getPsName())) {
                        rcPSJoinDB.isProcessed = true;
                        rcPSJoinJson.isProcessed = true;
                        updatePSDetails(rcPSJoinDB, rcPSJoinJson);
                        break;
                    }
                }
            }
        }

        for (RCPSJoin rcPSJoinJson : rcPSJoinListFromJson) {
            for (RCPSJoin rcPSJoinDB : rcPSJoinListFromDb) {
                if (!rcPSJoinJson.isProcessed && !rcPSJoinDB.isProcessed) {
                    if (rcPSJoinDB.isDualTech == rcPSJoinJson.isDualTech) {
                        rcPSJoinDB.isProcessed = true;
                        rcPSJoinJson.isProcessed = true;
                        updatePSDetails(rcPSJoinDB, rcPSJoinJson);
                        break;
                    }
                }
            }
        }

        for (RCPSJoin rcPSJoinJson : rcPSJoinListFromJson) {
            if (rcPSJoinJson.isProcessed) {
                finalRCPSJoinList.add(rcPSJoinJson);
            }
        }
        for (RCPSJoin rcPSJoinDb : rcPSJoinListFromDb) {
            if (!rcPSJoinDb.isProcessed) {
                if (rcPSJoinDb.getRcPSGroupJoinList() == null) {
                    rcPSJoinDb.setRcPSGroupJoinList(new ArrayList<>());
                }
                if (rcPSJoinDb.getRcPSZoneJoinList() == null) {
                    rcPSJoinDb.setRcPSZoneJoinList(new ArrayList<>());
                }
                finalRCPSJoinList.add(rcPSJoinDb);
            }
        }
        return finalRCPSJoinList;
    }

    /**
     * Same two-pass matching as updateOSList, for switches by swCid. Unmatched stored switches get
     * their stored buttons and button joins, so they are inserted again with the switch.
     */
    private List<RCSwitchJoin> updateSwitchesList(List<RCSwitchJoin> rcSwitchJoinListFromDb,
                                                  List<RCSwitchJoin> rcSwitchJoinListFromJson) {

        List<RCSwitchJoin> finalRCSwitchJoinList = new ArrayList<>();

        for (RCSwitchJoin rcSwitchJoinJson : rcSwitchJoinListFromJson) {
            for (RCSwitchJoin rcSwitchJoinDB : rcSwitchJoinListFromDb) {
                if (!rcSwitchJoinDB.isProcessed) {
                    // The match here uses the dual-tech flag and the switch name, then the flag
                    // alone. swCid only affects the dual-tech flag, which is set beforehand.
                    if (rcSwitchJoinDB.isDualTech == rcSwitchJoinJson.isDualTech &&
                            rcSwitchJoinDB.getSwName().equals(rcSwitchJoinJson.getSwName())) {
                        rcSwitchJoinDB.isProcessed = true;
                        rcSwitchJoinJson.isProcessed = true;
                        updateSwitchDetails(rcSwitchJoinDB, rcSwitchJoinJson);
                        break;
                    }
                }
            }
        }
        for (RCSwitchJoin rcSwitchJoinJson : rcSwitchJoinListFromJson) {
            for (RCSwitchJoin rcSwitchJoinDB : rcSwitchJoinListFromDb) {
                if (!rcSwitchJoinJson.isProcessed && !rcSwitchJoinDB.isProcessed) {
                    if (rcSwitchJoinDB.isDualTech == rcSwitchJoinJson.isDualTech) {
                        rcSwitchJoinDB.isProcessed = true;
                        rcSwitchJoinJson.isProcessed = true;
                        updateSwitchDetails(rcSwitchJoinDB, rcSwitchJoinJson);
                        break;
                    }
                }
            }
        }
        for (RCSwitchJoin rcSwitchJoinJson : rcSwitchJoinListFromJson) {
            if (rcSwitchJoinJson.isProcessed) {
                finalRCSwitchJoinList.add(rcSwitchJoinJson);
            }
        }
        for (RCSwitchJoin rcSwitchJoinDb : rcSwitchJoinListFromDb) {
            if (!rcSwitchJoinDb.isProcessed) {
                // Unmatched stored switches get their stored buttons, so deleting and re-inserting
                // the switch tables keeps them complete.
                loadSwitchButtons(RoomControllerDatabase.getDatabaseInstance(getActivity()), rcSwitchJoinDb);
                finalRCSwitchJoinList.add(rcSwitchJoinDb);
            }
        }
        return finalRCSwitchJoinList;
    }

    /**
     * Gives the imported entry, and each of its group and zone joins, the stored entry's osCid, so
     * the rows inserted later refer to a sensor this controller already knows. Both join lists
     * must be non-null.
     */
    private void updateOSDetails(@NonNull RCOSJoin rcosJoinDb, @NonNull RCOSJoin rcosJoinJson) {

        for (RCOSGroupJoin rcosGroupJoin : rcosJoinJson.getRcOSGroupJoinList()) {
            rcosGroupJoin.setOsCid(rcosJoinDb.getOsCid());
        }
        for (RCOSZoneJoin rcosZoneJoin : rcosJoinJson.getRcOSZoneJoinList()) {
            rcosZoneJoin.setOsCid(rcosJoinDb.getOsCid());
        }
        rcosJoinJson.setOsCid(rcosJoinDb.getOsCid());
    }

    /**
     * Same as updateOSDetails for photo sensors, copying the stored psCid into the imported entry
     * and its group and zone joins.
     */
    private void updatePSDetails(@NonNull RCPSJoin rcPSJoinDb, @NonNull RCPSJoin rcPSJoinJson) {

        for (RCPSGroupJoin rcPSGroupJoin : rcPSJoinJson.getRcPSGroupJoinList()) {
            rcPSGroupJoin.setPsCid(rcPSJoinDb.getPsCid());
        }
        for (RCPSZoneJoin rcPSZoneJoin : rcPSJoinJson.getRcPSZoneJoinList()) {
            rcPSZoneJoin.setPsCid(rcPSJoinDb.getPsCid());
        }
        rcPSJoinJson.setPsCid(rcPSJoinDb.getPsCid());
    }

    /**
     * Gives each imported button and its group and zone joins the stored switch's cid, then the
     * switch itself. The buttons' own cids are left as in the file.
     */
    private void updateSwitchDetails(@NonNull RCSwitchJoin rcSwitchJoinDb,
                                     @NonNull RCSwitchJoin rcSwitchJoinJson) {
        for (RCSBJoin rcSBJoin : rcSwitchJoinJson.getRcSBJoinList()) {
            for (RCSBGroupJoin rcsbGroupJoin : rcSBJoin.getRcSBGroupJoinList()) {
                rcsbGroupJoin.setSwitchCid(rcSwitchJoinDb.getSwCid());
            }
            for (RCSBZoneJoin rcsbZoneJoin : rcSBJoin.getRcSBZoneJoinList()) {
                rcsbZoneJoin.setSwitchCid(rcSwitchJoinDb.getSwCid());
            }
            rcSBJoin.setSwitchCid(rcSwitchJoinDb.getSwCid());
        }
        rcSwitchJoinJson.setSwCid(rcSwitchJoinDb.getSwCid());
    }

    /**
     * Marks every pair of entries that share a psCid as dual-tech; flags are only ever set here.
     * Example: cids 4, 7, 4 mark the entries at positions 0 and 2. With zero or one entries the
     * outer loop does not run.
     */
    private void updateDualTechInPSList(List<RCPSJoin> rcPSJoinList) {
        for (int i = 0; i < rcPSJoinList.size() - 1; i++) {
            RCPSJoin rcPSJoinOuter = rcPSJoinList.get(i);
            for (int j = i + 1; j < rcPSJoinList.size(); j++) {
                RCPSJoin rcPSJoinInner = rcPSJoinList.get(j);
                if (rcPSJoinOuter.getPsCid() == rcPSJoinInner.getPsCid()) {
                    rcPSJoinOuter.isDualTech = true;
                    rcPSJoinInner.isDualTech = true;
                }
            }
        }
    }

    /**
     * Same pairwise marking as updateDualTechInPSList, keyed on osCid.
     */
    private void updateDualTechInOSList(List<RCOSJoin> rcOSJoinList) {
        for (int i = 0; i < rcOSJoinList.size() - 1; i++) {
            RCOSJoin rcOSJoinOuter = rcOSJoinList.get(i);
            for (int j = i + 1; j < rcOSJoinList.size(); j++) {
                RCOSJoin rcOSJoinInner = rcOSJoinList.get(j);
                if (rcOSJoinOuter.getOsCid() == rcOSJoinInner.getOsCid()) {
                    rcOSJoinOuter.isDualTech = true;
                    rcOSJoinInner.isDualTech = true;
                }
            }
        }
    }

    /**
     * Same pairwise marking, keyed on swCid.
     */
    private void updateDualTechInSwitchesList(List<RCSwitchJoin> rcSwitchJoinList) {
        for (int i = 0; i < rcSwitchJoinList.size() - 1; i++) {
            RCSwitchJoin rcSwitchJoinOuter = rcSwitchJoinList.get(i);
            for (int j = i + 1; j < rcSwitchJoinList.size(); j++) {
                RCSwitchJoin rcSwitchJoinInner = rcSwitchJoinList.get(j);
                if (rcSwitchJoinOuter.getSwCid() == rcSwitchJoinInner.getSwCid()) {
                    rcSwitchJoinOuter.isDualTech = true;
                    rcSwitchJoinInner.isDualTech = true;
                }
            }
        }
    }

    /**
     * Handles the DEVICE_DISCONNECTED local broadcast registered in onCreate. It stops any running
     * upload's progress dialog and retry, then tells the user the device disconnected.
     */
    private BroadcastReceiver disConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("DEVICE_DISCONNECTED".equals(intent.getAction())) {
                if (progressDialogFragment != null) {
                    progressDialogFragment.dismissProgressDialog();
                }
                if (runnable != null) {
                    // handler is still set here, because the receiver is unregistered in onDestroy
                    // before handler is cleared.
                    handler.removeCallbacks(runnable);
                }
                confirmationDialog = TwoButtonDialogFragment
                        .createNewInstance(getString(R.string.dis_connected),
                                getString(R.string.device_dis_connected), 1, "",
                                (first, second) -> confirmationDialog.dismiss());
                // commitAllowingStateLoss adds the dialog even if the broadcast arrives after the
                // fragment's state was saved, where a normal commit would throw.
                getParentFragmentManager().beginTransaction()
                        .add(confirmationDialog, "DEVICE_DISCONNECTED").commitAllowingStateLoss();
            }
        }
    };
}
