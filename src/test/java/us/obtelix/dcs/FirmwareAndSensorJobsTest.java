/*
 * Robolectric tests that start the app, log in to the controller rc from AppTestBase and open one
 * settings job each: the controller firmware update, the Bluetooth firmware update and three
 * sensor screens. Files reach the app as content URIs. pick writes a file into the temporary
 * folder, records that folder in the static picked and registers Documents for the documents
 * authority; choose then answers the screen's chooser with that URI, which the app opens through
 * Documents.openFile. record and packet build the Intel HEX input and the exact bytes the
 * bootloader should get, versionReply builds the version answer, and the rows helpers read
 * RecyclerView rows back as strings. Replies are queued with rc.reply before the step whose
 * request they answer.
 */
package us.obtelix.dcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import no.nordicsemi.android.dfu.DfuBaseService;

import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.entity.SensorAttributes;
import us.obtelix.dcs.service.BleFUService;
import us.obtelix.dcs.util.CRCCalculator;

/**
 * The firmware and sensor jobs of the settings screen, each from the app's start.
 */
public class FirmwareAndSensorJobsTest extends AppTestBase {
    /** Where the system's document picker hands out files in these tests. */
    private static final String DOCUMENTS = "com.android.externalstorage.documents";
    /**
     * Static because Robolectric creates the provider instance, not the test; pick sets it to the
     * current TemporaryFolder root before each file is served.
     */
    private static File picked;
    /** The bootloader's acknowledgement of a packet. */
    private static final byte[] ACK = {0x01, 0x03, 0x63, 0x30, 0x04};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Stands in for the system's documents provider: content://…/document/primary%3ADownload%2F<name>. */
    public static class Documents extends ContentProvider {
        /**
         * The last segment arrives decoded, e.g. "primary:Download/fw.hex"; the part after its
         * last slash names the file in picked, opened read-only, and a name pick never wrote
         * throws FileNotFoundException.
         */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            String id = uri.getLastPathSegment();
            return ParcelFileDescriptor.open(new File(picked, id.substring(id.lastIndexOf('/') + 1)),
                    ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Queries give the caller no cursor, and the other write operations change nothing.
         */
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * The 18 records go out as packets of 7, 7 and 4, the first two led by 01 and the last by 00.
     * Before the first packet the upgrade sends a 10 00 01 frame and three bootloader byte
     * sequences; after that each packet goes out only once the previous one is acknowledged. A
     * second upgrade on the same screen starts again from its own first packet.
     */
    @Test
    public void controllerFirmwareGoesOutInCheckedPacketsEachOnTheLastReply() throws Exception {
        // 17 data records of 16 bytes (21 bytes each) and the end record: 7 records fill a packet
        List<String> hex = new ArrayList<>();
        for (int r = 0; r < 17; r++) {
            hex.add(record(r * 16, r));
        }
        hex.add(":00000001FF");
        Uri file = pick("fw.hex", String.join("\n", hex) + "\n");
        // Queued before start-up so it is ready whenever the app asks; the controller screen shows
        // the part before the slash.
        rc.reply(0x0D, 0, versionReply("1.7/2.3"));
        startConnectedAndLoggedIn();
        openSettingScreen(R.id.btn_firmware_update);
        assertEquals("Current Version: 1.7", text(R.id.tv_fw_version));

        click(R.id.btn_browse);
        choose(file);
        // Frames already in rc.received belong to login and the screens; sentSince(before) keeps
        // only what the upgrade sends.
        int before = rc.received.size();
        click(R.id.btn_upgrade);
        // Long enough for the timed steps before the first packet; by then exactly five writes
        // have gone out and the first packet waits for its acknowledgement.
        idleFor(9500);
        List<byte[]> sent = sentSince(before);
        assertEquals(5, sent.size());
        assertArrayEquals(StandInRoomController.frame(0x10, 0, 1), sent.get(0));
        assertArrayEquals(new byte[]{0x40}, sent.get(1));
        assertArrayEquals(new byte[]{0x01, 0x10, 0x01, 0x21, 0x10, 0x10, 0x04}, sent.get(2));
        assertArrayEquals(new byte[]{0x01, 0x02, 0x42, 0x20, 0x04}, sent.get(3));
        assertArrayEquals(packet(1, hex.subList(0, 7)), sent.get(4));

        rc.send(ACK);
        idle();
        // One acknowledgement lets the second packet go, and the progress dialog then reads 66.
        assertEquals(66, dialog(ProgressDialog.class).getProgress());
        rc.send(ACK);
        idle();
        sent = sentSince(before);
        assertEquals(7, sent.size());
        assertArrayEquals(packet(1, hex.subList(7, 14)), sent.get(5));
        // The last packet carries the four remaining records, 14 to 17 with the end record, and is
        // led by 00 where the earlier ones carry 01; after the second acknowledgement the success
        // alert shows.
        assertArrayEquals(packet(0, hex.subList(14, 18)), sent.get(6));
        assertEquals("FW Successfully Done", message());

        // a second file, of one packet, from its own first packet; done on that packet's reply
        AlertDialog firstDone = dialog(AlertDialog.class);
        List<String> small = Arrays.asList(record(0, 9), ":00000001FF");
        click(R.id.btn_browse);
        choose(pick("fw2.hex", String.join("\n", small) + "\n"));
        before = rc.received.size();
        click(R.id.btn_upgrade);
        idleFor(9500);
        sent = sentSince(before);
        // With two records the file fits one packet, so its first packet is also its last and is
        // led by 00.
        assertArrayEquals(packet(0, small), sent.get(sent.size() - 1));
        rc.send(ACK);
        idle();
        // A different alert object shows the second success is a new alert, not the first one
        // still on screen.
        assertNotSame(firstDone, dialog(AlertDialog.class));
        assertEquals("FW Successfully Done", message());
    }

    /**
     * Starts an upgrade, drops the link at once and rebuilds the activity as a rotation does; the
     * test passes if running the old screen's remaining timed steps for 9.5 seconds throws
     * nothing.
     */
    @Test
    public void controllerFirmwareStepsDueAfterALinkLossAndARotationLeaveTheAppRunning() throws Exception {
        Uri file = pick("fw.hex", record(0, 1) + "\n:00000001FF\n");
        startConnectedAndLoggedIn();
        openSettingScreen(R.id.btn_firmware_update);
        click(R.id.btn_browse);
        choose(file);
        click(R.id.btn_upgrade);
        rc.dropLink();
        idle();
        closePlayServicesDialog();
        controller.recreate();                                // turned: the screen is built anew
        idleFor(9500);                                        // the old screen's steps meet no link, quietly
    }

    /**
     * Choosing the zip sends one 17 00 and one 17 01. After the upgrade click the app waits for
     * the bootloader, which advertises under its own address and name, then starts BleFUService
     * with that address and the chosen URI as DfuBaseService extras.
     */
    @Test
    public void bluetoothFirmwareGoesToTheDfuLibraryWithTheChosenZip() throws Exception {
        Uri zip = pick("ble_app.zip", "PK");
        rc.reply(0x0D, 0, versionReply("1.7/2.3"));
        startConnectedAndLoggedIn();
        openSettingScreen(R.id.btn_ble_fw_upgrade);
        assertEquals("Current Version: 2.3", text(R.id.tv_fw_version));

        // 17 00 answered "valid app": the controller is asked into its bootloader, which comes up at MAC + 1
        click(R.id.btn_browse);
        choose(zip);
        assertEquals(1, framesTo(0x17, 0).size());
        assertEquals(1, framesTo(0x17, 1).size());
        StandInRoomController bootloader = new StandInRoomController("C0:FF:EE:00:00:02", "DfuTarg");
        click(R.id.btn_upgrade);
        idleFor(5000);
        // Advertising starts only five seconds after the click, so the app must still be looking
        // for the bootloader by then.
        bootloader.advertise();
        idleFor(3500);                                   // 1 s scan batch, connected, 2 s later the DFU

        Intent dfu = startedService(BleFUService.class);
        assertEquals(bootloader.address, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        // The DFU gets the same content URI the chooser returned.
        assertEquals(zip, dfu.getParcelableExtra(DfuBaseService.EXTRA_FILE_URI));
    }

    /**
     * The 13 00 request brings five records, each shown as a row named as in the configuration
     * downloadSample loads, with the online image for state 1 and the offline one for 0, in record
     * order.
     */
    @Test
    public void sensorCheckListsEachSensorSwitchAndRelayWithItsState() {
        // records of 4 bytes: type (1 OS, 2 PS, 3 switch, 4 relay), id, number, state
        rc.reply(0x13, 0, new byte[]{0x23, 0x24, 0, 21, 0x13, 1, 1, 1, 1, 2, 1, 1, 0, 3, 1, 1, 1, 4, 1, 1, 0, 4, 2, 1, 1});
        startConnectedAndLoggedIn();
        downloadSample();
        openSettingScreen(R.id.btn_sensor_check);
        assertArrayEquals(StandInRoomController.frame(0x13, 0, 0), rc.received.get(rc.received.size() - 1));
        // The image is told apart by the drawable resource it was created from, read through the
        // Robolectric shadow.
        Function<View, String> shows = row -> text(row, R.id.tv_parentName) + " "
                + (shadowOf(((ImageView) row.findViewById(R.id.iv_status)).getDrawable())
                .getCreatedFromResId() == R.drawable.circle_online ? "online" : "offline");
        List<String> expected = Arrays.asList("PIR online", "Lux offline", "Door online", "RELAY1 offline", "RELAY2 online");
        assertEquals(expected, rows(R.id.rv_sensors_params, shows));

        // scrolled a row at a time where one row fits: the row views are reused for later sensors
        RecyclerView list = visibleFragment().getView().findViewById(R.id.rv_sensors_params);
        // The list is cut to one row's height so only one row view exists; scrolling by that
        // height rebinds it to each later sensor in turn, so name and image must be set again on
        // every rebind for the lists to match.
        int rowHeight = list.getChildAt(0).getHeight();
        list.layout(0, 0, 1080, rowHeight);
        List<String> scrolled = new ArrayList<>();
        for (int i = 0; i < expected.size(); i++) {
            scrolled.add(shows.apply(list.getChildAt(0)));
            list.scrollBy(0, rowHeight);
        }
        assertEquals(expected, scrolled);
    }

    /**
     * Tapping a sensor sends its 07 request and fills one row per parameter from the reply. Filter
     * value 1 checks box 1 ("10000"); checking box 4 as well gives 9, so box 4 stands for 8 here,
     * and 9 goes out as sub 04 with 9, 0, 0 and is stored once the 01 reply comes back.
     */
    @Test
    public void sensorParametersAreReadFromTheSensorAndSetOneByOne() {
        // 14 type id instance 07: dead 5, hold 60, report 30, event filter 1 (occupied), scheme 3
        rc.reply(0x14, 1, StandInRoomController.frame(0x14, 1, 1, 1, 7, 5, 60, 30, 1, 3));
        startConnectedAndLoggedIn();
        downloadSample();
        openSettingScreen(R.id.btn_sensor_setting);
        // Only the sensors are listed here, not the relays.
        assertEquals(Arrays.asList("PIR", "Lux", "Door"), rows(R.id.rv_sensors_list_params, row -> text(row, R.id.tv_parentName)));

        listRows(R.id.rv_sensors_list_params).get(0).performClick();
        idle();
        assertArrayEquals(StandInRoomController.frame(0x14, 1, 1, 1, 7), rc.received.get(rc.received.size() - 1));
        assertEquals(Arrays.asList("Dead Time(ms) 5", "Hold Time(s) 60", "Report Time(s) 30", "filter 10000", "scheme 3"),
                rows(R.id.rv_sensors_list_params, FirmwareAndSensorJobsTest::parameterShown));

        // Queued reply for the set; the success toast and the stored value follow it.
        rc.reply(0x14, 1, StandInRoomController.frame(0x14, 1, 1, 1, 1));
        View filter = listRows(R.id.rv_sensors_list_params).get(3);
        filter.findViewById(R.id.cb4).performClick();                                  // + movement
        filter.findViewById(R.id.btn_set).performClick();
        idle();
        assertArrayEquals(StandInRoomController.frame(0x14, 1, 1, 1, 4, 9, 0, 0), rc.received.get(rc.received.size() - 1));
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        // The stored row is looked up by id 1 and instance 1; its name and value show what the set
        // wrote.
        SensorAttributes stored = RoomControllerDatabase.getDatabaseInstance(app).sensorAttributesDao().getSensorByIdAndInstanceNum(1, 1);
        assertEquals("Event Filter 9", stored.getParamName() + " " + stored.getParamValue());
    }

    /** A parameter row: name and slider value, the event filter's boxes 1-5, or the scheme chosen. */
    private static String parameterShown(View row) {
        // Tells the three row kinds apart by which views exist: a seek bar, the first filter box,
        // or else the scheme radio group, reported as the index of its checked button.
        SeekBar slider = row.findViewById(R.id.sb_param_value);
        if (slider != null) {
            return text(row, R.id.tv_param_name) + " " + slider.getProgress();
        }
        if (row.findViewById(R.id.cb1) != null) {
            StringBuilder boxes = new StringBuilder("filter ");
            for (int id : new int[]{R.id.cb1, R.id.cb2, R.id.cb3, R.id.cb4, R.id.cb5}) {
                boxes.append(((CheckBox) row.findViewById(id)).isChecked() ? 1 : 0);
            }
            return boxes.toString();
        }
        RadioGroup scheme = row.findViewById(R.id.rg_es);
        return "scheme " + scheme.indexOfChild(scheme.findViewById(scheme.getCheckedRadioButtonId()));
    }

    /**
     * The screen shows technology 2 as spinner position 2, coverage 128 as 50% on the seek bar,
     * and trigger 14 as initial 3 and maintain 2. The trigger codes here fit initial × 4 +
     * maintain: 0 and 1 give 1, refused with a toast and no frame, while 3 and 3 give 15, sent as
     * sub 06 after technology and coverage and stored once acknowledged.
     */
    @Test
    public void sensorTechnologyIsReadAndSetWithAllowedTriggerPairsOnly() {
        // the 07 reply: five parameters, then technology 2 (dual), coverage 128, trigger 14 (initial 3, maintain 2)
        rc.reply(0x14, 1, StandInRoomController.frame(0x14, 1, 1, 1, 7, 5, 60, 30, 1, 3, 2, 128, 14));
        startConnectedAndLoggedIn();
        downloadSample();
        openSettingScreen(R.id.btn_sensor_technology);
        // Only PIR is offered for technology.
        assertEquals(Arrays.asList("PIR"), rows(R.id.rv_sensors_list_params, row -> text(row, R.id.tv_parentName)));

        listRows(R.id.rv_sensors_list_params).get(0).performClick();
        idle();
        assertArrayEquals(StandInRoomController.frame(0x14, 1, 1, 1, 7), rc.received.get(rc.received.size() - 1));
        View row = listRows(R.id.rv_sensors_list_params).get(0);
        assertEquals("2 50% 3 2", technologyShown(row));

        rc.reply(0x14, 1, StandInRoomController.frame(0x14, 1, 1, 1, 1));
        int before = rc.received.size();
        choose(row, R.id.trigger_initial_spinner, 0);                 // initial PIR, maintain Ultrasonic:
        choose(row, R.id.trigger_maintain_spinner, 1);                // code 1, not an allowed pair
        row.findViewById(R.id.btn_set).performClick();
        idle();
        assertEquals(app.getString(R.string.invalid_trigger_mode), ShadowToast.getTextOfLatestToast());
        // No frame went out for the refused pair.
        assertEquals(before, rc.received.size());

        choose(row, R.id.trigger_initial_spinner, 3);
        choose(row, R.id.trigger_maintain_spinner, 3);
        row.findViewById(R.id.btn_set).performClick();
        idle();
        assertArrayEquals(StandInRoomController.frame(0x14, 1, 1, 1, 6, 2, 128, 15), rc.received.get(rc.received.size() - 1));
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        SensorAttributes stored = RoomControllerDatabase.getDatabaseInstance(app).sensorAttributesDao().getSensorByIdAndInstanceNum(1, 1);
        assertEquals("Technology 2 128 3 3", stored.getParamName() + " " + stored.getParamValue() + " "
                + stored.getOccupancyCoverage() + " " + stored.getOccupancyTriggerInitial() + " " + stored.getOccupancyTriggerMaintain());
    }

    /** The technology row: technology, coverage, initial and maintain trigger as chosen on screen. */
    private static String technologyShown(View row) {
        // Reads spinner positions and seek bar progress, so the result is what the screen shows
        // rather than what is stored.
        return ((Spinner) row.findViewById(R.id.technology_spinner)).getSelectedItemPosition() + " "
                + ((SeekBar) row.findViewById(R.id.coverage_seekbar)).getProgress() + "% "
                + ((Spinner) row.findViewById(R.id.trigger_initial_spinner)).getSelectedItemPosition() + " "
                + ((Spinner) row.findViewById(R.id.trigger_maintain_spinner)).getSelectedItemPosition();
    }

    /** Picks this entry of a spinner in the row, as a tap in its drop-down does. */
    private void choose(View row, int spinnerId, int position) {
        ((Spinner) row.findViewById(spinnerId)).setSelection(position);
        listRows(R.id.rv_sensors_list_params);
        idle();
    }

    /** An Intel HEX data record of 16 bytes first, first+1, … at this address. */
    private static String record(int address, int first) {
        // Builds a type-00 line: ":10", the four-digit address, "00", sixteen data bytes, then the
        // checksum.
        StringBuilder s = new StringBuilder(String.format(":10%04X00", address));
        // The checksum covers the count, both address bytes and the data (type 0 adds nothing);
        // its two's complement makes all bytes sum to 0 mod 256. For record(16, 1): 0x10 + 0x00 +
        // 0x10 + 136 = 168, giving 0x58.
        int sum = 0x10 + (address >> 8) + (address & 0xFF);
        for (int i = 0; i < 16; i++) {
            // Data past 255 wraps, so first 250 runs FA to FF and then 00 to 09.
            s.append(String.format("%02X", (first + i) & 0xFF));
            sum += (first + i) & 0xFF;
        }
        return s.append(String.format("%02X", -sum & 0xFF)).toString();
    }

    /** The records' bytes led by 03, CRC low byte first, 01/04/10 escaped, framed lead … 04. */
    private static byte[] packet(int lead, List<String> records) {
        List<Byte> data = new ArrayList<>();
        // The packet body starts with 03, ahead of the record bytes.
        data.add((byte) 3);
        for (String r : records) {
            // Starting at 1 skips the colon; each pair of hex digits becomes one byte, so a
            // 16-byte data record yields 21 bytes and the end record 5.
            for (int i = 1; i < r.length(); i += 2) {
                data.add((byte) Integer.parseInt(r.substring(i, i + 2), 16));
            }
        }
        // The CRC covers 03 and every record byte; it is appended as element 1 and then element 0
        // of the calculator's result.
        byte[] crc = new CRCCalculator().calculateCRC(data.toArray(new Byte[0]));
        data.add(crc[1]);
        data.add(crc[0]);
        List<Byte> out = new ArrayList<>();
        out.add((byte) lead);
        for (byte b : data) {
            // Escaping covers the CRC too but not the lead or the closing 04, so a data byte 04
            // goes out as 10 04 and cannot be read as the end.
            if (b == 1 || b == 4 || b == 0x10) {
                out.add((byte) 0x10);
            }
            out.add(b);
        }
        out.add((byte) 4);
        // Unboxes the list into the byte array the assertions compare.
        byte[] a = new byte[out.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = out.get(i);
        }
        return a;
    }

    /** The 0D 00 reply: length-prefixed fields, the 4th holding "PIC/BLE" firmware versions. */
    private static byte[] versionReply(String versions) {
        // Each field is its length, then its ASCII bytes, e.g. 7 then "1.7/2.3"; the other four
        // fields put the versions in the fourth place.
        List<Integer> p = new ArrayList<>();
        for (String field : Arrays.asList("Obtelix", "DCS", "RC-1", versions, "Office")) {
            p.add(field.length());
            for (byte b : field.getBytes(StandardCharsets.US_ASCII)) {
                p.add((int) b);
            }
        }
        // Turned into int[] because frame takes its payload as ints.
        return StandInRoomController.frame(0x0D, 0, p.stream().mapToInt(Integer::intValue).toArray());
    }

    /** The file as the system's picker would hand it out. */
    private Uri pick(String name, String content) throws Exception {
        // picked must point at this test's folder before Documents is asked for the file.
        picked = folder.getRoot();
        Files.write(new File(picked, name).toPath(), content.getBytes(StandardCharsets.US_ASCII));
        // Registers Documents for the external-storage documents authority, so the content URIs
        // built below resolve to it.
        Robolectric.setupContentProvider(Documents.class, DOCUMENTS);
        // %3A and %2F encode ":" and "/", so the document id is "primary:Download/<name>" and
        // stays a single path segment.
        return Uri.parse("content://" + DOCUMENTS + "/document/primary%3ADownload%2F" + name);
    }

    /** The chooser the screen started returns this file. */
    private void choose(Uri file) {
        // The screen must have started a chooser for a result; the reply carries the file as the
        // result's data, and idle lets the screen handle it.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        idle();
    }

    private Intent startedService(Class<?> service) {
        Intent started;
        do {
            // Services started before the wanted one are taken off the queue and dropped; null
            // ends the loop once none is left.
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(service.getName()));
        // Fails naming the service when it was never started.
        assertNotNull(service.getSimpleName() + " not started", started);
        return started;
    }

    /** What each row of this list shows. */
    private List<String> rows(int listId, Function<View, String> shows) {
        List<String> rows = new ArrayList<>();
        for (View row : listRows(listId)) {
            rows.add(shows.apply(row));
        }
        return rows;
    }

    private List<View> listRows(int listId) {
        // Reads rows from whichever fragment is visible now, so it follows screen changes.
        return rows(visibleFragment().getView().<RecyclerView>findViewById(listId));
    }

    private List<byte[]> sentSince(int index) {
        // Copied so frames that later arrive in rc.received do not change the returned list.
        return new ArrayList<>(rc.received.subList(index, rc.received.size()));
    }

    /** The controller's settings screen, then the screen behind this button. */
    private void openSettingScreen(int button) {
        // Row 0's settings icon opens the settings of the first listed controller.
        clickInRow(0, R.id.setting_img);
        click(button);
    }

    private void click(int id) {
        visibleFragment().getView().findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return text(visibleFragment().getView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The message of the newest alert showing. */
    private static String message() {
        return shadowOf(dialog(AlertDialog.class)).getMessage().toString();
    }
}
