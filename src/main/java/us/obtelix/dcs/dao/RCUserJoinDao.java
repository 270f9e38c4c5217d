/*
 * Declares replacing inserts, deletes and a single lookup on rc_user_join; deleteByRcId removes
 * every row for one rcCid.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCUserJoin;

@Dao
public interface RCUserJoinDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<RCUserJoin> join);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(RCUserJoin join);

    @Delete
    void delete(RCUserJoin join);

    @Query("DELETE FROM rc_user_join WHERE rcCId = :rcId")
    void deleteByRcId(int rcId);

    /**
     * Returns one RCUserJoin even if several rows share the rcCid.
     */
    @Query("SELECT * FROM rc_user_join WHERE rcCid = :rcId")
    RCUserJoin getById(int rcId);
}
