package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.Holiday;

/**
 * Holidays are keyed by their "MM-dd" date; REPLACE keeps one row when a list holds a date twice.
 */
@Dao
public interface HolidayDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Holiday> holidays);

    @Query("SELECT * FROM Holiday")
    List<Holiday> getAllHolidays();

    @Query("DELETE FROM Holiday")
    void deleteAll();
}
