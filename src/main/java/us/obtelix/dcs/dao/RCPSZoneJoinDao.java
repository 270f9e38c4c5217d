/*
 * Declares the Room data-access methods for the rc_ps_zone_join table, each mapping rows to
 * RCPSZoneJoin. It has replace-on-conflict inserts, a delete by entity, a bulk delete by rcCid,
 * and selects on rcCid, on psCid with rcCid, or on rcCid, psCid and instanceNumber.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCPSZoneJoin;

@Dao
public interface RCPSZoneJoinDao {

    /**
     * On a key clash, REPLACE removes the stored row and writes the new one in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<RCPSZoneJoin> zoneJoins);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(RCPSZoneJoin join);

    @Delete
    void delete(RCPSZoneJoin zoneJoin);

    // Deletes only the zone joins belonging to the given RC.
    @Query("DELETE FROM rc_ps_zone_join WHERE rcCId = :id")
    void deleteByRcId(int id);

    @Query("SELECT * FROM rc_ps_zone_join WHERE rcCid = :id")
    List<RCPSZoneJoin> getAllPSByRCId(int id);

    // One row per PS for the given RC.
    @Query("SELECT *FROM rc_ps_zone_join WHERE rcCid = :id GROUP BY psCid")
    public List<RCPSZoneJoin> getCountPSByRCId(int id);

    @Query("SELECT *FROM rc_ps_zone_join WHERE psCid=:psId AND rcCid=:rcId")
    public List<RCPSZoneJoin> getAllPSZonesByPsId(int psId, int rcId);

    /**
     * Named parameters are matched by name, so the order of the method's arguments need not follow
     * the WHERE clause; the column filtered here is instanceNumber.
     */
    @Query("SELECT *FROM rc_ps_zone_join WHERE rcCid=:rcId  AND psCid=:psId AND instanceNumber=:instanceNum ")
    public List<RCPSZoneJoin> getAllPSZonesByPsInstanceRcId(int rcId, int psId, int instanceNum);
}
