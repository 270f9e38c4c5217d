/*
 * Drives the room-controller setting screens end to end through their real views. Each test starts
 * MainActivity, connects and logs in through AppTestBase, loads downloadSample() into the
 * database, then taps into one entry of the room-controller menu. Replies are queued on rc with
 * reply() before the tap that sends, and the frames sent are read back with framesTo(). Results
 * are checked three ways: the bytes sent, the rows stored for rcId 1, and what the screens and
 * toasts show. Ids go out 0-based and are stored 1-based, so stored SOP 2 is sent as byte 1.
 */
package us.obtelix.dcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.entity.Group;
import us.obtelix.dcs.entity.RCGroupSopJoin;
import us.obtelix.dcs.entity.RCGroupZoneJoin;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.entity.Sop;
import us.obtelix.dcs.entity.TimeSlice;
import us.obtelix.dcs.fragment.DemandResponseFragment;
import us.obtelix.dcs.fragment.RoomControllerFragment;
import us.obtelix.dcs.fragment.SopFragment;

/** Room-controller screens for schedules: demand response, SOPs, zones, groups, astronomic view; each from the app's start. */
public class ControllerScheduleScreensTest extends AppTestBase {

    /**
     * The app's own database, so rows inserted here appear on the screens and rows the app stores
     * can be read back here.
     */
    private RoomControllerDatabase db() {
        return RoomControllerDatabase.getDatabaseInstance(app);
    }

    /** Start, download the sample, tap the main row, then entry n of the room-controller menu. */
    private View open(int entry) {
        // Order matters: the download needs a connected, logged-in app, and the controller's menu
        // row exists only once the sample is stored.
        startConnectedAndLoggedIn();
        downloadSample();
        return openEntry(entry);
    }

    /** From the main screen: the main row, then entry n of the room-controller menu. */
    private View openEntry(int entry) {
        // Row 0 is the only controller, the one downloadSample() filled (rcId 1).
        mainList().getChildAt(0).performClick();
        idle();
        return menuEntry(entry);
    }

    /** Entry n of the room-controller menu on screen. */
    private View menuEntry(int entry) {
        // rows() measures and lays out the menu list first; without that the RecyclerView has no
        // children to click.
        rows(visibleFragment().getView().findViewById(R.id.rv_controller_detail)).get(entry).performClick();
        idle();
        return visibleFragment().getView();
    }

    /** The view of the dialog fragment shown under this tag. */
    private View shown(String tag) {
        // The dialog must already be showing; for an unknown tag findFragmentByTag gives null and
        // this call throws.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * Text of view textId in each laid-out row, in list order.
     */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row, textId));
        }
        return texts;
    }

    /** The text a view shows. */
    private static String text(View root, int id) {
        // toString() lets callers compare the text with plain strings.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What the astronomic view shows of the controller's clock: date and time, dawn, dusk. */
    private static String clock(View screen) {
        return text(screen, R.id.tv_system_time) + " " + text(screen, R.id.tv_dawn) + " " + text(screen, R.id.tv_dusk);
    }

    /** A tap on a check box: pressed, clicked, released. */
    private static void tap(View box) {
        // Unlike setChecked(), this goes through performClick with the view pressed, as a real
        // touch leaves it.
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
        idle();
    }

    /** Moves a slider as a finger would: the listener sees the touch end. */
    private static void slide(View root, int id, int value) {
        SeekBar bar = root.findViewById(id);
        // setProgress alone reports a change not made by the user and never ends a touch; calling
        // onStopTrackingTouch delivers that end of touch.
        bar.setProgress(value);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    /** Picks an entry of the schedule dialog (0 daily .. 5 external signal). */
    private void pickSchedule(View sopScreen, int buttonId, int entry) {
        click(sopScreen, buttonId);
        // The schedule dialog is the newest framework AlertDialog still showing, and its items are
        // picked by position.
        shadowOf(dialog(android.app.AlertDialog.class).getListView()).performItemClick(entry);
        idle();
    }

    /** Start or end (1 or 2) button of the time-slice dialog, then its time type: 0 clock, 1 astronomic. */
    private void pickTimeType(View slice, int which, int type) {
        click(slice, which == 1 ? R.id.btn_start_time : R.id.btn_end_time);
        // The time-type dialog fragment has a tag per side: "Time type1" for the start and "Time
        // type2" for the end.
        ListView types = shown("Time type" + which).findViewById(R.id.listViewTimeType);
        shadowOf(types).performItemClick(type);
        idle();
    }

    /** Start or end (1 or 2) of the time-slice dialog: a clock time. */
    private void pickClock(View slice, int which, int hour, int minute) {
        pickTimeType(slice, which, 0);
        TimePickerDialog picker = dialog(TimePickerDialog.class);
        // The hour is given in 24-hour form; 22, 15 gives the "22:15" that the slice list shows.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Start or end (1 or 2) of the time-slice dialog: Dawn (0) or Dusk (1) with a raw offset (120 = none). */
    private void pickAstronomic(View slice, int which, int dawnOrDusk, int offset) {
        pickTimeType(slice, which, 1);
        // The spinner and offset bar are set directly and take effect on yes_btn; raw offset 150
        // shows as "Dawn 30 min" (150 - 120 = 30), and 90 as "Dusk -30 min".
        View astro = shown("Astronomic Type");
        ((Spinner) astro.findViewById(R.id.astronomic_time_spinner)).setSelection(dawnOrDusk);
        ((SeekBar) astro.findViewById(R.id.time_offset_seekbar)).setProgress(offset);
        click(astro, R.id.yes_btn);
    }

    /** A SOP as stored: name, index, schedule, start and end date. */
    private String sop(int sopId) {
        // Reads controller 1 only, and returns null once the SOP is gone, e.g. after 02 01.
        Sop sop = db().sopDao().getSopBySopRcId(1, sopId);
        return sop == null ? null : sop.getSopName() + " " + sop.getSopIndex() + " " + sop.getScheduleId() + " "
                + sop.getStartDate() + " " + sop.getEndDate();
    }

    /** A slice as stored: name, times, offsets, PS OS ETS, mode, delay, dim, rate, partial off/level. */
    private static String describe(TimeSlice t) {
        // The flags are joined with no spaces, so PS, OS and ETS all on read "111"; example "1
        // 22:15:Dawn 30 min | 22:15 0 - Dawn 150 | 111 2 300 80 5 1/30".
        return t.getTsId() + " " + t.getTsName() + " | " + t.getStartTime() + " " + t.getAstronomicStartOffset() + " - "
                + t.getEndTime() + " " + t.getAstronomicEndOffset() + " | " + t.getIsPS() + t.getIsOS() + t.getIsETS()
                + " " + t.getOperationMode() + " " + t.getDelayTime() + " " + t.getDimLevel() + " " + t.getDimmingRate()
                + " " + t.getPartialOff() + "/" + t.getPartialDimLevel();
    }

    private String slicesOf(int sopId) {
        StringBuilder all = new StringBuilder();
        // One line per stored slice of sopId on controller 1; an empty string means none are
        // stored.
        for (TimeSlice t : db().timeSliceDao().getAllTSBySopRCId(1, sopId)) {
            all.append(describe(t)).append('\n');
        }
        return all.toString();
    }

    /** Save on the add screen of SOP "Eve" (refused by the controller): its schedule block and slice count. */
    private int[] saveAndReadSchedule(View add) {
        click(add, R.id.save_btn);
        List<byte[]> frames = framesTo(0x02, 0);
        // The last 02 00 frame, since each earlier save in the test also sent one.
        byte[] frame = frames.get(frames.size() - 1);
        // frame[3] counts every byte after the first four, so nothing follows the payload.
        assertEquals(frame.length - 4, frame[3]);
        // The payload starts at byte 6 (cmd at 4, sub at 5). SOP id, index, name length and "Eve"
        // fill bytes 6 to 11, so the block starts at 12, and the single slice fills the last 19
        // bytes. The block ends with the slice count, e.g. daily {1, 0, 1}. This holds only for a
        // 3-letter name and exactly one slice.
        int[] block = new int[frame.length - 19 - 12];
        for (int i = 0; i < block.length; i++) {
            block[i] = frame[12 + i] & 0xFF;
        }
        return block;
    }

    /** A group as stored: name, then its SOP and zone flags. */
    private String group(int groupId) {
        // getByGpId is not filtered by controller; the joins below are read for controller 1.
        Group group = db().groupDao().getByGpId(groupId);
        if (group == null) {
            return null;
        }
        StringBuilder all = new StringBuilder(group.getGroupName());
        // Each join adds " sopN=flag" or " zoneN=flag", so "Hall B sop1=1 zone1=0 zone2=1" means
        // SOP 1 on, zone 1 off and zone 2 on.
        for (RCGroupSopJoin join : db().rcGroupSopJoinDao().getAllSopsByGRcId(groupId, 1)) {
            all.append(" sop").append(join.getSopCid()).append('=').append(join.getIsEnable());
        }
        for (RCGroupZoneJoin join : db().rcGroupZoneJoinDao().getAllZonesByGRcId(groupId, 1)) {
            all.append(" zone").append(join.getZoneCid()).append('=').append(join.getIsEnable());
        }
        return all.toString();
    }

    /** The dim level goes out as 05 00; without a reply in 5 s the error shows, on the ack the controller row holds it. */
    @Test
    public void demandResponseSendsTheDimLevelAndStoresItOnTheAck() {
        // Entry 4 is demand response; the slider starts at the downloaded 40.
        View screen = open(4);
        assertEquals(40, ((SeekBar) screen.findViewById(R.id.sb_limit_dim_level)).getProgress());
        // Nothing answers the next send, so the 5 s timeout runs.
        rc.reply(0x05, 0);                                   // no reply
        slide(screen, R.id.sb_limit_dim_level, 70);
        click(screen, R.id.ds_apply_btn);
        // The full 5000 ms must pass before the error toast; the stored level stays 40 and the
        // screen stays open.
        idleFor(5000);
        assertEquals("Error try again...", ShadowToast.getTextOfLatestToast());
        assertEquals(40, db().rmDao().getRcById(1).getDrDimLevel());
        assertEquals(DemandResponseFragment.class, visibleFragment().getClass());

        // Reply byte 1 is the ack. The slider still holds 70, so this second 05 00 send, get(1),
        // carries 70 too.
        rc.reply(0x05, 0, StandInRoomController.frame(0x05, 0, 1));
        click(screen, R.id.ds_apply_btn);
        assertArrayEquals(StandInRoomController.frame(0x05, 0, 70), framesTo(0x05, 0).get(1));
        // Only the ack stores the new level and goes back to the room-controller menu.
        assertEquals(70, db().rmDao().getRcById(1).getDrDimLevel());
        assertEquals(app.getString(R.string.dr_setting_success), ShadowToast.getTextOfLatestToast());
        assertEquals(RoomControllerFragment.class, visibleFragment().getClass());
    }

    /** With 16 SOPs stored, "+" is refused. */
    @Test
    public void theListHoldsAtMostSixteenSops() {
        startConnectedAndLoggedIn();
        downloadSample();
        // Ids 2..16 plus the downloaded SOP 1 make 16; these rows go straight into the database
        // and nothing is sent.
        for (int id = 2; id <= 16; id++) {
            db().sopDao().insertSingle(new Sop(id, 1, "S" + id, 0, 1, "", ""));
        }
        View list = openEntry(5);
        assertEquals(16, ((RecyclerView) list.findViewById(R.id.rv_sop)).getAdapter().getItemCount());
        // The add icon is refused by count: a toast shows and the SOP list stays visible.
        click(list, R.id.iv_add_sop);
        assertEquals(app.getString(R.string.max_sop_reached), ShadowToast.getTextOfLatestToast());
        assertEquals(SopFragment.class, visibleFragment().getClass());
    }

    /**
     * A new SOP (holiday, one clock-to-Dawn slice with every option) goes out as 02 00, is stored on
     * the ack, shows its slice again, and the same frame downloaded gives the same rows.
     */
    @Test
    public void addedSopIsSentStoredOnTheAckAndDownloadsBackTheSame() {
        // Entry 5 opens the SOP list, which holds only the sample's "Work".
        View list = open(5);
        assertEquals(Collections.singletonList("Work"), texts(list.findViewById(R.id.rv_sop), R.id.tv_sopName));
        click(list, R.id.iv_add_sop);
        View add = visibleFragment().getView();
        ((EditText) add.findViewById(R.id.et_sop_name)).setText("Nite");
        ((Spinner) add.findViewById(R.id.spinner_sop_index)).setSelection(2);
        // Holiday list row 0 is "12-25", the first holiday of the sample.
        pickSchedule(add, R.id.btn_schedule, 3);                     // single holiday: 12-25
        rows(shown("Single_Holiday").findViewById(R.id.rv_zone_sops)).get(0).performClick();
        // idleFor(300) rather than idle() lets the delayed steps that follow the pick run before
        // the next click.
        idleFor(300);
        click(add, R.id.iv_add_slice);
        View slice = shown("ADD-TS");
        // Start is clock 22:15; end is Dawn at raw offset 150, which is +30 min.
        pickClock(slice, 1, 22, 15);
        pickAstronomic(slice, 2, 0, 150);                            // Dawn +30 min
        ((CheckBox) slice.findViewById(R.id.cb_ps)).setChecked(true);
        ((CheckBox) slice.findViewById(R.id.cb_os)).setChecked(true);
        ((CheckBox) slice.findViewById(R.id.cb_ets)).setChecked(true);
        ((Spinner) slice.findViewById(R.id.glow_light_spinner)).setSelection(5);    // 300 s
        ((Spinner) slice.findViewById(R.id.dimming_rate_spinner)).setSelection(5);
        ((Spinner) slice.findViewById(R.id.op_mode_spinner)).setSelection(2);
        slide(slice, R.id.sb_on_dim_level, 80);
        ((CheckBox) slice.findViewById(R.id.cb_partial_off)).setChecked(true);
        slide(slice, R.id.sb_partial_dim_level, 30);
        click(slice, R.id.save_btn);
        // The slice list shows start:end.
        assertEquals(Collections.singletonList("22:15:Dawn 30 min"), texts(add.findViewById(R.id.rv_time_slice), R.id.content));

        ((EditText) add.findViewById(R.id.et_sop_name)).setText("Night");                 // renamed after the slice
        rc.reply(0x02, 0, StandInRoomController.frame(0x02, 0, 1));
        // The name is read at save time, so the frame carries "Night", not the "Nite" typed before
        // the slice was added.
        click(add, R.id.save_btn);
        byte[] sent = framesTo(0x02, 0).get(0);
        // Payload: SOP id 1 (stored 2), index 2, "Night", holiday block 4, 25, 12, 0, slice count
        // 1, then the 19-byte slice. Its delay of 300 s goes as 1, 44 (1 × 256 + 44), followed by
        // dim 80, rate 5 and partial off 1 at level 30.
        assertArrayEquals(StandInRoomController.frame(0x02, 0, 1, 2, 5, 'N', 'i', 'g', 'h', 't', 4, 25, 12, 0, 1,
                0, 0, 22, 15, 1, 150, 0, 1, 1, 2, 1, 1, 44, 80, 5, 1, 30, 0, 1), sent);
        // The add screen stores end date "Dummy" for a single holiday, while the download below
        // stores it empty.
        assertEquals("Night 2 4 12-25 Dummy", sop(2));
        String stored = slicesOf(2);
        // The end keeps raw offset 150, and the clock start's offset stays 0.
        assertEquals("1 22:15:Dawn 30 min | 22:15 0 - Dawn 150 | 111 2 300 80 5 1/30\n", stored);
        assertEquals(Arrays.asList("Work", "Night"), texts(visibleFragment().getView().findViewById(R.id.rv_sop), R.id.tv_sopName));

        // Row 1 is the new SOP, listed after "Work"; its slice reopens with the same times and ETS
        // checked.
        rows(visibleFragment().getView().findViewById(R.id.rv_sop)).get(1).performClick();
        idle();
        rows(visibleFragment().getView().findViewById(R.id.rv_time_slice)).get(0).performClick();
        idle();
        slice = shown("DETAIL-TS");
        assertEquals("22:15 Dawn 30 min", text(slice, R.id.btn_start_time) + " " + text(slice, R.id.btn_end_time));
        assertTrue(((CheckBox) slice.findViewById(R.id.cb_ets)).isChecked());
        click(slice, R.id.cancel_btn);

        // the controller hands the same frame back in a download: the same SOP and slice
        activity.onBackPressed();
        // Three backs leave the slice detail, the SOP list and the room-controller menu, which
        // returns to the main screen and its download icon.
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        // The download replays the exact frame that was sent, then 0x64 ends it; the same slice
        // must come back, so upload and download must use one layout.
        rc.reply(0x40, 0, sent, StandInRoomController.frame(0x64, 0));
        clickInRow(0, R.id.download_img);
        assertEquals("Night 2 4 12-25 ", sop(2));
        assertEquals(stored, slicesOf(2));
    }

    /**
     * The downloaded sample SOP goes back as the sample delivered it; edited (name, index, holiday,
     * a slice) it goes out and is stored; deleted it sends 02 01.
     */
    @Test
    public void downloadedSopIsSentBackAsReceivedThenEditedAndDeleted() {
        View list = open(5);
        // Row 0 is the sample's "Work", whose schedule shows as "Daily".
        rows(list.findViewById(R.id.rv_sop)).get(0).performClick();
        idle();
        View detail = visibleFragment().getView();
        assertEquals("Daily", text(detail, R.id.btn_schedule_detail));
        // Reply byte 0 refuses the save: a fail toast shows, nothing is stored, and the detail
        // screen stays open for editing.
        rc.reply(0x02, 0, StandInRoomController.frame(0x02, 0, 0));  // refused
        click(detail, R.id.save_btn);
        // Unedited, the SOP goes out with the same bytes as the sample's 0x02 frame: SOP id 0
        // (stored 1), index 1, "Work", daily block 1, 0, count 2, then two slices.
        assertArrayEquals(StandInRoomController.frame(0x02, 0, 0, 1, 4, 'W', 'o', 'r', 'k', 1, 0, 2,  // as downloadSample delivered it
                0, 0, 7, 0, 0, 18, 30, 1, 1, 0, 0, 0, 10, 100, 3, 0, 0, 0, 0,
                1, 1, 150, 0, 1, 90, 1, 0, 1, 0, 0, 0, 20, 80, 3, 0, 0, 0, 0), framesTo(0x02, 0).get(0));
        assertEquals(app.getString(R.string.sop_setting_fail), ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.et_sop_name)).setText("Late");
        ((Spinner) detail.findViewById(R.id.spinner_sop_index)).setSelection(3);
        pickSchedule(detail, R.id.btn_schedule_detail, 3);
        rows(shown("Single_Holiday").findViewById(R.id.rv_zone_sops)).get(0).performClick();        // 12-25
        idleFor(300);
        // Row 1 is the second slice, Dawn +30 min to Dusk -30 min; below, its end becomes clock
        // 20:00.
        rows(detail.findViewById(R.id.rv_time_slice)).get(1).performClick();
        idle();
        View slice = shown("DETAIL-TS");
        assertEquals("Dawn 30 min", text(slice, R.id.btn_start_time));
        pickClock(slice, 2, 20, 0);
        ((Spinner) slice.findViewById(R.id.glow_light_spinner)).setSelection(6);    // 600 s
        slide(slice, R.id.sb_on_dim_level, 60);
        click(slice, R.id.save_btn);
        assertEquals(Arrays.asList("07:00:18:30", "Dawn 30 min:20:00"), texts(detail.findViewById(R.id.rv_time_slice), R.id.content));
        rc.reply(0x02, 0, StandInRoomController.frame(0x02, 0, 1));
        click(detail, R.id.save_btn);
        // Edited: index 3, holiday block 4, 25, 12, 0, still two slices. The second slice's end is
        // now 0, 20, 0 (clock 20:00), its delay of 600 s goes as 2, 88 (2 × 256 + 88), and its dim
        // is 60.
        assertArrayEquals(StandInRoomController.frame(0x02, 0, 0, 3, 4, 'L', 'a', 't', 'e', 4, 25, 12, 0, 2,
                0, 0, 7, 0, 0, 18, 30, 1, 1, 0, 0, 0, 10, 100, 3, 0, 0, 0, 0,
                1, 1, 150, 0, 0, 20, 0, 0, 1, 0, 0, 2, 88, 60, 3, 0, 0, 0, 0), framesTo(0x02, 0).get(1));
        // Saving from the detail screen stores an empty end date, unlike the add screen's "Dummy".
        assertEquals("Late 3 4 12-25 ", sop(1));
        assertEquals("1 07:00:18:30 | 07:00 0 - 18:30 0 | 110 0 10 100 3 0/0\n"
                + "2 Dawn 30 min:20:00 | Dawn 150 - 20:00 0 | 010 0 600 60 3 0/0\n", slicesOf(1));

        list = visibleFragment().getView();
        assertEquals(Collections.singletonList("Late"), texts(list.findViewById(R.id.rv_sop), R.id.tv_sopName));
        // Deleting sends 02 01 with SOP id 0 and removes the SOP and all its slices from the
        // database.
        rows(list.findViewById(R.id.rv_sop)).get(0).findViewById(R.id.iv_delete).performClick();
        idle();
        assertArrayEquals(StandInRoomController.frame(0x02, 1, 0), framesTo(0x02, 1).get(0));
        assertEquals(app.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertNull(sop(1));
        assertEquals("", slicesOf(1));
        assertTrue(texts(list.findViewById(R.id.rv_sop), R.id.tv_sopName).isEmpty());
    }

    /**
     * Each entry of the schedule dialog gives its block in 02 00; the external signal takes one
     * slice without times.
     */
    @Test
    public void everyScheduleOfTheDialogIsSentInItsBlock() {
        // One SOP "Eve" is built on this add screen and given each schedule in turn, with one
        // clock slice from 08:00 to 09:00.
        click(open(5), R.id.iv_add_sop);
        View add = visibleFragment().getView();
        ((EditText) add.findViewById(R.id.et_sop_name)).setText("Eve");
        pickSchedule(add, R.id.btn_schedule, 0);
        click(add, R.id.iv_add_slice);
        View slice = shown("ADD-TS");
        pickClock(slice, 1, 8, 0);
        pickClock(slice, 2, 9, 0);
        click(slice, R.id.save_btn);
        // Refused saves keep the add screen open, so each later pick changes the same unsaved SOP.
        rc.reply(0x02, 0, StandInRoomController.frame(0x02, 0, 0));
        // Daily: block 1, 0, then slice count 1.
        assertArrayEquals(new int[]{1, 0, 1}, saveAndReadSchedule(add));

        pickSchedule(add, R.id.btn_schedule, 1);
        // Position 6 is Saturday, sent as day 7 because Sunday is 1.
        shadowOf(dialog(android.app.AlertDialog.class).getListView()).performItemClick(6);     // Saturday
        idleFor(300);
        assertArrayEquals(new int[]{2, 7, 1}, saveAndReadSchedule(add));

        pickSchedule(add, R.id.btn_schedule, 2);
        DatePickerDialog date = dialog(DatePickerDialog.class);
        // The month is 0-based here: 2026, 2, 5 is 5 March 2026, sent as 5, 3, 26 with the year's
        // last two digits.
        date.updateDate(2026, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(300);
        assertArrayEquals(new int[]{3, 5, 3, 26, 1}, saveAndReadSchedule(add));

        pickSchedule(add, R.id.btn_schedule, 3);
        rows(shown("Single_Holiday").findViewById(R.id.rv_zone_sops)).get(1).performClick();        // 01-01
        idleFor(300);
        // Holiday row 1 is "01-01": day 1, month 1, then 0.
        assertArrayEquals(new int[]{4, 1, 1, 0, 1}, saveAndReadSchedule(add));

        pickSchedule(add, R.id.btn_schedule, 4);
        View range = shown("Multiple_Holiday");
        // The dates are tomorrow and two days after it, taken from today so the test needs no
        // fixed date; the block holds each as day, month and two-digit year.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, 1);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DAY_OF_MONTH, 2);
        ((CalendarPickerView) range.findViewById(R.id.calendar_view)).selectDate(from.getTime());
        ((CalendarPickerView) range.findViewById(R.id.calendar_view)).selectDate(to.getTime());
        click(range, R.id.btn_set_dates);
        idleFor(300);
        assertArrayEquals(new int[]{5, from.get(Calendar.DAY_OF_MONTH), from.get(Calendar.MONTH) + 1, from.get(Calendar.YEAR) % 100,
                to.get(Calendar.DAY_OF_MONTH), to.get(Calendar.MONTH) + 1, to.get(Calendar.YEAR) % 100, 1}, saveAndReadSchedule(add));

        // external signal: only without clock slices, and its one slice carries no times
        pickSchedule(add, R.id.btn_schedule, 5);
        // The external signal is refused while the clock slice exists.
        assertEquals(app.getString(R.string.not_change_ets_from_to), ShadowToast.getTextOfLatestToast());
        // Once the slice is deleted the pick is accepted; the new slice has no times, shows
        // "External Time Signal" and gives block 6, 0, 1.
        rows(add.findViewById(R.id.rv_time_slice)).get(0).findViewById(R.id.iv_delete).performClick();
        pickSchedule(add, R.id.btn_schedule, 5);
        click(add, R.id.iv_add_slice);
        click(shown("ADD-TS"), R.id.save_btn);
        assertEquals(Collections.singletonList("External Time Signal"), texts(add.findViewById(R.id.rv_time_slice), R.id.content));
        assertArrayEquals(new int[]{6, 0, 1}, saveAndReadSchedule(add));
    }

    /** A zone's name and SOPs go out as 03 00 with the SOP mask and are stored. */
    @Test
    public void zoneNameAndSopsAreSentWithTheMaskAndStored() {
        startConnectedAndLoggedIn();
        downloadSample();
        // A second SOP, "Late", goes only into the database, so the zone screen lists two SOP
        // boxes.
        db().sopDao().insertSingle(new Sop(2, 1, "Late", 0, 6, "", ""));
        // Entry 6 opens the zone list, whose root view is the RecyclerView itself.
        View list = openEntry(6);
        assertEquals(Arrays.asList("Desk", "Wall"), texts((RecyclerView) list, R.id.tv_zoneName));
        rows((RecyclerView) list).get(0).performClick();
        idle();
        View zone = visibleFragment().getView();
        assertEquals("Desk", text(zone, R.id.et_zone_name));
        List<View> sops = rows(zone.findViewById(R.id.rv_zone_sops));
        assertTrue(((CheckBox) sops.get(0).findViewById(R.id.cb_sop)).isChecked());
        assertFalse(((CheckBox) sops.get(1).findViewById(R.id.cb_sop)).isChecked());
        ((EditText) zone.findViewById(R.id.et_zone_name)).setText("Desk A");
        // Turning on box 2 makes the mask 0, 3: two bytes, high byte first, with SOP 1 as bit 0
        // and SOP 2 as bit 1. Zone 1 goes out as 0.
        tap(sops.get(1).findViewById(R.id.cb_sop));
        click(zone, R.id.save_btn);
        assertArrayEquals(StandInRoomController.frame(0x03, 0, 0, 6, 'D', 'e', 's', 'k', ' ', 'A', 0, 3), framesTo(0x03, 0).get(0));
        assertEquals(app.getString(R.string.zone_setting_success), ShadowToast.getTextOfLatestToast());
        StringBuilder stored = new StringBuilder();
        // Both SOP joins of zone 1 now carry the new name and flag 1.
        for (RCZoneSopJoin join : db().rcZoneSopJoinDao().getZoneSopsByZRcId(1, 1)) {
            stored.append(join.getZoneName()).append(' ').append(join.getSopCid()).append('=').append(join.getIsEnable()).append(';');
        }
        assertEquals("Desk A 1=1;Desk A 2=1;", stored.toString());
        assertEquals(Arrays.asList("Desk A", "Wall"), texts((RecyclerView) visibleFragment().getView(), R.id.tv_zoneName));
    }

    /** Add (04 00), edit name, SOPs and zones (04 00), delete (04 01, gone after a reload), at most 8. */
    @Test
    public void groupsAreAddedEditedAndDeleted() {
        // Entry 7 opens the group list.
        View list = open(7);
        assertEquals(Collections.singletonList("All"), texts(list.findViewById(R.id.rv_group), R.id.tv_groupName));
        click(list, R.id.iv_add_group);
        fillDialog("AddGroup", "Hall", null);
        // New group 2 goes out as id 1: "Hall", SOP mask 0, 0 and zone mask 0, all off.
        assertArrayEquals(StandInRoomController.frame(0x04, 0, 1, 4, 'H', 'a', 'l', 'l', 0, 0, 0), framesTo(0x04, 0).get(0));
        assertEquals(app.getString(R.string.group_create_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Hall", group(2));
        assertEquals(Arrays.asList("All", "Hall"), texts(list.findViewById(R.id.rv_group), R.id.tv_groupName));

        rows(list.findViewById(R.id.rv_group)).get(1).performClick();
        idle();
        View edit = visibleFragment().getView();
        ((EditText) edit.findViewById(R.id.et_group_name)).setText("Hall B");
        // SOP 1 on and zone row 1 (zone 2) on give SOP mask 0, 1 and zone mask 2 (bit 1).
        tap(rows(edit.findViewById(R.id.rv_group_sop)).get(0).findViewById(R.id.cb_sop));
        tap(rows(edit.findViewById(R.id.rv_zones)).get(1).findViewById(R.id.cb_zone));
        click(edit, R.id.save_btn);
        assertArrayEquals(StandInRoomController.frame(0x04, 0, 1, 6, 'H', 'a', 'l', 'l', ' ', 'B', 0, 1, 2), framesTo(0x04, 0).get(1));
        assertEquals(app.getString(R.string.group_setting_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Hall B sop1=1 zone1=0 zone2=1", group(2));

        list = visibleFragment().getView();
        // Deleting row 0, group "All", sends 04 01 with id 0.
        rows(list.findViewById(R.id.rv_group)).get(0).findViewById(R.id.iv_delete).performClick();
        idle();
        assertArrayEquals(StandInRoomController.frame(0x04, 1, 0), framesTo(0x04, 1).get(0));
        assertEquals(Collections.singletonList("Hall B"), texts(list.findViewById(R.id.rv_group), R.id.tv_groupName));
        activity.onBackPressed();
        idle();
        // menuEntry(7) rebuilds the list from the database, so the delete must have been stored.
        list = menuEntry(7);
        assertEquals(Collections.singletonList("Hall B"), texts(list.findViewById(R.id.rv_group), R.id.tv_groupName));
        assertNull(group(1));

        // With group 2 these make 8; the next add is refused with a toast and the AddGroup dialog
        // never opens.
        for (int id : new int[]{1, 3, 4, 5, 6, 7, 8}) {
            db().groupDao().insertSingle(new Group(id, 1, "G" + id));
        }
        click(list, R.id.iv_add_group);
        assertEquals(app.getString(R.string.group_not_greater_eight), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AddGroup"));
    }

    /** The stored place, then the controller's date, time, dawn, dusk and DLS flag from 08 02. */
    @Test
    public void astronomicViewShowsTheStoredPlaceAndTheControllersClock() {
        // DLS on, 15-06-25 14:05:09, dawn 05:45, dusk 19:30
        rc.reply(0x08, 2, StandInRoomController.frame(0x08, 2, 1, 15, 6, 25, 14, 5, 9, 5, 45, 19, 30));
        // The reply is queued before open(8) because the screen sends 08 02 (payload 0) as it
        // opens.
        View screen = open(8);
        assertArrayEquals(StandInRoomController.frame(0x08, 2, 0), framesTo(0x08, 2).get(0));
        // These values come from the sample's 0x09 row as stored; each label starts with ": ".
        assertEquals(": 12.345678 : -77.123456 : 5.30",
                text(screen, R.id.tvLatitudeValue) + " " + text(screen, R.id.tvLongitudeValue) + " " + text(screen, R.id.tvTimeZoneValue));
        // After the DLS flag the reply holds day, month, two-digit year, hour, minute and second,
        // then dawn and dusk as hour and minute; 15, 6, 25 shows as 2025-06-15.
        assertEquals(": 2025-06-15  14:05:09 : 05:45 : 19:30", clock(screen));
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_dls)).isChecked());

        rc.reply(0x08, 2, StandInRoomController.frame(0x08, 2, 0, 1, 1, 26, 0, 0, 0, 7, 10, 17, 2));
        // The refresh button sends 08 02 again and redraws from the new reply: DLS off,
        // 2026-01-01.
        click(screen, R.id.btn_st_astronomic);
        assertEquals(2, framesTo(0x08, 2).size());
        assertEquals(": 2026-01-01  00:00:00 : 07:10 : 17:02", clock(screen));
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_dls)).isChecked());
    }

    @Test
    public void demandResponseLeftBeforeTheTimeout() {
        // Nothing answers the send and cancel leaves the screen; once the 5 s timeout has run, the
        // room-controller menu must still be showing.
        View screen = open(4);
        rc.reply(0x05, 0);                                   // no reply
        click(screen, R.id.ds_apply_btn);
        click(screen, R.id.cancel_btn);
        idleFor(5000);
        assertEquals(RoomControllerFragment.class, visibleFragment().getClass());
    }
}
