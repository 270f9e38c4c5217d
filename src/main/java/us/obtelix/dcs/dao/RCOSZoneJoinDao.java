/*
 * Declares the Room queries for the rc_os_zone_join table; Room generates the implementation.
 * Inserts replace a row on a key conflict, and lookups filter by rcCid or by osCid, rcCid and
 * instanceNum together.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCOSZoneJoin;

@Dao
public interface RCOSZoneJoinDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<RCOSZoneJoin> osZoneList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(RCOSZoneJoin osZone);

    @Delete
    void delete(RCOSZoneJoin osZone);

    @Query("DELETE FROM rc_os_zone_join WHERE rcCId = :id")
    void deleteByRcId(int id);

    @Query("SELECT * FROM rc_os_zone_join WHERE rcCid = :id")
    List<RCOSZoneJoin> getAllOSByRCId(int id);

    @Query("SELECT *FROM rc_os_zone_join WHERE rcCid = :id GROUP BY osCid")
    List<RCOSZoneJoin> getCountOSByRCId(int id);

    /**
     * Returns every matching zone row as a list, which is empty when none match.
     */
    @Query("SELECT *FROM rc_os_zone_join WHERE osCid=:osId AND rcCid=:rcId AND instanceNum=:instanceNum")
    List<RCOSZoneJoin> getAllZonesByOSRcId(int osId, int rcId, int instanceNum);
}
