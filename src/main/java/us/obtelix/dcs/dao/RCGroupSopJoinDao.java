/*
 * Declares the Room operations on rc_group_sop_join, whose rows combine a sopCid, a groupCid and
 * an rcCid. Inserts replace a conflicting row, and delete by entity removes the stored row that
 * matches the entity. Each bulk delete clears every row that holds the given sop, group or rc id.
 * Each query returns a list, which is empty when nothing matches.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCGroupSopJoin;

@Dao
public interface RCGroupSopJoinDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(List<RCGroupSopJoin> joins);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertSingle(RCGroupSopJoin join);

    @Delete
    public void delete(RCGroupSopJoin join);

    @Query("DELETE FROM rc_group_sop_join WHERE sopCid = :sopId")
    public void deleteBySopId(int sopId);

    @Query("DELETE FROM rc_group_sop_join WHERE groupCid = :gpId")
    public void deleteByGroupId(int gpId);

    @Query("DELETE FROM rc_group_sop_join WHERE rcCId = :id")
    public void deleteByRcId(int id);

    /**
     * The arguments are groupId then rcId, which is the reverse of the rcId, gpId order used by
     * RCGroupJoinDao.
     */
    @Query("SELECT * FROM rc_group_sop_join WHERE groupCid = :groupId AND rcCid = :rcId")
    public List<RCGroupSopJoin> getAllSopsByGRcId(int groupId, int rcId);

    @Query("SELECT * FROM rc_group_sop_join WHERE rcCid = :id")
    public List<RCGroupSopJoin> getAllGroupSopsByRCId(int id);

    @Query("SELECT * FROM rc_group_sop_join WHERE sopCid =:sopId ")
    public List<RCGroupSopJoin> getAllGroupBySopId(int sopId);

}
