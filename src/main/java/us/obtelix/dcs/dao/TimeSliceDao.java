/*
 * Declares Room access to the time_slice table: inserts that replace on conflict, listings
 * filtered by rcCid and sopCid, the row with the highest tsId, and deletes by entity, tsId, rcCid,
 * sopCid or of the whole table.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.TimeSlice;

@Dao
public interface TimeSliceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<TimeSlice> sliceList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(TimeSlice slice);

    @Query("SELECT * FROM time_slice")
    List<TimeSlice> getAllTimeSlices();

    @Query("SELECT * FROM time_slice WHERE rcCid=:rcId")
    List<TimeSlice> getAllTSByRCId(int rcId);

    @Query("SELECT * FROM time_slice WHERE rcCid=:rcId AND sopCid = :sopId")
    List<TimeSlice> getAllTSBySopRCId(int rcId, int sopId);

    /**
     * Filters on both rcCid and sopCid, in parameter order rcId then sopId, and returns only the
     * tsId column.
     */
    @Query("SELECT tsId FROM time_slice WHERE rcCid=:rcId AND sopCid = :sopId")
    List<Integer> getAllTSIdsBySopId(int rcId, int sopId);

    /**
     * Gives the highest tsId within one rcCid and sopCid pair, or null if there is none; tsIds 4
     * and 8 under rcId 1 and sopId 2 give the row with 8.
     */
    @Query("SELECT * from time_slice WHERE rcCid =:rcId AND sopCid = :sopId ORDER BY tsId DESC LIMIT 1")
    TimeSlice getLatestTSBySopId(int rcId, int sopId);

    @Query("SELECT * FROM time_slice ORDER BY tsId DESC LIMIT 1")
    TimeSlice getLatestTS();

    @Delete
    void delete(TimeSlice slice);

    @Query("DELETE FROM time_slice WHERE tsId = :tsId")
    void deleteById(int tsId);

    @Query("DELETE FROM time_slice WHERE rcCid = :rcId")
    void deleteByRcId(int rcId);

    /**
     * Ignores rcCid, so slices with this sopCid are removed under every rcCid.
     */
    @Query("DELETE FROM time_slice WHERE sopCid = :sopId")
    void deleteBySOPId(int sopId);

    @Query("DELETE FROM time_slice")
    public void deleteAll();
}
