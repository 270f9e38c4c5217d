/*
 * Stores and reads rows of the rc_switch_btn_zone_join table through a RoomDatabase, mapping each
 * row to and from an RCSBZoneJoin. The constructor builds two adapters and a shared statement, and
 * every write method reuses them. Each write runs in its own transaction, which commits only if
 * the statement finishes without throwing. Each read builds a pooled query, binds integer ids to
 * it, and turns every cursor row into a new entity. All methods call
 * assertNotSuspendingTransaction first, so they are blocking calls. A row is identified for
 * deletion by the four ids rcCid, switchCid, btnCid and zoneCid.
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

import us.obtelix.dcs.entity.RCSBZoneJoin;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RCSBZoneJoinDao_Impl implements RCSBZoneJoinDao {
  // The one database that every statement, query and transaction in this class runs against.
  private final RoomDatabase __db;

  // Built once and reused by both insert methods. Its INSERT OR REPLACE replaces any existing row
  // with the same key instead of failing.
  private final EntityInsertionAdapter<RCSBZoneJoin> __insertionAdapterOfRCSBZoneJoin;

  // Deletes by the four key columns only, so the enable and dim values of the entity passed in
  // play no part in which row is removed.
  private final EntityDeletionOrUpdateAdapter<RCSBZoneJoin> __deletionAdapterOfRCSBZoneJoin;

  // A single prepared statement shared across calls. Each acquire must be matched by a release, or
  // the statement is not returned for reuse.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  public RCSBZoneJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRCSBZoneJoin = new EntityInsertionAdapter<RCSBZoneJoin>(__db) {
      @Override
      public String createQuery() {
        // The eight placeholders follow this column order, and the bind method below must keep the
        // same order.
        return "INSERT OR REPLACE INTO `rc_switch_btn_zone_join` (`rcCid`,`switchCid`,`btnCid`,`zoneCid`,`enable`,`minDimLevel`,`maxDimLevel`,`dimmingRate`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCSBZoneJoin value) {
        // Indexes start at 1, so index 1 is rcCid and index 8 is dimmingRate. Reordering these
        // binds without changing the column list would store values in the wrong columns.
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getSwitchCid());
        stmt.bindLong(3, value.getBtnCid());
        stmt.bindLong(4, value.getZoneCid());
        stmt.bindLong(5, value.getEnable());
        stmt.bindLong(6, value.getMinDimLevel());
        stmt.bindLong(7, value.getMaxDimLevel());
        stmt.bindLong(8, value.getDimmingRate());
      }
    };
    this.__deletionAdapterOfRCSBZoneJoin = new EntityDeletionOrUpdateAdapter<RCSBZoneJoin>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause names only the key columns. For example, an entity with rcCid 3,
        // switchCid 7, btnCid 1 and zoneCid 12 removes just that row, whatever its other fields
        // hold.
        return "DELETE FROM `rc_switch_btn_zone_join` WHERE `rcCid` = ? AND `switchCid` = ? AND `btnCid` = ? AND `zoneCid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCSBZoneJoin value) {
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getSwitchCid());
        stmt.bindLong(3, value.getBtnCid());
        stmt.bindLong(4, value.getZoneCid());
      }
    };
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // rcCId differs in case from rcCid, but SQLite matches column names without regard to
        // case. So this deletes every row with that rcCid, across all switches, buttons and zones.
        final String _query = "DELETE FROM rc_switch_btn_zone_join WHERE rcCId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<RCSBZoneJoin> rcSwitchBtnZoneJoins) {
    // The whole list goes in under one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the rows already written. An empty list writes
    // nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCSBZoneJoin.insert(rcSwitchBtnZoneJoins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(RCSBZoneJoin rcSwitchBtnZoneJoin) {
    // A single row still gets its own begin and end, so the insert is committed or rolled back as
    // a unit.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCSBZoneJoin.insert(rcSwitchBtnZoneJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RCSBZoneJoin rcSwitchBtnZoneJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the four key ids and runs the DELETE. If no row matches, nothing changes and
      // no error is raised.
      __deletionAdapterOfRCSBZoneJoin.handle(rcSwitchBtnZoneJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(int rcId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens. The finally block releases it after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRcId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, rcId);
    __db.beginTransaction();
    try {
      // The number of deleted rows is not used. Zero matching rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRcId.release(_stmt);
    }
  }

  @Override
  public List<RCSBZoneJoin> getAllSwitchesByRCId(int id) {
    // Returns every row whose rcCid equals id. When nothing matches, the result is an empty list,
    // not null.
    final String _sql = "SELECT * FROM rc_switch_btn_zone_join WHERE rcCid = ?";
    // The 1 is the number of placeholders in the SQL. The query object comes from a pool and is
    // released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing from the result.
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwitchCid = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCid");
      final int _cursorIndexOfBtnCid = CursorUtil.getColumnIndexOrThrow(_cursor, "btnCid");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfMinDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minDimLevel");
      final int _cursorIndexOfMaxDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      // The list is sized from the row count up front, so it does not have to grow while it is
      // filled.
      final List<RCSBZoneJoin> _result = new ArrayList<RCSBZoneJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCSBZoneJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSwitchCid;
        _tmpSwitchCid = _cursor.getInt(_cursorIndexOfSwitchCid);
        final int _tmpBtnCid;
        _tmpBtnCid = _cursor.getInt(_cursorIndexOfBtnCid);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        final int _tmpMinDimLevel;
        _tmpMinDimLevel = _cursor.getInt(_cursorIndexOfMinDimLevel);
        final int _tmpMaxDimLevel;
        _tmpMaxDimLevel = _cursor.getInt(_cursorIndexOfMaxDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        // Arguments are passed positionally in the order rcCid, switchCid, btnCid, zoneCid,
        // enable, minDimLevel, maxDimLevel, dimmingRate.
        _item = new RCSBZoneJoin(_tmpRcCid,_tmpSwitchCid,_tmpBtnCid,_tmpZoneCid,_tmpEnable,_tmpMinDimLevel,_tmpMaxDimLevel,_tmpDimmingRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws. The cursor is closed first, then the pooled query is
      // released.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCSBZoneJoin> getCountSwitchesByRCId(int id) {
    // SELECT * with GROUP BY switchCid returns one row per distinct switchCid for this rcCid, and
    // SQLite picks that row from within each group. For example, switch 7 with buttons 1 and 2
    // gives a single entry, so the list size is the number of distinct switches.
    final String _sql = "SELECT *FROM rc_switch_btn_zone_join WHERE rcCid = ? GROUP BY switchCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwitchCid = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCid");
      final int _cursorIndexOfBtnCid = CursorUtil.getColumnIndexOrThrow(_cursor, "btnCid");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfMinDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minDimLevel");
      final int _cursorIndexOfMaxDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      // Each element stands for one switch group. Its btnCid, zoneCid and dim values are only
      // those of the row SQLite picked.
      final List<RCSBZoneJoin> _result = new ArrayList<RCSBZoneJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCSBZoneJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSwitchCid;
        _tmpSwitchCid = _cursor.getInt(_cursorIndexOfSwitchCid);
        final int _tmpBtnCid;
        _tmpBtnCid = _cursor.getInt(_cursorIndexOfBtnCid);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        final int _tmpMinDimLevel;
        _tmpMinDimLevel = _cursor.getInt(_cursorIndexOfMinDimLevel);
        final int _tmpMaxDimLevel;
        _tmpMaxDimLevel = _cursor.getInt(_cursorIndexOfMaxDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        _item = new RCSBZoneJoin(_tmpRcCid,_tmpSwitchCid,_tmpBtnCid,_tmpZoneCid,_tmpEnable,_tmpMinDimLevel,_tmpMaxDimLevel,_tmpDimmingRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCSBZoneJoin> getCountButtonsBySwitchId(int id, int rcCid) {
    // Filters on one switch of one rcCid and returns one row per distinct btnCid. For example, if
    // button 2 is linked to three zones, it still appears once.
    final String _sql = "SELECT *FROM rc_switch_btn_zone_join WHERE switchCid=? AND rcCid= ? GROUP BY btnCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // id is the switchCid and is bound to the first placeholder. rcCid is bound to the second,
    // following the order of the WHERE clause.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcCid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwitchCid = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCid");
      final int _cursorIndexOfBtnCid = CursorUtil.getColumnIndexOrThrow(_cursor, "btnCid");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfMinDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minDimLevel");
      final int _cursorIndexOfMaxDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      // The list size equals the number of distinct buttons on the switch, not the number of
      // button-zone rows.
      final List<RCSBZoneJoin> _result = new ArrayList<RCSBZoneJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCSBZoneJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSwitchCid;
        _tmpSwitchCid = _cursor.getInt(_cursorIndexOfSwitchCid);
        final int _tmpBtnCid;
        _tmpBtnCid = _cursor.getInt(_cursorIndexOfBtnCid);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        final int _tmpMinDimLevel;
        _tmpMinDimLevel = _cursor.getInt(_cursorIndexOfMinDimLevel);
        final int _tmpMaxDimLevel;
        _tmpMaxDimLevel = _cursor.getInt(_cursorIndexOfMaxDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        _item = new RCSBZoneJoin(_tmpRcCid,_tmpSwitchCid,_tmpBtnCid,_tmpZoneCid,_tmpEnable,_tmpMinDimLevel,_tmpMaxDimLevel,_tmpDimmingRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCSBZoneJoin> getAllSwitchButtonsZonesByBtnId(int id, int switchCid, int rcCid) {
    // All three ids must match, which yields every zone row for a single button.
    final String _sql = "SELECT *FROM rc_switch_btn_zone_join WHERE  btnCid = ? AND switchCid = ? AND rcCid= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // id is the btnCid. The placeholders take btnCid, switchCid and rcCid in that order, matching
    // the parameter order.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, switchCid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, rcCid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwitchCid = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCid");
      final int _cursorIndexOfBtnCid = CursorUtil.getColumnIndexOrThrow(_cursor, "btnCid");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfMinDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minDimLevel");
      final int _cursorIndexOfMaxDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final List<RCSBZoneJoin> _result = new ArrayList<RCSBZoneJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCSBZoneJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSwitchCid;
        _tmpSwitchCid = _cursor.getInt(_cursorIndexOfSwitchCid);
        final int _tmpBtnCid;
        _tmpBtnCid = _cursor.getInt(_cursorIndexOfBtnCid);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        final int _tmpMinDimLevel;
        _tmpMinDimLevel = _cursor.getInt(_cursorIndexOfMinDimLevel);
        final int _tmpMaxDimLevel;
        _tmpMaxDimLevel = _cursor.getInt(_cursorIndexOfMaxDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        _item = new RCSBZoneJoin(_tmpRcCid,_tmpSwitchCid,_tmpBtnCid,_tmpZoneCid,_tmpEnable,_tmpMinDimLevel,_tmpMaxDimLevel,_tmpDimmingRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCSBZoneJoin> getAllButtonsZonesPerSwitch(int id, int rcId) {
    // There is no grouping, so each button-zone pair is its own entry. For example, a button
    // linked to three zones appears three times.
    final String _sql = "SELECT *FROM rc_switch_btn_zone_join WHERE  switchCid = ? AND rcCid= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // id is the switchCid for the first placeholder, and rcId fills the second placeholder, which
    // is compared with rcCid.
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwitchCid = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCid");
      final int _cursorIndexOfBtnCid = CursorUtil.getColumnIndexOrThrow(_cursor, "btnCid");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfMinDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minDimLevel");
      final int _cursorIndexOfMaxDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final List<RCSBZoneJoin> _result = new ArrayList<RCSBZoneJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCSBZoneJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSwitchCid;
        _tmpSwitchCid = _cursor.getInt(_cursorIndexOfSwitchCid);
        final int _tmpBtnCid;
        _tmpBtnCid = _cursor.getInt(_cursorIndexOfBtnCid);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        final int _tmpMinDimLevel;
        _tmpMinDimLevel = _cursor.getInt(_cursorIndexOfMinDimLevel);
        final int _tmpMaxDimLevel;
        _tmpMaxDimLevel = _cursor.getInt(_cursorIndexOfMaxDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        _item = new RCSBZoneJoin(_tmpRcCid,_tmpSwitchCid,_tmpBtnCid,_tmpZoneCid,_tmpEnable,_tmpMinDimLevel,_tmpMaxDimLevel,_tmpDimmingRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
