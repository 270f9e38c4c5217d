package us.obtelix.dcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.entity.RoomController;
import us.obtelix.dcs.entity.TimeSlice;

/** The main screen's jobs, each from the app's start through its screens and the stand-in's frames. */
public class MainScreenJobsTest extends AppTestBase {

    private RoomControllerDatabase db() {
        return RoomControllerDatabase.getDatabaseInstance(app);
    }

    @Test
    public void scanAddsTheControllerAsANewOnlineRow() {
        start();
        addByScan();
        RoomController row = db().rmDao().getRcById(1);
        assertEquals(MAC + " Obtelix DCS", row.getMacAddr() + " " + row.getRcName());
        assertEquals(Collections.singletonList("Obtelix DCS " + MAC + " online"), mainRows());
        assertTrue(rc.isConnected());
        assertEquals("Disconnect", menuItem(R.id.scan_settings).getTitle().toString());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("LOGIN_DIALOG"));
    }

    @Test
    public void rowIconConnectsAStoredControllerOnceAndDisconnectsIt() {
        db().rmDao().insert(new RoomController(1, 0, 0, MAC, "RC_Office", 0));
        start();
        clickInRow(0, R.id.online_img);
        for (int batch = 0; batch < 4; batch++) {            // the controller advertises through the 5 s scan
            rc.advertise();
            idleFor(1000);
        }
        idleFor(2500);
        assertTrue(rc.isConnected());
        assertEquals(Collections.singletonList("Office " + MAC + " online"), mainRows());
        assertEquals("Disconnect", menuItem(R.id.scan_settings).getTitle().toString());

        clickInRow(0, R.id.online_img);
        assertFalse(rc.isConnected());
        assertEquals(Collections.singletonList("Office " + MAC + " offline"), mainRows());
        assertEquals("Scan", menuItem(R.id.scan_settings).getTitle().toString());
    }

    @Test
    public void loginWithTheDefaultPasswordCountsOnlyAfterANewOne() {
        start();
        addByScan();
        rc.reply(0x15, 1, StandInRoomController.frame(0x15, 1, 2, 1));
        rc.reply(0x15, 3, StandInRoomController.frame(0x15, 3, 2, 1));
        fillDialog("LOGIN_DIALOG", "admin", "admin123");
        assertArrayEquals(bytes(0x23, 0x24, 0, 18, 0x15, 1, 0, 5, "admin", 8, "admin123"), framesTo(0x15, 1).get(0));
        assertFalse(MainActivity.IS_LOGIN);
        fillDialog("CHANGE_PSWD_DIALOG", "newpass1", null);
        assertArrayEquals(bytes(0x23, 0x24, 0, 12, 0x15, 3, 2, 8, "newpass1"), framesTo(0x15, 3).get(0));
        assertTrue(MainActivity.IS_LOGIN);
        assertEquals(2, MainActivity.ROLE_ID);
        assertEquals("admin newpass1", db().rcUserJoinDao().getById(1).getUserName() + " " + db().rcUserJoinDao().getById(1).getPassword());
    }

    @Test
    public void renameStoresSendsAndShowsTheReply() {
        startConnectedAndLoggedIn();
        clickInRow(0, R.id.controller_name);
        fillDialog("Edit RC Dialog", "Office", null);
        assertArrayEquals(bytes(0x23, 0x24, 0, 11, 0x12, 0, 0, 0, 6, "Office"), framesTo(0x12, 0).get(0));
        assertEquals("Office", db().rmDao().getRcById(1).getRcName());
        assertEquals(Collections.singletonList("Office " + MAC + " online"), mainRows());
        assertEquals("Renamed", ShadowToast.getTextOfLatestToast());

        rc.reply(0x12, 0, StandInRoomController.frame(0x12, 0, 0));
        clickInRow(0, R.id.controller_name);
        fillDialog("Edit RC Dialog", "Hall", null);
        assertEquals("Rename failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheControllerAndItsRows() {
        startConnectedAndLoggedIn();
        downloadSample();
        clickInRow(0, R.id.delete_img);
        dialog(AlertDialog.class).findViewById(R.id.yes_btn).performClick();
        idle();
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
        assertArrayEquals(bytes(0x23, 0x24, 0, 2, 0x40, 0), framesTo(0x40, 0).get(0));
        RoomController row = db().rmDao().getRcById(1);
        assertEquals("Lab 40 1 1", row.getRcName() + " " + row.getDrDimLevel() + " " + row.getEtsSopId() + " " + row.getIsDLSEnable());
        assertEquals("Work", db().sopDao().getSopBySopRcId(1, 1).getSopName());
        StringBuilder slices = new StringBuilder();
        for (TimeSlice ts : db().timeSliceDao().getAllTSBySopRCId(1, 1)) {
            slices.append(ts.getStartTime()).append('-').append(ts.getEndTime()).append(' ').append(ts.getDelayTime()).append(';');
        }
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
        assertNull(dialog(ProgressDialog.class));
        assertEquals(Collections.singletonList("Lab " + MAC + " online"), mainRows());
    }

    @Test
    public void getAllDataFillsTheTappedControllerAfterAnotherRowWasTouched() {
        db().rmDao().insert(new RoomController(5, 0, 0, "C0:FF:EE:00:00:99", "RC_Hall", 0));
        startConnectedAndLoggedIn();                          // the stand-in is stored as rcId 6, row 0
        clickInRow(1, R.id.delete_img);
        dialog(AlertDialog.class).findViewById(R.id.cancel_btn).performClick();
        downloadSample();
        assertEquals("Work", db().sopDao().getSopBySopRcId(6, 1).getSopName());
        assertEquals(40, db().rmDao().getRcById(6).getDrDimLevel());
        assertTrue(db().sopDao().getAllSopByRcId(5).isEmpty());
    }

    /** A frame as bytes: ints are bytes, a String its characters. */
    private static byte[] bytes(Object... parts) {
        StringBuilder all = new StringBuilder();
        for (Object part : parts) {
            all.append(part instanceof String ? (String) part : String.valueOf((char) (int) (Integer) part));
        }
        byte[] frame = new byte[all.length()];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) all.charAt(i);
        }
        return frame;
    }
}
