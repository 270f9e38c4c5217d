/*
 * Drives a BLE firmware upgrade of the chosen room controller through the Nordic DFU library, with
 * short command frames sent over the shared UART link. When the view is created, an info request
 * (command 0x0D) goes out. Its reply, passed in through getDataFromActivity, fills the version
 * label. Browsing sends a status request (0x17, id 0) and opens a file picker. A positive status
 * reply leaves boot mode, bumps the last MAC byte and sends the upgrade request (0x17, id 1). The
 * upgrade button then waits five seconds and either starts DFU to MAC or scans for that address
 * and reconnects.
 */
package us.obtelix.dcs.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.dialog.ProgressDialogTimerFragment;
import us.obtelix.dcs.dialog.TwoButtonDialogFragment;
import us.obtelix.dcs.entity.RoomController;
import us.obtelix.dcs.service.BleFUService;
import us.obtelix.dcs.util.NumberStringConversion;
import us.obtelix.dcs.util.RemoveRCTables;

/**
 * State kept in fields links the click handlers, the UART replies and the DFU callbacks:
 * isBootMode, MAC, sendFIle and fileUri decide what the delayed upgrade step does.
 */
public class BleFirmwareUpdateFragment extends Fragment {
    /**
     * Request code for the picker started by the browse button; onActivityResult ignores results
     * that carry any other code.
     */
    private static final int FILE_RESULT_CODE = 77;
    private ProgressDialogTimerFragment progressDialogTimerFragment;
    private EditText filePath;
    /**
     * URI returned by the picker; sendBleFirmware hands it to DFU as the zip source.
     */
    private Uri fileUri;
    private TextView tvFwVersion;
    private RoomController roomController;
    private MainFragment.OnListMainFragmentInteractionListener mListener;
    private static final String RC = "rc";
    private Handler handler;
    /**
     * Starts true, so the upgrade step runs DFU straight to the current MAC. A status reply with
     * data[6] == 1 clears it, and the upgrade step then scans instead.
     */
    private boolean isBootMode = true;
    /**
     * Non-null only after a pick; the upgrade button refuses to start without it.
     */
    private File sendFIle = null;
    /**
     * Static, so every instance shares it. onCreateView sets it from the controller, and
     * increaseMacAddress replaces it with the bumped address.
     */
    private static String MAC = "";
    /**
     * In milliseconds; used both as the delay before the upgrade step runs and as the scan length.
     */
    private static final long SCAN_DURATION = 5000;
    private boolean mIsScanning = false;
    private ParcelUuid mUuid = null;
    private static final String V_BLE_VERSION = "bleVersion";
    /**
     * Shown version text: "None" until the arguments or an info reply replace it.
     */
    private String BLE_VERSION = "None";
    private TwoButtonDialogFragment confirmDialog;
    private int counter = 0;
    private String bleVersion;

    /**
     * The delayed upgrade step is kept in a field so onDestroy can remove it while it is still
     * pending.
     */
    private Runnable runnable;

    /**
     * Leaves the version argument unset, so the label shows "None" until the info reply arrives.
     */
    public static BleFirmwareUpdateFragment newInstance(RoomController roomController) {
        BleFirmwareUpdateFragment fragment = new BleFirmwareUpdateFragment();
        Bundle args = new Bundle();
        args.putSerializable(RC, roomController);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the one-argument form, but also seeds the version label.
     */
    public static BleFirmwareUpdateFragment newInstance(RoomController rc, String bleVersion) {
        BleFirmwareUpdateFragment fragment = new BleFirmwareUpdateFragment();
        Bundle args = new Bundle();
        args.putSerializable(RC, rc);
        args.putString(V_BLE_VERSION, bleVersion);
        fragment.setArguments(args);
        return fragment;
    }

    public BleFirmwareUpdateFragment() {
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The scan callback needs this listener later to reconnect to the controller it finds.
        if (context instanceof MainFragment.OnListMainFragmentInteractionListener) {
            mListener = (MainFragment.OnListMainFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The controller is read back from the serialized argument; onCreateView needs it
            // non-null to read the MAC.
            roomController = (RoomController) getArguments().get(RC);
            BLE_VERSION = getArguments().getString(V_BLE_VERSION, BLE_VERSION);
        }
        // Created on the thread running onCreate, the main thread, so posted steps run there and
        // may touch views.
        handler = new Handler();
        // The disconnect receiver and the DFU listener are both unregistered in onDestroy, so each
        // fragment instance registers them once for its whole lifetime.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(broadcastReceiver, new IntentFilter("DEVICE_DISCONNECTED"));
        DfuServiceListenerHelper.registerProgressListener(requireContext(), mDfuProgressListener);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ble_firmware_update, container, false);
        Button btnBrowse = view.findViewById(R.id.btn_browse);
        Button btnUpgrade = view.findViewById(R.id.btn_upgrade);
        tvFwVersion = view.findViewById(R.id.tv_fw_version);
        tvFwVersion.setText("Current Version: " + BLE_VERSION);
        filePath = view.findViewById(R.id.et_file_path);
        // Read again on each view creation, which overwrites any bumped address left in the static
        // field.
        MAC = roomController.getMacAddr();
        // Asks for the info frame; getDataFromActivity sets the version label if a reply comes.
        sendBacnetInfoCommand();
        btnBrowse.setOnClickListener(v -> {
            // The status reply, handled in getDataFromActivity, is what clears isBootMode and
            // sends the upgrade request.
            statusCommand();

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");

            String fileManagerString = "com.sec.android.app.myfiles.PICK_DATA";
            Intent samsung = new Intent(fileManagerString);
            Intent mgr;
            intent.putExtra("CONTENT_TYPE", "*/*");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // When the vendor file-manager action resolves, the chooser offers it and adds the
            // generic GET_CONTENT intent as an extra choice. Otherwise only the generic intent is
            // offered.
            if (requireActivity().getPackageManager().resolveActivity(samsung, 0) != null) {
                mgr = Intent.createChooser(samsung, "Open file");
                mgr.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent});
            } else {
                mgr = Intent.createChooser(intent, "Open file");
            }
            try {
                startActivityForResult(mgr, FILE_RESULT_CODE);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
            }
        });
        // Writes MAC into the shared controller first, so the DFU start and the scan match both
        // see the bumped address once boot mode has been left. Nothing happens if the UART link is
        // gone by then.
        runnable = () -> {
            if (MainActivity.mUARTInterface != null) {
                MainActivity.ROOM_CONTROLLER.setMacAddr(MAC);
                if (isBootMode) {
                    sendBleFirmware();
                } else {
                    startScan();
                }
            }
        };
        btnUpgrade.setOnClickListener(v -> {
            if (MainActivity.mUARTInterface != null) {
                // A file must have been picked; the code checks only that its path is not blank.
                if (sendFIle != null && !sendFIle.getPath().trim().isEmpty()) {
                    progressDialogTimerFragment = ProgressDialogTimerFragment.newInstance("BLE Firmware Upgrade", "BLE firmware initiated....");
                    progressDialogTimerFragment.setCancelable(true);
                    progressDialogTimerFragment.show(getParentFragmentManager(), "FW_PROGRESS");
                    // handler is null after onDestroy, so a late click posts nothing.
                    if (handler != null) {
                        // During this five-second wait, the status and upgrade replies can still
                        // arrive and change isBootMode and MAC.
                        handler.postDelayed(runnable, SCAN_DURATION);
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Select Firmware File", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or another request code leaves the earlier selection in place.
        if (requestCode == FILE_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            if (data.getData() != null) {
                // The URI path is also stored in the activity's static FILE_PATH.
                MainActivity.FILE_PATH = data.getData().getPath();
                readDataFromFile(data.getData());
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.firmware_upgrade));
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removes a pending upgrade step so it cannot run after destroy. The handler is then
        // dropped, and the upgrade button checks for that.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        handler = null;
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadcastReceiver);
        DfuServiceListenerHelper.unregisterProgressListener(requireContext(), mDfuProgressListener);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Nothing is copied here. Only the last path segment of the URI is kept, leading slash
     * included, and it is placed under the app's external "dcs" folder. For example,
     * ".../fw/app.zip" becomes "<externalFilesDir>/dcs/app.zip", shown and gating the upgrade; the
     * DFU reads the file through the URI. A path without '/' makes substring(-1) throw; the
     * exception is swallowed and the previous selection stays.
     */
    private void readDataFromFile(final Uri uri) {
        try {
            String path = uri.getPath();
            File destination = new File(getActivity().getExternalFilesDir(null), "dcs");
            String fileName = path.substring(path.lastIndexOf("/"));

            File file = new File(destination, fileName);
            filePath.setText(file.getPath());
            sendFIle = file;
            fileUri = uri;
        } catch (Exception e) {
        }
    }

    /**
     * Sends the six-byte info request. Only byte 4 (command 0x0D) and byte 5 differ from the other
     * two requests here. Without a UART link it only shows a toast.
     */
    private void sendBacnetInfoCommand() {
        try {
            byte[] btpPayload = new byte[6];
            btpPayload[0] = '#';
            btpPayload[1] = '$';
            btpPayload[2] = 0x00;
            btpPayload[3] = 0x02;
            btpPayload[4] = 0x0D; //Command
            btpPayload[5] = 0x00; //Message Id (0 - 255)
            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(btpPayload);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Entry point for reply frames, dispatched on byte 4. 0x0D is the info reply. 0x17 is the
     * status or upgrade reply, with the message id in byte 5 and the result in byte 6. Any
     * exception, such as a short frame indexed past its end, is swallowed.
     */
    public void getDataFromActivity(int[] data) {
        try {
            if (data[4] == 0x0D) {
                // Parameters start at byte 6. Trace: with lengths 3, 2 and 4 at bytes 6, 10 and
                // 13, the fourth length byte sits at 18 and its data starts at 19, passed with
                // paramIndex 3.
                int offset = 6;
                int length = 0;
                int paramIndex = 0;
                counter = 0;
                // Each parameter is a length byte followed by its data; the fourth one holds the version
                while (true) {
                    offset += length;
                    // A frame with fewer than four parameters ends here and leaves the label
                    // unchanged.
                    if (offset >= data.length) {
                        return;
                    }
                    length = data[offset];
                    offset += 1;
                    // counter is a field and is reset at the start of each frame, so a frame that
                    // ends sooner leaves no count in place for the next call.
                    counter += 1;
                    if (this.counter == 4) {
                        getBacNetParamFromByteArray(paramIndex, data, offset, length);
                        this.counter = 0;
                        return;
                    }
                    paramIndex++;
                }
            } else if (data[4] == 0x17) {
                switch (data[5]) {
                    case 0x00:
                        // Reply to the status request (id 0). A result of 1 switches to the scan
                        // path, bumps the MAC and sends the upgrade request. Any other result only
                        // shows the fail toast.
                        if (data[6] == 1) {
                            Toast.makeText(getActivity(), getString(R.string.valid_app), Toast.LENGTH_SHORT).show();
                            isBootMode = false;
                            increaseMacAddress();
                            sendBleFwUpgradeCommand();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 0x01:
                        // The reply to the upgrade request (id 1) only shows a toast; it starts
                        // nothing.
                        if (data[6] == 1) {
                            Toast.makeText(getActivity(), getString(R.string.success), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Works on the activity's shared controller and replaces the fragment's own reference with it.
     * Only the last two characters are read as hex, so the address must end in a two-digit byte:
     * for "…:0F", 15 becomes 16 and the result ends "…:10". The result goes only to MAC; the
     * upgrade step writes it to the controller later.
     */
    private void increaseMacAddress() {
        roomController = MainActivity.ROOM_CONTROLLER;
        String mac = roomController.getMacAddr();
        NumberStringConversion numberStringConversion = new NumberStringConversion();
        String hex = mac.substring(mac.length() - 2);
        int intValue = numberStringConversion.hexToInt(hex);
        intValue++;
        // Two digits, FF wrapping to 00: "…:01" becomes "…:02", not the invalid "…:2"
        String lastHex = String.format("%02x", intValue & 0xFF);
        mac = mac.substring(0, mac.length() - 2) + lastHex.toUpperCase();
        MAC = mac;
    }

    /**
     * Starts the DFU service (BleFUService) for MAC with the zip from fileUri. It creates its own
     * progress dialog only when none is open, and the upgrade button normally has already shown
     * one.
     */
    public void sendBleFirmware() {
        try {
            if (progressDialogTimerFragment == null) {
                progressDialogTimerFragment = ProgressDialogTimerFragment.newInstance("BLE Firmware Upgrade", "BLE firmware upgrade....");
                progressDialogTimerFragment.setCancelable(true);
                progressDialogTimerFragment.show(getParentFragmentManager(), "FW_PROGRESS");
            }
            // Packet receipt notifications are on only below Android 6.0 (API 23), one every 12
            // packets. The prepare delay is 300 ms, and the service runs without foreground state
            // or its notification.
            final DfuServiceInitiator starter = new DfuServiceInitiator(MAC)
                    .setDeviceName(roomController.getRcName())
                    .setKeepBond(false)
                    .setForceDfu(false)
                    .setPrepareDataObjectDelay(300L)
                    .setPacketsReceiptNotificationsEnabled(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                    .setPacketsReceiptNotificationsValue(12)
                    .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                    .setForeground(false)
                    .setDisableNotification(true);
            // The zip is passed by the URI the picker gave; the path field names no file on disk.
            // Any failure here is silently dropped.
            starter.setZip(fileUri);
            starter.start(requireContext(), BleFUService.class);


        } catch (Exception e) {

        }
    }

    /**
     * Scans in low-latency mode with a 1000 ms report delay, so results arrive in batches in
     * onBatchScanResults rather than in onScanResult. A separate timer stops the scan after
     * SCAN_DURATION unless a match stopped it first.
     */
    private void startScan() {
        final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        final ScanSettings settings = new ScanSettings.Builder()
                .setLegacy(false)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(1000)
                .setUseHardwareBatchingIfSupported(false)
                .build();
        final List<ScanFilter> filters = new ArrayList<>();
        filters.add(new ScanFilter.Builder().setServiceUuid(mUuid).build());
        scanner.startScan(filters, settings, scanCallback);
        mIsScanning = true;

        // Stop scanning after 5 seconds.
        new Handler().postDelayed(() -> {
            if (mIsScanning) {
                stopScan();
            }
        }, SCAN_DURATION);
    }

    /**
     * Guarded by mIsScanning, so the timed stop and the stop after a match can both call it
     * without stopping twice.
     */
    private void stopScan() {
        if (mIsScanning) {
            final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
            scanner.stopScan(scanCallback);
            mIsScanning = false;
        }
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(final int callbackType, final ScanResult result) {

        }

        // Matches on the controller's MAC, which the upgrade step has set to the bumped MAC. On a
        // match it records the controller id, asks the host to connect with the value 1 and the
        // found device, then stops. Later entries in the batch are ignored.
        @Override
        public void onBatchScanResults(final List<ScanResult> results) {
            for (ScanResult result : results) {
                if (result.getDevice().getAddress().equals(roomController.getMacAddr())) {
                    MainActivity.RC_ID = roomController.getRcId();
                    mListener.connectToServiceFromMainFragment(roomController, 1, result.getDevice());
                    stopScan();
                    break;
                }
            }
        }

        @Override
        public void onScanFailed(final int errorCode) {

        }
    };
    /**
     * Updates the progress dialog from DFU service events; registered in onCreate and removed in
     * onDestroy.
     */
    private final DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(@NonNull String deviceAddress) {

        }

        @Override
        public void onEnablingDfuMode(@NonNull String deviceAddress) {
            progressDialogTimerFragment.sendMessage(getString(R.string.dfu_status_switching_to_dfu));
        }

        @Override
        public void onDfuProcessStarting(@NonNull String deviceAddress) {
        }

        @Override
        public void onFirmwareValidating(@NonNull String deviceAddress) {
            progressDialogTimerFragment.sendMessage(getString(R.string.dfu_status_validating));
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
        }

        // Clears progressDialogTimerFragment so the next sendBleFirmware opens a fresh dialog.
        // Only a run still in boot mode removes the stored controller tables.
        @Override
        public void onDfuCompleted(@NonNull String deviceAddress) {
            if (progressDialogTimerFragment != null) {
                progressDialogTimerFragment.sendMessage(getString(R.string.dfu_status_completed));
                progressDialogTimerFragment.dismissProgressDialog();
                progressDialogTimerFragment = null;
            }
            if (isBootMode) {
                new RemoveRCTables().removeAllRCTables(getActivity());
            }
            confirmDialog = TwoButtonDialogFragment.createNewInstance("FW upgrade", "BLE FW Upgrade Successfully Done", 1, "", (dialog, which) -> {
                confirmDialog.dismiss();
            });
            confirmDialog.show(getParentFragmentManager(), "FW_UPGRADE");
            // Completion, abort and error all end with the same delayed cancel of the DFU service's
            // notification.
            new Handler().postDelayed(() -> {
                NotificationManager notificationManager = (NotificationManager) requireContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null)
                    notificationManager.cancel(DfuBaseService.NOTIFICATION_ID);
            }, 200);
        }

        // On abort the dialog only gets the aborted text and stays open.
        @Override
        public void onDfuAborted(@NonNull String deviceAddress) {
            if (progressDialogTimerFragment != null) {
                progressDialogTimerFragment.sendMessage(getString(R.string.dfu_status_aborted));
            }

            new Handler().postDelayed(() -> {
                NotificationManager notificationManager = (NotificationManager) requireContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null)
                    notificationManager.cancel(DfuBaseService.NOTIFICATION_ID);
            }, 200);
        }

        @Override
        public void onProgressChanged(@NonNull String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            if (progressDialogTimerFragment != null) {
                progressDialogTimerFragment.showProgress(percent);
            }
        }

        // Errors show the service's message as a toast and leave the dialog as it is.
        @Override
        public void onError(@NonNull String deviceAddress, int error, int errorType, String message) {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(() -> {
                NotificationManager notificationManager = (NotificationManager) requireContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null)
                    notificationManager.cancel(DfuBaseService.NOTIFICATION_ID);
            }, 200);
        }
    };

    /**
     * Registered for the local "DEVICE_DISCONNECTED" broadcast in onCreate; receiving it has no
     * effect here.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    /**
     * Status request, command 0x17 with message id 0; its reply is handled under case 0x00 in
     * getDataFromActivity.
     */
    private void statusCommand() {
        try {
            byte[] btpPayload = new byte[6];
            btpPayload[0] = '#';
            btpPayload[1] = '$';
            btpPayload[2] = 0x00;
            btpPayload[3] = 0x02;
            btpPayload[4] = 0x17; //Command
            btpPayload[5] = 0x00; //Message Id (0 - 255)

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(btpPayload);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Upgrade request, command 0x17 with message id 1, sent after a positive status reply; its
     * reply is handled under case 0x01.
     */
    private void sendBleFwUpgradeCommand() {
        try {
            byte[] btpPayload = new byte[6];
            btpPayload[0] = '#';
            btpPayload[1] = '$';
            btpPayload[2] = 0x00;
            btpPayload[3] = 0x02;
            btpPayload[4] = 0x17; //Command
            btpPayload[5] = 0x01; //Message Id (0 - 255)
            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(btpPayload);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Formats one parameter by index. Below 7 it is ASCII text. Indexes 7 and 8 are dot-separated
     * decimal bytes, so bytes 1, 2 and 5 give "1.2.5". Higher indexes are a big-endian 16-bit
     * number. getDataFromActivity calls it with index 3 while counter is 4, so the text branch
     * runs.
     */
    private void getBacNetParamFromByteArray(int index, int[] data, int offset, int length) {
        StringBuilder stringBuilder = new StringBuilder();
        if (index < 7) {
            for (int i = offset; i < offset + length; i++)
                stringBuilder.append((char) data[i]);
        } else if (index < 9) {
            for (int i = offset; i < offset + length; i++) {
                if (i == offset + length - 1) {
                    stringBuilder.append(data[i]);
                } else {
                    stringBuilder.append(data[i]);
                    stringBuilder.append(".");
                }
            }
        } else {
            int couple = (data[offset] << 8 | data[offset + 1]);
            stringBuilder.append(couple);
        }
        // The version is the text between the first '/' and any second one: "ble/2.1" gives "2.1".
        // Text without '/' throws, the caller's catch drops it, and the label stays unchanged.
        if (counter == 4) {
            BLE_VERSION = stringBuilder.toString().split("/")[1];
            tvFwVersion.setText("Current Version: " + BLE_VERSION);
        }
    }
}
