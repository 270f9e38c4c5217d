/*
 * Declares Room access to the Switches table: inserts that replace a row on key conflict, lookup
 * by switchId, a full listing, and deletes by entity, by switchId or of every row.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.Switches;

@Dao

public interface SwitchDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Switches> switches);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(Switches switches);

    @Query("SELECT * FROM Switches WHERE switchId  = :id")
    Switches getById(int id);

    @Query("SELECT * FROM Switches")
    List<Switches> getAllSwitches();

    @Delete
    void delete(Switches switches);

    /**
     * No WHERE clause, so this empties the table.
     */
    @Query("DELETE FROM Switches")
    void deleteAll();

    @Query("DELETE FROM Switches WHERE switchId = :id")
    void deleteBySwitchId(int id);
}
