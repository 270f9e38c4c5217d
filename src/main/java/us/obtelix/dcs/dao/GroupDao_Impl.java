/*
 * Implements GroupDao on Room by hand. Entity inserts and deletes go through Room's adapters, and
 * whole-table and by-id deletes go through shared statements. Every read goes through
 * DaoSupport.query, with __readGroup turning each row into a Group. Each write runs in its own
 * transaction by way of DaoSupport, so a write that throws leaves the table as it was.
 */
package us.obtelix.dcs.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import us.obtelix.dcs.entity.Group;

/**
 * Every statement backquotes `Group`, an SQL keyword.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDao_Impl implements GroupDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Group> __insertionAdapterOfGroup;

  private final EntityDeletionOrUpdateAdapter<Group> __deletionAdapterOfGroup;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroup;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupById;

  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Compiled once per DAO; its insert binds and runs the statement for each Group it is given.
    this.__insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a groupId of 0 into NULL, so SQLite assigns the next id; any other id is
        // stored as given and replaces a group with that id.
        return "INSERT OR REPLACE INTO `Group` (`groupId`,`instanceNum`,`groupName`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        // Insert returns no row id, so a group inserted with groupId 0 still holds 0 in memory,
        // and the id SQLite gave it must be read back from the table.
        stmt.bindLong(1, value.getGroupId());
        stmt.bindLong(2, value.getInstanceNum());
        // bindString takes no null, so a missing name is stored as SQL NULL.
        if (value.getGroupName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupName());
        }
      }
    };
    // Matches rows by groupId alone, so the passed Group's other fields are ignored, and a Group
    // whose id has no row deletes nothing.
    this.__deletionAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Group` WHERE `groupId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        stmt.bindLong(1, value.getGroupId());
      }
    };
    this.__preparedStmtOfDeleteAllGroup = DaoSupport.statement(__db, "DELETE FROM `Group`");
    this.__preparedStmtOfDeleteGroupById = DaoSupport.statement(__db, "DELETE FROM `Group` WHERE groupId = ?");
  }

  @Override
  public void insert(List<Group> groups) {
    // The whole list shares one transaction, so if any row throws, none of the list is kept.
    DaoSupport.inTransaction(__db, () -> __insertionAdapterOfGroup.insert(groups));
  }

  @Override
  public void insertSingle(Group group) {
    DaoSupport.inTransaction(__db, () -> __insertionAdapterOfGroup.insert(group));
  }

  @Override
  public void delete(Group group) {
    DaoSupport.inTransaction(__db, () -> __deletionAdapterOfGroup.handle(group));
  }

  @Override
  public void deleteAllGroup() {
    // DELETE FROM `Group` has no arguments, so the binder binds nothing.
    DaoSupport.executeUpdateDelete(__db, __preparedStmtOfDeleteAllGroup, _stmt -> { });
  }

  @Override
  public void deleteGroupById(int id) {
    DaoSupport.executeUpdateDelete(__db, __preparedStmtOfDeleteGroupById, _stmt -> _stmt.bindLong(1, id));
  }

  @Override
  public List<Group> getAllGroupDESC() {
    // Returns the highest groupId first; an empty table gives an empty list.
    return DaoSupport.query(__db, RoomSQLiteQuery.acquire("SELECT * FROM `Group` ORDER BY groupId DESC", 0),
        GroupDao_Impl::__readGroup);
  }

  @Override
  public Group getByGpId(int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `Group` WHERE groupId  = ?", 1);
    _statement.bindLong(1, id);
    // Returns null when no group has this id.
    return DaoSupport.first(DaoSupport.query(__db, _statement, GroupDao_Impl::__readGroup));
  }

  @Override
  public Group getLatestGroup() {
    // LIMIT 1 over descending ids gives the group with the highest groupId, or null on an empty
    // table.
    return DaoSupport.first(DaoSupport.query(__db, RoomSQLiteQuery.acquire("SELECT * FROM `Group` ORDER BY groupId DESC LIMIT 1", 0),
        GroupDao_Impl::__readGroup));
  }

  @Override
  public List<Group> getAllGroup() {
    return DaoSupport.query(__db, RoomSQLiteQuery.acquire("SELECT * FROM `Group`", 0),
        GroupDao_Impl::__readGroup);
  }

  @Override
  public List<Integer> getAllGroupIds() {
    // A NULL groupId is kept as a null element rather than read as 0.
    return DaoSupport.query(__db, RoomSQLiteQuery.acquire("SELECT groupId FROM `Group`", 0),
        _cursor -> _cursor.isNull(0) ? null : _cursor.getInt(0));
  }

  @Override
  public List<String> getAllGroupsName() {
    // A NULL groupName comes back as a null element.
    return DaoSupport.query(__db, RoomSQLiteQuery.acquire("SELECT groupName FROM `Group`", 0),
        _cursor -> _cursor.getString(0));
  }

  // Reads the Group at the cursor's current row. Room builds it through the (instanceNum,
  // groupName) constructor, then sets groupId.
  private static Group __readGroup(Cursor _cursor) {
    // Columns are found by name on each row, and a missing one throws, so the result does not
    // depend on the column order of SELECT *.
    final Group _item = new Group(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "groupName")));
    _item.setGroupId(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "groupId")));
    return _item;
  }
}
