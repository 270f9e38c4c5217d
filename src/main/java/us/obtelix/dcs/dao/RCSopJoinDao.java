/*
 * Declares the Room queries over rc_sop_join: inserts that replace any row with the same key,
 * lookups by rcCid or sopCid, and deletes by entity, rcCid or sopCid.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCSopJoin;

@Dao
public interface RCSopJoinDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<RCSopJoin> rcSopJoins);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(RCSopJoin rcSopJoin);

    @Query("SELECT * FROM rc_sop_join WHERE rcCid = :rcId")
    List<RCSopJoin> getAllSopsByRCId(int rcId);

    @Query("SELECT sopCid FROM rc_sop_join WHERE rcCid = :rcId")
    List<Integer> getAllSopIdsByRcId(int rcId);

    @Query("SELECT *FROM rc_sop_join WHERE rcCid = :id GROUP BY sopCid")
    List<RCSopJoin> getCountSopsByRCId(int id);

    /**
     * Returns the first matching row only, or null when no row has this sopCid.
     */
    @Query("SELECT * FROM rc_sop_join WHERE sopCid = :sopId")
    RCSopJoin getSopById(int sopId);

    @Delete
    void delete(RCSopJoin rcSopJoin);

    @Query("DELETE FROM rc_sop_join WHERE rcCId = :rcId")
    void deleteByRcId(int rcId);

    @Query("DELETE FROM rc_sop_join WHERE sopCid = :sopId")
    void deleteBySopId(int sopId);
}
