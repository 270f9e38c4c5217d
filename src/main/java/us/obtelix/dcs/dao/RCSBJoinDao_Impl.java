/*
 * Implements RCSBJoinDao on a RoomDatabase over the rc_switch_btn_join table. Each row of that
 * table ties an rcCid, a switchCid and a btnCid to a button type, a name that may be null, an
 * operation mode and a zoneOrG value. The constructor builds three reusable statement holders:
 * insert-or-replace, delete by the three ids, and delete by rcCid. The write methods run these
 * inside a transaction on __db. Each read method binds its ids into a pooled RoomSQLiteQuery and
 * runs it through DBUtil. In a finally block it closes the cursor and returns the query to the
 * pool; all but the count query map rows to RCSBJoin objects.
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

import us.obtelix.dcs.entity.RCSBJoin;

public final class RCSBJoinDao_Impl implements RCSBJoinDao {
  /**
   * Database that supplies the transactions, the shared delete statement and the cursors for every
   * method here.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and shared by insert and insertSingle. Its INSERT OR REPLACE
   * makes a row that clashes on a unique or primary key replace the stored row instead of raising
   * an error.
   */
  private final EntityInsertionAdapter<RCSBJoin> __insertionAdapterOfRCSBJoin;

  /**
   * Matches rows on rcCid, switchCid and btnCid only, so the other four fields of the object
   * passed to delete play no part in which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<RCSBJoin> __deletionAdapterOfRCSBJoin;

  /**
   * Single reusable DELETE bound to a new rcCid on each call; acquire and release must be paired
   * so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  public RCSBJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRCSBJoin = new EntityInsertionAdapter<RCSBJoin>(__db) {
      @Override
      public String createQuery() {
        // The column list and the placeholder positions must stay in step with the bind indexes 1
        // to 7 below; reordering one without the other stores values in the wrong columns.
        return "INSERT OR REPLACE INTO `rc_switch_btn_join` (`rcCid`,`switchCid`,`btnCid`,`btnType`,`btnName`,`operationMode`,`zoneOrG`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCSBJoin value) {
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getSwitchCid());
        stmt.bindLong(3, value.getBtnCid());
        stmt.bindLong(4, value.getBtnType());
        // btnName is the only field bound as text and the only one that may be null; a null name
        // is stored as SQL NULL, and the readers below get it back as null from getString.
        if (value.getBtnName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBtnName());
        }
        stmt.bindLong(6, value.getOperationMode());
        stmt.bindLong(7, value.getZoneOrG());
      }
    };
    this.__deletionAdapterOfRCSBJoin = new EntityDeletionOrUpdateAdapter<RCSBJoin>(__db) {
      @Override
      public String createQuery() {
        // The three key columns here are the same three that bind fills as arguments 1, 2 and 3,
        // in this order.
        return "DELETE FROM `rc_switch_btn_join` WHERE `rcCid` = ? AND `switchCid` = ? AND `btnCid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCSBJoin value) {
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getSwitchCid());
        stmt.bindLong(3, value.getBtnCid());
      }
    };
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // rcCId differs in case from rcCid used elsewhere; SQLite matches column names without
        // regard to case, so both name the same column.
        final String _query = "DELETE FROM rc_switch_btn_join WHERE rcCId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<RCSBJoin> obj) {
    // Room check that stops this blocking call from running inside a suspending transaction on the
    // same database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: if one row throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back every row of the call. For example, a failure on the
      // third of five rows keeps none of them.
      __insertionAdapterOfRCSBJoin.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure, so the transaction begun above is always closed; without
      // the success flag it rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(final RCSBJoin obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert, for a single row.
      __insertionAdapterOfRCSBJoin.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RCSBJoin o) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the three ids of o and runs the DELETE; when no row matches, nothing is removed and
      // no error is raised.
      __deletionAdapterOfRCSBJoin.handle(o);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(final int id) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement and binds the id before the transaction starts; the binding is
    // reset for each call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRcId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is not used, so a call for an
      // unknown id completes silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement is handed back
      // even when the delete throws.
      __preparedStmtOfDeleteByRcId.release(_stmt);
    }
  }

  @Override
  public List<RCSBJoin> getAllSwitchesByRCId(final int id) {
    // Returns every row for the given rcCid in the order SQLite yields them, since there is no
    // ORDER BY; an id with no rows gives an empty list, not null.
    final String _sql = "SELECT * FROM rc_switch_btn_join WHERE rcCid = ?";
    // The second argument is the number of placeholders in the SQL, here the single rcCid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The false flag leaves the cursor uncopied and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the table lacks one of these seven columns.
      final int _cursorIndexOfRcCId = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwitchCId = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCid");
      final int _cursorIndexOfBtnCId = CursorUtil.getColumnIndexOrThrow(_cursor, "btnCid");
      final int _cursorIndexOfBtnType = CursorUtil.getColumnIndexOrThrow(_cursor, "btnType");
      final int _cursorIndexOfBtnName = CursorUtil.getColumnIndexOrThrow(_cursor, "btnName");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfZoneOrG = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneOrG");
      // Pre-sized to the cursor's row count so adding each mapped row does not resize the list.
      final List<RCSBJoin> _result = new ArrayList<RCSBJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCSBJoin _item;
        final int _tmpRcCId;
        _tmpRcCId = _cursor.getInt(_cursorIndexOfRcCId);
        final int _tmpSwitchCId;
        _tmpSwitchCId = _cursor.getInt(_cursorIndexOfSwitchCId);
        final int _tmpBtnCId;
        _tmpBtnCId = _cursor.getInt(_cursorIndexOfBtnCId);
        final int _tmpBtnType;
        _tmpBtnType = _cursor.getInt(_cursorIndexOfBtnType);
        final String _tmpBtnName;
        _tmpBtnName = _cursor.getString(_cursorIndexOfBtnName);
        final int _tmpOperationMode;
        _tmpOperationMode = _cursor.getInt(_cursorIndexOfOperationMode);
        final int _tmpZoneOrG;
        _tmpZoneOrG = _cursor.getInt(_cursorIndexOfZoneOrG);
        // The constructor takes the seven values in table column order: rcCid, switchCid, btnCid,
        // btnType, btnName, operationMode, zoneOrG.
        _item = new RCSBJoin(_tmpRcCId,_tmpSwitchCId,_tmpBtnCId,_tmpBtnType,_tmpBtnName,_tmpOperationMode,_tmpZoneOrG);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to Room's pool; skipping it in finally would leak it on an
      // exception.
      _statement.release();
    }
  }

  @Override
  public List<RCSBJoin> getCountSwitchesByRCId(final int id) {
    // GROUP BY collapses the rows to one per switchCid. The list size is the number of switches
    // that have a row for the remote, and each element is one row from its group.
    final String _sql = "SELECT *FROM rc_switch_btn_join WHERE rcCid = ? GROUP BY switchCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCId = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwitchCId = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCid");
      final int _cursorIndexOfBtnCId = CursorUtil.getColumnIndexOrThrow(_cursor, "btnCid");
      final int _cursorIndexOfBtnType = CursorUtil.getColumnIndexOrThrow(_cursor, "btnType");
      final int _cursorIndexOfBtnName = CursorUtil.getColumnIndexOrThrow(_cursor, "btnName");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfZoneOrG = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneOrG");
      // Suppose the rows for rcCid, switchCid and btnCid are (5,2,1), (5,2,3) and (5,4,1). Then id
      // 5 forms two groups, switchCid 2 and 4, so the list has 2 elements while
      // getAllSwitchesByRCId(5) gives 3.
      final List<RCSBJoin> _result = new ArrayList<RCSBJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCSBJoin _item;
        final int _tmpRcCId;
        _tmpRcCId = _cursor.getInt(_cursorIndexOfRcCId);
        final int _tmpSwitchCId;
        _tmpSwitchCId = _cursor.getInt(_cursorIndexOfSwitchCId);
        final int _tmpBtnCId;
        _tmpBtnCId = _cursor.getInt(_cursorIndexOfBtnCId);
        final int _tmpBtnType;
        _tmpBtnType = _cursor.getInt(_cursorIndexOfBtnType);
        final String _tmpBtnName;
        _tmpBtnName = _cursor.getString(_cursorIndexOfBtnName);
        final int _tmpOperationMode;
        _tmpOperationMode = _cursor.getInt(_cursorIndexOfOperationMode);
        final int _tmpZoneOrG;
        _tmpZoneOrG = _cursor.getInt(_cursorIndexOfZoneOrG);
        _item = new RCSBJoin(_tmpRcCId,_tmpSwitchCId,_tmpBtnCId,_tmpBtnType,_tmpBtnName,_tmpOperationMode,_tmpZoneOrG);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCSBJoin> getCountButtonsBySwitchId(final int swId, final int rcId) {
    // Filters by both ids and then groups by btnCid, giving one element per distinct button. With
    // the rows (5,2,1), (5,2,3) and (5,4,1), swId 2 and rcId 5 give btnCid 1 and 3, so 2 elements.
    // For bare columns in each group, SQLite does not specify which row's values are returned.
    final String _sql = "SELECT *FROM rc_switch_btn_join WHERE switchCid=? AND rcCid= ? GROUP BY btnCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // swId binds to the first placeholder because switchCid comes first in the WHERE clause, the
    // reverse of the method's other two-id queries.
    _statement.bindLong(_argIndex, swId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCId = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwitchCId = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCid");
      final int _cursorIndexOfBtnCId = CursorUtil.getColumnIndexOrThrow(_cursor, "btnCid");
      final int _cursorIndexOfBtnType = CursorUtil.getColumnIndexOrThrow(_cursor, "btnType");
      final int _cursorIndexOfBtnName = CursorUtil.getColumnIndexOrThrow(_cursor, "btnName");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfZoneOrG = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneOrG");
      final List<RCSBJoin> _result = new ArrayList<RCSBJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCSBJoin _item;
        final int _tmpRcCId;
        _tmpRcCId = _cursor.getInt(_cursorIndexOfRcCId);
        final int _tmpSwitchCId;
        _tmpSwitchCId = _cursor.getInt(_cursorIndexOfSwitchCId);
        final int _tmpBtnCId;
        _tmpBtnCId = _cursor.getInt(_cursorIndexOfBtnCId);
        final int _tmpBtnType;
        _tmpBtnType = _cursor.getInt(_cursorIndexOfBtnType);
        final String _tmpBtnName;
        _tmpBtnName = _cursor.getString(_cursorIndexOfBtnName);
        final int _tmpOperationMode;
        _tmpOperationMode = _cursor.getInt(_cursorIndexOfOperationMode);
        final int _tmpZoneOrG;
        _tmpZoneOrG = _cursor.getInt(_cursorIndexOfZoneOrG);
        _item = new RCSBJoin(_tmpRcCId,_tmpSwitchCId,_tmpBtnCId,_tmpBtnType,_tmpBtnName,_tmpOperationMode,_tmpZoneOrG);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RCSBJoin getBtnByBSRcId(final int rcId, final int swId, final int btnId) {
    // Looks up one row by all three ids.
    final String _sql = "SELECT *FROM rc_switch_btn_join WHERE  rcCid= ? AND switchCid = ? AND btnCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, swId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, btnId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCId = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwitchCId = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCid");
      final int _cursorIndexOfBtnCId = CursorUtil.getColumnIndexOrThrow(_cursor, "btnCid");
      final int _cursorIndexOfBtnType = CursorUtil.getColumnIndexOrThrow(_cursor, "btnType");
      final int _cursorIndexOfBtnName = CursorUtil.getColumnIndexOrThrow(_cursor, "btnName");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfZoneOrG = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneOrG");
      final RCSBJoin _result;
      // Only the first row the cursor returns is mapped; when no row matches, the method returns
      // null rather than throwing.
      if (_cursor.moveToFirst()) {
        final int _tmpRcCId;
        _tmpRcCId = _cursor.getInt(_cursorIndexOfRcCId);
        final int _tmpSwitchCId;
        _tmpSwitchCId = _cursor.getInt(_cursorIndexOfSwitchCId);
        final int _tmpBtnCId;
        _tmpBtnCId = _cursor.getInt(_cursorIndexOfBtnCId);
        final int _tmpBtnType;
        _tmpBtnType = _cursor.getInt(_cursorIndexOfBtnType);
        final String _tmpBtnName;
        _tmpBtnName = _cursor.getString(_cursorIndexOfBtnName);
        final int _tmpOperationMode;
        _tmpOperationMode = _cursor.getInt(_cursorIndexOfOperationMode);
        final int _tmpZoneOrG;
        _tmpZoneOrG = _cursor.getInt(_cursorIndexOfZoneOrG);
        _result = new RCSBJoin(_tmpRcCId,_tmpSwitchCId,_tmpBtnCId,_tmpBtnType,_tmpBtnName,_tmpOperationMode,_tmpZoneOrG);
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
  public List<RCSBJoin> getAllBtnsBySRcId(final int rcId, final int swId) {
    // Unlike getCountButtonsBySwitchId there is no grouping, so every matching row is returned.
    // With the example rows (5,2,1), (5,2,3) and (5,4,1), rcId 5 and swId 2 give 2 elements.
    final String _sql = "SELECT *FROM rc_switch_btn_join WHERE  rcCid= ? AND switchCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, swId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCId = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwitchCId = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCid");
      final int _cursorIndexOfBtnCId = CursorUtil.getColumnIndexOrThrow(_cursor, "btnCid");
      final int _cursorIndexOfBtnType = CursorUtil.getColumnIndexOrThrow(_cursor, "btnType");
      final int _cursorIndexOfBtnName = CursorUtil.getColumnIndexOrThrow(_cursor, "btnName");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfZoneOrG = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneOrG");
      final List<RCSBJoin> _result = new ArrayList<RCSBJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCSBJoin _item;
        final int _tmpRcCId;
        _tmpRcCId = _cursor.getInt(_cursorIndexOfRcCId);
        final int _tmpSwitchCId;
        _tmpSwitchCId = _cursor.getInt(_cursorIndexOfSwitchCId);
        final int _tmpBtnCId;
        _tmpBtnCId = _cursor.getInt(_cursorIndexOfBtnCId);
        final int _tmpBtnType;
        _tmpBtnType = _cursor.getInt(_cursorIndexOfBtnType);
        final String _tmpBtnName;
        _tmpBtnName = _cursor.getString(_cursorIndexOfBtnName);
        final int _tmpOperationMode;
        _tmpOperationMode = _cursor.getInt(_cursorIndexOfOperationMode);
        final int _tmpZoneOrG;
        _tmpZoneOrG = _cursor.getInt(_cursorIndexOfZoneOrG);
        _item = new RCSBJoin(_tmpRcCId,_tmpSwitchCId,_tmpBtnCId,_tmpBtnType,_tmpBtnName,_tmpOperationMode,_tmpZoneOrG);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The result is the number of rows for that remote and switch, 0 when none exist.
   */
  @Override
  public int getBtnCountBySRcId(final int rcId, final int swId) {
    // count(*) with these two filters. With the rows (5,2,1), (5,2,3) and (5,4,1), rcId 5 and swId
    // 2 count 2 rows, and an unknown pair counts 0.
    final String _sql = "SELECT count(*) FROM rc_switch_btn_join WHERE  rcCid= ? AND switchCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, swId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // The count is the single, unnamed result column, so it is read by position 0 without a
        // name lookup.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCSBJoin> getAllButtonsZonesPerSwitch(final int swId, final int rcId) {
    // Same rows as getAllBtnsBySRcId, but the parameters come in the opposite order: swId first,
    // then rcId.
    final String _sql = "SELECT *FROM rc_switch_btn_join WHERE  switchCid = ? AND rcCid= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The bind order follows the placeholders, switchCid then rcCid, so swapped arguments would
    // select another switch's rows.
    _statement.bindLong(_argIndex, swId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCId = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwitchCId = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCid");
      final int _cursorIndexOfBtnCId = CursorUtil.getColumnIndexOrThrow(_cursor, "btnCid");
      final int _cursorIndexOfBtnType = CursorUtil.getColumnIndexOrThrow(_cursor, "btnType");
      final int _cursorIndexOfBtnName = CursorUtil.getColumnIndexOrThrow(_cursor, "btnName");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfZoneOrG = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneOrG");
      final List<RCSBJoin> _result = new ArrayList<RCSBJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCSBJoin _item;
        final int _tmpRcCId;
        _tmpRcCId = _cursor.getInt(_cursorIndexOfRcCId);
        final int _tmpSwitchCId;
        _tmpSwitchCId = _cursor.getInt(_cursorIndexOfSwitchCId);
        final int _tmpBtnCId;
        _tmpBtnCId = _cursor.getInt(_cursorIndexOfBtnCId);
        final int _tmpBtnType;
        _tmpBtnType = _cursor.getInt(_cursorIndexOfBtnType);
        final String _tmpBtnName;
        _tmpBtnName = _cursor.getString(_cursorIndexOfBtnName);
        final int _tmpOperationMode;
        _tmpOperationMode = _cursor.getInt(_cursorIndexOfOperationMode);
        final int _tmpZoneOrG;
        _tmpZoneOrG = _cursor.getInt(_cursorIndexOfZoneOrG);
        _item = new RCSBJoin(_tmpRcCId,_tmpSwitchCId,_tmpBtnCId,_tmpBtnType,_tmpBtnName,_tmpOperationMode,_tmpZoneOrG);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
