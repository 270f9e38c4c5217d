package com.taaltech.steinelroomcontroller.profile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taaltech.steinelroomcontroller.uart.UARTInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Base of the activity that talks to a room controller: it scans for controllers, starts and
 * binds the service (getServiceClass) for the one chosen, and tells the subclass of the link on
 * the main thread (onDeviceConnected, onDeviceDisconnected, onLinkLossOccurred). The service is
 * bound from the pick until the link is down.
 */
public abstract class BleProfileServiceReadyActivity extends AppCompatActivity {
    private static final int REQUEST_ENABLE_BT = 2;

    /**
     * Sends frames to the connected controller; null while none is connected.
     */
    public static UARTInterface mUARTInterface;

    protected BleProfileService.LocalBinder mService;
    protected BluetoothDevice mBluetoothDevice;
    protected String mDeviceName;
    // mBluetoothDevice is to be connected as soon as the service is bound
    private boolean mConnectPending;
    private boolean mBound;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BleProfileService.LocalBinder binder = (BleProfileService.LocalBinder) service;
            if (mConnectPending) {
                mConnectPending = false;
                mService = binder;
                onServiceBound(binder);
                binder.connect(mBluetoothDevice);
            } else if (binder != null && binder.getBluetoothDevice() != null) {
                // Bound again by a recreated activity: the service still holds the link
                mService = binder;
                mBluetoothDevice = binder.getBluetoothDevice();
                onServiceBound(binder);
                if (binder.isConnected()) {
                    onDeviceConnected(mBluetoothDevice);
                }
            } else {
                // No link held (binder is null where no such service can be bound)
                unbindService(this);
                mBound = false;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Nothing to do: the service runs in this process, so it is lost only with the activity
        }
    };

    private final BroadcastReceiver mConnectionStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BleProfileService.EXTRA_DEVICE);
            switch (intent.getIntExtra(BleProfileService.EXTRA_CONNECTION_STATE, BleProfileService.STATE_DISCONNECTED)) {
                case BleProfileService.STATE_CONNECTED:
                    onDeviceConnected(device);
                    break;
                case BleProfileService.STATE_LINK_LOSS:
                    onLinkLossOccurred(device);
                    break;
                default:
                    onDeviceDisconnected(device);
            }
        }
    };

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(mConnectionStateReceiver, new IntentFilter(BleProfileService.BROADCAST_CONNECTION_STATE));
        onCreateView(savedInstanceState);
        // Flag 0: binds only to a service that runs already, i.e. one that outlived the last activity
        bindService(new Intent(this, getServiceClass()), mServiceConnection, 0);
        mBound = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mConnectionStateReceiver);
        if (mBound) {
            unbindService(mServiceConnection);
            mBound = false;
        }
    }

    protected abstract void onCreateView(Bundle savedInstanceState);

    protected abstract Class<? extends BleProfileService> getServiceClass();

    protected abstract void onServiceBound(BleProfileService.LocalBinder binder);

    protected abstract void onServiceUnbound();

    protected abstract void setDefaultUI();

    /**
     * Service UUID the scan looks for, or null for every device.
     */
    protected abstract UUID getFilterUUID();

    protected abstract int getDefaultDeviceName();

    protected abstract int getAboutTextId();

    /**
     * Connects to the device picked from the scan.
     */
    public void onDeviceSelected(BluetoothDevice device, String name) {
        connectService(device, name);
    }

    /**
     * Connects to a stored controller by its address.
     */
    protected void initiateBleService(String mac, String name) {
        connectService(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), name);
    }

    public void onDeviceConnected(BluetoothDevice device) {
        // The UART service's binder is its UARTInterface
        mUARTInterface = (UARTInterface) mService;
    }

    public void onDeviceDisconnected(BluetoothDevice device) {
        releaseService();
    }

    public void onLinkLossOccurred(BluetoothDevice device) {
        releaseService();
    }

    public boolean shouldEnableBatteryLevelNotifications(BluetoothDevice device) {
        return false;
    }

    public void onBatteryValueReceived(BluetoothDevice device, int value) {
    }

    protected boolean isBLEEnabled() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    protected void showBLEDialog() {
        final Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
    }

    /**
     * Disconnects the controller in use; with none, lists the devices a scan finds, and the one
     * picked goes to onDeviceSelected.
     */
    protected void connectToDevice() {
        if (mService != null) {
            mService.disconnect();
        } else if (!isBLEEnabled()) {
            showBLEDialog();
        } else {
            showScannerDialog();
        }
    }

    private void showScannerDialog() {
        final List<BluetoothDevice> devices = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        final ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                if (devices.contains(device)) {
                    return;
                }
                String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
                devices.add(device);
                names.add(name);
                adapter.add(name != null ? name + "\n" + device.getAddress() : device.getAddress());
            }
        };
        final BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        new AlertDialog.Builder(this)
                .setAdapter(adapter, (dialog, which) -> onDeviceSelected(devices.get(which), names.get(which)))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> scanner.stopScan(scanCallback))
                .show();

        final List<ScanFilter> filters = new ArrayList<>();
        if (getFilterUUID() != null) {
            filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(getFilterUUID())).build());
        }
        final ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        scanner.startScan(filters, settings, scanCallback);
    }

    private void connectService(BluetoothDevice device, String name) {
        mBluetoothDevice = device;
        mDeviceName = name;
        mConnectPending = true;
        // While bound, the link is on its way down (the caller disconnected it): releaseService
        // starts the service again once that is reported
        if (mService == null) {
            startAndBindService();
        }
    }

    private void startAndBindService() {
        Intent service = new Intent(this, getServiceClass());
        startService(service);
        if (!mBound) {
            bindService(service, mServiceConnection, 0);
            mBound = true;
        }
    }

    private void releaseService() {
        mUARTInterface = null;
        if (mService != null) {
            mService = null;
            unbindService(mServiceConnection);
            mBound = false;
            onServiceUnbound();
            if (mConnectPending) {
                startAndBindService();
            }
        }
    }
}
