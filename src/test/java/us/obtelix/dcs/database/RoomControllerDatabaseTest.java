package us.obtelix.dcs.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.room.Room;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import us.obtelix.dcs.entity.RCUserJoin;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.entity.RoomController;
import us.obtelix.dcs.entity.Zone;

/**
 * The app's one database, opened as the screens open it. The instance outlives a test, so each
 * test keeps to its own controller ids.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomControllerDatabaseTest {

    private final RoomControllerDatabase db =
            RoomControllerDatabase.getDatabaseInstance(RuntimeEnvironment.getApplication());

    /**
     * Set back to no version, the file is created anew on its next open: its tables are there, so
     * Room checks each one against the kept schema and throws on a mismatch.
     */
    @Test
    public void itsTablesPassTheKeptSchemaValidation() {
        SupportSQLiteDatabase file = db.getOpenHelper().getWritableDatabase();
        file.execSQL("PRAGMA user_version = 0");

        // By path: the instance keeps the file of the test that built it.
        RoomControllerDatabase again = Room.databaseBuilder(RuntimeEnvironment.getApplication(),
                RoomControllerDatabase.class, file.getPath()).build();
        try {
            again.getOpenHelper().getWritableDatabase();
        } finally {
            again.close();
        }
        assertEquals(7, file.getVersion());
    }

    /** Connecting again stores the controller under the same rcId, while its login row stays. */
    @Test
    public void storingAControllerAgainReplacesItsRow() {
        db.rmDao().insert(new RoomController(11, 0, 0, "00:11:22:33:44:11", "RC", 0));
        db.rcUserJoinDao().insertSingle(new RCUserJoin(11, "user", "pass"));

        db.rmDao().insert(new RoomController(11, 50, 2, "00:11:22:33:44:11", "Hall", 1));

        RoomController stored = db.rmDao().getRcById(11);
        assertEquals("Hall", stored.getRcName());
        assertEquals(50, stored.getDrDimLevel());
        assertEquals(1, stored.getIsDLSEnable());
        assertNotNull(db.rcUserJoinDao().getById(11));
    }

    /** A zone's SOP rows come back with the SOP they were stored under, and the zone's name. */
    @Test
    public void aZoneSopJoinKeepsItsSopCid() {
        db.rmDao().insert(new RoomController(12, 0, 0, "00:11:22:33:44:12", "RC", 0));
        db.zoneDao().insertSingle(new Zone(5, 1, "Zone"));
        db.rcZoneSopJoinDao().insertSingle(new RCZoneSopJoin(12, 5, "Window", 3, 1));

        List<RCZoneSopJoin> joins = db.rcZoneSopJoinDao().getZoneSopsByZRcId(5, 12);
        assertEquals(1, joins.size());
        assertEquals(3, joins.get(0).getSopCid().intValue());
        assertEquals("Window", joins.get(0).getZoneName());
        assertEquals(1, joins.get(0).getIsEnable());
    }
}
