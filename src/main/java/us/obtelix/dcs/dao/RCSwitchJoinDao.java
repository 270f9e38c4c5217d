/*
 * Declares the operations on rc_switch_join: replacing inserts, deletes by object or by rcCid, and
 * lookups by swCid, by swCid with rcCid, or by rcCid.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCSwitchJoin;

@Dao
public interface RCSwitchJoinDao {
    /**
     * REPLACE overwrites a row whose key clashes instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<RCSwitchJoin> join);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(RCSwitchJoin join);

    @Delete
    void delete(RCSwitchJoin join);

    /**
     * SQLite ignores case in column names, so rcCId matches rcCid; every row for that rcCid is
     * removed.
     */
    @Query("DELETE FROM rc_switch_join WHERE rcCId = :rcId")
    void deleteByRcId(int rcId);

    /**
     * Returns a single object even when several rows share the swCid.
     */
    @Query("SELECT * FROM rc_switch_join WHERE swCid = :swId")
    RCSwitchJoin getById(int swId);

    @Query("SELECT * FROM rc_switch_join WHERE swCid = :swId AND rcCid = :rcId")
    RCSwitchJoin getSwitchesBySWRCId(int swId, int rcId);

    @Query("SELECT * FROM rc_switch_join WHERE rcCid = :rcId")
    List<RCSwitchJoin> getAllSwitchesByRCId(int rcId);

    /**
     * This gives at most one row per swCid, after the rows are filtered on rcCid.
     */
    @Query("SELECT *FROM rc_switch_join WHERE rcCid = :rcId GROUP BY swCid")
    List<RCSwitchJoin> getCountSwitchesByRCId(int rcId);
}
