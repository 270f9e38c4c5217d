package com.taaltech.steinelroomcontroller.profile;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.UUID;

/**
 * Holds the GATT link to one room controller. The activity starts and binds it, so the link
 * outlives a recreated activity; the service stops itself once the link is down. Each change of
 * the link goes out as the local broadcast BROADCAST_CONNECTION_STATE. The link counts as
 * connected once notifications of the subclass's characteristic are on.
 */
public abstract class BleProfileService extends Service {
    public static final String BROADCAST_CONNECTION_STATE = "no.nordicsemi.android.nrftoolbox.BROADCAST_CONNECTION_STATE";
    public static final String EXTRA_CONNECTION_STATE = "no.nordicsemi.android.nrftoolbox.EXTRA_CONNECTION_STATE";
    public static final String EXTRA_DEVICE = "no.nordicsemi.android.nrftoolbox.EXTRA_DEVICE";
    public static final int STATE_LINK_LOSS = -1;
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    // ATT payload of 244 bytes, so that a frame crosses in one write or notification
    private static final int MTU = 247;

    protected BluetoothGatt mBluetoothGatt;
    private BluetoothDevice mBluetoothDevice;
    private boolean mConnected;

    public class LocalBinder extends Binder {

        /**
         * Drops the link, or the attempt to make one, and reports STATE_DISCONNECTED.
         */
        public void disconnect() {
            BleProfileService.this.disconnect();
        }

        public boolean isConnected() {
            return mConnected;
        }

        public BluetoothDevice getBluetoothDevice() {
            return mBluetoothDevice;
        }

        void connect(BluetoothDevice device) {
            mBluetoothDevice = device;
            mBluetoothGatt = device.connectGatt(BleProfileService.this, false, mGattCallback);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return getBinder();
    }

    protected abstract LocalBinder getBinder();

    /**
     * Finds the profile's characteristics after service discovery and returns the one the
     * controller notifies, or null if the device lacks the profile.
     */
    protected abstract BluetoothGattCharacteristic getNotifyCharacteristic(BluetoothGatt gatt);

    protected abstract void onCharacteristicNotified(BluetoothGattCharacteristic characteristic);

    /**
     * A write to the device has completed, so the next may start.
     */
    protected abstract void onCharacteristicWritten();

    /**
     * Sends the intent as a local broadcast, with the linked device as EXTRA_DEVICE.
     */
    protected void sendLocalBroadcast(Intent intent) {
        intent.putExtra(EXTRA_DEVICE, mBluetoothDevice);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void disconnect() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            // A closed link gets no more callbacks, so it is reported here
            onLinkDown(STATE_DISCONNECTED);
        }
    }

    private synchronized void onLinkDown(int state) {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        mConnected = false;
        broadcastConnectionState(state);
        mBluetoothDevice = null;
        stopSelf();
    }

    private void broadcastConnectionState(int state) {
        Intent intent = new Intent(BROADCAST_CONNECTION_STATE);
        intent.putExtra(EXTRA_CONNECTION_STATE, state);
        sendLocalBroadcast(intent);
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A link closed by disconnect() has been reported already
            if (gatt != mBluetoothGatt) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Not asked for (disconnect() closes the link first): an error status is a link loss
                onLinkDown(status == BluetoothGatt.GATT_SUCCESS ? STATE_DISCONNECTED : STATE_LINK_LOSS);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattCharacteristic characteristic = getNotifyCharacteristic(gatt);
            if (characteristic == null) {
                // Not a room controller
                disconnect();
                return;
            }
            gatt.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (gatt != mBluetoothGatt) {
                return;
            }
            if (gatt.requestMtu(MTU)) {
                // Connected is reported once the MTU exchange completes
                return;
            }
            mConnected = true;
            broadcastConnectionState(STATE_CONNECTED);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (gatt != mBluetoothGatt) {
                return;
            }
            mConnected = true;
            broadcastConnectionState(STATE_CONNECTED);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onCharacteristicNotified(characteristic);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            onCharacteristicWritten();
        }
    };
}
