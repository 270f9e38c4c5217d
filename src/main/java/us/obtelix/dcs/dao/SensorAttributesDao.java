/*
 * Declares the reads and writes on the SensorAttributes table; inserts replace conflicting rows,
 * and the single lookup matches a sensor id together with an instance number.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.SensorAttributes;

@Dao
public interface SensorAttributesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<SensorAttributes> sensorAttributes);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(SensorAttributes sensorAttributes);

    /**
     * The query has no ORDER BY, so the order of the list is not guaranteed.
     */
    @Query("SELECT * FROM SensorAttributes")
    List<SensorAttributes> getAllSensorAttributes();

    @Delete
    void delete(SensorAttributes sensorAttributes);

    /**
     * Both conditions must match the same row; null is returned when no such pair is stored.
     */
    @Query("SELECT * FROM SensorAttributes WHERE sensorId = :sensorId AND instanceNumber=:instanceNum")
    SensorAttributes getSensorByIdAndInstanceNum(int sensorId, int instanceNum);
}
