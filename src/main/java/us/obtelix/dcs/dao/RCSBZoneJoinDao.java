/*
 * Declares Room's data access operations for the rc_switch_btn_zone_join table with RCSBZoneJoin
 * rows. It covers replace-on-conflict inserts, deletes by entity or by rcCid, and reads filtered
 * by rcCid, switchCid and btnCid.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCSBZoneJoin;

@Dao
public interface RCSBZoneJoinDao {
    /**
     * A row that clashes on the entity's key replaces the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<RCSBZoneJoin> obj);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(RCSBZoneJoin obj);

    /**
     * Room matches the row to delete on the entity's primary key.
     */
    @Delete
    void delete(RCSBZoneJoin o);

    @Query("SELECT * FROM rc_switch_btn_zone_join WHERE rcCid = :id")
    List<RCSBZoneJoin> getAllSwitchesByRCId(int id);

    /**
     * One entry per switchCid of the given remote, not one per row.
     */
    @Query("SELECT *FROM rc_switch_btn_zone_join WHERE rcCid = :id GROUP BY switchCid")
    List<RCSBZoneJoin> getCountSwitchesByRCId(int id);

    /**
     * One element per btnCid of that switchCid and rcCid.
     */
    @Query("SELECT *FROM rc_switch_btn_zone_join WHERE switchCid=:swId AND rcCid= :rcId GROUP BY btnCid")
    List<RCSBZoneJoin> getCountButtonsBySwitchId(int swId, int rcId);

    @Query("SELECT *FROM rc_switch_btn_zone_join WHERE  switchCid = :swId AND rcCid= :rcId")
    List<RCSBZoneJoin> getAllButtonsZonesPerSwitch(int swId, int rcId);

    /**
     * Returned as a list, since several rows may share these three ids here.
     */
    @Query("SELECT *FROM rc_switch_btn_zone_join WHERE  btnCid = :btnId AND switchCid = :swId AND rcCid= :rcId")
    List<RCSBZoneJoin> getAllSwitchButtonsZonesByBtnId(int btnId, int swId, int rcId);

    /**
     * rcCId matches the rcCid column; SQLite ignores the case of column names.
     */
    @Query("DELETE FROM rc_switch_btn_zone_join WHERE rcCId = :id")
    void deleteByRcId(int id);
}
