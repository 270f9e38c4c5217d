package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCOSGroupJoin;

/**
 * DAO for table rc_os_group_join. Both inserts replace a row that collides on a key instead of
 * failing.
 */
@Dao
public interface RCOSGroupJoinDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<RCOSGroupJoin> joins);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(RCOSGroupJoin join);

    @Delete
    void delete(RCOSGroupJoin rcOsGroupJoin);

    /**
     * rcCId names column rcCid, since SQLite column names are case-insensitive.
     */
    @Query("DELETE FROM rc_os_group_join WHERE rcCId = :id")
    void deleteByRcId(int id);

    @Query("DELETE FROM rc_os_group_join WHERE groupCid = :gpId")
    void deleteGroupById(int gpId);

    @Query("SELECT * FROM rc_os_group_join WHERE rcCid = :id")
    List<RCOSGroupJoin> getAllOSByRCId(int id);

    /**
     * GROUP BY osCid yields at most one row per osCid. The rcCid test in WHERE runs before
     * grouping, so only rows of this rcCid are grouped.
     */
    @Query("SELECT *FROM rc_os_group_join WHERE rcCid = :id GROUP BY osCid")
    List<RCOSGroupJoin> getCountOSByRCId(int id);

    /**
     * A row is returned only when osCid, rcCid and instanceNum all match.
     */
    @Query("SELECT *FROM rc_os_group_join WHERE osCid=:osId AND rcCid=:rcId AND instanceNum=:instanceNum")
    List<RCOSGroupJoin> getAllGroupsByOSRcId(int osId, int rcId, int instanceNum);
}
