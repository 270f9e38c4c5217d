/*
 * Fills two controllers, 21 and 22, with one row in each of their join tables, all pointing at the
 * same zone, relay, group, switch, button and sensor rows. It then removes 21 through
 * RemoveRCTables. The checks confirm that 21's controller row and zone SOP rows are gone, and that
 * 22's controller, login and zone SOP rows remain.
 */
package us.obtelix.dcs.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.entity.Buttons;
import us.obtelix.dcs.entity.Group;
import us.obtelix.dcs.entity.OccupancySensor;
import us.obtelix.dcs.entity.RCGroupJoin;
import us.obtelix.dcs.entity.RCGroupSopJoin;
import us.obtelix.dcs.entity.RCGroupZoneJoin;
import us.obtelix.dcs.entity.RCOSGroupJoin;
import us.obtelix.dcs.entity.RCOSJoin;
import us.obtelix.dcs.entity.RCOSZoneJoin;
import us.obtelix.dcs.entity.RCPSGroupJoin;
import us.obtelix.dcs.entity.RCPSJoin;
import us.obtelix.dcs.entity.RCPSZoneJoin;
import us.obtelix.dcs.entity.RCRelayZoneJoin;
import us.obtelix.dcs.entity.RCSBGroupJoin;
import us.obtelix.dcs.entity.RCSBJoin;
import us.obtelix.dcs.entity.RCSBZoneJoin;
import us.obtelix.dcs.entity.RCSwitchJoin;
import us.obtelix.dcs.entity.RCUserJoin;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.entity.Relay;
import us.obtelix.dcs.entity.RoomController;
import us.obtelix.dcs.entity.Switches;
import us.obtelix.dcs.entity.Zone;
import us.obtelix.dcs.util.RemoveRCTables;

/**
 * Removing a controller clears its rows from every table that references room_controller: with
 * foreign keys on, its own row can only go once no join row is left. Another controller keeps
 * its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveRCTablesTest {

    /**
     * Controller ids 21 and 22 are used only here, since the shared database may already hold rows
     * from other tests.
     */
    private final RoomControllerDatabase db =
            RoomControllerDatabase.getDatabaseInstance(RuntimeEnvironment.getApplication());

    @Test
    public void removesOneControllerAndKeepsAnother() {
        // The parent rows go in first, because the join rows below refer to zone 1, relay 1, group
        // 1, switch 1, button 1 and sensor 1.
        db.zoneDao().insertSingle(new Zone(1, 1, "Zone"));
        db.relayDao().insertSingle(new Relay(1, 1, "Relay"));
        db.groupDao().insertSingle(new Group(1, 1, "Group"));
        db.switchDao().insertSingle(new Switches(1, 1, "Switch"));
        db.buttonsDao().insertSingle(new Buttons(1, 1, "Button"));
        db.occupancySensorDao().insertSingle(new OccupancySensor(1, 1, "OS"));
        // Both controllers get identical join rows, so a removal that ignored the controller id
        // would also empty 22's rows and fail the checks below.
        storeController(21);
        storeController(22);

        // RC_ID is set right before the call, which takes only a context, and selects controller
        // 21 for removal.
        MainActivity.RC_ID = 21;
        new RemoveRCTables().removeAllRCTables(RuntimeEnvironment.getApplication());

        assertNull(db.rmDao().getRcById(21));
        assertEquals(0, db.rcZoneSopJoinDao().getAllZoneSopsByRcId(21).size());
        // Controller 22 must keep its controller row, its login row and its one zone SOP row.
        assertNotNull(db.rmDao().getRcById(22));
        assertNotNull(db.rcUserJoinDao().getById(22));
        assertEquals(1, db.rcZoneSopJoinDao().getAllZoneSopsByRcId(22).size());
    }

    // A controller with a row in each of its join tables, all on the same zone, relay, group,
    // switch, button and sensors.
    private void storeController(int rcId) {
        // The controller row is stored before its joins. Its address ends in the id, for example
        // 00:11:22:33:44:21 for 21, so the two controller rows differ there.
        db.rmDao().insert(new RoomController(rcId, 0, 0, "00:11:22:33:44:" + rcId, "RC", 0));
        db.rcUserJoinDao().insertSingle(new RCUserJoin(rcId, "user", "pass"));
        db.rcRelayZoneJoinDao().insertSingle(new RCRelayZoneJoin(rcId, 1, 1));
        db.rcZoneSopJoinDao().insertSingle(new RCZoneSopJoin(rcId, 1, "Zone", 1, 1));
        db.rcGroupJoinDao().insertSingle(new RCGroupJoin(rcId, 1));
        db.rcGroupZoneJoinDao().insertSingle(new RCGroupZoneJoin(rcId, 1, 1, 1));
        db.rcGroupSopJoinDao().insertSingle(new RCGroupSopJoin(rcId, 1, 1, 1));
        db.rcosJoinDao().insertSingle(new RCOSJoin(rcId, 1, 1, "OS", 3, 80, 5, 1, 0, 30, 0));
        db.rcOccupancySensorZoneJoinDao().insertSingle(new RCOSZoneJoin(rcId, 1, 1, 1, 1));
        db.rcOccupancySensorGroupJoinDao().insertSingle(new RCOSGroupJoin(rcId, 1, 1, 1, 1));
        db.rcpsJoinDao().insertSingle(new RCPSJoin(rcId, 1, 1, "PS", 30, 80, 1, 70, 20, 5, 1, 30, 1, 0));
        db.rcPhotoSensorZoneJoinDao().insertSingle(new RCPSZoneJoin(rcId, 1, 1, 1, 1, 1, 30));
        db.rcPhotoSensorGroupJoinDao().insertSingle(new RCPSGroupJoin(rcId, 1, 1, 1, 1, 1, 30));
        db.rcSwitchJoinDao().insertSingle(new RCSwitchJoin(rcId, 1, "Switch", 6));
        db.rcSwitchButtonJoinDao().insertSingle(new RCSBJoin(rcId, 1, 1, 1, "Button", 1, 0));
        db.rcSwitchButtonZoneJoinDao().insertSingle(new RCSBZoneJoin(rcId, 1, 1, 1, 1, 20, 50, 5));
        db.rcSwitchButtonGroupJoinDao().insertSingle(new RCSBGroupJoin(rcId, 1, 1, 1, 1, 20, 50, 5));
    }
}
