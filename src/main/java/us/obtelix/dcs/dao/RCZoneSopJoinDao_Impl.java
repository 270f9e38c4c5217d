/*
 * Carries out the `RCZoneSopJoinDao` contract against `rc_zone_sop_join` through the shared
 * `RoomDatabase`. The writes use either entity adapters or shared compiled statements, and each
 * runs in its own transaction so it commits or rolls back as a unit. The reads bind their ids to a
 * pooled `RoomSQLiteQuery`, walk the cursor, and build `RCZoneSopJoin` objects or plain strings.
 * Every read releases its cursor and query in `finally`, and every shared statement is handed back
 * after use. The triple `rcCid`/`zoneCid`/`sopCid` is what deletion matches on, while zone names
 * are handled per rc/zone pair.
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

import us.obtelix.dcs.entity.RCZoneSopJoin;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RCZoneSopJoinDao_Impl implements RCZoneSopJoinDao {
  // Database shared by all adapters and statements; each public method asserts it is not running
  // inside a suspending transaction on this thread.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RCZoneSopJoin> __insertionAdapterOfRCZoneSopJoin;

  private final EntityDeletionOrUpdateAdapter<RCZoneSopJoin> __deletionAdapterOfRCZoneSopJoin;

  // One compiled statement per bulk query (delete by rc, delete by sop, rename zone), reused
  // across calls via `acquire`/`release`.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySopId;

  private final SharedSQLiteStatement __preparedStmtOfSetZonesName;

  public RCZoneSopJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRCZoneSopJoin = new EntityInsertionAdapter<RCZoneSopJoin>(__db) {
      @Override
      public String createQuery() {
        // The column order here must match the bind indexes 1–5 below; reordering one without the
        // other would write values into the wrong columns.
        return "INSERT OR REPLACE INTO `rc_zone_sop_join` (`rcCid`,`zoneCid`,`sopCid`,`zoneName`,`isEnable`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCZoneSopJoin value) {
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getZoneCid());
        stmt.bindLong(3, value.getSopCid());
        // A null zone name is stored as SQL NULL; the three ids and `isEnable` are always bound as
        // numbers.
        if (value.getZoneName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getZoneName());
        }
        stmt.bindLong(5, value.getIsEnable());
      }
    };
    this.__deletionAdapterOfRCZoneSopJoin = new EntityDeletionOrUpdateAdapter<RCZoneSopJoin>(__db) {
      @Override
      public String createQuery() {
        // A row is found by all three ids together, so `zoneName` and `isEnable` on the passed
        // object do not affect which row is removed.
        return "DELETE FROM `rc_zone_sop_join` WHERE `rcCid` = ? AND `zoneCid` = ? AND `sopCid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCZoneSopJoin value) {
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getZoneCid());
        stmt.bindLong(3, value.getSopCid());
      }
    };
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one rc, whatever its zones and sops.
        final String _query = "DELETE FROM rc_zone_sop_join WHERE rcCId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySopId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rc_zone_sop_join WHERE sopCid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetZonesName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The rename touches every row of the rc/zone pair, one per sop, so all sops in that zone
        // end up sharing the name.
        final String _query = "UPDATE rc_zone_sop_join SET zoneName=? WHERE rcCid = ? AND zoneCid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<RCZoneSopJoin> rcZoneSopJoins) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is one transaction. A failure on any row skips `setTransactionSuccessful`,
      // and `endTransaction` then rolls back the entire batch.
      __insertionAdapterOfRCZoneSopJoin.insert(rcZoneSopJoins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(RCZoneSopJoin rcZoneSopJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCZoneSopJoin.insert(rcZoneSopJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RCZoneSopJoin rcZoneSopJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A triple that matches no row deletes nothing and raises no error.
      __deletionAdapterOfRCZoneSopJoin.handle(rcZoneSopJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(int id) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction starts, and the statement is released in
    // `finally` even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRcId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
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
  public void deleteBySopId(int sopId) {
    __db.assertNotSuspendingTransaction();
    // Removes the given sop from every rc and zone it appears in.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySopId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sopId);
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
  public void setZonesName(String zName, int rcId, int zoneId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetZonesName.acquire();
    int _argIndex = 1;
    // A null name clears the stored zone name to NULL instead of failing the bind.
    if (zName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, zName);
    }
    // The bind indexes follow the `?` order in the UPDATE: the name first, then the rc id, then
    // the zone id.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, rcId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, zoneId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetZonesName.release(_stmt);
    }
  }

  @Override
  public List<String> getAllZonesName(int rcId) {
    final String _sql = "SELECT zoneName FROM rc_zone_sop_join WHERE rcCid = ? GROUP BY zoneCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized from the row count; a query with no matches returns an empty list,
      // never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Column 0 is read because `zoneName` is the only selected column.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getZonesName(int rcId, int zoneId) {
    final String _sql = "SELECT zoneName FROM rc_zone_sop_join WHERE rcCid = ? AND zoneCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, zoneId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Several rows can match one rc/zone pair (one per sop); only the first row's name is
      // returned, and no match gives null.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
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
  public List<RCZoneSopJoin> getAllZoneSopsByRCIdGBZoneId(int rcId) {
    // GROUP BY collapses each zone to one row. The non-grouped columns, such as `sopCid`, come
    // from one row of the group that SQLite does not specify.
    final String _sql = "SELECT *FROM rc_zone_sop_join WHERE rcCid = ? GROUP BY zoneCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so `SELECT *` works whatever
      // order the columns are stored in.
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      final int _cursorIndexOfZoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneName");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final List<RCZoneSopJoin> _result = new ArrayList<RCZoneSopJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCZoneSopJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final Integer _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        final String _tmpZoneName;
        _tmpZoneName = _cursor.getString(_cursorIndexOfZoneName);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        // The constructor takes `zoneName` before `sopCid`, unlike the table's column order, so
        // the arguments are passed in this order on purpose.
        _item = new RCZoneSopJoin(_tmpRcCid,_tmpZoneCid,_tmpZoneName,_tmpSopCid,_tmpIsEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCZoneSopJoin> getZoneSopsByZRcId(int zoneId, int rcId) {
    // The zone id fills the first placeholder and the rc id the second, matching the parameter
    // order of this method.
    final String _sql = "SELECT * FROM rc_zone_sop_join WHERE zoneCid = ? AND rcCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      final int _cursorIndexOfZoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneName");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final List<RCZoneSopJoin> _result = new ArrayList<RCZoneSopJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCZoneSopJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final Integer _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        final String _tmpZoneName;
        _tmpZoneName = _cursor.getString(_cursorIndexOfZoneName);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        _item = new RCZoneSopJoin(_tmpRcCid,_tmpZoneCid,_tmpZoneName,_tmpSopCid,_tmpIsEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCZoneSopJoin> getAllZoneSopsByRcId(int rcId) {
    // Returns every row of the rc, one per zone/sop pair, with no grouping.
    final String _sql = "SELECT * FROM rc_zone_sop_join WHERE rcCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      final int _cursorIndexOfZoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneName");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final List<RCZoneSopJoin> _result = new ArrayList<RCZoneSopJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCZoneSopJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final Integer _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        final String _tmpZoneName;
        _tmpZoneName = _cursor.getString(_cursorIndexOfZoneName);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        _item = new RCZoneSopJoin(_tmpRcCid,_tmpZoneCid,_tmpZoneName,_tmpSopCid,_tmpIsEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCZoneSopJoin> getAllZoneBySopId(int sopId) {
    // Matches on `sopCid` alone, so rows from every rc and zone that use this sop are returned.
    final String _sql = "SELECT * FROM rc_zone_sop_join WHERE sopCid =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sopId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      final int _cursorIndexOfZoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneName");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final List<RCZoneSopJoin> _result = new ArrayList<RCZoneSopJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCZoneSopJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final Integer _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        final String _tmpZoneName;
        _tmpZoneName = _cursor.getString(_cursorIndexOfZoneName);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        _item = new RCZoneSopJoin(_tmpRcCid,_tmpZoneCid,_tmpZoneName,_tmpSopCid,_tmpIsEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCZoneSopJoin> getAllSopByZoneId(int zoneId) {
    // Matches on `zoneCid` alone, so rows with the same zone id under different rc ids are all
    // returned.
    final String _sql = "SELECT * FROM rc_zone_sop_join WHERE zoneCid =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      final int _cursorIndexOfZoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneName");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final List<RCZoneSopJoin> _result = new ArrayList<RCZoneSopJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCZoneSopJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final Integer _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        final String _tmpZoneName;
        _tmpZoneName = _cursor.getString(_cursorIndexOfZoneName);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        _item = new RCZoneSopJoin(_tmpRcCid,_tmpZoneCid,_tmpZoneName,_tmpSopCid,_tmpIsEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCZoneSopJoin> getAllZoneSopGTZByRCId(int rcId) {
    // The sop filter runs before grouping. For rc 3 with rows (zone 1, sop 0), (zone 1, sop 4) and
    // (zone 2, sop 0), the result is one row for zone 1, taken from the sop-4 row, and zone 2 does
    // not appear.
    final String _sql = "SELECT * FROM rc_zone_sop_join WHERE rcCid =? AND sopCid >0 GROUP BY zoneCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      final int _cursorIndexOfZoneName = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneName");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final List<RCZoneSopJoin> _result = new ArrayList<RCZoneSopJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCZoneSopJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final Integer _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        final String _tmpZoneName;
        _tmpZoneName = _cursor.getString(_cursorIndexOfZoneName);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        _item = new RCZoneSopJoin(_tmpRcCid,_tmpZoneCid,_tmpZoneName,_tmpSopCid,_tmpIsEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the query to the pool happen even if a column lookup or
      // the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
