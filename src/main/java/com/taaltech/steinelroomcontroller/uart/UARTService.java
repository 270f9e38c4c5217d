package com.taaltech.steinelroomcontroller.uart;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;

import com.taaltech.steinelroomcontroller.profile.BleProfileService;

import java.util.UUID;

/**
 * Talks to the room controller over the Nordic UART service: each frame given to send goes out in
 * one write to RX, and each notification on TX goes to the activity as one BROADCAST_UART_RX.
 */
public class UARTService extends BleProfileService {
    public static final String BROADCAST_UART_RX = "no.nordicsemi.android.nrftoolbox.uart.BROADCAST_UART_RX";
    public static final String EXTRA_DATA = "no.nordicsemi.android.nrftoolbox.uart.EXTRA_DATA";

    private static final UUID UART_SERVICE_UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    // RX is written by the app, TX notified by the controller
    private static final UUID UART_RX_CHARACTERISTIC_UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID UART_TX_CHARACTERISTIC_UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");

    private BluetoothGattCharacteristic mRXCharacteristic;

    /**
     * The binder is the UART interface the activity hands to the screens.
     */
    public class UARTBinder extends LocalBinder implements UARTInterface {
        @Override
        public void send(byte[] data) {
            // The link may have dropped before the activity heard of it
            if (mBluetoothGatt != null) {
                mRXCharacteristic.setValue(data);
                mBluetoothGatt.writeCharacteristic(mRXCharacteristic);
            }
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
        return service.getCharacteristic(UART_TX_CHARACTERISTIC_UUID);
    }

    @Override
    protected void onCharacteristicNotified(BluetoothGattCharacteristic characteristic) {
        Intent intent = new Intent(BROADCAST_UART_RX);
        intent.putExtra(EXTRA_DATA, characteristic.getValue());
        sendLocalBroadcast(intent);
    }
}
