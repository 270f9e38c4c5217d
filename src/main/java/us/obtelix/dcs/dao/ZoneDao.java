/*
 * Declares Room access to the Zone table: inserts that replace on conflict, lookup by zoneId, all
 * zones or only their names, the zone with the highest zoneId, and deletes by entity or zoneId.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.Zone;

@Dao
public interface ZoneDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Zone> zones);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(Zone zone);

    @Query("SELECT * FROM Zone WHERE zoneId  = :id")
    Zone getById(int id);

    @Query("SELECT * FROM Zone")
    List<Zone> getAllZones();

    @Query("SELECT zoneName FROM Zone")
    List<String> getAllZonesName();

    /**
     * Chooses by the highest zoneId, not by insertion time; null when the table is empty.
     */
    @Query("SELECT * FROM Zone ORDER BY zoneId DESC LIMIT 1")
    Zone getLatestZone();

    @Delete
    void delete(Zone zones);

    @Query("DELETE FROM Zone WHERE zoneId = :id")
    void deleteZoneById(int id);
}
