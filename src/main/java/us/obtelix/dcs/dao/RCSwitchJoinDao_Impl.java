/*
 * Stores and loads rows of the rc_switch_join table for the RCSwitchJoinDao interface. Each row
 * links an rcCid to a swCid and carries the switch's swName and swButtons. The constructor sets up
 * one insert statement, one delete statement and one bulk-delete statement against the shared
 * RoomDatabase. Write methods run these statements inside a transaction that commits only after
 * setTransactionSuccessful. Read methods bind their arguments to a pooled query, turn each cursor
 * row into an RCSwitchJoin, then close the cursor and release the query. Every method starts by
 * asserting that it is not inside a suspending transaction.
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

import us.obtelix.dcs.entity.RCSwitchJoin;

public final class RCSwitchJoinDao_Impl implements RCSwitchJoinDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RCSwitchJoin> __insertionAdapterOfRCSwitchJoin;

  private final EntityDeletionOrUpdateAdapter<RCSwitchJoin> __deletionAdapterOfRCSwitchJoin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  public RCSwitchJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRCSwitchJoin = new EntityInsertionAdapter<RCSwitchJoin>(__db) {
      @Override
      public String createQuery() {
        // With REPLACE, inserting a row whose rcCid and swCid already exist overwrites the stored
        // name and button value.
        return "INSERT OR REPLACE INTO `rc_switch_join` (`rcCid`,`swCid`,`swName`,`swButtons`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCSwitchJoin value) {
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getSwCid());
        // A null name is bound with bindNull, so the row stores NULL instead of the call failing.
        if (value.getSwName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSwName());
        }
        // swButtons fills placeholder 4, after the name, matching the column order in the INSERT.
        stmt.bindLong(4, value.getSwButtons());
      }
    };
    this.__deletionAdapterOfRCSwitchJoin = new EntityDeletionOrUpdateAdapter<RCSwitchJoin>(__db) {
      @Override
      public String createQuery() {
        // Only rcCid and swCid select the row, so delete ignores the object's swName and
        // swButtons; an object with an outdated name still removes its pair.
        return "DELETE FROM `rc_switch_join` WHERE `rcCid` = ? AND `swCid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCSwitchJoin value) {
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getSwCid());
      }
    };
    // Reused across deleteByRcId calls through acquire and release.
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches column names regardless of case, so rcCId refers to rcCid.
        final String _query = "DELETE FROM rc_switch_join WHERE rcCId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<RCSwitchJoin> join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction; if any row throws, endTransaction rolls back
      // all rows of the list.
      __insertionAdapterOfRCSwitchJoin.insert(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(RCSwitchJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single row takes the same transactional path as the list insert.
      __insertionAdapterOfRCSwitchJoin.insert(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RCSwitchJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // No matching pair deletes nothing and throws nothing.
      __deletionAdapterOfRCSwitchJoin.handle(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(int rcId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction begins and released in finally, so a failed
    // delete still frees it for the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRcId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, rcId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRcId.release(_stmt);
    }
  }

  @Override
  public RCSwitchJoin getById(int swId) {
    // swCid alone can match one row per rcCid.
    final String _sql = "SELECT * FROM rc_switch_join WHERE swCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, swId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwCid = CursorUtil.getColumnIndexOrThrow(_cursor, "swCid");
      final int _cursorIndexOfSwName = CursorUtil.getColumnIndexOrThrow(_cursor, "swName");
      final int _cursorIndexOfSwButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "swButtons");
      final RCSwitchJoin _result;
      // Only the first row is read, and with no ORDER BY, which rcCid it carries is not fixed; no
      // row gives null.
      if(_cursor.moveToFirst()) {
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSwCid;
        _tmpSwCid = _cursor.getInt(_cursorIndexOfSwCid);
        final String _tmpSwName;
        _tmpSwName = _cursor.getString(_cursorIndexOfSwName);
        final int _tmpSwButtons;
        _tmpSwButtons = _cursor.getInt(_cursorIndexOfSwButtons);
        _result = new RCSwitchJoin(_tmpRcCid,_tmpSwCid,_tmpSwName,_tmpSwButtons);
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
  public RCSwitchJoin getSwitchesBySWRCId(int swId, int rcId) {
    // The lookup fixes both columns that the delete statement uses as a key, so at most one row is
    // expected.
    final String _sql = "SELECT * FROM rc_switch_join WHERE swCid = ? AND rcCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments follow the order of the placeholders: swId goes to 1 and rcId to 2. Swapping them
    // would look up a different pair.
    _statement.bindLong(_argIndex, swId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwCid = CursorUtil.getColumnIndexOrThrow(_cursor, "swCid");
      final int _cursorIndexOfSwName = CursorUtil.getColumnIndexOrThrow(_cursor, "swName");
      final int _cursorIndexOfSwButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "swButtons");
      final RCSwitchJoin _result;
      // No stored pair yields null instead of an object.
      if(_cursor.moveToFirst()) {
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSwCid;
        _tmpSwCid = _cursor.getInt(_cursorIndexOfSwCid);
        final String _tmpSwName;
        _tmpSwName = _cursor.getString(_cursorIndexOfSwName);
        final int _tmpSwButtons;
        _tmpSwButtons = _cursor.getInt(_cursorIndexOfSwButtons);
        _result = new RCSwitchJoin(_tmpRcCid,_tmpSwCid,_tmpSwName,_tmpSwButtons);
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
  public List<RCSwitchJoin> getAllSwitchesByRCId(int rcId) {
    final String _sql = "SELECT * FROM rc_switch_join WHERE rcCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwCid = CursorUtil.getColumnIndexOrThrow(_cursor, "swCid");
      final int _cursorIndexOfSwName = CursorUtil.getColumnIndexOrThrow(_cursor, "swName");
      final int _cursorIndexOfSwButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "swButtons");
      // The list is presized to the row count; no row for the rcId yields an empty list.
      final List<RCSwitchJoin> _result = new ArrayList<RCSwitchJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCSwitchJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSwCid;
        _tmpSwCid = _cursor.getInt(_cursorIndexOfSwCid);
        final String _tmpSwName;
        _tmpSwName = _cursor.getString(_cursorIndexOfSwName);
        final int _tmpSwButtons;
        _tmpSwButtons = _cursor.getInt(_cursorIndexOfSwButtons);
        _item = new RCSwitchJoin(_tmpRcCid,_tmpSwCid,_tmpSwName,_tmpSwButtons);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCSwitchJoin> getCountSwitchesByRCId(int rcId) {
    // Only rows whose rcCid equals the argument are grouped, and grouping by swCid gives at most
    // one row per swCid.
    final String _sql = "SELECT *FROM rc_switch_join WHERE rcCid = ? GROUP BY swCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwCid = CursorUtil.getColumnIndexOrThrow(_cursor, "swCid");
      final int _cursorIndexOfSwName = CursorUtil.getColumnIndexOrThrow(_cursor, "swName");
      // swName and swButtons are neither grouped nor aggregated. Because rows are keyed on rcCid
      // and swCid and rcCid is fixed, each group holds one row, and these values come from that
      // row.
      final int _cursorIndexOfSwButtons = CursorUtil.getColumnIndexOrThrow(_cursor, "swButtons");
      final List<RCSwitchJoin> _result = new ArrayList<RCSwitchJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCSwitchJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSwCid;
        _tmpSwCid = _cursor.getInt(_cursorIndexOfSwCid);
        final String _tmpSwName;
        _tmpSwName = _cursor.getString(_cursorIndexOfSwName);
        final int _tmpSwButtons;
        _tmpSwButtons = _cursor.getInt(_cursorIndexOfSwButtons);
        _item = new RCSwitchJoin(_tmpRcCid,_tmpSwCid,_tmpSwName,_tmpSwButtons);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
