/*
 * Declares the queries on the rc_switch_btn_group_join table, filtered on its rcCid, switchCid,
 * btnCid and groupCid columns. It covers inserts that replace clashing rows, deletes by row, by
 * rcCid or by groupCid, and lookups by remote, switch and button.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCSBGroupJoin;

@Dao
public interface RCSBGroupJoinDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<RCSBGroupJoin> joins);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(RCSBGroupJoin join);

    @Delete
    void delete(RCSBGroupJoin join);

    @Query("DELETE FROM rc_switch_btn_group_join WHERE rcCId = :id")
    void deleteByRcId(int id);

    @Query("SELECT * FROM rc_switch_btn_group_join WHERE rcCid = :id")
    List<RCSBGroupJoin> getAllSwitchesByRCId(int id);

    /**
     * Gives one row per distinct switchCid for the rcCid, so the list size counts switches; the
     * other columns come from one row of each group.
     */
    @Query("SELECT *FROM rc_switch_btn_group_join WHERE rcCid = :id GROUP BY switchCid")
    List<RCSBGroupJoin> getCountSwitchesByRCId(int id);

    /**
     * Gives one row per distinct btnCid on that switch and rcCid, so the list size counts the
     * switch's buttons.
     */
    @Query("SELECT *FROM rc_switch_btn_group_join WHERE switchCid=:swId AND rcCid= :rcId GROUP BY btnCid")
    List<RCSBGroupJoin> getCountButtonsBySwitchId(int swId, int rcId);

    @Query("SELECT *FROM rc_switch_btn_group_join WHERE  switchCid = :swId AND rcCid= :rcId")
    List<RCSBGroupJoin> getAllButtonsGroupsPerSwitch(int swId,int rcId);

    @Query("SELECT *FROM rc_switch_btn_group_join WHERE  btnCid = :btnId AND switchCid = :swId AND rcCid= :rcId")
    List<RCSBGroupJoin> getAllSBGroupsByBtnId(int btnId,int swId,int rcId);


    /**
     * Removes the group's rows across every rcCid and switch, not just one remote.
     */
    @Query("DELETE FROM rc_switch_btn_group_join WHERE groupCid = :gpId")
    void deleteGroupById(int gpId);
}
