/*
 * Declares Room access to the rc_ps_group_join table, which links rcCid, psCid, instanceNumber and
 * groupCid. It offers replacing inserts, a delete that matches an object, bulk deletes by rcCid or
 * by groupCid, and lookups by rcCid alone or combined with psCid and instanceNumber.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCPSGroupJoin;

@Dao
public interface RCPSGroupJoinDao {
    /**
     * With REPLACE, a row that conflicts overwrites the stored one instead of aborting the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<RCPSGroupJoin> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(RCPSGroupJoin rcpsGroupJoin);

    @Delete
    void delete(RCPSGroupJoin rcpsGroupJoin);

    @Query("DELETE FROM rc_ps_group_join WHERE rcCId = :id")
    void deleteByRcId(int id);

    /**
     * This is not limited to one rcCid, so the group's rows are removed under every rcCid.
     */
    @Query("DELETE FROM rc_ps_group_join WHERE groupCid = :gpId")
    void deleteGroupById(int gpId);

    @Query("SELECT * FROM rc_ps_group_join WHERE rcCid = :id")
    List<RCPSGroupJoin> getAllPSByRCId(int id);

    /**
     * Each distinct psCid gives one row. Only rows with the given rcCid are grouped, so every
     * returned row carries that rcCid.
     */
    @Query("SELECT *FROM rc_ps_group_join WHERE rcCid = :id GROUP BY psCid")
    List<RCPSGroupJoin> getCountPSByRCId(int id);

    @Query("SELECT *FROM rc_ps_group_join WHERE psCid=:psId AND rcCid=:rcId")
    List<RCPSGroupJoin> getAllPSGroupsByPsId(int psId,int rcId);

    @Query("SELECT *FROM rc_ps_group_join WHERE rcCid=:rcId  AND psCid=:psId AND instanceNumber=:instanceNum ")
    List<RCPSGroupJoin> getAllPSGroupsByPsInstanceRcId(int rcId,int psId,int instanceNum);
}
