/*
 * Room DAO for Buttons matched on btnId: look up one by id, insert one or many while replacing
 * rows on conflict, and delete by entity.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.Buttons;

@Dao
public interface ButtonsDao {
    /**
     * Returns null if no button has this id.
     */
    @Query("SELECT * FROM Buttons WHERE btnId  = :id")
    Buttons getById(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Buttons> btns);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(Buttons btns);

    @Delete
    void delete(Buttons btns);
}
