/*
 * Reads and writes rows of the rc_sop_join table, each pairing an rcCid with a sopCid, for the
 * RCSopJoinDao interface. The constructor prepares four reusable statements against one
 * RoomDatabase. Each write method runs its statement inside a transaction that commits only when
 * setTransactionSuccessful is reached. Each read method binds its argument to a pooled query, maps
 * the cursor rows to RCSopJoin objects or Integers, and then closes the cursor and releases the
 * query. Every method first asserts that it is not inside a suspending transaction.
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

import us.obtelix.dcs.entity.RCSopJoin;

public final class RCSopJoinDao_Impl implements RCSopJoinDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RCSopJoin> __insertionAdapterOfRCSopJoin;

  private final EntityDeletionOrUpdateAdapter<RCSopJoin> __deletionAdapterOfRCSopJoin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySopId;

  public RCSopJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRCSopJoin = new EntityInsertionAdapter<RCSopJoin>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any row whose key clashes and then writes the new one. Because
        // the delete statement keys rows on rcCid and sopCid, inserting an existing pair again
        // replaces it instead of failing.
        return "INSERT OR REPLACE INTO `rc_sop_join` (`rcCid`,`sopCid`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCSopJoin value) {
        // Placeholders are 1-based, so index 1 fills rcCid and index 2 fills sopCid, in the order
        // of the column list above.
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getSopCid());
      }
    };
    this.__deletionAdapterOfRCSopJoin = new EntityDeletionOrUpdateAdapter<RCSopJoin>(__db) {
      @Override
      public String createQuery() {
        // Both columns must match, so delete removes only the exact pair held by the object; a
        // pair that is not stored removes nothing and raises no error.
        return "DELETE FROM `rc_sop_join` WHERE `rcCid` = ? AND `sopCid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCSopJoin value) {
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getSopCid());
      }
    };
    // acquire hands out the cached statement when it is free and a fresh one otherwise, which is
    // why every use pairs acquire with release.
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches column names regardless of case, so rcCId here refers to the rcCid
        // column.
        final String _query = "DELETE FROM rc_sop_join WHERE rcCId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySopId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row for this sopCid, whatever rcCid it is paired with.
        final String _query = "DELETE FROM rc_sop_join WHERE sopCid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<RCSopJoin> join) {
    // Throws before any work starts if the caller is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in within one transaction, so a list of three pairs is stored fully or
      // not at all. If any insert throws, setTransactionSuccessful is skipped and endTransaction
      // rolls the list back. An empty list commits with no change.
      __insertionAdapterOfRCSopJoin.insert(join);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed on every path, and it commits
      // only if setTransactionSuccessful ran first.
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(RCSopJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Follows the same path as insert but with one object; a clashing pair is replaced.
      __insertionAdapterOfRCSopJoin.insert(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RCSopJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object's pair and runs the DELETE; finding no matching row is not an
      // error.
      __deletionAdapterOfRCSopJoin.handle(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(int rcId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction begins, and release in finally returns it even
    // when the delete throws, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRcId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, rcId);
    __db.beginTransaction();
    try {
      // Removes all rows with this rcCid in one statement; the number of deleted rows is not
      // reported to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRcId.release(_stmt);
    }
  }

  @Override
  public void deleteBySopId(int sopId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySopId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sopId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction keeps the shared statement reusable for the next
      // deleteBySopId call.
      __preparedStmtOfDeleteBySopId.release(_stmt);
    }
  }

  @Override
  public List<RCSopJoin> getAllSopsByRCId(int rcId) {
    final String _sql = "SELECT * FROM rc_sop_join WHERE rcCid = ?";
    // The query object comes from a pool keyed by argument count. It must be released only after
    // the cursor is closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, without a copy, and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, and a missing column throws instead of reading the wrong index.
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      // The list is presized to the row count; no matching row yields an empty list, never null.
      final List<RCSopJoin> _result = new ArrayList<RCSopJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCSopJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        _item = new RCSopJoin(_tmpRcCid,_tmpSopCid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getAllSopIdsByRcId(int rcId) {
    final String _sql = "SELECT sopCid FROM rc_sop_join WHERE rcCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // Index 0 is the only selected column; a NULL cell becomes a null element in the list.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RCSopJoin getSopById(int sopId) {
    // sopCid alone can match several rows, one per rcCid it is paired with.
    final String _sql = "SELECT * FROM rc_sop_join WHERE sopCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sopId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      final RCSopJoin _result;
      // Only the first row is mapped, and with no ORDER BY, which pair comes first is not fixed.
      // No row yields null.
      if(_cursor.moveToFirst()) {
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        _result = new RCSopJoin(_tmpRcCid,_tmpSopCid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCSopJoin> getCountSopsByRCId(int rcId) {
    // Only rows whose rcCid equals the argument are grouped, and grouping by sopCid gives at most
    // one row per sopCid.
    final String _sql = "SELECT *FROM rc_sop_join WHERE rcCid = ? GROUP BY sopCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each grouped row has rcCid equal to the argument and a distinct sopCid. For example, with
      // stored rows (5,1), (5,2) and (7,1), rcId 5 returns (5,1) and (5,2).
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      final List<RCSopJoin> _result = new ArrayList<RCSopJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCSopJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        _item = new RCSopJoin(_tmpRcCid,_tmpSopCid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
