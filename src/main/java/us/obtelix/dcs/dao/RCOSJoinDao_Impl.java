/*
 * Maps RCOSJoin objects to rows of the rc_os_join table in a Room database and back. Writes go
 * through insertion and deletion adapters and shared statements built once in the constructor, and
 * each write runs in its own transaction on __db. Reads bind their arguments to a pooled query,
 * look up the cursor's column positions by name, and build RCOSJoin objects from the eleven column
 * values. Shared statements, pooled queries and cursors are released in finally blocks, so they
 * are freed even when SQL throws.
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

import us.obtelix.dcs.entity.RCOSJoin;

/**
 * Implements RCOSJoinDao over one RoomDatabase. An instance holds no row data, only statement
 * builders that are reused across calls.
 */
public final class RCOSJoinDao_Impl implements RCOSJoinDao {
  /**
   * Database that every method runs against; its transaction calls bracket each write below.
   */
  private final RoomDatabase __db;

  /**
   * Builds an INSERT OR REPLACE, so a row that collides with an existing row on a unique or
   * primary key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<RCOSJoin> __insertionAdapterOfRCOSJoin;

  /**
   * Deletes by matching rcCid, osCid and instanceNum together; the other fields of the passed
   * object play no part.
   */
  private final EntityDeletionOrUpdateAdapter<RCOSJoin> __deletionAdapterOfRCOSJoin;

  /**
   * Statement reused across calls through acquire and release; each caller must release what it
   * acquires so later calls can take it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNameByRcIdAndOSId;

  public RCOSJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRCOSJoin = new EntityInsertionAdapter<RCOSJoin>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions used in bind below, so adding or
        // reordering a column means changing both places together.
        return "INSERT OR REPLACE INTO `rc_os_join` (`rcCid`,`osCid`,`instanceNum`,`osName`,`delayTime`,`dimLevel`,`dimmingRate`,`operationMode`,`partialOff`,`partialDimLevel`,`zoneOrG`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCOSJoin value) {
        // Positions are 1-based and follow the column list, for example osName is the fourth
        // column, so getOsName binds to 4.
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getOsCid());
        stmt.bindLong(3, value.getInstanceNum());
        // A null name is bound as SQL NULL rather than passed to bindString.
        if (value.getOsName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOsName());
        }
        stmt.bindLong(5, value.getDelayTime());
        stmt.bindLong(6, value.getDimLevel());
        stmt.bindLong(7, value.getDimmingRate());
        stmt.bindLong(8, value.getOperationMode());
        stmt.bindLong(9, value.getPartialOff());
        stmt.bindLong(10, value.getPartialDimLevel());
        stmt.bindLong(11, value.getZoneOrG());
      }
    };
    this.__deletionAdapterOfRCOSJoin = new EntityDeletionOrUpdateAdapter<RCOSJoin>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `rc_os_join` WHERE `rcCid` = ? AND `osCid` = ? AND `instanceNum` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCOSJoin value) {
        // Only the three key columns are bound, matching the three placeholders of the DELETE.
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getOsCid());
        stmt.bindLong(3, value.getInstanceNum());
      }
    };
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite compares column names without regard to case, so rcCId here names the rcCid
        // column.
        final String _query = "DELETE FROM rc_os_join WHERE rcCId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNameByRcIdAndOSId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches every instanceNum for the rc and os pair, for example if rcCid 5 has osCid 7
        // with instances 0 and 1, both rows get the new name.
        final String _query = "UPDATE rc_os_join SET osName = ? WHERE rcCId = ? AND osCid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<RCOSJoin> list) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list commits together: if any row throws, setTransactionSuccessful is skipped and
    // endTransaction rolls back the rows already inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCOSJoin.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(RCOSJoin rcosJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert, for one object.
      __insertionAdapterOfRCOSJoin.insert(rcosJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RCOSJoin rcosJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete for this one object; a call that matches no row is not an error.
      __deletionAdapterOfRCOSJoin.handle(rcosJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(int id) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction begins; the statement stays acquired until the
    // finally block releases it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRcId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so an rcCid with no rows returns just like one
      // that removed several.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is freed for the next call even when the
      // delete throws.
      __preparedStmtOfDeleteByRcId.release(_stmt);
    }
  }

  @Override
  public void updateNameByRcIdAndOSId(int rcId, int osId, String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNameByRcIdAndOSId.acquire();
    int _argIndex = 1;
    // A null name sets osName to SQL NULL on the matched rows.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, rcId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, osId);
    __db.beginTransaction();
    try {
      // Zero matched rows leaves the table unchanged and raises nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNameByRcIdAndOSId.release(_stmt);
    }
  }

  @Override
  public RCOSJoin getById(int id) {
    // Filters on osCid alone; when several rows share that osCid, the first row the cursor returns
    // is used and the rest are ignored.
    final String _sql = "SELECT * FROM rc_os_join WHERE osCid = ?";
    // Pooled query sized for one argument; release in the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are looked up by name once, so the column order of SELECT * does not matter; a
      // missing column throws before any row is read.
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfOsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "osCid");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfOsName = CursorUtil.getColumnIndexOrThrow(_cursor, "osName");
      final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
      final int _cursorIndexOfDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "dimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfPartialOff = CursorUtil.getColumnIndexOrThrow(_cursor, "partialOff");
      final int _cursorIndexOfPartialDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "partialDimLevel");
      final int _cursorIndexOfZoneOrG = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneOrG");
      final RCOSJoin _result;
      // No matching row leaves _result null, so callers must check for null.
      if(_cursor.moveToFirst()) {
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpOsCid;
        _tmpOsCid = _cursor.getInt(_cursorIndexOfOsCid);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpOsName;
        // getString yields null for a NULL osName, which mirrors the null the insert binds.
        _tmpOsName = _cursor.getString(_cursorIndexOfOsName);
        final int _tmpDelayTime;
        _tmpDelayTime = _cursor.getInt(_cursorIndexOfDelayTime);
        final int _tmpDimLevel;
        _tmpDimLevel = _cursor.getInt(_cursorIndexOfDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        final int _tmpOperationMode;
        _tmpOperationMode = _cursor.getInt(_cursorIndexOfOperationMode);
        final int _tmpPartialOff;
        _tmpPartialOff = _cursor.getInt(_cursorIndexOfPartialOff);
        final int _tmpPartialDimLevel;
        _tmpPartialDimLevel = _cursor.getInt(_cursorIndexOfPartialDimLevel);
        final int _tmpZoneOrG;
        _tmpZoneOrG = _cursor.getInt(_cursorIndexOfZoneOrG);
        _result = new RCOSJoin(_tmpRcCid,_tmpOsCid,_tmpInstanceNum,_tmpOsName,_tmpDelayTime,_tmpDimLevel,_tmpDimmingRate,_tmpOperationMode,_tmpPartialOff,_tmpPartialDimLevel,_tmpZoneOrG);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor before the query is returned to the pool, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCOSJoin> getAllOSByRCId(int id) {
    // Returns every row for the rcCid, including several rows that share one osCid with different
    // instanceNum values.
    final String _sql = "SELECT * FROM rc_os_join WHERE rcCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfOsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "osCid");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfOsName = CursorUtil.getColumnIndexOrThrow(_cursor, "osName");
      final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
      final int _cursorIndexOfDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "dimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfPartialOff = CursorUtil.getColumnIndexOrThrow(_cursor, "partialOff");
      final int _cursorIndexOfPartialDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "partialDimLevel");
      final int _cursorIndexOfZoneOrG = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneOrG");
      // getCount sizes the list up front; with no matching rows the method returns an empty list,
      // not null.
      final List<RCOSJoin> _result = new ArrayList<RCOSJoin>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and the
      // loop ends after the last row.
      while(_cursor.moveToNext()) {
        final RCOSJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpOsCid;
        _tmpOsCid = _cursor.getInt(_cursorIndexOfOsCid);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpOsName;
        _tmpOsName = _cursor.getString(_cursorIndexOfOsName);
        final int _tmpDelayTime;
        _tmpDelayTime = _cursor.getInt(_cursorIndexOfDelayTime);
        final int _tmpDimLevel;
        _tmpDimLevel = _cursor.getInt(_cursorIndexOfDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        final int _tmpOperationMode;
        _tmpOperationMode = _cursor.getInt(_cursorIndexOfOperationMode);
        final int _tmpPartialOff;
        _tmpPartialOff = _cursor.getInt(_cursorIndexOfPartialOff);
        final int _tmpPartialDimLevel;
        _tmpPartialDimLevel = _cursor.getInt(_cursorIndexOfPartialDimLevel);
        final int _tmpZoneOrG;
        _tmpZoneOrG = _cursor.getInt(_cursorIndexOfZoneOrG);
        _item = new RCOSJoin(_tmpRcCid,_tmpOsCid,_tmpInstanceNum,_tmpOsName,_tmpDelayTime,_tmpDimLevel,_tmpDimmingRate,_tmpOperationMode,_tmpPartialOff,_tmpPartialDimLevel,_tmpZoneOrG);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCOSJoin> getCountOSByRCId(int id) {
    // This returns entity rows, one per distinct osCid of the given rcCid, not a number. The
    // ungrouped columns come from one row that SQLite picks within each group.
    final String _sql = "SELECT *FROM rc_os_join WHERE rcCid = ? GROUP BY osCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfOsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "osCid");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfOsName = CursorUtil.getColumnIndexOrThrow(_cursor, "osName");
      final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
      final int _cursorIndexOfDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "dimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfPartialOff = CursorUtil.getColumnIndexOrThrow(_cursor, "partialOff");
      final int _cursorIndexOfPartialDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "partialDimLevel");
      final int _cursorIndexOfZoneOrG = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneOrG");
      // With rows (rcCid 5, osCid 7, instance 0), (5, 7, 1) and (5, 9, 0), a call with 5 yields
      // two items, so the list size equals the number of distinct osCid values.
      final List<RCOSJoin> _result = new ArrayList<RCOSJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCOSJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpOsCid;
        _tmpOsCid = _cursor.getInt(_cursorIndexOfOsCid);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpOsName;
        _tmpOsName = _cursor.getString(_cursorIndexOfOsName);
        final int _tmpDelayTime;
        _tmpDelayTime = _cursor.getInt(_cursorIndexOfDelayTime);
        final int _tmpDimLevel;
        _tmpDimLevel = _cursor.getInt(_cursorIndexOfDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        final int _tmpOperationMode;
        _tmpOperationMode = _cursor.getInt(_cursorIndexOfOperationMode);
        final int _tmpPartialOff;
        _tmpPartialOff = _cursor.getInt(_cursorIndexOfPartialOff);
        final int _tmpPartialDimLevel;
        _tmpPartialDimLevel = _cursor.getInt(_cursorIndexOfPartialDimLevel);
        final int _tmpZoneOrG;
        _tmpZoneOrG = _cursor.getInt(_cursorIndexOfZoneOrG);
        _item = new RCOSJoin(_tmpRcCid,_tmpOsCid,_tmpInstanceNum,_tmpOsName,_tmpDelayTime,_tmpDimLevel,_tmpDimmingRate,_tmpOperationMode,_tmpPartialOff,_tmpPartialDimLevel,_tmpZoneOrG);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RCOSJoin getByOsRCId(int osId, int rcId, int instanceNumber) {
    // Filters on the same three columns the delete adapter matches, so it looks up one instance of
    // one os under one rc.
    final String _sql = "SELECT *FROM rc_os_join WHERE osCid=? AND rcCid=? AND instanceNum=?";
    // Bind positions follow the placeholder order in the SQL: osId to 1, rcId to 2, instanceNumber
    // to 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, osId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, instanceNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfOsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "osCid");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfOsName = CursorUtil.getColumnIndexOrThrow(_cursor, "osName");
      final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
      final int _cursorIndexOfDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "dimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfPartialOff = CursorUtil.getColumnIndexOrThrow(_cursor, "partialOff");
      final int _cursorIndexOfPartialDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "partialDimLevel");
      final int _cursorIndexOfZoneOrG = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneOrG");
      final RCOSJoin _result;
      // Only the first row is read; any further matches are ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpOsCid;
        _tmpOsCid = _cursor.getInt(_cursorIndexOfOsCid);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpOsName;
        _tmpOsName = _cursor.getString(_cursorIndexOfOsName);
        final int _tmpDelayTime;
        _tmpDelayTime = _cursor.getInt(_cursorIndexOfDelayTime);
        final int _tmpDimLevel;
        _tmpDimLevel = _cursor.getInt(_cursorIndexOfDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        final int _tmpOperationMode;
        _tmpOperationMode = _cursor.getInt(_cursorIndexOfOperationMode);
        final int _tmpPartialOff;
        _tmpPartialOff = _cursor.getInt(_cursorIndexOfPartialOff);
        final int _tmpPartialDimLevel;
        _tmpPartialDimLevel = _cursor.getInt(_cursorIndexOfPartialDimLevel);
        final int _tmpZoneOrG;
        _tmpZoneOrG = _cursor.getInt(_cursorIndexOfZoneOrG);
        _result = new RCOSJoin(_tmpRcCid,_tmpOsCid,_tmpInstanceNum,_tmpOsName,_tmpDelayTime,_tmpDimLevel,_tmpDimmingRate,_tmpOperationMode,_tmpPartialOff,_tmpPartialDimLevel,_tmpZoneOrG);
      } else {
        // No match returns null, as getById does.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
