/*
 * Declares the Room queries on the PhotoSensor table, and Room builds the implementation from
 * these annotations.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.PhotoSensor;

@Dao
public interface PhotoSensorDao {
    /**
     * REPLACE overwrites a stored row with the same (psId, instanceNum).
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<PhotoSensor> photoSensors);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(PhotoSensor photoSensor);

    /**
     * Room matches the entity by its primary key (psId, instanceNum), so this removes one
     * instance, whereas deleteByPSId removes them all.
     */
    @Delete
    void delete(PhotoSensor photoSensor);

    @Query("DELETE FROM PhotoSensor")
    void deleteAll();

    /**
     * Removes every instance of the sensor.
     */
    @Query("DELETE FROM photosensor WHERE psId = :psId")
    void deleteByPSId(int psId);

    /**
     * Returns one of the sensor's instances, or null.
     */
    @Query("SELECT * FROM PhotoSensor WHERE psId  = :psId")
    PhotoSensor getById(int psId);

    @Query("SELECT * FROM PhotoSensor")
    List<PhotoSensor> getAll();
}
