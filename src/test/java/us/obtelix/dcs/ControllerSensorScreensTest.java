package us.obtelix.dcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static us.obtelix.dcs.StandInRoomController.frame;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.entity.RCOSJoin;
import us.obtelix.dcs.entity.RCOSZoneJoin;
import us.obtelix.dcs.entity.RCPSJoin;
import us.obtelix.dcs.entity.RCPSZoneJoin;
import us.obtelix.dcs.entity.RCRelayZoneJoin;
import us.obtelix.dcs.entity.RCSBZoneJoin;
import us.obtelix.dcs.fragment.OccupancySensorFragment;

/** Room-controller screens for relays and sensors: relays, occupancy sensors, photo sensors, switches; each from the app's start. */
public class ControllerSensorScreensTest extends AppTestBase {

    private RoomControllerDatabase db() {
        // Reads the same database the screens write to, so the asserts see what a save stored.
        return RoomControllerDatabase.getDatabaseInstance(app);
    }

    /** The first photo sensor's detail screen. */
    private View openPhotoSensor() {
        // The photo-sensor screen's root view is itself the list, hence id 0; row 0 is the single
        // photo sensor of the sample, shown as "Lux : OL".
        list(open(2), 0).getChildAt(0).performClick();
        idle();
        return visibleFragment().getView();
    }

    /** Start, Get all data of the sample, the main row → the room-controller menu → its entry. */
    private View open(int entry) {
        // Connects and logs in, then loads the sample, so the menu's screens open with the
        // sample's relays, sensors and switches in place.
        startConnectedAndLoggedIn();
        downloadSample();
        return entry(entry);
    }

    /** The main row → the room-controller menu → its entry. */
    private View entry(int entry) {
        // Row 0 of the main list opens the room-controller menu; the tests use its entries 0 for
        // relays, 1 for occupancy sensors, 2 for photo sensors and 3 for switches.
        mainList().getChildAt(0).performClick();
        idle();
        list(visibleFragment().getView(), R.id.rv_controller_detail).getChildAt(entry).performClick();
        idle();
        return visibleFragment().getView();
    }

    private static RecyclerView list(View parent, int id) {
        // An id of 0 means the parent is itself the RecyclerView, as on the sensor list screens;
        // otherwise the list is looked up inside it.
        RecyclerView list = id == 0 ? (RecyclerView) parent : parent.findViewById(id);
        // Without a measure and layout pass the RecyclerView has no child views and getChildAt
        // returns null; 1080 by 1920 leaves room for the rows these tests read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        idle();
        return list;
    }

    private static View row(View screen, int listId, int position) {
        // Counts laid-out children only, so position is a position on screen, which equals the
        // adapter position while the list is unscrolled.
        return list(screen, listId).getChildAt(position);
    }

    private void click(View screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    @Test
    public void relaysShowTheirLiveStateAddOneAndSaveTheMapOnTheAck() {
        // The reply describes two relays, the first on at 60 and the second off at 20; they become
        // Relay1 and Relay2 in the rows read below.
        rc.reply(0x07, 1, frame(0x07, 1, 2, 1, 60, 0, 20));
        View screen = open(0);
        assertArrayEquals(frame(0x07, 1), framesTo(0x07, 1).get(0));
        // The added third relay starts off at dim level 0, on Zone 3.
        click(screen, R.id.add_relay_btn);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View r = row(screen, R.id.rv_relay_zones, i);
            rows.add(((TextView) r.findViewById(R.id.relay_name)).getText() + " "
                    + ((Spinner) r.findViewById(R.id.zone_list_spinner1)).getSelectedItem() + " "
                    + ((Switch) r.findViewById(R.id.sw_status)).isChecked() + " "
                    + ((SeekBar) r.findViewById(R.id.sb_dim_level)).getProgress());
        }
        assertEquals(Arrays.asList("Relay1 Desk true 60", "Relay2 Wall false 20", "Relay3 Zone 3 false 0"), rows);

        ((Spinner) row(screen, R.id.rv_relay_zones, 0).findViewById(R.id.zone_list_spinner1)).setSelection(1);
        click(screen, R.id.save_btn);
        // The duplicate check stops the save before any 07 00 frame goes out.
        assertEquals("Duplicate Zone Map Not Allowed Select Unique Zone ", ShadowToast.getTextOfLatestToast());
        assertTrue(framesTo(0x07, 0).isEmpty());

        ((Spinner) row(screen, R.id.rv_relay_zones, 1).findViewById(R.id.zone_list_spinner1)).setSelection(0);
        // A fresh layout pass before saving, as the other tests do after changing a row's
        // controls.
        list(screen, R.id.rv_relay_zones);
        click(screen, R.id.save_btn);
        // After the count 3 come four bytes per relay: relay index, zone index, state, dim level;
        // relay 0 goes to zone 1 on at 60, relay 1 to zone 0 off at 20, relay 2 to zone 2 off at
        // 0.
        assertArrayEquals(frame(0x07, 0, 3, 0, 1, 1, 60, 1, 0, 0, 20, 2, 2, 0, 0), framesTo(0x07, 0).get(0));
        StringBuilder stored = new StringBuilder();
        for (RCRelayZoneJoin join : db().rcRelayZoneJoinDao().getAllRelaysByRCId(1)) {
            stored.append(join.getRelayCid()).append(':').append(join.getZoneCid()).append(' ');
        }
        // Stored ids are one above the indexes in the frame: relay index 0 with zone index 1 is
        // stored as 1:2.
        assertEquals("1:2 2:1 3:3 ", stored.toString());
        assertEquals("Relays set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void relayRowsScrolledOutOfViewKeepTheirOwnStateWhenSaved() {
        rc.reply(0x07, 1, frame(0x07, 1, 2, 1, 60, 0, 20));
        View screen = open(0);
        for (int i = 0; i < 6; i++) {
            click(screen, R.id.add_relay_btn);                   // 8 relays, the new ones off and at 0
        }
        RecyclerView rv = list(screen, R.id.rv_relay_zones);
        // One row's height; the list is then sized to exactly that, so one row shows at a time and
        // RecyclerView reuses row views while scrolling.
        int h = rv.getChildAt(0).getHeight();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, h);                                 // a short screen: one row shows
        idle();
        // Eight scrolls of one row each reach the last relay and eight back return to the first,
        // so row views are rebound for other relays before the save.
        for (int i = 0; i < 16; i++) {
            rv.scrollBy(0, i < 8 ? h : -h);                       // down to the last row and back
            idle();
        }
        click(screen, R.id.save_btn);
        // Bytes 7 to 38 are the 32 bytes of the 8 relays; each relay must still carry its own
        // zone, state and dim level after its view was rebound.
        assertArrayEquals(new byte[]{0, 0, 1, 60, 1, 1, 0, 20, 2, 2, 0, 0, 3, 3, 0, 0,
                        4, 4, 0, 0, 5, 5, 0, 0, 6, 6, 0, 0, 7, 7, 0, 0},
                Arrays.copyOfRange(framesTo(0x07, 0).get(0), 7, 39));                 // relay, zone, state, dim level each
    }

    @Test
    public void occupancySensorsListIdentifyRenameAndDetailedSettings() {
        startConnectedAndLoggedIn();
        downloadSample();
        // Sent after the download and before the menu entry opens, so the list screen shows the
        // new sensor.
        rc.send(occupancy(2, 1, "Occupancy 1"));        // a dual-tech sensor: two instances of one id
        rc.send(occupancy(2, 2, "Occupancy 2"));
        idle();
        View screen = entry(1);
        // Row 1, the PIR row, is the one identified, renamed and edited below.
        assertEquals(Arrays.asList("Occupancy Dual Tech", "PIR"), texts(list(screen, 0), R.id.content));

        // Occupancy rows keep the bulb lit for 500 ms; photo-sensor and switch rows use 2000 ms.
        identify(screen, 1, 500);
        rename(screen, 1, "Occ Edit Dialog", "Motion");
        // The name goes out as length 6 then its characters, followed by the settings the download
        // delivered: 0, delay 15, mode 1, dim 80, rate 3.
        assertArrayEquals(frame(1, 1, 1, 1, 6, 'M', 'o', 't', 'i', 'o', 'n', 0, 15, 1, 80, 3, 0, 0, 0, 1), framesTo(1, 1).get(0));
        assertEquals("Motion", db().rcosJoinDao().getAllOSByRCId(1).get(0).getOsName());
        assertEquals(Arrays.asList("Occupancy Dual Tech", "Motion"), texts(list(screen, 0), R.id.content));

        list(screen, 0).getChildAt(1).performClick();
        idle();
        View detail = visibleFragment().getView();
        // The detail controls start from those values: delay 15, dimming rate 3, mode 1 shown as
        // Manual On, on-dim level 80.
        assertEquals("15 3 Manual On 80", selected(detail, R.id.glow_light_spinner) + " " + selected(detail, R.id.dimming_rate_spinner)
                + " " + selected(detail, R.id.op_mode_spinner) + " " + ((SeekBar) detail.findViewById(R.id.sb_on_dim_level_os)).getProgress());
        assertEquals(Arrays.asList("Desk", "Wall"), texts(list(detail, R.id.rv_os_zones), R.id.tv_parentName));
        ((Spinner) detail.findViewById(R.id.glow_light_spinner)).setSelection(2);
        ((Spinner) detail.findViewById(R.id.dimming_rate_spinner)).setSelection(5);
        ((Spinner) detail.findViewById(R.id.op_mode_spinner)).setSelection(2);
        // drag, unlike setProgress alone, also delivers the release callback.
        drag(detail, R.id.sb_on_dim_level_os, 90);
        click(detail, R.id.cb_partial_off);
        drag(detail, R.id.sb_partial_dim_level, 30);
        // Enabling the Wall row changes the last frame byte from 1 to 3, and every stored zone row
        // then reads enabled.
        list(detail, R.id.rv_os_zones).getChildAt(1).findViewById(R.id.cb_enable).performClick();
        click(detail, R.id.save_btn);
        // Delay index 2 goes out as 60, mode index 2 as 2, rate index 5 as 5; partial off follows
        // as flag 1 with level 30.
        assertArrayEquals(frame(1, 1, 1, 1, 6, 'M', 'o', 't', 'i', 'o', 'n', 0, 60, 2, 90, 5, 1, 30, 0, 3), framesTo(1, 1).get(1));
        RCOSJoin stored = db().rcosJoinDao().getAllOSByRCId(1).get(0);
        assertEquals("60 2 90 5 1 30", stored.getDelayTime() + " " + stored.getOperationMode() + " " + stored.getDimLevel()
                + " " + stored.getDimmingRate() + " " + stored.getPartialOff() + " " + stored.getPartialDimLevel());
        for (RCOSZoneJoin zone : db().rcOccupancySensorZoneJoinDao().getAllZonesByOSRcId(1, 1, 1)) {
            assertEquals(1, zone.getEnable());
        }
        assertEquals("Occupancy sensor set", ShadowToast.getTextOfLatestToast());
        // After saving, the visible fragment is an OccupancySensorFragment.
        assertTrue(visibleFragment() instanceof OccupancySensorFragment);
    }

    @Test
    public void photoSensorsListIdentifyRenameAndDetailedSettings() {
        View screen = open(2);
        // OL goes with the Open Loop setting; once the loop type changes, the same row reads CL.
        assertEquals(Arrays.asList("Lux : OL"), texts(list(screen, 0), R.id.content));

        identify(screen, 0, 2000);
        rename(screen, 0, "Photo Edit Dialog", "Sun");
        // Min FC 10 goes out as the two bytes 0, 10 and max FC 300 as 1, 44, since 1 × 256 + 44 =
        // 300.
        assertArrayEquals(frame(1, 2, 1, 1, 3, 'S', 'u', 'n', 0, 10, 1, 44, 1, 20, 40, 3, 0, 50, 0, 0, 2,
                0, 1, 1, 0, 1, 0, 0, 0), framesTo(1, 2).get(0));
        assertEquals("Sun", db().rcpsJoinDao().getAllPSByRCId(1).get(0).getPsName());
        assertEquals(Arrays.asList("Sun : OL"), texts(list(screen, 0), R.id.content));

        list(screen, 0).getChildAt(0).performClick();
        idle();
        View detail = visibleFragment().getView();
        // Starting values: open loop, min FC 10, max FC 300, fade-time spinner on 3.
        assertEquals("Open Loop 10 300 3", selected(detail, R.id.spinner_loop_type) + " " + progress(detail, R.id.sb_min_fc)
                + " " + progress(detail, R.id.sb_max_fc) + " " + selected(detail, R.id.fade_time_spinner1));
        ((Spinner) detail.findViewById(R.id.spinner_loop_type)).setSelection(1);
        ((SeekBar) detail.findViewById(R.id.sb_min_fc)).setProgress(15);
        ((SeekBar) detail.findViewById(R.id.sb_max_fc)).setProgress(250);
        drag(detail, R.id.sb_dim_level_desk_fc, 25);
        ((SeekBar) detail.findViewById(R.id.sb_dim_level_sp2)).setProgress(45);
        ((Spinner) detail.findViewById(R.id.fade_time_spinner1)).setSelection(5);
        ((Spinner) detail.findViewById(R.id.spinner_force_off_option)).setSelection(1);
        click(detail, R.id.cb_hold_off1);
        ((SeekBar) detail.findViewById(R.id.sb_threshold_dim_level)).setProgress(60);
        // Row 1 is the Wall zone; its name row is clicked before its checkbox, spinner and seek
        // bar are used.
        View wall = row(detail, R.id.rv_ps_zones, 1);
        wall.findViewById(R.id.rl_pName).performClick();
        wall.findViewById(R.id.cb_enable).performClick();
        ((Spinner) wall.findViewById(R.id.priority_mode_spinner)).setSelection(1);
        drag(wall, R.id.sb_dim_level1_offset, 20);
        // Lays the zone rows out again before save, as after the other row edits.
        list(detail, R.id.rv_ps_zones);
        click(detail, R.id.save_btn);
        // 15 and 250 now go out as 0, 15 and 0, 250, then selected point 2, set points 25 and 45,
        // rate 5, hold off 1, threshold 60 and force off 1; the Wall tail 1, 2, 20 is enabled,
        // priority 2, offset 20.
        assertArrayEquals(frame(1, 2, 1, 1, 3, 'S', 'u', 'n', 0, 15, 0, 250, 2, 25, 45, 5, 1, 60, 1, 0, 2,
                0, 1, 1, 0, 1, 1, 2, 20), framesTo(1, 2).get(1));
        RCPSJoin stored = db().rcpsJoinDao().getAllPSByRCId(1).get(0);
        assertEquals("15 250 2 25 45 5 1 60 1", stored.getMinFC() + " " + stored.getMaxFC() + " " + stored.getSelectedPoint()
                + " " + stored.getSetPointOne() + " " + stored.getSetPointTwo() + " " + stored.getDimmingRate()
                + " " + stored.getIsHoldOff() + " " + stored.getThreshold() + " " + stored.getForceOffOption());
        RCPSZoneJoin storedWall = db().rcPhotoSensorZoneJoinDao().getAllPSZonesByPsInstanceRcId(1, 1, 1).get(1);
        // Priority spinner index 1 is stored as 2.
        assertEquals("2 1 2 20", storedWall.getZoneCid() + " " + storedWall.getIsEnable() + " " + storedWall.getIsPrimary()
                + " " + storedWall.getOffSet());
        assertEquals("Photo sensor set", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Sun : CL"), texts(list(visibleFragment().getView(), 0), R.id.content));
    }

    @Test
    public void photoSensorCalibrationManualThenAutomatic() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A light sensor registered with Robolectric's SensorManager, which the automatic mode
        // reads from.
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(sensors).addSensor(light);
        View detail = openPhotoSensor();
        // Answers the 11 00 request the calibrate button sends.
        rc.reply(0x11, 0, frame(0x11, 0, 1));
        click(detail, R.id.btn_ps_caliber);
        click(detail, R.id.rb_manual_mode);
        for (int volt = 0; volt <= 10; volt++) {                 // the user reads the desk FC at each step
            // At each step the dialog gets a reading of 100 plus the voltage, e.g. 107 at 7 V;
            // 5000 ms pass before the next step.
            fillDialog("dialog_5_volt", String.valueOf(100 + volt), null);
            idleFor(5000);
        }
        // The last 24 frames: one start frame, two per step for 11 steps, and one closing frame.
        List<byte[]> manual = new ArrayList<>(rc.received.subList(rc.received.size() - 24, rc.received.size()));
        assertArrayEquals(frame(0x11, 0, 1, 1), manual.get(0));
        for (int volt = 0; volt <= 10; volt++) {
            assertArrayEquals(frame(0x11, 1, 1, 1, volt), manual.get(1 + 2 * volt));
            assertArrayEquals(frame(0x11, 2, 1, 1, volt, 0, 100 + volt), manual.get(2 + 2 * volt));
        }
        // 105 is the step-5 entry, 100 + 5.
        assertArrayEquals(frame(0x11, 3, 0, 105), manual.get(23));       // the FC read at 5 V
        assertEquals("Calibration completed", ShadowToast.getTextOfLatestToast());

        // Cleared so the automatic run's frames are counted from index 0.
        rc.received.clear();
        click(detail, R.id.btn_ps_caliber);
        click(detail, R.id.rb_auto_mode);
        // Index 0 is the start frame; automatic mode first sets 5 V, where the user gives the one
        // desk reading.
        assertArrayEquals(frame(0x11, 1, 1, 1, 5), rc.received.get(1));
        fillDialog("dialog_5_volt", "120", null);                // the FC at 5 V; the phone reads the rest
        // 540 lux at about 10.76 lux per foot-candle gives the 50 sent at every step.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[]{540f}).build());   // 50 FC
        idleFor(11 * 5000);
        // 25 frames: start, the 5 V frame, 22 step frames and the closing frame carrying the typed
        // 120.
        assertEquals(2 + 2 * 11 + 1, rc.received.size());
        for (int volt = 0; volt <= 10; volt++) {
            assertArrayEquals(frame(0x11, 1, 1, 1, volt), rc.received.get(2 + 2 * volt));
            assertArrayEquals(frame(0x11, 2, 1, 1, volt, 0, 50), rc.received.get(3 + 2 * volt));
        }
        assertArrayEquals(frame(0x11, 3, 0, 120), rc.received.get(24));
        assertEquals("Calibration completed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoSensorCalibrationAsksAgainForAReadingThatIsNoNumber() {
        View detail = openPhotoSensor();
        click(detail, R.id.btn_ps_caliber);
        click(detail, R.id.rb_manual_mode);
        fillDialog("dialog_5_volt", "bright", null);
        idle();
        // The non-numeric entry only brings the prompt; the first reading frame carries the 100
        // typed next.
        assertEquals("Please enter the FC reading at the desk.", ShadowToast.getTextOfLatestToast());
        fillDialog("dialog_5_volt", "100", null);
        assertArrayEquals(frame(0x11, 2, 1, 1, 0, 0, 100), framesTo(0x11, 2).get(0));
    }

    @Test
    public void photoSensorFcBarStopsAtOne() {
        View detail = openPhotoSensor();
        ((SeekBar) detail.findViewById(R.id.sb_max_fc)).setProgress(0);   // springs back to 1
        click(detail, R.id.save_btn);
        // Bytes 14 and 15 hold max FC; 0, 1 is the value 1 the bar kept instead of 0.
        assertArrayEquals(new byte[]{0, 1}, Arrays.copyOfRange(framesTo(1, 2).get(0), 14, 16));
    }

    @Test
    public void switchesListIdentifyRenameAndButtons() {
        View screen = open(3);
        assertEquals(Arrays.asList("Door"), texts(list(screen, 0), R.id.content));

        identify(screen, 0, 2000);
        rename(screen, 0, "Switch Edit Dialog", "Entry");
        // Entry goes out as length 5 then its characters, followed by the button's unchanged name
        // On as length 2.
        assertArrayEquals(frame(1, 3, 1, 5, 'E', 'n', 't', 'r', 'y', 1, 0, 1, 2, 'O', 'n', 1, 0, 2,
                0, 1, 5, 100, 3, 1, 0, 0, 50, 3), framesTo(1, 3).get(0));
        assertEquals("Entry", db().rcSwitchJoinDao().getAllSwitchesByRCId(1).get(0).getSwName());
        assertEquals(Arrays.asList("Entry"), texts(list(screen, 0), R.id.content));

        list(screen, 0).getChildAt(0).performClick();
        idle();
        View buttons = visibleFragment().getView();
        assertEquals(Arrays.asList("On"), texts(list(buttons, R.id.rv_switch_btn), R.id.content));
        row(buttons, R.id.rv_switch_btn, 0).findViewById(R.id.edit_img).performClick();
        idle();
        fillDialog("Button Edit Dialog", "Light", null);
        // Only the button name field changes: length 5 and Light in place of length 2 and On.
        assertArrayEquals(frame(1, 3, 1, 5, 'E', 'n', 't', 'r', 'y', 1, 0, 1, 5, 'L', 'i', 'g', 'h', 't', 1, 0, 2,
                0, 1, 5, 100, 3, 1, 0, 0, 50, 3), framesTo(1, 3).get(1));
        assertEquals("Light", db().rcSwitchButtonJoinDao().getBtnByBSRcId(1, 1, 1).getBtnName());

        row(buttons, R.id.rv_switch_btn, 0).performClick();
        idle();
        View detail = visibleFragment().getView();
        assertEquals(Arrays.asList("Desk", "Wall"), texts(list(detail, R.id.rv_btn_zones), R.id.tv_parentName));
        assertEquals("On", selected(detail, R.id.operation_mode_spinner));
        click(detail, R.id.rb_group);                           // the group row's edit renames the group
        row(detail, R.id.rv_btn_zones, 0).findViewById(R.id.iv_edit).performClick();
        idle();
        fillDialog("Edit Group Dialog", "Floor", null);
        // The group rename lands in the group table and shows at once in the group-mode rows.
        assertEquals("Floor", db().groupDao().getByGpId(1).getGroupName());
        assertEquals(Arrays.asList("Floor"), texts(list(detail, R.id.rv_btn_zones), R.id.tv_parentName));
        click(detail, R.id.rb_zones);
        ((Spinner) detail.findViewById(R.id.operation_mode_spinner)).setSelection(3);
        View wall = row(detail, R.id.rv_btn_zones, 1);
        wall.findViewById(R.id.rl_pName).performClick();
        wall.findViewById(R.id.cb_enable1).performClick();
        drag(wall, R.id.sb_dim_level_max, 90);
        drag(wall, R.id.sb_dim_level_min, 10);
        ((Spinner) wall.findViewById(R.id.fade_rate_spinner1)).setSelection(5);
        list(detail, R.id.rv_btn_zones);
        click(detail, R.id.save_btn);
        // Mode index 3 goes out as 3 in place of 1, and the last four bytes 0, 0, 50, 3 become 1,
        // 10, 90, 5: enabled, min 10, max 90, rate 5.
        assertArrayEquals(frame(1, 3, 1, 5, 'E', 'n', 't', 'r', 'y', 1, 0, 1, 5, 'L', 'i', 'g', 'h', 't', 3, 0, 2,
                0, 1, 5, 100, 3, 1, 1, 10, 90, 5), framesTo(1, 3).get(2));
        assertEquals(3, db().rcSwitchButtonJoinDao().getBtnByBSRcId(1, 1, 1).getOperationMode());
        RCSBZoneJoin storedWall = db().rcSwitchButtonZoneJoinDao().getAllSwitchButtonsZonesByBtnId(1, 1, 1).get(1);
        assertEquals("2 1 10 90 5", storedWall.getZoneCid() + " " + storedWall.getEnable() + " " + storedWall.getMinDimLevel()
                + " " + storedWall.getMaxDimLevel() + " " + storedWall.getDimmingRate());
        assertEquals("Switch set", ShadowToast.getTextOfLatestToast());
        // Back on the button list after saving, the row still reads Light.
        assertEquals(Arrays.asList("Light"), texts(list(visibleFragment().getView(), R.id.rv_switch_btn), R.id.content));
    }

    @Test
    public void photoSensorSetPointIsSentForGroupsAndTheSensorOpensAgain() {
        View detail = openPhotoSensor();
        click(detail, R.id.rb_group_ps);
        click(detail, R.id.cb_set_point);
        click(detail, R.id.save_btn);                          // set point 1 goes out as 11
        assertArrayEquals(frame(1, 2, 1, 1, 3, 'L', 'u', 'x', 0, 10, 1, 44, 11, 20, 40, 3, 0, 50, 0, 1, 1,
                0, 0, 0, 0), framesTo(1, 2).get(0));
        // Choosing groups with the set point checked stores selected point 1 and zone-or-group 1.
        assertEquals("1 1", db().rcpsJoinDao().getAllPSByRCId(1).get(0).getSelectedPoint() + " "
                + db().rcpsJoinDao().getAllPSByRCId(1).get(0).getZoneOrG());
        assertEquals(Arrays.asList("Lux : OL"), texts(list(visibleFragment().getView(), 0), R.id.content));
        list(visibleFragment().getView(), 0).getChildAt(0).performClick();
        idle();
        // Reopening the saved sensor shows Open Loop again.
        assertEquals("Open Loop", selected(visibleFragment().getView(), R.id.spinner_loop_type));
    }

    /** The bulb of a list row: 0E 00 goes out and the reply lights the bulb for this long. */
    private void identify(View screen, int position, int millis) {
        // Registered before the click so the 0E 00 request gets its answer.
        rc.reply(0x0E, 0, frame(0x0E, 0, 1));
        list(screen, 0).getChildAt(position).findViewById(R.id.bulb_img).performClick();
        idle();
        assertArrayEquals(frame(0x0E, 0, 1, 1), framesTo(0x0E, 0).get(0));
        // The bulb turns to the lit icon after the reply and back to the outline once millis have
        // passed.
        assertEquals(R.drawable.ic_highlight_light_on_24dp, bulb(list(screen, 0).getChildAt(position)));
        idleFor(millis);
        assertEquals(R.drawable.ic_lightbulb_outline_white_24dp, bulb(list(screen, 0).getChildAt(position)));
    }

    /** The edit icon of a list row, then the new name in the rename dialog. */
    private void rename(View screen, int position, String dialogTag, String name) {
        list(screen, 0).getChildAt(position).findViewById(R.id.edit_img).performClick();
        idle();
        fillDialog(dialogTag, name, null);
    }

    /** An occupancy sensor's frame of a download (delay 15, mode 1, dim 80, rate 3, no targets). */
    private static byte[] occupancy(int osCid, int instance, String name) {
        // 3 leading bytes, the name, 5 settings, and 7 more left at Java's default 0: for
        // "Occupancy 1" that is 15 + 11 = 26 ints.
        int[] payload = new int[15 + name.length()];
        payload[0] = osCid;
        payload[1] = instance;
        payload[2] = name.length();
        for (int i = 0; i < name.length(); i++) {
            payload[3 + i] = name.charAt(i);
        }
        // A leading 0, then delay 15, mode 1, dim 80 and rate 3.
        int[] settings = {0, 15, 1, 80, 3};
        System.arraycopy(settings, 0, payload, 3 + name.length(), settings.length);
        return frame(1, 1, payload);
    }

    private static List<String> texts(RecyclerView rows, int id) {
        List<String> texts = new ArrayList<>();
        // Reads laid-out children only, so callers pass a list that list() has laid out.
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static int bulb(View row) {
        // Robolectric's shadow gives the resource id the drawable was created from, so icons
        // compare as ids.
        return shadowOf(((ImageView) row.findViewById(R.id.bulb_img)).getDrawable()).getCreatedFromResId();
    }

    private static int progress(View screen, int seekBarId) {
        return ((SeekBar) screen.findViewById(seekBarId)).getProgress();
    }

    private static String selected(View screen, int spinnerId) {
        return String.valueOf(((Spinner) screen.findViewById(spinnerId)).getSelectedItem());
    }

    /** The user drags a seek bar to this value and lets go. */
    private static void drag(View screen, int id, int progress) {
        SeekBar bar = screen.findViewById(id);
        bar.setProgress(progress);
        // setProgress does not call onStopTrackingTouch, so screens that act on release only see
        // the value through this call.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }
}
