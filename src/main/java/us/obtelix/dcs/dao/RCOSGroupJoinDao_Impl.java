/*
 * Reads and writes rows of the rc_os_group_join table for RCOSGroupJoinDao through Room, each row
 * carrying rcCid, osCid, instanceNum, groupCid and enable. The constructor builds one insertion
 * adapter, one deletion adapter and two shared delete statements; the write methods reuse them for
 * the life of this object. Each write runs in its own transaction, marked successful only after
 * its statement finishes, so a throw rolls it back. Each read binds its arguments into a pooled
 * query, turns every cursor row into a new RCOSGroupJoin, then closes the cursor and releases the
 * query.
 */
package us.obtelix.dcs.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import us.obtelix.dcs.entity.RCOSGroupJoin;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RCOSGroupJoinDao_Impl implements RCOSGroupJoinDao {
  // Database that every method uses for statements, transactions and cursors.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RCOSGroupJoin> __insertionAdapterOfRCOSGroupJoin;

  private final EntityDeletionOrUpdateAdapter<RCOSGroupJoin> __deletionAdapterOfRCOSGroupJoin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupById;

  public RCOSGroupJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Uses INSERT OR REPLACE, so a row whose key clashes with a stored row replaces that row
    // instead of making the insert fail.
    this.__insertionAdapterOfRCOSGroupJoin = new EntityInsertionAdapter<RCOSGroupJoin>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `rc_os_group_join` (`rcCid`,`osCid`,`instanceNum`,`groupCid`,`enable`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCOSGroupJoin value) {
        // Bind positions 1 to 5 must follow the column list in the query above, so getEnable fills
        // the fifth placeholder, `enable`.
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getOsCid());
        stmt.bindLong(3, value.getInstanceNum());
        stmt.bindLong(4, value.getGroupCid());
        stmt.bindLong(5, value.getEnable());
      }
    };
    // Matches a row on rcCid, osCid, groupCid and instanceNum together, so enable plays no part in
    // which row is deleted.
    this.__deletionAdapterOfRCOSGroupJoin = new EntityDeletionOrUpdateAdapter<RCOSGroupJoin>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `rc_os_group_join` WHERE `rcCid` = ? AND `osCid` = ? AND `groupCid` = ? AND `instanceNum` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCOSGroupJoin value) {
        // Bound in the order of the WHERE clause, not the insert order: groupCid is third and
        // instanceNum fourth here.
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getOsCid());
        stmt.bindLong(3, value.getGroupCid());
        stmt.bindLong(4, value.getInstanceNum());
      }
    };
    // Compiled once and handed out by acquire; every acquire must be paired with a release so
    // later calls can reuse it.
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // rcCId resolves to the rcCid column because SQLite column names are case-insensitive.
        final String _query = "DELETE FROM rc_os_group_join WHERE rcCId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rc_os_group_join WHERE groupCid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<RCOSGroupJoin> joinList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failure on any row also rolls back the
      // rows already written; an empty list writes nothing.
      __insertionAdapterOfRCOSGroupJoin.insert(joinList);
      // Reached only if every insert returned; if one throws, this is skipped and endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(final RCOSGroupJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCOSGroupJoin.insert(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RCOSGroupJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row matching the four key columns; if no row matches, nothing changes and no
      // error is raised.
      __deletionAdapterOfRCOSGroupJoin.handle(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(final int rcId) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens, and the finally block releases it even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRcId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, rcId);
    __db.beginTransaction();
    try {
      // Deletes every row with this rcCid, across all osCid, instanceNum and groupCid values; the
      // returned row count is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRcId.release(_stmt);
    }
  }

  @Override
  public void deleteGroupById(final int groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, groupId);
    __db.beginTransaction();
    try {
      // Removes every row with this groupCid, whatever rc or os it belongs to.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupById.release(_stmt);
    }
  }

  @Override
  public List<RCOSGroupJoin> getAllOSByRCId(final int rcId) {
    final String _sql = "SELECT * FROM rc_os_group_join WHERE rcCid = ?";
    // Takes a pooled query sized for one argument; the release in finally returns it to the pool,
    // so it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, not copied, and is given no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of giving wrong values.
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfOsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "osCid");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      // Sized from the row count, so no rows give an empty list, never null.
      final List<RCOSGroupJoin> _result = new ArrayList<RCOSGroupJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCOSGroupJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpOsCid;
        _tmpOsCid = _cursor.getInt(_cursorIndexOfOsCid);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        // Constructor arguments follow the order rcCid, osCid, instanceNum, groupCid, enable, the
        // same order as in the other two reads.
        _item = new RCOSGroupJoin(_tmpRcCid,_tmpOsCid,_tmpInstanceNum,_tmpGroupCid,_tmpEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCOSGroupJoin> getCountOSByRCId(final int rcId) {
    // Yields at most one row per osCid of the given rcCid. For a group of several rows, SQLite
    // takes the other columns from one row of that group.
    final String _sql = "SELECT *FROM rc_os_group_join WHERE rcCid = ? GROUP BY osCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfOsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "osCid");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      // With three osCid values under the given rcCid, this list holds three items, however many
      // rows each osCid has.
      final List<RCOSGroupJoin> _result = new ArrayList<RCOSGroupJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCOSGroupJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpOsCid;
        _tmpOsCid = _cursor.getInt(_cursorIndexOfOsCid);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        _item = new RCOSGroupJoin(_tmpRcCid,_tmpOsCid,_tmpInstanceNum,_tmpGroupCid,_tmpEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCOSGroupJoin> getAllGroupsByOSRcId(final int osId, final int rcId,
      final int instanceNum) {
    // Returns every group row for one os, rc and instance, whatever its groupCid or enable value.
    final String _sql = "SELECT *FROM rc_os_group_join WHERE osCid=? AND rcCid=? AND instanceNum=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Placeholders are bound by position: osId goes to 1, rcId to 2 and instanceNum to 3, matching
    // the order in the SQL text.
    _statement.bindLong(_argIndex, osId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, instanceNum);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfOsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "osCid");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final List<RCOSGroupJoin> _result = new ArrayList<RCOSGroupJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCOSGroupJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpOsCid;
        _tmpOsCid = _cursor.getInt(_cursorIndexOfOsCid);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        _item = new RCOSGroupJoin(_tmpRcCid,_tmpOsCid,_tmpInstanceNum,_tmpGroupCid,_tmpEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
