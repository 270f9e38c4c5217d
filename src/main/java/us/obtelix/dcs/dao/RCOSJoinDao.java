/*
 * Declares through Room the queries, inserts, deletes and one update on the rc_os_join table,
 * keyed by rcCid, osCid and instanceNum.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCOSJoin;

@Dao
public interface RCOSJoinDao {
    @Query("SELECT * FROM rc_os_join WHERE rcCid = :rcId")
    List<RCOSJoin> getAllOSByRCId(int rcId);

    /**
     * Gives one row per osCid, from the rows of the given rcCid only.
     */
    @Query("SELECT *FROM rc_os_join WHERE rcCid = :rcId GROUP BY osCid")
    List<RCOSJoin> getCountOSByRCId(int rcId);

    /**
     * Returns a single entity, so Room gives null when no row has this osCid, and only one row
     * when several do.
     */
    @Query("SELECT * FROM rc_os_join WHERE osCid = :osId")
    RCOSJoin getById(int osId);

    @Query("SELECT *FROM rc_os_join WHERE osCid=:osId AND rcCid=:rcId AND instanceNum=:instanceNum")
    RCOSJoin getByOsRCId(int osId, int rcId, int instanceNum);

    /**
     * Rows that clash with a stored key replace it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<RCOSJoin> rcOsJoins);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(RCOSJoin rcosJoins);

    @Delete
    void delete(RCOSJoin rcOsJoin);

    @Query("DELETE FROM rc_os_join WHERE rcCId = :rcId")
    void deleteByRcId(int rcId);

    /**
     * Renames the os in every row of this rc and os pair, across all instanceNum values.
     */
    @Query("UPDATE rc_os_join SET osName = :name WHERE rcCId = :rcId AND osCid = :osId")
    void updateNameByRcIdAndOSId(int rcId, int osId, String name);
}
