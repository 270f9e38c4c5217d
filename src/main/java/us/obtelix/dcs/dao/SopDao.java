/*
 * Declares the Sop table queries for Room: reading every row, or only the rows with a given rcCid,
 * or one row by rcCid plus sopId; inserts that replace a row on key conflict; and deletes by
 * object, by sopId or by rcCid.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.Sop;

@Dao
public interface SopDao {

    @Query("SELECT * FROM Sop")
    List<Sop> getAllSop();

    @Query("SELECT sopId FROM Sop")
    List<Integer> getAllSopIds();

    @Query("SELECT sopId FROM Sop WHERE rcCid = :rcId")
    List<Integer> getAllSopIdsByRcId(int rcId);

    @Query("SELECT * FROM Sop WHERE rcCid=:rcId")
    List<Sop> getAllSopByRcId(int rcId);

    @Query("SELECT * FROM Sop WHERE rcCid=:rcId AND sopId=:sopId")
    Sop getSopBySopRcId(int rcId, int sopId);

    @Query("SELECT sopName FROM Sop")
    List<String> getAllSopsName();

    /**
     * The row with the highest sopId counts as latest; an empty table gives null.
     */
    @Query("SELECT * FROM Sop ORDER BY sopId DESC LIMIT 1")
    Sop getLatestSop();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Sop> sop);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(Sop sop);

    @Delete
    void delete(Sop sop);

    @Query("DELETE FROM Sop WHERE sopId = :sopId")
    void deleteSopById(int sopId);

    @Query("DELETE FROM Sop WHERE rcCid = :rcId")
    void deleteSopByRcId(int rcId);


}
