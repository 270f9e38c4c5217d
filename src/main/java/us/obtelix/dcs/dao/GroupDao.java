/*
 * Room DAO for the Group table, whose name is backtick-quoted in each query because GROUP is an
 * SQL keyword. It lists groups in table order or by descending groupId, returns the group with the
 * highest groupId, projects ids or names, deletes by id or all rows at once, and inserts while
 * replacing rows on conflict.
 */
package us.obtelix.dcs.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import us.obtelix.dcs.entity.Group;

@Dao
public interface GroupDao {
    @Query("SELECT * FROM `Group` ORDER BY groupId DESC")
    List<Group> getAllGroupDESC();
    @Query("SELECT * FROM `Group` WHERE groupId  = :id")
    Group getByGpId(int id);
    /**
     * Treats the highest groupId as the latest group; returns null when the table is empty.
     */
    @Query("SELECT * FROM `Group` ORDER BY groupId DESC LIMIT 1")
    Group getLatestGroup();
    @Query("SELECT * FROM `Group`")
    List<Group> getAllGroup();
    @Query("SELECT groupId FROM `Group`")
    List<Integer> getAllGroupIds();
    @Query("SELECT groupName FROM `Group`")
    List<String> getAllGroupsName();
    @Query("DELETE FROM `Group`")
    void deleteAllGroup();
    @Query("DELETE FROM `Group` WHERE groupId = :id")
    void deleteGroupById(int id);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Group> groups);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSingle(Group group);
    @Delete
    void delete(Group group);
}
