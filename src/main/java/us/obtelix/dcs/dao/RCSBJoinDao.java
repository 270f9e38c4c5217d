/*
 * Declares the Room operations on the rc_switch_btn_join table, whose rows link an rcCid,
 * switchCid and btnCid. Inserts and deletes work from the RCSBJoin entity, and each query runs
 * with its SQL text as written.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCSBJoin;

@Dao
public interface RCSBJoinDao {
    /**
     * REPLACE overwrites a conflicting existing row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(List<RCSBJoin>joins);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertSingle(RCSBJoin join);

    @Delete
    public void delete(RCSBJoin join);

    /**
     * rcCId matches the rcCid column because SQLite column names ignore case.
     */
    @Query("DELETE FROM rc_switch_btn_join WHERE rcCId = :id")
    public void deleteByRcId(int id);


    @Query("SELECT * FROM rc_switch_btn_join WHERE rcCid = :id")
    public List<RCSBJoin> getAllSwitchesByRCId(int id);

    /**
     * One row per switchCid. Rows are filtered by rcCid before they are grouped.
     */
    @Query("SELECT *FROM rc_switch_btn_join WHERE rcCid = :id GROUP BY switchCid")
    public List<RCSBJoin> getCountSwitchesByRCId(int id);

    @Query("SELECT *FROM rc_switch_btn_join WHERE switchCid=:swId AND rcCid= :rcId GROUP BY btnCid")
    public List<RCSBJoin> getCountButtonsBySwitchId(int swId, int rcId);

    /**
     * Room returns null for this single-object result when no row matches.
     */
    @Query("SELECT *FROM rc_switch_btn_join WHERE  rcCid= :rcId AND switchCid = :swId AND btnCid = :btnId")
    RCSBJoin getBtnByBSRcId(int rcId, int swId, int btnId);

    /**
     * Counts every row of the switch rather than distinct buttons, unlike the list size from
     * getCountButtonsBySwitchId.
     */
    @Query("SELECT count(*) FROM rc_switch_btn_join WHERE  rcCid= :rcId AND switchCid = :swId")
    int getBtnCountBySRcId(int rcId, int swId);

    @Query("SELECT *FROM rc_switch_btn_join WHERE  rcCid= :rcId AND switchCid = :swId")
    List<RCSBJoin> getAllBtnsBySRcId(int rcId, int swId);

    /**
     * Selects the same rows as getAllBtnsBySRcId; only the argument order differs.
     */
    @Query("SELECT *FROM rc_switch_btn_join WHERE  switchCid = :swId AND rcCid= :rcId")
    List<RCSBJoin> getAllButtonsZonesPerSwitch(int swId, int rcId);
}
