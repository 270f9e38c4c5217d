/*
 * Declares the queries and writes on `rc_zone_sop_join`, whose rows tie an `rcCid`, a `zoneCid`
 * and a `sopCid` together with a `zoneName` and an `isEnable` value. Room builds
 * `RCZoneSopJoinDao_Impl` from these annotations. Inserts replace conflicting rows, reads filter
 * on any of the three ids, and the zone name is read and set per rc/zone pair.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCZoneSopJoin;

@Dao
public interface RCZoneSopJoinDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<RCZoneSopJoin> rcZoneSopJoins);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(RCZoneSopJoin rcZoneSopJoin);

    @Delete
    void delete(RCZoneSopJoin rcZoneSopJoin);

    /**
     * Parameters come in the order zone id, then rc id, the reverse of `setZonesName` and
     * `getZonesName`.
     */
    @Query("SELECT * FROM rc_zone_sop_join WHERE zoneCid = :zoneId AND rcCid = :rcId")
    List<RCZoneSopJoin> getZoneSopsByZRcId( int zoneId,int rcId);

    @Query("DELETE FROM rc_zone_sop_join WHERE rcCId = :id")
    void deleteByRcId(int id);

    @Query("DELETE FROM rc_zone_sop_join WHERE sopCid = :sopId")
    void deleteBySopId(int sopId);

    @Query("SELECT * FROM rc_zone_sop_join WHERE sopCid =:sopId ")
    List<RCZoneSopJoin> getAllZoneBySopId(int sopId);

    @Query("UPDATE rc_zone_sop_join SET zoneName=:zName WHERE rcCid = :rcId AND zoneCid = :zoneId")
    void setZonesName(String zName,int rcId,int zoneId);

    @Query("SELECT zoneName FROM rc_zone_sop_join WHERE rcCid = :rcId AND zoneCid = :zoneId")
    String getZonesName(int rcId,int zoneId);

    /**
     * GROUP BY gives one name per zone. If rows in one zone carry different names, SQLite does not
     * specify which of them is returned.
     */
    @Query("SELECT zoneName FROM rc_zone_sop_join WHERE rcCid = :rcId GROUP BY zoneCid")
    List<String> getAllZonesName(int rcId) ;

    @Query("SELECT * FROM rc_zone_sop_join WHERE zoneCid =:zoneId ")
    List<RCZoneSopJoin> getAllSopByZoneId(int zoneId);

    @Query("SELECT * FROM rc_zone_sop_join WHERE rcCid = :rcId")
    List<RCZoneSopJoin> getAllZoneSopsByRcId(int rcId);

    @Query("SELECT *FROM rc_zone_sop_join WHERE rcCid = :rcId GROUP BY zoneCid")
    List<RCZoneSopJoin> getAllZoneSopsByRCIdGBZoneId(int rcId);

    /**
     * `sopCid > 0` drops rows whose value is zero, negative or NULL before grouping, so zones
     * holding only such rows are left out.
     */
    @Query("SELECT * FROM rc_zone_sop_join WHERE rcCid =:rcId AND sopCid >0 GROUP BY zoneCid")
    List<RCZoneSopJoin> getAllZoneSopGTZByRCId(int rcId);
}
