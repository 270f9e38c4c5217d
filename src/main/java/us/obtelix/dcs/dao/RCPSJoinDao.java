/*
 * Declares the Room data-access methods for the rc_ps_join table, each mapping rows to RCPSJoin.
 * It has replace-on-conflict inserts, a delete by entity, a bulk delete by rcCid, and selects
 * filtered by psCid, by rcCid or by both.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCPSJoin;

@Dao
public interface RCPSJoinDao {

    /**
     * On a key clash, REPLACE removes the stored row and writes the new one, so saving an existing
     * join overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<RCPSJoin> joins);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(RCPSJoin join);

    @Delete
    void delete(RCPSJoin join);

    // Deletes only the joins belonging to the given RC.
    @Query("DELETE FROM rc_ps_join WHERE rcCId = :rcId")
    void deleteByRcId(int rcId);

    @Query("SELECT * FROM rc_ps_join WHERE psCid = :psId")
    List<RCPSJoin> getById(int psId);


    @Query("SELECT * FROM rc_ps_join WHERE psCid = :psId AND rcCid = :rcId")
    List<RCPSJoin> getByPsRcId(int psId, int rcId);

    @Query("SELECT * FROM rc_ps_join WHERE rcCid = :rcId")
    List<RCPSJoin> getAllPSByRCId(int rcId);

    // One row per PS for the given RC.
    @Query("SELECT *FROM rc_ps_join WHERE rcCid = :rcId GROUP BY psCid")
    public List<RCPSJoin> getCountPSByRCId(int rcId);

    @Query("SELECT *FROM rc_ps_join WHERE psCid=:osId AND rcCid=:rcId")
    public List<RCPSJoin> getAllPSZonesByPsId(int osId, int rcId);

}
