/*
 * Reads and writes rows of the rc_group_sop_join table, each of which links an rcCid, a groupCid
 * and a sopCid and carries an int isEnable value. The constructor builds one insert adapter, one
 * delete adapter and three reusable single-argument delete statements, all tied to the same
 * database. Each write method runs its statement inside its own transaction. The three query
 * methods bind their ids into a pooled query, read the cursor by column name and build one
 * RCGroupSopJoin per row, returning an empty list when nothing matches.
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

import us.obtelix.dcs.entity.RCGroupSopJoin;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RCGroupSopJoinDao_Impl implements RCGroupSopJoinDao {
  // Every adapter and statement below runs against this database, and every method uses it for its
  // transaction or query.
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE, so a row that collides with an existing key replaces the old
  // row instead of failing.
  private final EntityInsertionAdapter<RCGroupSopJoin> __insertionAdapterOfRCGroupSopJoin;

  // Matches on rcCid, groupCid and sopCid only, which are the key Room uses for @Delete, so
  // isEnable never affects which row is removed.
  private final EntityDeletionOrUpdateAdapter<RCGroupSopJoin> __deletionAdapterOfRCGroupSopJoin;

  // These statements are compiled once and reused through acquire and release; the two below work
  // the same way on sopCid and groupCid.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySopId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByGroupId;

  public RCGroupSopJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRCGroupSopJoin = new EntityInsertionAdapter<RCGroupSopJoin>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `rc_group_sop_join` (`rcCid`,`groupCid`,`sopCid`,`isEnable`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCGroupSopJoin value) {
        // Bind positions follow the column list in the query: 1 rcCid, 2 groupCid, 3 sopCid, 4
        // isEnable. Reordering either side would store values in the wrong columns.
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getGroupCid());
        stmt.bindLong(3, value.getSopCid());
        stmt.bindLong(4, value.getIsEnable());
      }
    };
    this.__deletionAdapterOfRCGroupSopJoin = new EntityDeletionOrUpdateAdapter<RCGroupSopJoin>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `rc_group_sop_join` WHERE `rcCid` = ? AND `groupCid` = ? AND `sopCid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCGroupSopJoin value) {
        // Positions match the three placeholders of the WHERE clause, and isEnable is not bound.
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getGroupCid());
        stmt.bindLong(3, value.getSopCid());
      }
    };
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite compares column names without regard to case, so rcCId here names the rcCid
        // column.
        final String _query = "DELETE FROM rc_group_sop_join WHERE rcCId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySopId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rc_group_sop_join WHERE sopCid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByGroupId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rc_group_sop_join WHERE groupCid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<RCGroupSopJoin> joins) {
    // Throws before any work starts if the calling thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. If the third of three rows fails,
    // setTransactionSuccessful is never reached, so endTransaction rolls back the first two as
    // well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCGroupSopJoin.insert(joins);
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the insert threw: it commits when the success mark was set and rolls
      // back otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(RCGroupSopJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCGroupSopJoin.insert(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RCGroupSopJoin rcGroupSopJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the delete for this one entity; if no row matches all three ids, nothing is
      // deleted and nothing is thrown.
      __deletionAdapterOfRCGroupSopJoin.handle(rcGroupSopJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(int id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached statement when it is free, so it must go back through release
    // below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRcId.acquire();
    int _argIndex = 1;
    // The int id widens to long, and position 1 is the only placeholder.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Removes every row with this rcCid, across all of its groups and SOPs.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction inside finally, so the shared statement is returned
      // even when the delete throws.
      __preparedStmtOfDeleteByRcId.release(_stmt);
    }
  }

  @Override
  public void deleteBySopId(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySopId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySopId.release(_stmt);
    }
  }

  @Override
  public void deleteByGroupId(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGroupId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Removes every row for this groupCid, whatever rcCid or sopCid it carries.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByGroupId.release(_stmt);
    }
  }

  @Override
  public List<RCGroupSopJoin> getAllGroupSopsByRCId(int id) {
    final String _sql = "SELECT * FROM rc_group_sop_join WHERE rcCid = ?";
    // Takes a query object from a shared pool sized for one argument, and it goes back to the pool
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than an in-memory copy, and null means no cancellation
    // signal; the cursor is closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once before the loop because SELECT * fixes no order. A
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      // Sized to the row count so the list never has to grow; with no matching rows it is returned
      // empty rather than null.
      final List<RCGroupSopJoin> _result = new ArrayList<RCGroupSopJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCGroupSopJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        // Arguments follow the constructor order: rcCid, groupCid, sopCid, isEnable.
        _item = new RCGroupSopJoin(_tmpRcCid,_tmpGroupCid,_tmpSopCid,_tmpIsEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes before the query is released, on success or on exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCGroupSopJoin> getAllSopsByGRcId(int gpId, int rcId) {
    final String _sql = "SELECT * FROM rc_group_sop_join WHERE groupCid = ? AND rcCid = ?";
    // Two placeholders. For example, getAllSopsByGRcId(5, 2) binds 5 to groupCid at position 1 and
    // 2 to rcCid at position 2, so swapping the arguments queries other rows without any error.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gpId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final List<RCGroupSopJoin> _result = new ArrayList<RCGroupSopJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCGroupSopJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        _item = new RCGroupSopJoin(_tmpRcCid,_tmpGroupCid,_tmpSopCid,_tmpIsEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCGroupSopJoin> getAllGroupBySopId(int id) {
    // Filters on sopCid alone, so rows from every rcCid and groupCid that use this SOP come back.
    final String _sql = "SELECT * FROM rc_group_sop_join WHERE sopCid =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final List<RCGroupSopJoin> _result = new ArrayList<RCGroupSopJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCGroupSopJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        _item = new RCGroupSopJoin(_tmpRcCid,_tmpGroupCid,_tmpSopCid,_tmpIsEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
