/*
 * Declares the queries over rc_group_zone_join, where each row links an rcCid, a groupCid and a
 * zoneCid with an isEnable value; each write runs in its own transaction.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCGroupZoneJoin;

@Dao
public interface RCGroupZoneJoinDao {

    /**
     * On a key clash the existing row is replaced, so inserting the same rcCid, groupCid and
     * zoneCid again overwrites the earlier isEnable.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<RCGroupZoneJoin> joins);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(RCGroupZoneJoin join);

    @Delete
    void delete(RCGroupZoneJoin rcGroupZoneJoin);

    @Query("DELETE FROM rc_group_zone_join WHERE rcCId = :id")
    void deleteByRcId(int id);

    @Query("DELETE FROM rc_group_zone_join WHERE groupCid = :gpId")
    void deleteByGroupId(int gpId);

    @Query("SELECT * FROM rc_group_zone_join WHERE rcCid = :id")
    List<RCGroupZoneJoin> getAllGroupZonesByRCId(int id);

    @Query("SELECT * FROM rc_group_zone_join WHERE groupCid = :gpId AND rcCid = :rcId")
    List<RCGroupZoneJoin> getAllZonesByGRcId(int gpId, int rcId);

    /**
     * Filters by zone and RC together, so the same zoneCid under another rcCid is not returned.
     */
    @Query("SELECT * FROM rc_group_zone_join WHERE zoneCid = :zoneId AND rcCid = :rcId")
    List<RCGroupZoneJoin> getGroupsByZoneRcId(int zoneId, int rcId);
}
