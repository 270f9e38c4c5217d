/*
 * Room DAO for AstronomicTZ rows: read all rows, fetch one by id, insert one or many while
 * replacing rows on conflict, and delete by entity.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.AstronomicTZ;

@Dao
public interface AstronomicTZDao {
    @Query("SELECT * FROM AstronomicTZ")
    List<AstronomicTZ> getAll();

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM AstronomicTZ WHERE id = :id")
    AstronomicTZ getById(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<AstronomicTZ> astronomicTZS);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(AstronomicTZ astronomicTZ);

    @Delete
    void delete(AstronomicTZ astronomicTZ);
}
