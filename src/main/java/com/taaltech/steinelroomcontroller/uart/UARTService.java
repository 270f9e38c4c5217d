package com.taaltech.steinelroomcontroller.uart;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;

import com.taaltech.steinelroomcontroller.profile.BleProfileService;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.UUID;

/**
 * Talks to the room controller over the Nordic UART service: each frame given to send goes out in
 * one write to RX, in turn after the write before it, and each notification on TX goes to the
 * activity as one BROADCAST_UART_RX.
 */
public class UARTService extends BleProfileService {
    public static final String BROADCAST_UART_RX = "no.nordicsemi.android.nrftoolbox.uart.BROADCAST_UART_RX";
    public static final String EXTRA_DATA = "no.nordicsemi.android.nrftoolbox.uart.EXTRA_DATA";

    private static final UUID UART_SERVICE_UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    // RX is written by the app, TX notified by the controller
    private static final UUID UART_RX_CHARACTERISTIC_UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID UART_TX_CHARACTERISTIC_UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");

    private BluetoothGattCharacteristic mRXCharacteristic;
    // Frames to write, the head one being written: the link takes one write at a time
    private final Queue<byte[]> mFrames = new ArrayDeque<>();

    /**
     * The binder is the UART interface the activity hands to the screens.
     */
    public class UARTBinder extends LocalBinder implements UARTInterface {
        @Override
        public void send(byte[] data) {
            synchronized (mFrames) {
                mFrames.add(data);
                if (mFrames.size() == 1) {
                    writeNext();
                }
            }
        }
    }

    /**
     * Writes the head frame; one the link refuses is dropped, and so are all while it is down.
     */
    private void writeNext() {
        while (!mFrames.isEmpty()) {
            // The link may have dropped before the activity heard of it
            if (mBluetoothGatt != null) {
                mRXCharacteristic.setValue(mFrames.peek());
                if (mBluetoothGatt.writeCharacteristic(mRXCharacteristic)) {
                    return;
                }
            }
            mFrames.poll();
        }
    }

    @Override
    protected void onCharacteristicWritten() {
        synchronized (mFrames) {
            mFrames.poll();
            writeNext();
        }
    }

    @Override
    protected LocalBinder getBinder() {
        return new UARTBinder();
    }

    @Override
    protected BluetoothGattCharacteristic getNotifyCharacteristic(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(UART_SERVICE_UUID);
        if (service == null) {
            return null;
        }
        mRXCharacteristic = service.getCharacteristic(UART_RX_CHARACTERISTIC_UUID);
        // A new link: a write left pending by the one before gets no callback
        synchronized (mFrames) {
            mFrames.clear();
        }
        return service.getCharacteristic(UART_TX_CHARACTERISTIC_UUID);
    }

    @Override
    protected void onCharacteristicNotified(BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(BROADCAST_UART_RX);
        intent.putExtra(EXTRA_DATA, characteristic.getValue());
        sendLocalBroadcast(intent);
    }
}
