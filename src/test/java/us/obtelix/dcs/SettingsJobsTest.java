/*
 * Drives the settings screen through the app's own UI and checks three things: the frames the
 * controller rc received, the rows the app stored in its Room database, and the dialogs or toasts
 * shown. Each test reaches SettingFragment through openSettings, then clicks buttons and fills
 * dialogs. An answer is registered on rc before the click that triggers it, because rc answers a
 * write as soon as it arrives. Registering a command with no frames keeps rc silent, so a test can
 * send the answer itself later. Every UI step is followed by idle() so posted callbacks and
 * fragment work run before the next assertion.
 */
package us.obtelix.dcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.timessquare.CalendarCellView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.entity.AstronomicTZ;
import us.obtelix.dcs.entity.Holiday;
import us.obtelix.dcs.fragment.SettingFragment;

/**
 * The jobs of the settings screen, each from the app's start: the stand-in is added by Scan, logged
 * in, and the settings icon of its row opens the screen.
 */
public class SettingsJobsTest extends AppTestBase {

    /**
     * Reads the app's database through getDatabaseInstance, so assertions see the rows the screens
     * stored.
     */
    private RoomControllerDatabase db() {
        return RoomControllerDatabase.getDatabaseInstance(app);
    }

    /** The settings of the logged-in stand-in; frames it sends first reach the main screen's parser. */
    private void openSettings(byte[]... seeds) {
        // send() throws until the app has enabled notifications, so seeds can only go out after
        // addByScan; each is followed by idle() so the main screen parses it before login, and no
        // seeds skips the loop.
        start();
        addByScan();
        for (byte[] seed : seeds) {
            rc.send(seed);
            idle();
        }
        // Registered before the login dialog is filled, so the login write on 15/01 is answered
        // with 23 24 00 04 15 01 01 01 instead of the default 23 24 00 03 15 01 01.
        rc.reply(0x15, 1, StandInRoomController.frame(0x15, 1, 1, 1));
        fillDialog("LOGIN_DIALOG", "user", "secret");
        // Row 0 is the one controller just added; its settings icon opens the screen checked next.
        clickInRow(0, R.id.setting_img);
        assertTrue(visibleFragment() instanceof SettingFragment);
    }

    /** Confirms the reset; the long progress dialog waits past 10 s for the controller's ok. */
    private void confirmLongReset(int buttonId, int cmd, int successText) {
        // An empty frame list keeps rc silent on this command, so the progress dialog stays open
        // until the ok is sent by hand below.
        rc.reply(cmd, 0);
        click(buttonId);
        pressOk();
        assertArrayEquals(StandInRoomController.frame(cmd, 0, 1), lastFrame());
        // With the clock 10 s on and no answer yet, the progress dialog must still be up.
        idleFor(10000);
        assertTrue(dialog(ProgressDialog.class) != null);
        // The ok carries the same bytes as the request, frame(cmd, 0, 1); only after it is the
        // success message checked.
        rc.send(StandInRoomController.frame(cmd, 0, 1));
        idle();
        assertEquals(app.getString(successText), shadowOf(dialog(AlertDialog.class)).getMessage());
        pressOk();
    }

    /** Each row of the visible screen's list: the texts of these views, joined by spaces. */
    private List<String> rows(int listId, int... textIds) {
        List<String> rows = new ArrayList<>();
        // The inherited rows(RecyclerView) yields the list's shown item views; each one becomes a
        // single string here.
        for (View shown : rows(visibleFragment().getView().<RecyclerView>findViewById(listId))) {
            StringBuilder row = new StringBuilder();
            for (int id : textIds) {
                // The separator is added only once the builder holds text, so "Vendor Name:" and
                // "Obtelix" give "Vendor Name: Obtelix" with no leading space; an empty first text
                // also drops the separator before the second.
                row.append(row.length() > 0 ? " " : "").append(text(shown, id));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private void click(int id) {
        // idle() runs what the click posted, such as fragment transactions and GATT callbacks,
        // before the caller asserts.
        visibleFragment().getView().findViewById(id).performClick();
        idle();
    }

    private void pressOk() {
        // dialog(...) can return null, so pressing with no AlertDialog open throws a
        // NullPointerException.
        dialog(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private byte[] lastFrame() {
        // Frames are recorded whole and in write order, so the last one is the latest write; an
        // empty list throws IndexOutOfBoundsException.
        return rc.received.get(rc.received.size() - 1);
    }

    @Test
    public void changesPasswordAndUserName() {
        openSettings();
        rc.reply(0x15, 3, StandInRoomController.frame(0x15, 3, 1, 1));
        click(R.id.btn_ch_pswd);
        // None of these three attempts writes anything, as the empty framesTo check below proves;
        // the same dialog is filled again for each try.
        fillDialog("CHANGE_PSWD_DIALOG", "wrong", "better");
        fillDialog("CHANGE_PSWD_DIALOG", "secret", "secret");
        fillDialog("CHANGE_PSWD_DIALOG", "secret", "admin123");
        assertTrue(framesTo(0x15, 3).isEmpty());
        fillDialog("CHANGE_PSWD_DIALOG", "secret", "better");
        // Payload 1, 6, then the six bytes of "better": 6 is the password's length, and the 8
        // payload bytes give a length field of 2 + 8 = 10.
        assertArrayEquals(StandInRoomController.frame(0x15, 3, 1, 6, 'b', 'e', 't', 't', 'e', 'r'),
                framesTo(0x15, 3).get(0));
        assertEquals("better", db().rcUserJoinDao().getById(1).getPassword());
        // After the accepted change the dialog is dismissed, so its tag no longer finds a
        // fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CHANGE_PSWD_DIALOG"));

        rc.reply(0x15, 2, StandInRoomController.frame(0x15, 2, 1, 1));
        click(R.id.btn_ch_uname);
        fillDialog("CHANGE_UNAME", "Ann", null);
        // Same layout as the password frame: 3 is the length of "Ann".
        assertArrayEquals(StandInRoomController.frame(0x15, 2, 1, 3, 'A', 'n', 'n'), framesTo(0x15, 2).get(0));
        assertEquals("Ann", db().rcUserJoinDao().getById(1).getUserName());
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meshResetAndFactoryReset() {
        openSettings();
        click(R.id.btn_mesh_nw_reset);
        pressOk();
        // Length 1 carries only the command byte 0x16 with no sub-command, so it is compared as
        // raw bytes; frame() always adds a sub-command.
        assertArrayEquals(new byte[]{0x23, 0x24, 0, 1, 0x16}, lastFrame());
        // answer() ignores writes shorter than 6 bytes, so this 5-byte request gets no automatic
        // reply and the ok is sent here.
        rc.send(StandInRoomController.frame(0x16, 0, 1));
        idle();
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());

        confirmLongReset(R.id.factory_reset, 0x0C, R.string.factory_reset_success);
        // A confirmed factory reset logs out, deletes the controller and its login row, and drops
        // the link.
        assertFalse(MainActivity.IS_LOGIN);
        assertTrue(db().rmDao().getAllRC().isEmpty());
        assertNull(db().rcUserJoinDao().getById(1));
        assertFalse(rc.isConnected());
    }

    @Test
    public void timeSyncAndDaylightSaving() {
        openSettings();
        click(R.id.btn_time_sync);
        // Truncated to the whole second because the frame carries seconds only: 12:00:00.700
        // becomes 12:00:00.000, so a time sent within that second still passes the lower bound.
        long before = System.currentTimeMillis() / 1000 * 1000;
        click(R.id.btn_time_sync);
        long after = System.currentTimeMillis();
        byte[] f = framesTo(0x08, 0).get(0);
        // 13 bytes = 4 header bytes + length 9, that is cmd, sub and seven payload bytes f[6] to
        // f[12].
        assertEquals(13, f.length);
        assertEquals(9, f[3]);
        Calendar sent = Calendar.getInstance();
        sent.clear();
        // Payload order traced from the indexes: day f[6], month f[7] (1-based, hence - 1), year
        // f[8] after 2000, then hour, minute and second.
        sent.set(2000 + f[8], f[7] - 1, f[6], f[9], f[10], f[11]);
        assertTrue(sent.getTimeInMillis() >= before && sent.getTimeInMillis() <= after);
        // Calendar numbers Sunday as 1, so this checks the weekday byte uses that numbering.
        assertEquals(sent.get(Calendar.DAY_OF_WEEK), f[12]);
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());

        // A refused change puts the box back and sends nothing more.
        CheckBox box = visibleFragment().getView().findViewById(R.id.cb_dls);
        // Checking the box writes 08 01 with payload 1 and stores the DLS flag as 1.
        box.performClick();
        idle();
        assertArrayEquals(StandInRoomController.frame(0x08, 1, 1), lastFrame());
        assertEquals(1, db().rmDao().getRcById(1).getIsDLSEnable());
        // From here 08 01 gets no automatic answer, so the controller's reply is the frame sent by
        // hand below.
        rc.reply(0x08, 1);
        // The count taken before unchecking shows that the refused change writes exactly one
        // frame.
        int count = rc.received.size();
        box.performClick();
        idle();
        rc.send(StandInRoomController.frame(0x08, 1, 0));
        idle();
        assertEquals(count + 1, rc.received.size());
        // That one write is the uncheck request itself, 08 01 with payload 0.
        assertArrayEquals(StandInRoomController.frame(0x08, 1, 0), lastFrame());
        assertTrue(box.isChecked());
        assertEquals(1, db().rmDao().getRcById(1).getIsDLSEnable());

        rc.dropLink();                                         // without a link the box keeps the controller's state
        idle();
        box.performClick();
        idle();
        assertTrue(box.isChecked());
    }

    @Test
    public void sendsLocationAndTimeZone() throws Exception {
        // +5:30 goes out as 5 hours and 30 minutes
        TimeZone zone = TimeZone.getDefault();
        // The default zone decides the offset sent, so it is pinned to a +5:30 zone and restored
        // in finally even when an assertion inside fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            openSettings();
            click(R.id.btn_astronomical_time);
            // No location frame goes out until a fix arrives.
            assertTrue(framesTo(0x09, 0).isEmpty());
            // This host has no fused location provider: the fix is handed over as the last-location task would.
            Location here = new Location("fused");
            here.setLatitude(12.971599);
            here.setLongitude(-77.594566);
            // getDeclaredMethod with setAccessible reaches onNewLocation whatever its access
            // level, so the fix is fed straight into the fragment.
            Method onNewLocation = SettingFragment.class.getDeclaredMethod("onNewLocation", Location.class);
            onNewLocation.setAccessible(true);
            onNewLocation.invoke(visibleFragment(), here);
            idle();
        } finally {
            TimeZone.setDefault(zone);
        }
        // Traced as LatLongToBytes packs them: 12.971599 gives 1 (positive), 12, 97, 15, 99, and
        // -77.594566 gives 0 (negative), 77, 59, 45, 66; the offset's 5 and 30 close the frame.
        assertArrayEquals(StandInRoomController.frame(0x09, 0, 1, 12, 97, 15, 99, 0, 77, 59, 45, 66, 1, 5, 30),
                framesTo(0x09, 0).get(0));
        AstronomicTZ row = db().astronomicTZDao().getById(1);
        // The stored row keeps the coordinates as given and the offset in hours, 5:30 giving 5.5.
        assertEquals("12.971599 -77.594566 5.5", row.getLatitude() + " " + row.getLongitude() + " " + row.getTz());
    }

    @Test
    public void setsHolidays() {
        // Read first so the seeded holiday falls in the month whose cells are checked below.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // The seed reports a count of 1 and then day 15 of this month, so that cell starts
        // highlighted.
        openSettings(StandInRoomController.frame(0x18, 0, 1, 15, month));
        click(R.id.btn_create_holiday);
        View view = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("holidayCalender")).getView();
        // The calendar only has its day cells as child views once measured and laid out; 1080 ×
        // 1920 gives it room to show the month.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        assertTrue(marked(cellOfThisMonth(view, 15)));
        assertFalse(marked(cellOfThisMonth(view, 20)));
        cellOfThisMonth(view, 20).performClick();
        rc.reply(0x18, 0, StandInRoomController.frame(0x18, 0, 0));       // refused first: the dialog stays for a retry
        view.findViewById(R.id.btn_set_dates).performClick();
        idle();
        rc.reply(0x18, 0, StandInRoomController.frame(0x18, 0, 1));
        view.findViewById(R.id.btn_set_dates).performClick();
        idle();
        // Both writes carry the same content: count 2, then the day and month pairs for the 15th
        // and the 20th, because the refused first try leaves the selection as it was.
        assertArrayEquals(StandInRoomController.frame(0x18, 0, 2, 15, month, 20, month), framesTo(0x18, 0).get(0));
        assertArrayEquals(StandInRoomController.frame(0x18, 0, 2, 15, month, 20, month), framesTo(0x18, 0).get(1));
        List<String> stored = new ArrayList<>();
        for (Holiday holiday : db().holidayDao().getAllHolidays()) {
            stored.add(holiday.getHolidayDate());
        }
        // Dates are stored as MM-dd with a two-digit month, so month 3 gives "03-15" and "03-20".
        assertEquals(Arrays.asList(String.format("%02d-15", month), String.format("%02d-20", month)), stored);
        // The dialog is dismissed only after the accepted write.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("holidayCalender"));
    }

    /**
     * Cells of neighbouring months can show the same day number, so only current-month cells
     * match; no match fails the test with an AssertionError.
     */
    private static CalendarCellView cellOfThisMonth(View view, int dayOfMonth) {
        List<View> cells = new ArrayList<>();
        collect(view, cells);
        for (View v : cells) {
            CalendarCellView cell = (CalendarCellView) v;
            if (cell.isCurrentMonth() && cell.getDayOfMonthTextView().getText().toString().equals(String.valueOf(dayOfMonth))) {
                return cell;
            }
        }
        throw new AssertionError("no cell " + dayOfMonth);
    }

    /**
     * A holiday shows through the library's highlighted drawable state rather than a text change,
     * so the cell's state set is searched for that attribute.
     */
    private static boolean marked(CalendarCellView cell) {
        for (int state : cell.getDrawableState()) {
            if (state == R.attr.tsquare_state_highlighted) {
                return true;
            }
        }
        return false;
    }

    /**
     * A depth-first walk that stops at each cell, so views inside a CalendarCellView are never
     * added; cells come out in child order.
     */
    private static void collect(View view, List<View> cells) {
        if (view instanceof CalendarCellView) {
            cells.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cells);
            }
        }
    }

    @Test
    public void bacnetUnsupportedGreysTheButtons() {
        // Registered before openSettings, so any 0D 00 request is answered with sub-command 2 and
        // no payload.
        rc.reply(0x0D, 0, StandInRoomController.frame(0x0D, 2));
        openSettings();
        click(R.id.btn_bacnet_info);
        // The info button sends a bare 0D 00 request, length 2.
        assertArrayEquals(StandInRoomController.frame(0x0D, 0), lastFrame());
        Button details = visibleFragment().getView().findViewById(R.id.btn_bacnet_details);
        Button settings = visibleFragment().getView().findViewById(R.id.btn_bacnet_setting);
        // Greyed means both buttons are unclickable and the details text uses white50.
        assertFalse(details.isClickable() || settings.isClickable());
        assertEquals(app.getColor(R.color.white50), details.getCurrentTextColor());
        assertEquals(View.VISIBLE, visibleFragment().getView().findViewById(R.id.tv_bacnet).getVisibility());
    }

    @Test
    public void bacnetDetailsListTheReplysFields() {
        // Text fields come length-prefixed: 7 then "Obtelix", 3 then "123", and so on. The IP
        // comes as 192, 168, 1, 10, and the device id as 0x12, 0x34, read big-endian as 18 × 256 +
        // 52 = 4660.
        rc.reply(0x0D, 0, StandInRoomController.frame(0x0D, 0, 7, 'O', 'b', 't', 'e', 'l', 'i', 'x', 3, '1', '2', '3',
                2, 'R', 'C', 7, '1', '.', '2', '/', '3', '.', '4', 6, 'O', 'f', 'f', 'i', 'c', 'e', 3, 'N', 'e', 't',
                1, '1', 1, 6, 4, 192, 168, 1, 10, 2, 0x12, 0x34));
        openSettings();
        click(R.id.btn_bacnet_info);
        // Once the reply is received, the notice text is hidden.
        assertEquals(View.GONE, visibleFragment().getView().findViewById(R.id.tv_bacnet).getVisibility());
        click(R.id.btn_bacnet_details);
        assertEquals(Arrays.asList("Vendor Name: Obtelix", "Vendor Identifier: 123", "Model Name: RC",
                "Location: Office", "Network Name: Net", "Protocol Version: 1",
                "Protocol_Object_Types_Supported: Binary:Input,Output,Value; Analog:Input,Output,Value",
                "IP Address: 192.168.1.10", "Device ID: 4660"), rows(R.id.rv_bac_net_details, R.id.tv_param, R.id.tv_value));
        // The count stays 9 after the activity restarts, so a second answer does not add rows to
        // the list.
        controller.pause().stop().restart().start().resume();   // back to the app: asked again, listed once
        idle();
        assertEquals(9, ((RecyclerView) visibleFragment().getView().findViewById(R.id.rv_bac_net_details)).getAdapter().getItemCount());
    }

    @Test
    public void bacnetSettingsFillTheFormAndSubmit() {
        // Same length-prefixed texts, then 1 (static IP on), the four IP bytes and the port 0x1F,
        // 0x90 = 31 × 256 + 144 = 8080.
        rc.reply(0x0D, 1, StandInRoomController.frame(0x0D, 1, 3, 'N', 'e', 't', 6, 'O', 'f', 'f', 'i', 'c', 'e',
                1, 192, 168, 1, 10, 0x1F, 0x90));
        openSettings();
        click(R.id.btn_bacnet_info);
        click(R.id.btn_bacnet_setting);
        View form = visibleFragment().getView();
        assertEquals("Net Office 192.168.1.10 8080", text(form, R.id.et_nw_name) + " " + text(form, R.id.et_location)
                + " " + text(form, R.id.et_ip_address) + " " + text(form, R.id.et_port_no));
        assertEquals(View.VISIBLE, form.findViewById(R.id.et_ip_address).getVisibility());
        click(R.id.btnSubmit);
        // Submit writes sub-command 2 with the form's values in the same layout as the reply.
        assertArrayEquals(StandInRoomController.frame(0x0D, 2, 3, 'N', 'e', 't', 6, 'O', 'f', 'f', 'i', 'c', 'e',
                1, 192, 168, 1, 10, 0x1F, 0x90), lastFrame());
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        // Clicking the box turns static IP off, so the next submit ends with 0 and leaves out the
        // IP and port.
        click(R.id.cb_static_ip);
        click(R.id.btnSubmit);
        assertArrayEquals(StandInRoomController.frame(0x0D, 2, 3, 'N', 'e', 't', 6, 'O', 'f', 'f', 'i', 'c', 'e', 0),
                lastFrame());
    }

    @Test
    public void daliBusResetClearsTheSensorsAndListsTheRecommission() {
        // an occupancy sensor, as a download sends it: id 1, instance 1, "OS1", no targets
        openSettings(StandInRoomController.frame(0x01, 0x01, 1, 1, 3, 'O', 'S', '1', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        // The seeded download stored one sensor for controller 1.
        assertEquals(1, db().rcosJoinDao().getAllOSByRCId(1).size());
        click(R.id.dali_reset);
        // The full DALI reset uses command 0x0B and, once it succeeds, deletes the controller's
        // sensors.
        confirmLongReset(R.id.btn_dali_full_reset, 0x0B, R.string.dali_reset_success);
        assertTrue(db().rcosJoinDao().getAllOSByRCId(1).isEmpty());

        click(R.id.btn_dali_recommission);
        // The recommission list shows these six names even though the sensor table is now empty.
        assertEquals(Arrays.asList("OS1", "OS2", "PS1", "PS2", "SWITCH1", "SWITCH2"),
                rows(R.id.rv_sensors_recommission, R.id.sensor_name));
    }

    @Test
    public void bluetoothSettingsShowTheConnectedController() {
        openSettings();
        click(R.id.btn_ble_param);
        View screen = visibleFragment().getView();
        // The three texts, name, address and link state, are joined by spaces; MAC is the
        // controller's address.
        assertEquals("Obtelix DCS " + MAC + " Connected", text(screen, R.id.tv_ble_name) + " "
                + text(screen, R.id.tv_ble_address) + " " + text(screen, R.id.tv_ble_state));
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is absent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
