/*
 * Deletes the stored room-controller rows for the controller whose id is held in
 * MainActivity.RC_ID, with three scopes of deletion. Each method gets the shared database instance
 * and runs one deleteByRcId call per DAO in a fixed order, link tables first. Every call reads
 * RC_ID when it runs, so it must already hold the intended controller. An exception stops the
 * sequence where it occurs; the remaining deletes are skipped and this code does not undo the ones
 * already done.
 */
package us.obtelix.dcs.util;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;
import android.widget.Toast;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.database.RoomControllerDatabase;

public class RemoveRCTables {

    public RemoveRCTables(){

    }

    /**
     * Widest scope: every listed link table plus time slices, sop rows, user links and rm rows for
     * the controller.
     */
    public void removeAllRCTables(Context context){
        try {
            // Getting the instance inside the try means a failure to open the database is caught
            // like a failed delete.
            RoomControllerDatabase rcDb = RoomControllerDatabase.getDatabaseInstance(context);
            rcDb.rcRelayZoneJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcosJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcOccupancySensorGroupJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcOccupancySensorZoneJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcpsJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcPhotoSensorGroupJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcPhotoSensorZoneJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcSwitchJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcSwitchButtonJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcSwitchButtonGroupJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcSwitchButtonZoneJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcGroupSopJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcGroupZoneJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcZoneSopJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcGroupJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.timeSliceDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.sopDao().deleteSopByRcId(MainActivity.RC_ID);
            // These last two deletes are the only difference from removeAllTablesB4Download.
            rcDb.rcUserJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rmDao().deleteByRcId(MainActivity.RC_ID);
        } catch (SQLiteConstraintException e) {
            // Each failure shows its message in a short toast, which needs a context that can
            // display one.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (SQLiteException e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        } catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same order as removeAllRCTables but stops after the sop rows, so rcUserJoin and rm rows for
     * the controller remain.
     */
    public void removeAllTablesB4Download(Context context){
        try {
            RoomControllerDatabase rcDb = RoomControllerDatabase.getDatabaseInstance(context);
            rcDb.rcRelayZoneJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcosJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcOccupancySensorGroupJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcOccupancySensorZoneJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcpsJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcPhotoSensorGroupJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcPhotoSensorZoneJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcSwitchJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcSwitchButtonJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcSwitchButtonGroupJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcSwitchButtonZoneJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcGroupSopJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcGroupZoneJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcZoneSopJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcGroupJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.timeSliceDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.sopDao().deleteSopByRcId(MainActivity.RC_ID);
        } catch (SQLiteConstraintException e) {
            // The message is read but not shown or logged, so a failed delete leaves no trace for
            // the caller.
            e.getMessage();
        } catch (SQLiteException e){
            e.getMessage();
        } catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Narrowest scope: only occupancy sensor, photo sensor and switch link rows; relay zones,
     * groups, sop, time slices, users and rm rows stay in place.
     */
    public void removeAllSensorsRCTables(Context context){
        try {
            RoomControllerDatabase rcDb = RoomControllerDatabase.getDatabaseInstance(context);
            rcDb.rcosJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcOccupancySensorGroupJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcOccupancySensorZoneJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcpsJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcPhotoSensorGroupJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcPhotoSensorZoneJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcSwitchJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcSwitchButtonJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcSwitchButtonGroupJoinDao().deleteByRcId(MainActivity.RC_ID);
            rcDb.rcSwitchButtonZoneJoinDao().deleteByRcId(MainActivity.RC_ID);
        } catch (SQLiteConstraintException e) {
            e.getMessage();
        } catch (SQLiteException e){
            e.getMessage();
        } catch (Exception e){
            e.getMessage();
        }
    }
}
