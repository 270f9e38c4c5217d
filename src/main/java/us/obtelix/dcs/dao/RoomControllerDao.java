/*
 * Declares the reads and writes on the room_controller table; both insert methods take one
 * controller and replace any row whose key conflicts.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RoomController;

@Dao
public interface RoomControllerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertALL(RoomController controller);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RoomController controller);

    @Delete
    void delete(RoomController controller);

    @Query("DELETE FROM room_controller WHERE rcId = :id")
    void deleteByRcId(int id);

    @Query("SELECT * FROM room_controller WHERE rcId = :id")
    RoomController getRcById(int id);

    /**
     * If several controllers share a name, only one is returned; a null name matches no row.
     */
    @Query("SELECT * FROM room_controller WHERE rcName = :name")
    RoomController getByRCName(String name);

    @Query("SELECT * FROM room_controller ORDER BY rcId DESC")
    List<RoomController> getAllRC();
}
