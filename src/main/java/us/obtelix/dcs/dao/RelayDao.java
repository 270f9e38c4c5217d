/*
 * Declares the reads and writes on the Relay table; writes replace any row whose key conflicts,
 * and list reads return rows with the highest relayId first.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.Relay;

@Dao
public interface RelayDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Relay> relay);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(Relay relay);
    @Delete
    void delete(Relay relay);

    @Query("SELECT * FROM Relay WHERE relayId = :id")
    Relay getRelayById(int id);


    @Query("DELETE FROM Relay WHERE relayId = :id")
    void deleteRelayById(int id);

    @Query("SELECT * FROM Relay ORDER BY relayId DESC")
    List<Relay> getAllRelays();

    /**
     * Returns the relay with the largest relayId, or null when the table is empty.
     */
    @Query("SELECT * FROM Relay ORDER BY relayId DESC LIMIT 1")
    Relay getLatestRelay();
}
