/*
 * Robolectric tests that drive the app's main screen end to end against the controller object rc:
 * scanning, connecting, logging in, renaming, deleting, downloading a controller's data, opening
 * its nine setting screens, saving and applying JSON files, switching language and losing the
 * link. Each test queues replies on rc with reply(), acts through the UI, then checks the rows
 * shown in the main list, the Room database tables and the frames rc received. The helpers at the
 * end build expected frames, list the command and sub bytes sent since a given point, and read or
 * write the saved files that Apply picks up. Save and Apply need the external files directory, so
 * mountStorage runs before each test, and restoreLocale runs after it to undo the language job's
 * change to the JVM locale.
 */
package us.obtelix.dcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.entity.RCSBJoin;
import us.obtelix.dcs.entity.RCSwitchJoin;
import us.obtelix.dcs.entity.RoomController;
import us.obtelix.dcs.entity.Switches;
import us.obtelix.dcs.entity.TimeSlice;
import us.obtelix.dcs.fragment.AstronomicTZViewFragment;
import us.obtelix.dcs.fragment.DemandResponseFragment;
import us.obtelix.dcs.fragment.GroupListsFragment;
import us.obtelix.dcs.fragment.OccupancySensorFragment;
import us.obtelix.dcs.fragment.PhotoSensorSettingFragment;
import us.obtelix.dcs.fragment.RelaySettingFragment;
import us.obtelix.dcs.fragment.RoomControllerFragment;
import us.obtelix.dcs.fragment.SopFragment;
import us.obtelix.dcs.fragment.SwitchSettingFragment;
import us.obtelix.dcs.fragment.ZoneListsFragment;

/** The main screen's jobs, each from the app's start through its screens and the stand-in's frames. */
public class MainScreenJobsTest extends AppTestBase {
    /**
     * JUnit builds a new instance for each test, so this holds the default locale from before that
     * test's language changes, ready for restoreLocale.
     */
    private final Locale locale = Locale.getDefault();

    /** Shared storage is there, as on a phone (Robolectric starts with it removed). */
    @Before
    public void mountStorage() {
        // getExternalFilesDir returns null while shared storage is unavailable, and saveSample,
        // readSaved and writeSaved all build their paths on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The language job sets the JVM's default locale. */
    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private RoomControllerDatabase db() {
        // The instance is fetched on each call rather than kept in a field.
        return RoomControllerDatabase.getDatabaseInstance(app);
    }

    @Test
    public void scanAddsTheControllerAsANewOnlineRow() {
        start();
        addByScan();
        RoomController row = db().rmDao().getRcById(1);
        // The MAC and the name are checked in one string so that a failure shows both; a
        // controller added by scan gets the name "Obtelix DCS".
        assertEquals(MAC + " Obtelix DCS", row.getMacAddr() + " " + row.getRcName());
        assertEquals(Collections.singletonList("Obtelix DCS " + MAC + " online"), mainRows());
        assertTrue(rc.isConnected());
        assertEquals("Disconnect", menuItem(R.id.scan_settings).getTitle().toString());
        // The login prompt is expected as soon as the new controller is connected.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("LOGIN_DIALOG"));
    }

    @Test
    public void rowIconConnectsAStoredControllerOnceAndDisconnectsIt() {
        // The stored name "RC_Office" shows as "Office" in the row, as the assertion at 98
        // expects.
        db().rmDao().insert(new RoomController(1, 0, 0, MAC, "RC_Office", 0));
        start();
        clickInRow(0, R.id.online_img);
        for (int batch = 0; batch < 4; batch++) {            // the controller advertises through the 5 s scan
            rc.advertise();
            idleFor(1000);
        }
        // 4 batches of 1000 ms plus 2500 ms gives 6.5 s of idling, longer than the 5 s scan, so
        // the connection has time to finish.
        idleFor(2500);
        assertTrue(rc.isConnected());
        assertEquals(Collections.singletonList("Office " + MAC + " online"), mainRows());
        assertEquals("Disconnect", menuItem(R.id.scan_settings).getTitle().toString());

        // A second tap on the same icon disconnects, and the menu title goes back to "Scan".
        clickInRow(0, R.id.online_img);
        assertFalse(rc.isConnected());
        assertEquals(Collections.singletonList("Office " + MAC + " offline"), mainRows());
        assertEquals("Scan", menuItem(R.id.scan_settings).getTitle().toString());
    }

    @Test
    public void rowIconSwitchesToAnotherStoredController() {
        db().rmDao().insert(new RoomController(1, 0, 0, "C0:FF:EE:00:00:02", "RC_Hall", 0));
        StandInRoomController hall = new StandInRoomController("C0:FF:EE:00:00:02", "RC_Hall");
        startConnectedAndLoggedIn();                          // the stand-in is stored as rcId 2, row 0
        clickInRow(1, R.id.online_img);
        hall.advertise();
        // Only the second controller, hall, advertises, so a connection can only reach it. The
        // first controller must also drop, and the rows stay in the order stored.
        idleFor(3500);
        assertTrue(hall.isConnected());
        assertFalse(rc.isConnected());
        assertEquals(Arrays.asList("Office " + MAC + " offline", "Hall C0:FF:EE:00:00:02 online"), mainRows());
    }

    @Test
    public void loginWithTheDefaultPasswordCountsOnlyAfterANewOne() {
        start();
        addByScan();
        // Both replies are queued before the dialog is filled, so the login and the password
        // change are each answered at once. Each carries the byte 2 that ROLE_ID is later expected
        // to hold.
        rc.reply(0x15, 1, StandInRoomController.frame(0x15, 1, 2, 1));
        rc.reply(0x15, 3, StandInRoomController.frame(0x15, 3, 2, 1));
        fillDialog("LOGIN_DIALOG", "admin", "admin123");
        // The length byte counts every byte after it: 0x15, 1, 0 and 5 make 4, "admin" makes 5,
        // the length 8 makes 1 and "admin123" makes 8, so 18 in all.
        assertArrayEquals(bytes(0x23, 0x24, 0, 18, 0x15, 1, 0, 5, "admin", 8, "admin123"), framesTo(0x15, 1).get(0));
        // Logging in with the default password leaves IS_LOGIN false until the change-password
        // dialog has been answered.
        assertFalse(MainActivity.IS_LOGIN);
        fillDialog("CHANGE_PSWD_DIALOG", "newpass1", null);
        assertArrayEquals(bytes(0x23, 0x24, 0, 12, 0x15, 3, 2, 8, "newpass1"), framesTo(0x15, 3).get(0));
        assertTrue(MainActivity.IS_LOGIN);
        assertEquals(2, MainActivity.ROLE_ID);
        // The stored user row now holds the new password, not the one typed at login.
        assertEquals("admin newpass1", db().rcUserJoinDao().getById(1).getUserName() + " " + db().rcUserJoinDao().getById(1).getPassword());
    }

    @Test
    public void renameStoresSendsAndShowsTheReply() {
        startConnectedAndLoggedIn();
        clickInRow(0, R.id.controller_name);
        fillDialog("Edit RC Dialog", "Office", null);
        // 0x12, 0, 0, 0 and the length 6 make 5 bytes, and "Office" adds 6, so the length is 11.
        assertArrayEquals(bytes(0x23, 0x24, 0, 11, 0x12, 0, 0, 0, 6, "Office"), framesTo(0x12, 0).get(0));
        assertEquals("Office", db().rmDao().getRcById(1).getRcName());
        assertEquals(Collections.singletonList("Office " + MAC + " online"), mainRows());
        assertEquals("Renamed", ShadowToast.getTextOfLatestToast());

        // A reply whose payload is 0 makes the next rename be refused.
        rc.reply(0x12, 0, StandInRoomController.frame(0x12, 0, 0));
        clickInRow(0, R.id.controller_name);
        fillDialog("Edit RC Dialog", "Hall", null);
        assertEquals("Rename failed", ShadowToast.getTextOfLatestToast());
        assertEquals("Office", db().rmDao().getRcById(1).getRcName());   // refused: the old name stays
        assertEquals(Collections.singletonList("Office " + MAC + " online"), mainRows());
    }

    @Test
    public void deleteRemovesTheControllerAndItsRows() {
        startConnectedAndLoggedIn();
        downloadSample();
        clickInRow(0, R.id.delete_img);
        dialog(AlertDialog.class).findViewById(R.id.yes_btn).performClick();
        idle();
        // Every table keyed by rcId 1 is checked, along with the user row and the link, because a
        // delete must clear all of them.
        assertTrue(db().rmDao().getAllRC().isEmpty());
        assertTrue(db().sopDao().getAllSopByRcId(1).isEmpty());
        assertTrue(db().timeSliceDao().getAllTSByRCId(1).isEmpty());
        assertTrue(db().rcZoneSopJoinDao().getAllZoneSopsByRcId(1).isEmpty());
        assertTrue(db().rcosJoinDao().getAllOSByRCId(1).isEmpty());
        assertTrue(db().rcSwitchJoinDao().getAllSwitchesByRCId(1).isEmpty());
        assertNull(db().rcUserJoinDao().getById(1));
        assertTrue(mainRows().isEmpty());
        assertFalse(rc.isConnected());
    }

    @Test
    public void getAllDataFillsEveryTableOfTheController() {
        startConnectedAndLoggedIn();
        downloadSample();
        // The download request has no payload, so its length 2 covers only the command byte and
        // the sub byte.
        assertArrayEquals(bytes(0x23, 0x24, 0, 2, 0x40, 0), framesTo(0x40, 0).get(0));
        RoomController row = db().rmDao().getRcById(1);
        // These are the sample's values; downloadSample also renames the stored controller to
        // "Lab".
        assertEquals("Lab 40 1 1", row.getRcName() + " " + row.getDrDimLevel() + " " + row.getEtsSopId() + " " + row.getIsDLSEnable());
        assertEquals("Work", db().sopDao().getSopBySopRcId(1, 1).getSopName());
        StringBuilder slices = new StringBuilder();
        for (TimeSlice ts : db().timeSliceDao().getAllTSBySopRCId(1, 1)) {
            slices.append(ts.getStartTime()).append('-').append(ts.getEndTime()).append(' ').append(ts.getDelayTime()).append(';');
        }
        // The first slice uses clock times and the second uses the Dawn and Dusk words, each slice
        // followed by its delay.
        assertEquals("07:00-18:30 10;Dawn-Dusk 20;", slices.toString());
        assertEquals(2, db().rcZoneSopJoinDao().getAllZoneSopsByRcId(1).size());
        assertEquals(2, db().rcRelayZoneJoinDao().getAllRelaysByRCId(1).size());
        assertEquals(1, db().rcGroupJoinDao().getAllGPsByRCId(1).size());
        assertEquals(1, db().rcGroupSopJoinDao().getAllGroupSopsByRCId(1).size());
        assertEquals(2, db().rcGroupZoneJoinDao().getAllGroupZonesByRCId(1).size());
        assertEquals("PIR", db().rcosJoinDao().getAllOSByRCId(1).get(0).getOsName());
        assertEquals(2, db().rcOccupancySensorZoneJoinDao().getAllOSByRCId(1).size());
        assertEquals(1, db().rcOccupancySensorGroupJoinDao().getAllOSByRCId(1).size());
        assertEquals("Lux", db().rcpsJoinDao().getAllPSByRCId(1).get(0).getPsName());
        assertEquals(2, db().rcPhotoSensorZoneJoinDao().getAllPSByRCId(1).size());
        assertEquals(1, db().rcPhotoSensorGroupJoinDao().getAllPSByRCId(1).size());
        assertEquals("Door", db().rcSwitchJoinDao().getAllSwitchesByRCId(1).get(0).getSwName());
        assertEquals("On", db().rcSwitchButtonJoinDao().getAllSwitchesByRCId(1).get(0).getBtnName());
        assertEquals(2, db().rcSwitchButtonZoneJoinDao().getAllSwitchesByRCId(1).size());
        assertEquals(1, db().rcSwitchButtonGroupJoinDao().getAllSwitchesByRCId(1).size());
        assertEquals("12.345678 -77.123456 5.30", db().astronomicTZDao().getById(1).getLatitude() + " "
                + db().astronomicTZDao().getById(1).getLongitude() + " " + db().astronomicTZDao().getById(1).getTz());
        assertEquals(2, db().holidayDao().getAllHolidays().size());
        // Once the download has finished, no progress dialog may stay open.
        assertNull(dialog(ProgressDialog.class));
        assertEquals(Collections.singletonList("Lab " + MAC + " online"), mainRows());
    }

    @Test
    public void getAllDataFillsTheTappedControllerAfterAnotherRowWasTouched() {
        db().rmDao().insert(new RoomController(5, 0, 0, "C0:FF:EE:00:00:99", "RC_Hall", 0));
        startConnectedAndLoggedIn();                          // the stand-in is stored as rcId 6, row 0
        // Tapping delete on the other row and then cancelling moves the focus to a different row.
        // The download that follows must still fill rcId 6, the row that was tapped for it, and
        // leave rcId 5 empty.
        clickInRow(1, R.id.delete_img);
        dialog(AlertDialog.class).findViewById(R.id.cancel_btn).performClick();
        downloadSample();
        assertEquals("Work", db().sopDao().getSopBySopRcId(6, 1).getSopName());
        assertEquals(40, db().rmDao().getRcById(6).getDrDimLevel());
        assertTrue(db().sopDao().getAllSopByRcId(5).isEmpty());
    }

    @Test
    public void getAllDataReadsTwoByteDelaysAndTwoDigitPlaces() {
        startConnectedAndLoggedIn();
        // Queues three frames to answer the next 0x40 request. The 0x01, 0x2C pair is the delay,
        // high byte first, and the 0x09 frame carries the location.
        rc.reply(0x40, 0,
                StandInRoomController.frame(0x02, 0, 0, 1, 1, 'W', 1, 0, 1,
                        0, 1, 150, 0, 1, 90, 1, 0, 1, 0, 0, 0x01, 0x2C, 80, 3, 0, 0, 0, 0),
                StandInRoomController.frame(0x09, 0, 0, 122, 5, 6, 7, 1, 8, 0, 0, 9, 1, 5, 30),
                StandInRoomController.frame(0x64, 0));
        clickInRow(0, R.id.download_img);
        // The delay is 0x01 * 256 + 0x2C = 256 + 44 = 300, so reading only one byte would give 1
        // or 44.
        assertEquals(300, db().timeSliceDao().getAllTSBySopRCId(1, 1).get(0).getDelayTime());
        // Each fraction byte gives two decimal places: 5, 6, 7 read as 05 06 07 and make .050607,
        // and 0, 0, 9 make .000009, not .567 or .9.
        assertEquals("-122.050607 8.000009", db().astronomicTZDao().getById(1).getLatitude() + " "
                + db().astronomicTZDao().getById(1).getLongitude());
    }

    @Test
    public void controllerMenuOpensEachOfItsNineScreens() {
        startConnectedAndLoggedIn();
        downloadSample();
        openControllerMenu();
        assertTrue(visibleFragment() instanceof RoomControllerFragment);
        List<Class<?>> screens = Arrays.asList(RelaySettingFragment.class, OccupancySensorFragment.class,
                PhotoSensorSettingFragment.class, SwitchSettingFragment.class, DemandResponseFragment.class,
                SopFragment.class, ZoneListsFragment.class, GroupListsFragment.class, AstronomicTZViewFragment.class);
        for (int entry = 0; entry < 9; entry++) {
            RecyclerView menu = visibleFragment().getView().findViewById(R.id.rv_controller_detail);
            // A RecyclerView creates its child rows only during layout, so without measure and
            // layout getChildAt would find no entry to click.
            menu.measure(0, 0);
            menu.layout(0, 0, 1080, 1920);
            menu.getChildAt(entry).performClick();
            idle();
            assertEquals(screens.get(entry), visibleFragment().getClass());
            // Going back returns to the controller menu, so the next pass finds the list again.
            activity.onBackPressed();
            idle();
        }
    }

    @Test
    public void saveWritesTheControllerAsJsonUnderTheNameAsked() throws Exception {
        // The file is read back from disk with Gson, so these checks cover what was written, not
        // the objects in memory.
        RoomController saved = saveSample("office");
        assertEquals("Lab 40 1", saved.getRcName() + " " + saved.getDrDimLevel() + " " + saved.getEtsSopId());
        assertEquals("Work", saved.getSopList().get(0).getSopName());
        assertEquals(2, saved.getSopList().get(0).getTimeSliceList().size());
        assertEquals(Integer.valueOf(1), saved.getZoneSopList().get(0).getSopCid());           // zone 1's SOPs as a mask
        assertEquals(2, saved.getRelayList().size());
        assertEquals(1, saved.getGroupList().size());
        assertEquals("PIR", saved.getOsList().get(0).getOsName());
        assertEquals("Lux", saved.getPsList().get(0).getPsName());
        assertEquals("On", saved.getSwitchesList().get(0).getRcSBJoinList().get(0).getBtnName());
    }

    @Test
    public void applyKeysTheFileToTheConnectedControllerAndUploadsItemByItem() throws Exception {
        // The saved file is changed to another rcId, name and dim level. The test then checks
        // which of these reach the connected controller.
        RoomController other = saveSample("office");
        other.setRcId(9);
        other.setRcName("Other");
        other.setDrDimLevel(70);
        writeSaved("other", new Gson().toJson(other));
        int before = rc.received.size();
        apply("other");
        // Each entry is the command and sub bytes of one frame, in the order they were sent. The
        // relays (0x07) come first, and the 0x01 steps with subs 1, 2 and 3 come last.
        assertEquals(Arrays.asList("07 00", "05 00", "06 00", "02 00", "03 00", "03 00", "04 00", "01 01", "01 02", "01 03"),
                commandsSince(before));
        // Byte 6 is the first byte after the command and the sub, and it holds the file's dim
        // level of 70.
        assertEquals(70, framesTo(0x05, 0).get(0)[6]);
        byte[] sop = framesTo(0x02, 0).get(0);                // slice 2 goes back as it came: Dawn +30 to Dusk -30
        assertArrayEquals(new byte[]{1, 1, (byte) 150, 0, 1, 90, 1}, Arrays.copyOfRange(sop, 35, 42));
        RoomController row = db().rmDao().getRcById(1);
        // The dim level comes from the file, but the stored name stays "Lab" and no row is made
        // under the file's rcId 9.
        assertEquals("Lab 70 1", row.getRcName() + " " + row.getDrDimLevel() + " " + row.getIsDLSEnable());
        assertNull(db().rmDao().getRcById(9));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ALL_SETTING"));
    }

    @Test
    public void applyKeepsRetryingThroughALinkLossUntilTheNotice() throws Exception {
        saveSample("office");
        // A reply with no frames leaves the relay command unanswered, so Apply keeps retrying it.
        rc.reply(0x07, 0);                                    // the relays go unanswered
        apply("office");
        rc.dropLink();                                        // retries now meet no link
        // 31 s is just past the 30 s within which a reconnect would prevent the notice.
        idleFor(31000);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DEVICE_DISCONNECTED"));
    }

    @Test
    public void applyKeepsAndUploadsTheButtonsOfAStoredSwitchTheFileLacks() throws Exception {
        saveSample("office");                                 // the file holds the switch Door only
        // The switch Wall and its button Up exist only in the database, keyed to controller 1.
        db().switchDao().insertSingle(new Switches(2, 1, "Wall"));
        db().rcSwitchJoinDao().insertSingle(new RCSwitchJoin(1, 2, "Wall", 1));
        db().rcSwitchButtonJoinDao().insertSingle(new RCSBJoin(1, 2, 1, 1, "Up", 1, 0));
        int before = rc.received.size();
        apply("office");
        List<String> sent = commandsSince(before);
        // The 01 03 step shows up twice at the end, once more than the single 01 03 that ends the
        // file-only run at 277, and Wall's button is still stored afterwards.
        assertEquals(Arrays.asList("01 03", "01 03"), sent.subList(sent.size() - 2, sent.size()));
        assertEquals("Up", db().rcSwitchButtonJoinDao().getAllBtnsBySRcId(1, 2).get(0).getBtnName());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ALL_SETTING"));
    }

    @Test
    public void applyRunsToTheEndWithoutGroupsOrSensors() throws Exception {
        startConnectedAndLoggedIn();
        openControllerMenu();
        // The groups, sensors and switches are empty and the one SOP has no time slices, so Apply
        // must skip those steps and still show ALL_SETTING.
        writeSaved("plain", "{\"rcId\":1,\"drDimLevel\":40,\"etsSopId\":1,\"groupList\":[],"
                + "\"relayList\":[{\"relayCid\":1,\"rcCid\":1,\"zoneCid\":1}],"
                + "\"zoneSopList\":[{\"rcCid\":1,\"zoneCid\":1,\"sopCid\":1,\"zoneName\":\"Desk\",\"isEnable\":1}],"
                + "\"sopList\":[{\"sopId\":1,\"rcCid\":1,\"sopName\":\"Work\",\"sopIndex\":1,\"scheduleId\":1,"
                + "\"startDate\":\"\",\"endDate\":\"\",\"timeSliceList\":[]}],"
                + "\"osList\":[],\"psList\":[],\"switchesList\":[]}");
        int before = rc.received.size();
        apply("plain");
        // With these lists empty, no 04 or 01 frames are sent.
        assertEquals(Arrays.asList("07 00", "05 00", "06 00", "02 00", "03 00"), commandsSince(before));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ALL_SETTING"));
    }

    @Test
    public void languageFromTheMenuComesBackWithTheScreensInIt() {
        start();
        // Entry 1 gives French titles, entry 2 Spanish and entry 0 English, as the expected menu
        // titles show.
        chooseLanguage(1);
        assertEquals("Rechercher Langue", menuItem(R.id.scan_settings).getTitle() + " " + menuItem(R.id.language_settings).getTitle());
        chooseLanguage(2);
        assertEquals("Buscar Idioma", menuItem(R.id.scan_settings).getTitle() + " " + menuItem(R.id.language_settings).getTitle());
        chooseLanguage(0);
        assertEquals("Scan Language", menuItem(R.id.scan_settings).getTitle() + " " + menuItem(R.id.language_settings).getTitle());
        // The choice is kept in the LANGUAGE preferences under "lang", and "en" is left stored
        // after the last choice.
        assertEquals("en", app.getSharedPreferences("LANGUAGE", 0).getString("lang", null));
    }

    @Test
    public void languageChosenOnAControllerScreenKeepsTheMainScreenInStep() {
        startConnectedAndLoggedIn();
        openControllerMenu();
        chooseLanguage(1);
        // The title reads Disconnect in French, which shows the connected state carried through
        // the language change.
        assertEquals("Déconnecter", menuItem(R.id.scan_settings).getTitle().toString());
        chooseLanguage(0);
        activity.onBackPressed();
        idle();
        clickMenu(R.id.scan_settings);                        // Disconnect
        assertEquals(Collections.singletonList("Obtelix DCS " + MAC + " offline"), mainRows());
        // After returning to English and going back, the main screen must still follow disconnect
        // and scan.
        addByScan();
        assertEquals(Collections.singletonList("Obtelix DCS " + MAC + " online"), mainRows());
    }

    @Test
    public void disconnectResetsTheStateAndTellsTheOpenScreenAtOnce() {
        startConnectedAndLoggedIn();
        openControllerMenu();
        // Unlike a link loss, a disconnect asked for by the user shows DEVICE_DISCONNECTED at
        // once, with no 30 s wait.
        clickMenu(R.id.scan_settings);                        // reads Disconnect
        assertFalse(rc.isConnected());
        assertFalse(MainActivity.IS_LOGIN);
        assertEquals("Scan", menuItem(R.id.scan_settings).getTitle().toString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DEVICE_DISCONNECTED"));
        activity.onBackPressed();
        idle();
        assertEquals(Collections.singletonList("Obtelix DCS " + MAC + " offline"), mainRows());
    }

    @Test
    public void linkLossTellsTheOpenScreenOnlyWithoutAReconnectWithin30s() {
        startConnectedAndLoggedIn();
        openControllerMenu();
        rc.dropLink();
        idle();
        // After a link loss the menu drops back to "Scan" at once, but the login is kept for a
        // possible reconnect.
        assertEquals("Scan", menuItem(R.id.scan_settings).getTitle().toString());
        assertTrue(MainActivity.IS_LOGIN);
        addByScan();                                          // back within 30 s
        // The full 30 s passes after the reconnect and still no notice appears, so the first
        // drop's timer must not fire.
        idleFor(30000);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DEVICE_DISCONNECTED"));

        rc.dropLink();
        // With no reconnect, the notice is still absent at 29 s and present at 31 s, as the next
        // check shows.
        idleFor(29000);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DEVICE_DISCONNECTED"));
        idleFor(2000);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("DEVICE_DISCONNECTED"));
        activity.onBackPressed();
        idle();
        assertEquals(Collections.singletonList("Obtelix DCS " + MAC + " offline"), mainRows());
    }

    /** The sample downloaded, then Save on the controller's menu under this name; the file as read back. */
    private RoomController saveSample(String name) throws Exception {
        // Leaves the controller connected with the controller menu open, which the Apply tests
        // rely on when they tap apply_btn.
        startConnectedAndLoggedIn();
        downloadSample();
        openControllerMenu();
        visibleFragment().getView().findViewById(R.id.save_btn).performClick();
        idle();
        // The Input Dialog asks for the file name; the file is written as dcs/<name>.json under
        // the external files directory.
        fillDialog("Input Dialog", name, null);
        return new Gson().fromJson(readSaved(name), RoomController.class);
    }

    /** Apply, and the picker returns the saved file as the system's documents provider names it. */
    private void apply(String name) {
        visibleFragment().getView().findViewById(R.id.apply_btn).performClick();
        idle();
        // The picker is never shown: the intent it was started with is taken from the shadow
        // activity and answered with RESULT_OK.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The document id percent-encodes a primary-storage path ending in files/dcs/<name>.json,
        // the same file that readSaved and writeSaved use.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.parse(
                "content://com.android.externalstorage.documents/document/primary%3AAndroid%2Fdata%2Fus.obtelix.dcs%2Ffiles%2Fdcs%2F"
                        + name + ".json")));
        // Each Apply is given 30 s of idling to send its frames and get past retries.
        idleFor(30000);
    }

    private String readSaved(String name) throws Exception {
        // The bytes are decoded as UTF-8, the charset writeSaved uses.
        return new String(Files.readAllBytes(new File(activity.getExternalFilesDir(null), "dcs/" + name + ".json").toPath()),
                StandardCharsets.UTF_8);
    }

    private void writeSaved(String name, String json) throws Exception {
        // Replaces any file already there, so a test can overwrite what saveSample wrote.
        Files.write(new File(activity.getExternalFilesDir(null), "dcs/" + name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** "cmd sub" of each frame the stand-in received after the first n. */
    private List<String> commandsSince(int n) {
        List<String> commands = new ArrayList<>();
        for (byte[] f : rc.received.subList(n, rc.received.size())) {
            // %02X writes each byte as two upper-case hex digits, so command 0x07 with sub 0
            // becomes "07 00". Bytes 4 and 5 follow the two header bytes and the two length bytes.
            commands.add(String.format("%02X %02X", f[4], f[5]));
        }
        return commands;
    }

    private void openControllerMenu() {
        // The first row of the main list opens the connected controller's menu, its
        // RoomControllerFragment.
        mainList().getChildAt(0).performClick();
        idle();
    }

    /** A frame as bytes: ints are bytes, a String its characters. */
    private static byte[] bytes(Object... parts) {
        StringBuilder all = new StringBuilder();
        for (Object part : parts) {
            // Each Integer becomes one char, and a String adds its chars as they are. Any other
            // type of part throws ClassCastException.
            all.append(part instanceof String ? (String) part : String.valueOf((char) (int) (Integer) part));
        }
        byte[] frame = new byte[all.length()];
        for (int i = 0; i < frame.length; i++) {
            // Only the low 8 bits of each char are kept, so 150 becomes (byte) -106 and a
            // non-ASCII char is cut, not UTF-8 encoded; for example, "admin" gives 5 bytes.
            frame[i] = (byte) all.charAt(i);
        }
        return frame;
    }
}
