/*
 * Shows the room controllers stored in the local database as a list and handles each row's actions
 * over the BLE UART link held statically in MainActivity. Each row callback first records shared
 * state: the static roomController, the selected position and MainActivity.RC_ID. It then opens a
 * dialog or another fragment, starts a short BLE scan, or sends a framed byte command. Replies
 * arrive later through getDataFromActivity, which reads that same state to finish the action. A
 * reply must therefore come back before another row action overwrites the state. Login state lives
 * in MainActivity.IS_LOGIN, and actions that need it show the login dialog instead.
 */
package us.obtelix.dcs.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.MyMainRecyclerViewAdapter;
import us.obtelix.dcs.dao.RoomControllerDao;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.InputDialogFragment;
import us.obtelix.dcs.dialog.LoginDialogFragment;
import us.obtelix.dcs.dialog.ProgressLongTimeDialogFragment;
import us.obtelix.dcs.dialog.TwoButtonDialogFragment;
import us.obtelix.dcs.entity.RCUserJoin;
import us.obtelix.dcs.entity.RoomController;
import us.obtelix.dcs.util.CacheHelper;
import us.obtelix.dcs.util.RemoveRCTables;

/**
 * The hosting Activity must implement OnListMainFragmentInteractionListener; onAttach enforces
 * this and throws otherwise.
 */
public class MainFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the column count and onCreate reads it back.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int REQUEST_PERMISSION_REQ_CODE = 34;
    /**
     * Request code attached to the system prompt that asks the user to turn Bluetooth on.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Scan window in milliseconds, 5 * 1000 = 5000, after which the delayed task in startScan
     * stops a scan that is still running.
     */
    private static final long SCAN_DURATION = 5 * 1000;
    /**
     * Stays 1 unless the arguments supply column-count, which onCreate reads.
     */
    private int mColumnCount = 1;
    /**
     * Rows shown by the list; this same object is handed to the adapter, so reloads clear and
     * refill it rather than assign a new list.
     */
    private List<RoomController> controllerList = new ArrayList<>();
    /**
     * Static, so every instance of this fragment shares it; holds the row last acted on and is
     * read by the reply handlers and the scan callback.
     */
    private static RoomController roomController;
    private MyMainRecyclerViewAdapter adapter;
    /**
     * Adapter index of the row last renamed, deleted or downloaded, -1 until one is chosen; reply
     * handlers use it to replace or remove that row.
     */
    private int position = -1;
    /**
     * Kept in a field so the factory-reset dialog's own callback can dismiss it.
     */
    private TwoButtonDialogFragment confirmDialog;
    /**
     * Kept so the change-password reply can close the dialog once the device accepts the new
     * password.
     */
    private InputDialogFragment changePswdDialog;
    /**
     * Kept so dismissProgressDialog and the rename reply can close the dialog opened before a
     * download.
     */
    private ProgressLongTimeDialogFragment progressDialogFragment;
    private LoginDialogFragment loginDialogFragment = null;
    private OnListMainFragmentInteractionListener mListener;
    /**
     * Credentials are kept from the login dialog so the login reply can check the password and
     * store the user; deviceAddr holds the last address dataChanged saw reported with status 1.
     */
    private String userName, password, deviceAddr;
    /**
     * True between startScan and stopScan; it keeps a second scan from starting and makes a
     * repeated stopScan do nothing.
     */
    private boolean mIsScanning = false;
    /**
     * Service UUID placed in the scan filter built by startScan.
     */
    private ParcelUuid mUuid = null;
    /**
     * Name typed in the rename dialog; it is applied to roomController only when the rename reply
     * reports success.
     */
    private String pendingRcName;


    // Mandatory Constructor
    public MainFragment() {
    }

    /**
     * The column count goes into the arguments Bundle, which the framework keeps when it
     * re-creates the fragment.
     */
    @SuppressWarnings("unused")
    public static MainFragment newInstance(int columnCount) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
        // Runs before any view exists, so the permission prompt appears as soon as the fragment is
        // created; the answer comes to onRequestPermissionsResult.
        runTimePermissions();
        isFirstTimeLaunch();

        //Checks the existence of "dcs" directory and if it does not exist creates new folder
        File folder = new File(getActivity().getExternalFilesDir(null  ), "dcs");

        if (!folder.exists()) {
            // mkdirs also creates missing parent folders and returns false if the folder could not
            // be made; a failure only shows a toast and onCreate carries on.
            boolean success = folder.mkdirs();
            if (!success) {
                Toast.makeText(getActivity(), getString(R.string.folder_creation_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the flag with a default of false and writes true the first time, so later launches
     * find true; no other code in this class reads the flag.
     */
    private void isFirstTimeLaunch() {
        if (getActivity() != null) {
            SharedPreferences preferences = getActivity().getSharedPreferences("IS_FIRST_LAUNCH", Context.MODE_PRIVATE);
            boolean isFirstLaunch = preferences.getBoolean("isFirstLaunch", false);

            if (!isFirstLaunch) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isFirstLaunch", true);
                editor.apply();
            }
        }

    }

    /**
     * Checks three permissions and, if any is missing, asks for location and write-storage; the
     * request is asynchronous and its answer arrives in onRequestPermissionsResult.
     */
    private void runTimePermissions() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ||ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ||ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted, with or without a rationale expected: request it
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, REQUEST_PERMISSION_REQ_CODE
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_REQ_CODE) {
            // Only the first result, ACCESS_FINE_LOCATION as listed first in the request, decides
            // the outcome; an empty array, which Android delivers when the request is cancelled,
            // counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v("PER GRANTED", "Permission Granted");
            } else {
                Toast.makeText(getActivity(), R.string.no_required_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework attaches the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // Fills controllerList before the adapter is built, so the first layout already shows the
        // stored rows.
        loadDataFromDb();
        RecyclerView recyclerView = view.findViewById(R.id.rv_room_controller);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        // The adapter gets the host listener for row clicks plus this anonymous OnRenameRCListener
        // for the per-row buttons; each callback records the row before it acts.
        adapter = new MyMainRecyclerViewAdapter(controllerList, mListener, new OnRenameRCListener() {
            @Override
            public void rcReName(RoomController rc, int position) {
                // The row is recorded before the connection check, so it stays the selected one
                // even when the method returns early below.
                MainActivity.RC_ID = rc.getRcId();
                MainFragment.roomController = rc;
                MainFragment.this.position = position;
                // A null mUARTInterface means there is no BLE link, so no command can be sent.
                if (MainActivity.mUARTInterface == null) {
                    Toast.makeText(MainFragment.this.getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (MainActivity.IS_LOGIN) {
                    InputDialogFragment.createNewInstance(MainFragment.this.getString(R.string.re_name), MainFragment.this.getString(R.string.hint_new_name), ((name) -> {
                            // Accepts the name only if the trimmed text contains at least one
                            // ASCII letter: "Lab 2" passes, while "123" or blanks fail; the
                            // untrimmed text is what gets kept and sent.
                            if (name.trim().matches(".*[a-zA-Z]+.*")) {
                                 // Stored before sending so that the success branch in
                                 // getDataFromActivity can apply it to roomController.
                                 pendingRcName = name;
                                 sendRenameRC(name);
                            } else {
                                Toast.makeText(MainFragment.this.getActivity(), getString(R.string.name_not_empty), Toast.LENGTH_SHORT).show();
                            }
                    })).show(getParentFragmentManager(), "Edit RC Dialog");

                }
                else {
                    // When not logged in, the action is not queued; only the login dialog is
                    // shown.
                    showLoginDialog();
                }
            }

            @Override
            public void deleteRC(RoomController rc, int position) {
                MainActivity.RC_ID = rc.getRcId();
                MainFragment.this.position = position;
                // Deleting does not need a BLE link; nothing is removed until the user confirms in
                // showDialog.
                showDialog(getActivity(), rc);
            }

            @Override
            public void connectRc(RoomController rc, int position) {
                MainFragment.roomController = rc;
                // A controller that is already connected skips scanning, and the host is asked to
                // connect with no BluetoothDevice; otherwise a scan looks for the row's MAC
                // address.
                if (MainActivity.CONNECTED_RC_ID == MainFragment.roomController.getRcId()) {
                    mListener.connectToServiceFromMainFragment(MainFragment.roomController, 1, null);
                } else {
                    getScannedBLEDevicesInRange();
                }
            }


            @Override
            public void settingFragmentLaunch(RoomController rc, int position) {

                MainFragment.roomController = rc;

                if (MainActivity.mUARTInterface == null) {
                    Toast.makeText(MainFragment.this.getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (MainActivity.IS_LOGIN) {
                    // RC_ID is set only after both checks pass, unlike rename and download, which
                    // set it before checking login.
                    MainActivity.RC_ID = rc.getRcId();
                    loadFragment(SettingFragment.newInstance(roomController));

                } else {
                    showLoginDialog();
                }

            }

            // download button click listener
            @Override
            public void loadData(RoomController rc, int position) {
                // Download requires a link. It clears the app cache and records the row. If logged
                // in, it removes the controller tables before requesting all data, so the reply
                // fills empty tables.
                if (MainActivity.mUARTInterface == null) {
                    Toast.makeText(MainFragment.this.getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                    return;
                }
                //delete the data from cache directory
                CacheHelper.deleteCache(getContext());

                MainActivity.RC_ID = rc.getRcId();
                MainFragment.roomController = rc;
                MainFragment.this.position = position;
                if (MainActivity.IS_LOGIN) {
                    new RemoveRCTables().removeAllTablesB4Download(MainFragment.this.getActivity());
                    pullBleData();
                } else {
                    showLoginDialog();
                }
            }

            @Override
            public void sendToRoomControllerFragment(RoomController rc, int position) {

                MainFragment.roomController = rc;
                if (MainActivity.mUARTInterface == null) {
                    Toast.makeText(MainFragment.this.getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (MainActivity.IS_LOGIN) {
                    MainActivity.RC_ID = rc.getRcId();
                    loadFragment(new RoomControllerFragment());
                } else {
                    showLoginDialog();
                }
            }
        });
        recyclerView.setAdapter(adapter);

        TextView tv_app_version = view.findViewById(R.id.tv_app_version);
        // The version text is a fixed string, not read from the package.
        String app_version = "Version: 3.0.0";
        tv_app_version.setText(app_version);
        return view;
    }

    /**
     * Deletes the app cache directory recursively; any exception is printed and swallowed, so
     * callers never see a failure.
     */
    private static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Post-order delete: children go first because File.delete fails on a non-empty directory. The
     * first failed child makes it return false and stop, leaving the rest. A null or missing path
     * returns false. For example, a folder with one file deletes the file, then the folder, and
     * returns true.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            // list() returns null on an I/O error; then only the directory itself is tried.
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Replaces whatever fills fl_replace with the given fragment, using the slide animations for
     * both entering and popping. Adding it to the back stack makes Back return to this list.
     */
    private void loadFragment(Fragment fragment) {
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.fl_replace, fragment)
                .addToBackStack(null).commit();
    }

    private void pullBleData() {
        // Fixed six-byte download request that starts with the same two bytes as the other
        // packets; its fourth byte, 2, follows the same length rule as the builders below: 6 bytes
        // minus 4.
        byte downLoadAllData[] = {0x23, 0x24, 0x00, 0x02, 0x40, 0x00};
        if (MainActivity.mUARTInterface != null) {
            // The progress dialog is shown before sending so it is already up if a reply arrives
            // quickly.
            showProgressDialog(getString(R.string.loading), getString(R.string.loading_data));
            MainActivity.mUARTInterface.send(downLoadAllData);
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
        }
    }

    private void getScannedBLEDevicesInRange(){

        // A scan starts only when Bluetooth is on and no scan is running; with Bluetooth off, the
        // system enable prompt is shown instead.
        if(isBLEEnabled()){
            if(!mIsScanning){
                startScan();
            }
        }
        else{
            showBLEDialog();
        }
    }

    //Checking if BLE is enabled or not
    private boolean isBLEEnabled(){
        // getAdapter returns null on a device without Bluetooth, and that case counts as disabled.
        final BluetoothManager bluetoothManager = (BluetoothManager)requireContext().getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    private void showBLEDialog(){
        // Opens the system dialog asking the user to turn Bluetooth on, tagged with
        // REQUEST_ENABLE_BT.
        final Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
    }

    /**
     * Starts a filtered scan with the Nordic compat scanner, marks it running and schedules its
     * stop after SCAN_DURATION.
     */
    private void startScan(){

        final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        // A report delay of 1000 ms makes the scanner deliver results in batches about once a
        // second to onBatchScanResults, which is why onScanResult does nothing; hardware batching
        // is off, so the library batches in software.
        final ScanSettings settings = new ScanSettings.Builder()
                .setLegacy(false)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY) //To get the immediate scan
                .setReportDelay(1000)
                .setUseHardwareBatchingIfSupported(false)
                .build();
        final List<ScanFilter> filters = new ArrayList<>();
        filters.add(new ScanFilter.Builder().setServiceUuid(mUuid).build());
        scanner.startScan(filters, settings, scanCallback);
        mIsScanning = true;
        // new Handler() binds to the calling thread's Looper; the mIsScanning check skips the stop
        // when a match already ended the scan.
        new Handler().postDelayed(() -> {
            if(mIsScanning){
                stopScan();
            }
        }, SCAN_DURATION);
    }

    private void stopScan(){
        if(mIsScanning){
            // The scan is stopped with the same callback object passed to startScan, since that is
            // how the scanner identifies it.
            BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
            mIsScanning = false;
        }
    }
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            //NO-OP
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Compares each result's MAC with the selected row's. The first match stops scanning,
            // sets RC_ID and hands the found device to the host with mode 1. Batches with no match
            // are ignored, and the scan goes on until the timeout.
            for(ScanResult result : results){
                if(result.getDevice().getAddress().equals(roomController.getMacAddr())){
                    stopScan();
                    MainActivity.RC_ID = roomController.getRcId();
                    mListener.connectToServiceFromMainFragment(roomController,1, result.getDevice());
                    break;
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            //NO-OP
        }
    };

    /**
     * Builds the confirmation dialog from the dialog_confirmation layout and wires its own buttons
     * instead of the builder's; Yes closes the dialog and then deletes the row and its data.
     */
    private void showDialog(Context context, RoomController rc) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        @SuppressLint("InflateParams") View mView = View.inflate(context, R.layout.dialog_confirmation, null);
        Button yesBtn = mView.findViewById(R.id.yes_btn);
        Button cancelBtn = mView.findViewById(R.id.cancel_btn);
        TextView tv_title = mView.findViewById(R.id.title_dialog);
        TextView tv_subTitle = mView.findViewById(R.id.sub_title_dialog);
        tv_title.setText(getString(R.string.delete_rc_title));
        tv_subTitle.setText(getString(R.string.delete_all_rc_data));
        mBuilder.setView(mView);
        final AlertDialog dialog = mBuilder.create();
        yesBtn.setOnClickListener(v -> {
            dialog.dismiss();

            removeDataFromDb(context, rc);
        });
        cancelBtn.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void removeDataFromDb(Context context, RoomController rc) {
        // Deleting a controller logs the user out. The row removed is the one at position, which
        // deleteRC set, so the list must not change between confirming and removing. The host is
        // then told with mode 2.
        MainActivity.IS_LOGIN=false;
        controllerList.remove(position);
        adapter.notifyItemRemoved(position);
        new RemoveRCTables().removeAllRCTables(context);
        mListener.connectToServiceFromMainFragment(rc,2, null);
    }

    /**
     * Once the activity exists, sets the title to the app name and hides the Up arrow and home
     * button.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.app_name));
            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(false);
                supportActionBar.setHomeButtonEnabled(false);
            }
        }
    }

    /**
     * Rebuilds controllerList in place from the database and gives every row the same
     * MainActivity.DEVICE_STATUS; it does not notify the adapter, which onCreateView builds only
     * afterwards.
     */
    public void loadDataFromDb() {
        this.controllerList.clear();
        RoomControllerDao dao = RoomControllerDatabase.getDatabaseInstance(getActivity()).rmDao();
        this.controllerList.addAll(dao.getAllRC());
        for (RoomController rc : controllerList) {
            rc.setStatus(MainActivity.DEVICE_STATUS);
        }
    }

    /**
     * Reloads all rows from the database and sets a status only when statusVal is 1, and only on
     * the first row whose MAC equals address; other rows keep their stored status. For example,
     * address of the second row with 1 marks only that row and saves its address in deviceAddr.
     */
    public void dataChanged(String address, int statusVal) {
        RoomControllerDao dao = RoomControllerDatabase.getDatabaseInstance(getActivity()).rmDao();
        this.controllerList.clear();
        this.controllerList.addAll(dao.getAllRC());

        for (RoomController rc : controllerList) {
            if (rc.getMacAddr().equals(address)) {
                if (statusVal == 1) {
                    this.deviceAddr = address;
                    rc.setStatus(statusVal);
                    break;
                }
            }
        }
        // Notifies the whole data set because the list contents were replaced, not a single row.
        adapter.notifyDataSetChanged();

        // After a connect report, login is asked for only when no user is logged in and
        // MainActivity.DEVICE_MAC differs from deviceAddr.
        if (statusVal == 1) {
            if ((!MainActivity.IS_LOGIN)) {
                if (!MainActivity.DEVICE_MAC.equals(deviceAddr)) {
                    showLoginDialog();
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time if the host does not implement the listener, rather than at the
        // first callback.
        if (context instanceof OnListMainFragmentInteractionListener) {
            mListener = (OnListMainFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    public void showProgressDialog(String title, String subTitle) {
        // The new dialog replaces the reference to any earlier one, so only the latest can be
        // closed through this field.
        progressDialogFragment = ProgressLongTimeDialogFragment.newInstance(title, subTitle);
        progressDialogFragment.show(getParentFragmentManager(), "Progress Dialog");
    }

    public void dismissProgressDialog() {
        // The null check and the reset afterwards make repeated calls harmless.
        if (progressDialogFragment != null) {
            progressDialogFragment.dismissProgressDialog();
            progressDialogFragment=null;
        }
    }

    private void showChangePswdDialog() {
        // Accepts a new password when its trimmed length is above 1 and it differs from the
        // literal that the login reply treats as needing a change: "ab" passes, while " a " trims
        // to "a" and is rejected. The accepted value replaces this.password, so the change reply
        // stores the new one.
        changePswdDialog = InputDialogFragment.createNewInstance(getString(R.string.change_password), getString(R.string.hint_new_password), (password) -> {
            if (password.trim().length() > 1) {
                if (!password.equals("admin123")) {
                    this.password = password;
                    sendChangePswdCommand(this.password);
                } else {
                    Toast.makeText(MainFragment.this.getActivity(), getString(R.string.default_pswd_not_same), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MainFragment.this.getActivity(), getString(R.string.name_not_empty), Toast.LENGTH_SHORT).show();
            }
        });

        changePswdDialog.show(getParentFragmentManager(), "CHANGE_PSWD_DIALOG");
    }

    private void showLoginDialog() {
 
        // Five labels in fixed order are passed to the dialog: title, user-name hint, password
        // hint, cancel label and confirm label.
        ArrayList<String> values = new ArrayList<>(5);
        values.add(getString(R.string.login));
        values.add(getString(R.string.hint_user_name));
        values.add(getString(R.string.hint_password));
        values.add(getString(R.string.cancel));
        values.add(getString(R.string.login));
        loginDialogFragment = LoginDialogFragment.createNewInstance(values, ((userName, password)-> {
            Log.v("LOGIN", userName);
            // Credentials are stored before sending because the login reply in getDataFromActivity
            // reads both fields.
            this.userName = userName;
            this.password = password;
            sendLoginCommand(this.userName, this.password);
        }));
        loginDialogFragment.show(getParentFragmentManager(), "LOGIN_DIALOG");
    }

    /**
     * Reads a name reply of data[3] - 2 characters starting at index 6. For example, data[3] = 7
     * gives five characters, data[6] to data[10], each int cast to a char. The name is saved into
     * roomController and the database, and replaces the row at position. A reply that is too short
     * throws, which is logged and shown as a failure toast.
     */
    private void insertRCNameIntoDb(int data[]) {
        try {
            int rcNameByteLength = data[3] - 2;
            int offset = 6;
            StringBuilder rcName = new StringBuilder();
            //extract the rc name as string from byte array
            for (int i = 0; i < rcNameByteLength; i++, offset++) {
                rcName.append((char) data[offset]);
            }
            RoomControllerDatabase rcDb = RoomControllerDatabase.getDatabaseInstance(getActivity());
            roomController.setRcName(rcName.toString());
            rcDb.rmDao().insert(roomController);
            controllerList.set(position, roomController);
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            Log.e("RC_NAME", "Invalid name response", e);
            Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Entry point for device replies given as ints: data[4] picks the command group and data[5]
     * the subcommand. Any exception, such as an index out of range from a short reply, is logged
     * and closes the progress dialog.
     */
    public void getDataFromActivity(int data[]) {
        try {
            switch (data[4]) {
                case 0x12:
                    switch (data[5]) {
                        case 0:
                            // Group 0x12 with subcommand 0: a reply of exactly seven values is the
                            // rename result in data[6], where 1 means success; a reply of any
                            // other length is read as a controller name by insertRCNameIntoDb.
                            if (data.length == 7) {
                                if (progressDialogFragment != null) {
                                    progressDialogFragment.dismissProgressDialog();
                                }
                                if (data[6] == 1) {
                                    if (pendingRcName != null) {
                                        roomController.setRcName(pendingRcName);
                                    }
                                    RoomControllerDatabase rcDb = RoomControllerDatabase.getDatabaseInstance(getActivity());
                                    rcDb.rmDao().insert(roomController);
                                    controllerList.set(position, roomController);
                                    adapter.notifyDataSetChanged();
                                    Toast.makeText(MainFragment.this.getActivity(), getString(R.string.rename_success), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MainFragment.this.getActivity(), getString(R.string.rename_fail), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                insertRCNameIntoDb(data);
                            }
                            break;
                    }
                    break;

                case 0x15:
                    switch (data[5]) {
                        case 1:
                            // Group 0x15 subcommand 1 is the login reply; data[7] == 1 means
                            // success and data[6] carries the role id.
                            if (data[7] == 1) {
                                if (loginDialogFragment != null) {
                                    loginDialogFragment.dismiss();
                                    loginDialogFragment = null;
                                }
                                // The role id is kept in MainActivity because
                                // sendChangePswdCommand puts it into its packet.
                                MainActivity.ROLE_ID=data[6];
                                // With this password, login is not completed here: IS_LOGIN stays
                                // false and the change-password dialog opens; the change reply in
                                // subcommand 3 then sets IS_LOGIN.
                                if (password.equals("admin123")) {
                                    showChangePswdDialog();
                                } else {
                                     MainActivity.IS_LOGIN = true;
                                     // Links the current RC_ID with the credentials in the
                                     // database, so the login is recorded for this controller.
                                     MainActivity.RC_USER=new RCUserJoin(MainActivity.RC_ID, userName, password);
                                     RoomControllerDatabase.getDatabaseInstance(getActivity()).rcUserJoinDao().insertSingle(MainActivity.RC_USER);
                                }
                            } else {
                                Toast.makeText(requireContext(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
                            }
                            break;

                        case 3:
                            if (data[7] == 1) {
                                 // this.password already holds the new password set by
                                 // showChangePswdDialog, so that is what gets stored.
                                 MainActivity.RC_USER=new RCUserJoin(MainActivity.RC_ID, userName,password);
                                 RoomControllerDatabase.getDatabaseInstance(getActivity()).rcUserJoinDao().insertSingle(MainActivity.RC_USER);
                                 MainActivity.IS_LOGIN = true;
                                 if (changePswdDialog != null) {
                                     changePswdDialog.dismiss();
                                 }
                            } else {
                                Toast.makeText(requireContext(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                    break;
                // Decimal 12, a different group from 0x12 above. When data[6] is 1, the tables are
                // wiped at once and a dialog reports the reset; its button clears the login,
                // removes the row and tells the host with mode 2.
                case 12:
                    if (data[6] == 1) {
                        //remove the data from room db
                        new RemoveRCTables().removeAllRCTables(getActivity());
                        confirmDialog = TwoButtonDialogFragment.createNewInstance(getString(R.string.factory_reset), getString(R.string.factory_reset_success), 1, "", ((dialogTitle, dialogMessage) -> {
                            MainActivity.IS_LOGIN = false;
                            // The bounds check guards against position still being -1 or pointing
                            // past a list that has since been reloaded.
                            if (position >= 0 && position < controllerList.size()) {
                                controllerList.remove(position);
                                adapter.notifyItemRemoved(position);
                            }
                            confirmDialog.dismiss();
                            mListener.connectToServiceFromMainFragment(roomController, 2, null);
                        }));
                        confirmDialog.show(getParentFragmentManager(), "FACTORY_RESET");
                    }
                    break;
            }
        } catch (Exception e) {
            Log.e("BLE_DATA", "Failed to handle device data", e);
            dismissProgressDialog();
        }
    }

    /**
     * Builds a rename packet of 9 + n bytes. After the two leading bytes and a 0 comes a length
     * byte equal to the total minus 4, then 0x12 and three zero bytes. Then come n and the name,
     * one byte per char, keeping its low 8 bits. For example, "Lab" gives 12 bytes, with packet[3]
     * = 8, packet[8] = 3 and the name at 9 to 11.
     */
    private void sendRenameRC(String newRcName) {

        try {
            int rcNameLength = newRcName.length();
            byte[] packet = new byte[9 + rcNameLength];
            int dataLengthWithoutFF = packet.length - 4;
            packet[0] = (byte) 0x23;
            packet[1] = (byte) 0x24;
            packet[2] = (byte) 0x00;
            packet[3] = (byte) (dataLengthWithoutFF);
            packet[4] = (byte) 0x12;
            packet[5] = (byte) 0x00;
            packet[6] = (byte) 0x00;
            packet[7] = (byte) 0x00;
            packet[8] = (byte) rcNameLength;
            int offset = 9;

            //extract RC name byte array
            for (int i = 0; i < rcNameLength; i++, offset++) {
                packet[offset] = (byte) newRcName.charAt(i);
            }

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(packet);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a login packet of 9 + u + p bytes: the header, 0x15, 0x01, 0, then u and the user
     * name, then p and the password. For example, "ab" and "xyz" give 14 bytes: packet[3] = 10,
     * packet[7] = 2, the name at 8 and 9, packet[10] = 3 and the password at 11 to 13.
     */
    private void sendLoginCommand(String userName, String password) {
        try {
            int userNameLength = userName.length();
            int passWordLength = password.length();
            byte[] packet = new byte[9 + userNameLength + passWordLength];
            int dataLengthWithoutFF = packet.length - 4;
            packet[0] = (byte) 0x23;
            packet[1] = (byte) 0x24;
            packet[2] = (byte) 0x00;
            packet[3] = (byte) (dataLengthWithoutFF);
            packet[4] = (byte) 0x15;
            packet[5] = (byte) 0x01;
            packet[6] = (byte) 0x00;
            packet[7] = (byte) userNameLength;
            int offset = 8;

            //extract the username byte array
            for (int i = 0; i < userNameLength; i++, offset++) {
                packet[offset] = (byte) userName.charAt(i);
            }

            // The password length byte follows directly after the user name, so its index depends
            // on the user name length.
            packet[offset] = (byte) passWordLength;
            offset = offset + 1;
            //extract password byte array
            for (int i = 0; i < passWordLength; i++, offset++) {
                packet[offset] = (byte) password.charAt(i);
            }

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(packet);

            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a change-password packet of 8 + n bytes: the header, 0x15, 0x03, the role id from the
     * login reply, n, then the password. For example, a six-character password gives 14 bytes,
     * with packet[3] = 10 and the password at 8 to 13.
     */
    private void sendChangePswdCommand(String password) {

        try {
            int passWordLength = password.length();
            byte[] packet = new byte[8 + passWordLength];
            int dataLengthWithoutFF = packet.length - 4;
            packet[0] = (byte) 0x23;
            packet[1] = (byte) 0x24;
            packet[2] = (byte) 0x00;
            packet[3] = (byte) (dataLengthWithoutFF);
            packet[4] = (byte) 0x15;
            packet[5] = (byte) 0x03;
            packet[6] = (byte) MainActivity.ROLE_ID;//role id
            packet[7] = (byte) passWordLength;
            int offset = 8;

            //extract password byte array
            for (int i = 0; i < passWordLength; i++, offset++) {
                packet[offset] = (byte) password.charAt(i);
            }

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(packet);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host so that the detached Activity is not held.
        mListener = null;
    }

    /**
     * Implemented by the host Activity. Mode 1 is passed from the connect paths with a scanned
     * device, or null when already connected; mode 2 is passed after a controller's row and tables
     * are removed.
     */
    public interface OnListMainFragmentInteractionListener {
        void connectToServiceFromMainFragment(RoomController rcDb, int mode, BluetoothDevice device);
    }

    /**
     * Per-row button callbacks that the adapter invokes with the row's controller and adapter
     * position; onCreateView implements them anonymously.
     */
    public interface OnRenameRCListener {
        void rcReName(RoomController rcDb, int position);

        void deleteRC(RoomController rcDb, int position);

        void connectRc(RoomController rcDb, int position);

        void loadData(RoomController rcDb, int position);

        void settingFragmentLaunch(RoomController rc, int position);

        void sendToRoomControllerFragment(RoomController rcDb, int position);
    }
}
