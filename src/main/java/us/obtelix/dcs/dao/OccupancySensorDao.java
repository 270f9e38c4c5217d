package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import java.util.List;

import us.obtelix.dcs.entity.OccupancySensor;

/**
 * Rows are keyed by (osId, instanceNum); REPLACE overwrites a stored sensor with the same pair.
 */
@Dao
public interface OccupancySensorDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<OccupancySensor> occupancySensors);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(OccupancySensor occupancySensor);
}
