package us.obtelix.dcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.fragment.SettingFragment;

public class SettingsJobsTest extends AppTestBase {

    private RoomControllerDatabase db() {
        return RoomControllerDatabase.getDatabaseInstance(app);
    }

    private void openSettings() {
        startConnectedAndLoggedIn();
        clickInRow(0, R.id.setting_img);
        assertTrue(visibleFragment() instanceof SettingFragment);
    }

    private void click(int id) {
        visibleFragment().getView().findViewById(id).performClick();
        idle();
    }

    private void pressOk() {
        dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private byte[] lastFrame() {
        return rc.received.get(rc.received.size() - 1);
    }

    @Test
    public void changesPasswordAndUserName() {
        openSettings();
        rc.reply(0x15, 3, StandInRoomController.frame(0x15, 3, 1, 1));
        click(R.id.btn_ch_pswd);
        fillDialog("CHANGE_PSWD_DIALOG", "wrong", "better");
        fillDialog("CHANGE_PSWD_DIALOG", "secret", "secret");
        fillDialog("CHANGE_PSWD_DIALOG", "secret", "admin123");
        assertTrue(framesTo(0x15, 3).isEmpty());
        fillDialog("CHANGE_PSWD_DIALOG", "secret", "better");
        assertArrayEquals(StandInRoomController.frame(0x15, 3, 1, 6, 'b', 'e', 't', 't', 'e', 'r'),
                framesTo(0x15, 3).get(0));
        assertEquals("better", db().rcUserJoinDao().getById(1).getPassword());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CHANGE_PSWD_DIALOG"));

        rc.reply(0x15, 2, StandInRoomController.frame(0x15, 2, 1, 1));
        click(R.id.btn_ch_uname);
        fillDialog("CHANGE_UNAME", "Ann", null);
        assertArrayEquals(StandInRoomController.frame(0x15, 2, 1, 3, 'A', 'n', 'n'), framesTo(0x15, 2).get(0));
        assertEquals("Ann", db().rcUserJoinDao().getById(1).getUserName());
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meshResetAndFactoryReset() {
        openSettings();
        click(R.id.btn_mesh_nw_reset);
        pressOk();
        assertArrayEquals(new byte[]{0x23, 0x24, 0, 1, 0x16}, lastFrame());
        rc.send(StandInRoomController.frame(0x16, 0, 1));
        idle();
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());

        click(R.id.factory_reset);
        pressOk();
        assertArrayEquals(StandInRoomController.frame(0x0C, 0, 1), lastFrame());
        System.out.println(dialog(AlertDialog.class));
        pressOk();
        assertFalse(MainActivity.IS_LOGIN);
        assertTrue(db().rmDao().getAllRC().isEmpty());
        assertNull(db().rcUserJoinDao().getById(1));
        assertFalse(rc.isConnected());
    }

    @Test
    public void timeSyncAndDaylightSaving() {
        openSettings();
        click(R.id.btn_time_sync);
        long before = System.currentTimeMillis() / 1000 * 1000;
        click(R.id.btn_time_sync);
        long after = System.currentTimeMillis();
        byte[] f = framesTo(0x08, 0).get(0);
        assertEquals(13, f.length);
        assertEquals(9, f[3]);
        Calendar sent = Calendar.getInstance();
        sent.clear();
        sent.set(2000 + f[8], f[7] - 1, f[6], f[9], f[10], f[11]);
        assertTrue(sent.getTimeInMillis() >= before && sent.getTimeInMillis() <= after);
        assertEquals(sent.get(Calendar.DAY_OF_WEEK), f[12]);
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());

        CheckBox box = visibleFragment().getView().findViewById(R.id.cb_dls);
        box.performClick();
        idle();
        assertArrayEquals(StandInRoomController.frame(0x08, 1, 1), lastFrame());
        assertEquals(1, db().rmDao().getRcById(1).getIsDLSEnable());
        rc.reply(0x08, 1, StandInRoomController.frame(0x08, 1, 0));
        int count = rc.received.size();
        box.performClick();
        idle();
        assertEquals(count + 1, rc.received.size());
        assertArrayEquals(StandInRoomController.frame(0x08, 1, 0), lastFrame());
        assertTrue(box.isChecked());
        assertEquals(1, db().rmDao().getRcById(1).getIsDLSEnable());
    }
}
