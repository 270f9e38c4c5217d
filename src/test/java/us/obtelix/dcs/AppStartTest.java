/*
 * End-to-end checks that start MainActivity through AppTestBase. One test checks that a controller
 * already in the database shows on the main list as offline. The other checks that frames cross
 * mUARTInterface unchanged in both directions and that a 05 reply is written into the controller's
 * row.
 */
package us.obtelix.dcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Collections;

import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.entity.RoomController;

public class AppStartTest extends AppTestBase {

    @Test
    public void startsOnTheMainScreenListingStoredControllers() {
        // Inserted before start(), so the main list reads this row when it first loads.
        RoomControllerDatabase.getDatabaseInstance(app).rmDao().insert(new RoomController(1, 0, 0, MAC, "RC_Office", 0));
        start();
        assertEquals(Collections.singletonList("Office " + MAC + " offline"), mainRows());
    }

    @Test
    public void framesCrossTheLinkWholeBothWays() {
        start();
        addByScan();
        byte[] download = StandInRoomController.frame(0x40, 0);
        MainActivity.mUARTInterface.send(download);
        idle();
        // The last frame rc received equals the one sent, byte for byte, so the link neither
        // splits nor alters it.
        assertArrayEquals(download, rc.received.get(rc.received.size() - 1));
        // 05: the demand-response dim level, parsed by MainActivity's receiver into the controller's row
        rc.send(StandInRoomController.frame(0x05, 0, 40));
        idle();
        // get(0) is the controller added by scan, the only row in the database.
        assertEquals(40, RoomControllerDatabase.getDatabaseInstance(app).rmDao().getAllRC().get(0).getDrDimLevel());
    }
}
