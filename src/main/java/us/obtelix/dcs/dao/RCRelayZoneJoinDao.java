/*
 * Declares the data access calls for the rc_relay_zone_join table, implemented by
 * RCRelayZoneJoinDao_Impl: bulk and single inserts that replace clashing rows, deletion of one
 * join, deletion of every join for an rcCid, and lookup by rcCid.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCRelayZoneJoin;

@Dao
public interface RCRelayZoneJoinDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<RCRelayZoneJoin> joins);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(RCRelayZoneJoin join);

    @Delete
    void delete(RCRelayZoneJoin join);

    @Query("DELETE FROM rc_relay_zone_join WHERE rcCId = :id")
    void deleteByRcId(int id);

    @Query("SELECT * FROM rc_relay_zone_join WHERE rcCid = :id")
    List<RCRelayZoneJoin> getAllRelaysByRCId(int id);
}
