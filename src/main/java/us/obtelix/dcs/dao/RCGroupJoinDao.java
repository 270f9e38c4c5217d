/*
 * Declares the Room operations on rc_gp_join, whose rows link an rcCid to a groupCId. Inserts
 * replace any conflicting row. Delete by entity matches both columns. The queries delete or read
 * links by either id or by the pair. Where one link is expected, null means the pair is not
 * linked. Lists come back empty when nothing matches.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.RCGroupJoin;

@Dao
public interface RCGroupJoinDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(List<RCGroupJoin> joins);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertSingle(RCGroupJoin join);

    @Delete
    public void delete(RCGroupJoin join);

    @Query("DELETE FROM rc_gp_join WHERE rcCId = :rcId")
    public void deleteByRcId(int rcId);

    @Query("DELETE FROM rc_gp_join WHERE groupCId = :gpId")
    public void deleteByGpId(int gpId);

    /**
     * The arguments are rcId then gpId, matching the order of the two placeholders.
     */
    @Query("DELETE FROM rc_gp_join WHERE rcCid =:rcId AND groupCId = :gpId")
    public void deleteByGpRcId(int rcId, int gpId);

    @Query("SELECT * FROM rc_gp_join WHERE groupCId = :gpId")
    public List<RCGroupJoin> getByGpId(int gpId);

    @Query("SELECT * FROM rc_gp_join WHERE rcCid=:rcId AND groupCId = :gpId")
    public RCGroupJoin getByGpRcId(int rcId, int gpId);

    /**
     * Returns every group link held by one rc id.
     */
    @Query("SELECT * FROM rc_gp_join WHERE rcCid = :rcId")
    public List<RCGroupJoin> getAllGPsByRCId(int rcId);

}
