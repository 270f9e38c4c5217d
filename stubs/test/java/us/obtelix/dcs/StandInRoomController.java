/*
 * Stand-in for a room controller, the device the app sets up (it is not rebuilt here): one BLE
 * peripheral with a name and an address that offers the Nordic UART service, built on
 * Robolectric's Bluetooth shadows. A scan through the Nordic scanner library reports it (advertise),
 * the app's connectGatt reaches it, it records each frame the app writes and answers it with the
 * frames registered for its command and sub-command (reply), else with 23 24 00 03 cmd sub 01. It
 * can send a frame on its own (send) and drop the link (dropLink). It holds no other logic.
 *
 * Every callback it (or ShadowBluetoothGatt) raises reaches the app posted on the main looper, as
 * on a phone they arrive later: idle the main looper to deliver them. As on a phone, a write is
 * refused (busy) until the app has had the callback of the one before.
 */
package us.obtelix.dcs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StandInRoomController {
    public static final UUID UART = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID RX = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID TX = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String address;
    public final String name;
    public final BluetoothDevice device;
    /** Frames the app wrote to RX: whole, in order. */
    public final List<byte[]> received = new ArrayList<>();

    private final Map<Integer, byte[][]> replies = new HashMap<>();
    private final BluetoothGattService service = new BluetoothGattService(UART, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX,
            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(TX,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Tap tap = new Tap();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private boolean notifying;

    public StandInRoomController(String address, String name) {
        this.address = address;
        this.name = name;
        tx.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(rx);
        service.addCharacteristic(tx);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address); // cached: the app gets this one
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnectGatt);
    }

    /** The frame 23 24 lenHi lenLo cmd sub payload…, length = bytes after byte 3. */
    public static byte[] frame(int cmd, int sub, int... payload) {
        int length = 2 + payload.length;
        byte[] frame = new byte[4 + length];
        frame[0] = 0x23;
        frame[1] = 0x24;
        frame[2] = (byte) (length >> 8);
        frame[3] = (byte) length;
        frame[4] = (byte) cmd;
        frame[5] = (byte) sub;
        for (int i = 0; i < payload.length; i++) {
            frame[6 + i] = (byte) payload[i];
        }
        return frame;
    }

    /** From now on each frame the app writes with this command and sub-command is answered with these frames. */
    public void reply(int cmd, int sub, byte[]... frames) {
        replies.put(cmd << 8 | sub, frames);
    }

    /** One advertisement to every callback scan running on the platform scanner (e.g. Nordic's). */
    public void advertise() {
        ScanResult result = new ScanResult(device, 0x11 /* legacy, connectable */, BluetoothDevice.PHY_LE_1M,
                ScanResult.PHY_UNUSED, ScanResult.SID_NOT_PRESENT, ScanResult.TX_POWER_NOT_PRESENT, -50,
                ScanResult.PERIODIC_INTERVAL_NOT_PRESENT, ScanRecord.parseFromBytes(advertisingData()),
                SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        for (ShadowBluetoothLeScanner.ScanParams p : scanner.getActiveScans()) {
            if (p.scanCallback() == null) {
                continue;                                               // PendingIntent scans
            }
            if (p.scanFilters() != null && !p.scanFilters().isEmpty()
                    && p.scanFilters().stream().noneMatch(f -> f.matches(result))) {
                continue;
            }
            if (p.scanSettings() != null && p.scanSettings().getReportDelayMillis() > 0) {
                p.scanCallback().onBatchScanResults(Collections.singletonList(result));
            } else {
                p.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    /** Sends one frame on TX, as a notification. */
    public void send(byte[] frame) {
        if (!notifying) {
            throw new IllegalStateException("the app has not enabled notifications on TX");
        }
        byte[] value = frame.clone();
        main.post(() -> {
            tx.setValue(value);
            app.onCharacteristicChanged(gatt, tx, value);
        });
    }

    /** Link loss (controller gone): status 8 = GATT_CONN_TIMEOUT, without the app asking. */
    public void dropLink() {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.setGattCallback(null);          // notifyDisconnection: isConnected=false, no callback...
        shadow.notifyDisconnection(address);
        shadow.setGattCallback(tap);           // ...the app gets the one a phone gives instead
        tap.onConnectionStateChange(gatt, 8, BluetoothProfile.STATE_DISCONNECTED);
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /** ShadowBluetoothDevice calls this inside the app's device.connectGatt(...). */
    private void onConnectGatt(BluetoothGatt g) {
        gatt = g;
        ShadowBluetoothGatt shadow = shadowOf(g);
        app = shadow.getGattCallback();
        shadow.addDiscoverableService(service);           // discoverServices() -> onServicesDiscovered
        shadow.allowCharacteristicNotification(tx);       // else setCharacteristicNotification() == false
        shadow.setGattCallback(tap);                      // sees writes and the CCC before the app does
        shadow.notifyConnection(address);                 // isConnected=true, onConnectionStateChange(0, 2)
    }

    private void answer(byte[] frame) {
        if (frame.length < 6) {
            return;
        }
        int cmd = frame[4] & 0xFF;
        int sub = frame[5] & 0xFF;
        byte[][] frames = replies.get(cmd << 8 | sub);
        if (frames == null) {
            frames = new byte[][]{frame(cmd, sub, 1)};
        }
        for (byte[] f : frames) {
            send(f);
        }
    }

    private byte[] advertisingData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);                                                          // flags
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        out.write(n.length + 1);
        out.write(0x09);
        out.write(n, 0, n.length);                                                // complete local name
        ByteBuffer u = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(UART.getLeastSignificantBits()).putLong(UART.getMostSignificantBits());
        out.write(17);
        out.write(0x07);
        out.write(u.array(), 0, 16);                                              // 128-bit service UUIDs
        return out.toByteArray();
    }

    /** Sits between ShadowBluetoothGatt and the app's callback. */
    private final class Tap extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
            if (state == BluetoothProfile.STATE_DISCONNECTED) {
                notifying = false;
            }
            main.post(() -> app.onConnectionStateChange(g, status, state));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (d.getUuid().equals(CCC) && d.getCharacteristic() == tx) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            main.post(() -> app.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            shadowOf(g).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_GATT_WRITE_REQUEST_BUSY);
            main.post(() -> {
                shadowOf(g).setWriteCharacteristicResult(BluetoothStatusCodes.SUCCESS);
                app.onCharacteristicWrite(g, c, status);
            });
            if (c == rx) {
                byte[] frame = c.getValue().clone();
                received.add(frame);
                answer(frame);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            main.post(() -> app.onMtuChanged(g, mtu, status));
        }
    }
}
