/*
 * Implements RCPSJoinDao on top of a RoomDatabase, keeping the SQL text for every method in this
 * class. Writes go through three statement holders built once in the constructor: an
 * insert-or-replace adapter, a delete-by-key adapter and a reusable delete-by-rcCid statement.
 * Each write runs inside its own begin, mark-successful and end transaction. Every read binds its
 * int arguments into a pooled RoomSQLiteQuery and resolves the fourteen column indexes by name. It
 * then builds one RCPSJoin per cursor row, and in a finally block closes the cursor and returns
 * the query to its pool.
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

import us.obtelix.dcs.entity.RCPSJoin;

public final class RCPSJoinDao_Impl implements RCPSJoinDao {
  /**
   * Database every method runs against; it supplies the transaction calls and the query entry
   * point, and the three statement holders below are bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertSingle; each call rebinds all fourteen placeholders from the entity
   * before executing, so no values carry over between rows.
   */
  private final EntityInsertionAdapter<RCPSJoin> __insertionAdapterOfRCPSJoin;

  /**
   * Used only by delete; it matches on rcCid, psCid and instanceNum, so other fields of the passed
   * entity have no effect on which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter<RCPSJoin> __deletionAdapterOfRCPSJoin;

  /**
   * Holder for the statement used by deleteByRcId: acquire hands the statement out and release
   * takes it back, which is why deleteByRcId pairs them in try/finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  public RCPSJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies the SQL text and a binder, and keeps its compiled statement
    // for reuse across calls.
    this.__insertionAdapterOfRCPSJoin = new EntityInsertionAdapter<RCPSJoin>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind: rcCid is 1, psName is
        // 4 and zoneOrG is 14. Reordering this list without changing bind would put values into
        // the wrong columns.
        return "INSERT OR REPLACE INTO `rc_ps_join` (`rcCid`,`psCid`,`instanceNum`,`psName`,`minFC`,`maxFC`,`selectedPoint`,`setPointOne`,`setPointTwo`,`dimmingRate`,`isHoldOff`,`threshold`,`forceOffOption`,`zoneOrG`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCPSJoin value) {
        // Placeholders are 1-based; each int getter is widened to long by bindLong.
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getPsCid());
        stmt.bindLong(3, value.getInstanceNum());
        // psName is the only value here checked for null and the only one bound as text; a null
        // name is written as SQL NULL.
        if (value.getPsName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPsName());
        }
        stmt.bindLong(5, value.getMinFC());
        stmt.bindLong(6, value.getMaxFC());
        stmt.bindLong(7, value.getSelectedPoint());
        stmt.bindLong(8, value.getSetPointOne());
        stmt.bindLong(9, value.getSetPointTwo());
        stmt.bindLong(10, value.getDimmingRate());
        stmt.bindLong(11, value.getIsHoldOff());
        stmt.bindLong(12, value.getThreshold());
        stmt.bindLong(13, value.getForceOffOption());
        stmt.bindLong(14, value.getZoneOrG());
      }
    };
    // This adapter is kept apart from the insertion one because a delete needs only the three key
    // columns bound, not all fourteen.
    this.__deletionAdapterOfRCPSJoin = new EntityDeletionOrUpdateAdapter<RCPSJoin>(__db) {
      @Override
      public String createQuery() {
        // The three columns in the WHERE clause decide which row goes; if no row has that triple,
        // the statement still runs and deletes nothing.
        return "DELETE FROM `rc_ps_join` WHERE `rcCid` = ? AND `psCid` = ? AND `instanceNum` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCPSJoin value) {
        // Binding order follows the WHERE clause: rcCid, psCid, then instanceNum.
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getPsCid());
        stmt.bindLong(3, value.getInstanceNum());
      }
    };
    // Plain shared statement with one placeholder; unlike the adapters, it is bound by the caller
    // rather than from an entity.
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // rcCId matches the rcCid column because SQLite compares column names without regard to
        // case.
        final String _query = "DELETE FROM rc_ps_join WHERE rcCId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<RCPSJoin> joins) {
    // Room's guard against running this blocking call from within a suspending transaction's
    // context; it throws before any statement is touched.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the whole list one unit. If the third of three inserts throws,
    // setTransactionSuccessful is skipped, endTransaction rolls back, and none of the three are
    // stored; the exception still reaches the caller. An empty list commits with no change.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCPSJoin.insert(joins);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, and commits only if setTransactionSuccessful was
      // reached first.
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(final RCPSJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single row still gets its own transaction, so insertSingle and insert behave the same on
      // failure and on an existing key.
      __insertionAdapterOfRCPSJoin.insert(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RCPSJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the key fields from join and executes the delete; the affected-row count it
      // yields is not passed back to the caller.
      __deletionAdapterOfRCPSJoin.handle(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(final int rcId) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken and bound before the transaction opens. Binding rcId 5 then deletes
    // every row whose rcCid is 5, whatever its psCid or instanceNum.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRcId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, rcId);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so the caller cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction inside finally, so the statement goes back to its
      // holder even when the delete throws.
      __preparedStmtOfDeleteByRcId.release(_stmt);
    }
  }

  @Override
  public List<RCPSJoin> getById(final int psId) {
    final String _sql = "SELECT * FROM rc_ps_join WHERE psCid = ?";
    // Borrows a pooled query object sized for one argument; the count passed must equal the number
    // of ? marks in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, psId);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by column name, so the table's physical column order does not
      // matter. A missing column throws here, before any row is read.
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfPsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "psCid");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfPsName = CursorUtil.getColumnIndexOrThrow(_cursor, "psName");
      final int _cursorIndexOfMinFC = CursorUtil.getColumnIndexOrThrow(_cursor, "minFC");
      final int _cursorIndexOfMaxFC = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFC");
      final int _cursorIndexOfSelectedPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedPoint");
      final int _cursorIndexOfSetPointOne = CursorUtil.getColumnIndexOrThrow(_cursor, "setPointOne");
      final int _cursorIndexOfSetPointTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "setPointTwo");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final int _cursorIndexOfIsHoldOff = CursorUtil.getColumnIndexOrThrow(_cursor, "isHoldOff");
      final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold");
      final int _cursorIndexOfForceOffOption = CursorUtil.getColumnIndexOrThrow(_cursor, "forceOffOption");
      final int _cursorIndexOfZoneOrG = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneOrG");
      // Sized to the row count up front; with no matching rows the method returns an empty list,
      // never null.
      final List<RCPSJoin> _result = new ArrayList<RCPSJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCPSJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpPsCid;
        _tmpPsCid = _cursor.getInt(_cursorIndexOfPsCid);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpPsName;
        // getString yields null for a NULL psName, matching the null binding used on insert.
        _tmpPsName = _cursor.getString(_cursorIndexOfPsName);
        final int _tmpMinFC;
        _tmpMinFC = _cursor.getInt(_cursorIndexOfMinFC);
        final int _tmpMaxFC;
        _tmpMaxFC = _cursor.getInt(_cursorIndexOfMaxFC);
        final int _tmpSelectedPoint;
        _tmpSelectedPoint = _cursor.getInt(_cursorIndexOfSelectedPoint);
        final int _tmpSetPointOne;
        _tmpSetPointOne = _cursor.getInt(_cursorIndexOfSetPointOne);
        final int _tmpSetPointTwo;
        _tmpSetPointTwo = _cursor.getInt(_cursorIndexOfSetPointTwo);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        final int _tmpIsHoldOff;
        _tmpIsHoldOff = _cursor.getInt(_cursorIndexOfIsHoldOff);
        final int _tmpThreshold;
        _tmpThreshold = _cursor.getInt(_cursorIndexOfThreshold);
        final int _tmpForceOffOption;
        _tmpForceOffOption = _cursor.getInt(_cursorIndexOfForceOffOption);
        final int _tmpZoneOrG;
        _tmpZoneOrG = _cursor.getInt(_cursorIndexOfZoneOrG);
        // Arguments must follow the RCPSJoin constructor's parameter order; swapping two int
        // values would still compile but would put each value into the other's field.
        _item = new RCPSJoin(_tmpRcCid,_tmpPsCid,_tmpInstanceNum,_tmpPsName,_tmpMinFC,_tmpMaxFC,_tmpSelectedPoint,_tmpSetPointOne,_tmpSetPointTwo,_tmpDimmingRate,_tmpIsHoldOff,_tmpThreshold,_tmpForceOffOption,_tmpZoneOrG);
        _result.add(_item);
      }
      // The caller receives a new ArrayList it is free to modify.
      return _result;
    } finally {
      // The cursor is closed and the query released on every exit, including a throw from the
      // mapping loop.
      _cursor.close();
      // release returns the query object to RoomSQLiteQuery's shared pool, so _statement must not
      // be used after this point.
      _statement.release();
    }
  }

  @Override
  public List<RCPSJoin> getByPsRcId(final int psId, final int rcId) {
    final String _sql = "SELECT * FROM rc_ps_join WHERE psCid = ? AND rcCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // psId fills the first ? (psCid) and rcId the second (rcCid). For psId 3 and rcId 7, only rows
    // with psCid 3 and rcCid 7 come back, possibly more than one.
    _statement.bindLong(_argIndex, psId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfPsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "psCid");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfPsName = CursorUtil.getColumnIndexOrThrow(_cursor, "psName");
      final int _cursorIndexOfMinFC = CursorUtil.getColumnIndexOrThrow(_cursor, "minFC");
      final int _cursorIndexOfMaxFC = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFC");
      final int _cursorIndexOfSelectedPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedPoint");
      final int _cursorIndexOfSetPointOne = CursorUtil.getColumnIndexOrThrow(_cursor, "setPointOne");
      final int _cursorIndexOfSetPointTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "setPointTwo");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final int _cursorIndexOfIsHoldOff = CursorUtil.getColumnIndexOrThrow(_cursor, "isHoldOff");
      final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold");
      final int _cursorIndexOfForceOffOption = CursorUtil.getColumnIndexOrThrow(_cursor, "forceOffOption");
      final int _cursorIndexOfZoneOrG = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneOrG");
      final List<RCPSJoin> _result = new ArrayList<RCPSJoin>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop reads every row and stops when it
      // returns false.
      while (_cursor.moveToNext()) {
        final RCPSJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpPsCid;
        _tmpPsCid = _cursor.getInt(_cursorIndexOfPsCid);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpPsName;
        _tmpPsName = _cursor.getString(_cursorIndexOfPsName);
        final int _tmpMinFC;
        _tmpMinFC = _cursor.getInt(_cursorIndexOfMinFC);
        final int _tmpMaxFC;
        _tmpMaxFC = _cursor.getInt(_cursorIndexOfMaxFC);
        final int _tmpSelectedPoint;
        _tmpSelectedPoint = _cursor.getInt(_cursorIndexOfSelectedPoint);
        final int _tmpSetPointOne;
        _tmpSetPointOne = _cursor.getInt(_cursorIndexOfSetPointOne);
        final int _tmpSetPointTwo;
        _tmpSetPointTwo = _cursor.getInt(_cursorIndexOfSetPointTwo);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        final int _tmpIsHoldOff;
        _tmpIsHoldOff = _cursor.getInt(_cursorIndexOfIsHoldOff);
        final int _tmpThreshold;
        _tmpThreshold = _cursor.getInt(_cursorIndexOfThreshold);
        final int _tmpForceOffOption;
        _tmpForceOffOption = _cursor.getInt(_cursorIndexOfForceOffOption);
        final int _tmpZoneOrG;
        _tmpZoneOrG = _cursor.getInt(_cursorIndexOfZoneOrG);
        _item = new RCPSJoin(_tmpRcCid,_tmpPsCid,_tmpInstanceNum,_tmpPsName,_tmpMinFC,_tmpMaxFC,_tmpSelectedPoint,_tmpSetPointOne,_tmpSetPointTwo,_tmpDimmingRate,_tmpIsHoldOff,_tmpThreshold,_tmpForceOffOption,_tmpZoneOrG);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCPSJoin> getAllPSByRCId(final int rcId) {
    // Filters on rcCid only, so every row linked to that rcCid is returned, including several rows
    // that share one psCid.
    final String _sql = "SELECT * FROM rc_ps_join WHERE rcCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfPsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "psCid");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfPsName = CursorUtil.getColumnIndexOrThrow(_cursor, "psName");
      final int _cursorIndexOfMinFC = CursorUtil.getColumnIndexOrThrow(_cursor, "minFC");
      final int _cursorIndexOfMaxFC = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFC");
      final int _cursorIndexOfSelectedPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedPoint");
      final int _cursorIndexOfSetPointOne = CursorUtil.getColumnIndexOrThrow(_cursor, "setPointOne");
      final int _cursorIndexOfSetPointTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "setPointTwo");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final int _cursorIndexOfIsHoldOff = CursorUtil.getColumnIndexOrThrow(_cursor, "isHoldOff");
      final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold");
      final int _cursorIndexOfForceOffOption = CursorUtil.getColumnIndexOrThrow(_cursor, "forceOffOption");
      final int _cursorIndexOfZoneOrG = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneOrG");
      final List<RCPSJoin> _result = new ArrayList<RCPSJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCPSJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpPsCid;
        _tmpPsCid = _cursor.getInt(_cursorIndexOfPsCid);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpPsName;
        _tmpPsName = _cursor.getString(_cursorIndexOfPsName);
        final int _tmpMinFC;
        _tmpMinFC = _cursor.getInt(_cursorIndexOfMinFC);
        final int _tmpMaxFC;
        _tmpMaxFC = _cursor.getInt(_cursorIndexOfMaxFC);
        final int _tmpSelectedPoint;
        _tmpSelectedPoint = _cursor.getInt(_cursorIndexOfSelectedPoint);
        final int _tmpSetPointOne;
        _tmpSetPointOne = _cursor.getInt(_cursorIndexOfSetPointOne);
        final int _tmpSetPointTwo;
        _tmpSetPointTwo = _cursor.getInt(_cursorIndexOfSetPointTwo);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        final int _tmpIsHoldOff;
        _tmpIsHoldOff = _cursor.getInt(_cursorIndexOfIsHoldOff);
        final int _tmpThreshold;
        _tmpThreshold = _cursor.getInt(_cursorIndexOfThreshold);
        final int _tmpForceOffOption;
        _tmpForceOffOption = _cursor.getInt(_cursorIndexOfForceOffOption);
        final int _tmpZoneOrG;
        _tmpZoneOrG = _cursor.getInt(_cursorIndexOfZoneOrG);
        _item = new RCPSJoin(_tmpRcCid,_tmpPsCid,_tmpInstanceNum,_tmpPsName,_tmpMinFC,_tmpMaxFC,_tmpSelectedPoint,_tmpSetPointOne,_tmpSetPointTwo,_tmpDimmingRate,_tmpIsHoldOff,_tmpThreshold,_tmpForceOffOption,_tmpZoneOrG);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCPSJoin> getCountPSByRCId(final int rcId) {
    // WHERE filters before GROUP BY psCid, so the rcCid test applies to every row. The
    // method returns full RCPSJoin rows, not a number.
    final String _sql = "SELECT *FROM rc_ps_join WHERE rcCid = ? GROUP BY psCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfPsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "psCid");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfPsName = CursorUtil.getColumnIndexOrThrow(_cursor, "psName");
      final int _cursorIndexOfMinFC = CursorUtil.getColumnIndexOrThrow(_cursor, "minFC");
      final int _cursorIndexOfMaxFC = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFC");
      final int _cursorIndexOfSelectedPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedPoint");
      final int _cursorIndexOfSetPointOne = CursorUtil.getColumnIndexOrThrow(_cursor, "setPointOne");
      final int _cursorIndexOfSetPointTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "setPointTwo");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final int _cursorIndexOfIsHoldOff = CursorUtil.getColumnIndexOrThrow(_cursor, "isHoldOff");
      final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold");
      final int _cursorIndexOfForceOffOption = CursorUtil.getColumnIndexOrThrow(_cursor, "forceOffOption");
      final int _cursorIndexOfZoneOrG = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneOrG");
      // Suppose the bound rcId has rows (psCid 1, instanceNum 0), (psCid 1, instanceNum 1) and
      // (psCid 2, instanceNum 0); the list then holds two items. For psCid 1, instanceNum and the
      // other ungrouped columns come from whichever row of that group SQLite picks, which it does
      // not specify.
      final List<RCPSJoin> _result = new ArrayList<RCPSJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCPSJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpPsCid;
        _tmpPsCid = _cursor.getInt(_cursorIndexOfPsCid);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpPsName;
        _tmpPsName = _cursor.getString(_cursorIndexOfPsName);
        final int _tmpMinFC;
        _tmpMinFC = _cursor.getInt(_cursorIndexOfMinFC);
        final int _tmpMaxFC;
        _tmpMaxFC = _cursor.getInt(_cursorIndexOfMaxFC);
        final int _tmpSelectedPoint;
        _tmpSelectedPoint = _cursor.getInt(_cursorIndexOfSelectedPoint);
        final int _tmpSetPointOne;
        _tmpSetPointOne = _cursor.getInt(_cursorIndexOfSetPointOne);
        final int _tmpSetPointTwo;
        _tmpSetPointTwo = _cursor.getInt(_cursorIndexOfSetPointTwo);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        final int _tmpIsHoldOff;
        _tmpIsHoldOff = _cursor.getInt(_cursorIndexOfIsHoldOff);
        final int _tmpThreshold;
        _tmpThreshold = _cursor.getInt(_cursorIndexOfThreshold);
        final int _tmpForceOffOption;
        _tmpForceOffOption = _cursor.getInt(_cursorIndexOfForceOffOption);
        final int _tmpZoneOrG;
        _tmpZoneOrG = _cursor.getInt(_cursorIndexOfZoneOrG);
        _item = new RCPSJoin(_tmpRcCid,_tmpPsCid,_tmpInstanceNum,_tmpPsName,_tmpMinFC,_tmpMaxFC,_tmpSelectedPoint,_tmpSetPointOne,_tmpSetPointTwo,_tmpDimmingRate,_tmpIsHoldOff,_tmpThreshold,_tmpForceOffOption,_tmpZoneOrG);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCPSJoin> getAllPSZonesByPsId(final int osId, final int rcId) {
    // Same filter as getByPsRcId; the first parameter is named osId but is bound to the psCid
    // placeholder.
    final String _sql = "SELECT *FROM rc_ps_join WHERE psCid=? AND rcCid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, osId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfPsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "psCid");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfPsName = CursorUtil.getColumnIndexOrThrow(_cursor, "psName");
      final int _cursorIndexOfMinFC = CursorUtil.getColumnIndexOrThrow(_cursor, "minFC");
      final int _cursorIndexOfMaxFC = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFC");
      final int _cursorIndexOfSelectedPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedPoint");
      final int _cursorIndexOfSetPointOne = CursorUtil.getColumnIndexOrThrow(_cursor, "setPointOne");
      final int _cursorIndexOfSetPointTwo = CursorUtil.getColumnIndexOrThrow(_cursor, "setPointTwo");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final int _cursorIndexOfIsHoldOff = CursorUtil.getColumnIndexOrThrow(_cursor, "isHoldOff");
      final int _cursorIndexOfThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "threshold");
      final int _cursorIndexOfForceOffOption = CursorUtil.getColumnIndexOrThrow(_cursor, "forceOffOption");
      final int _cursorIndexOfZoneOrG = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneOrG");
      final List<RCPSJoin> _result = new ArrayList<RCPSJoin>(_cursor.getCount());
      // Rows arrive in no guaranteed order, since none of these queries has an ORDER BY clause.
      while (_cursor.moveToNext()) {
        final RCPSJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpPsCid;
        _tmpPsCid = _cursor.getInt(_cursorIndexOfPsCid);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpPsName;
        _tmpPsName = _cursor.getString(_cursorIndexOfPsName);
        final int _tmpMinFC;
        _tmpMinFC = _cursor.getInt(_cursorIndexOfMinFC);
        final int _tmpMaxFC;
        _tmpMaxFC = _cursor.getInt(_cursorIndexOfMaxFC);
        final int _tmpSelectedPoint;
        _tmpSelectedPoint = _cursor.getInt(_cursorIndexOfSelectedPoint);
        final int _tmpSetPointOne;
        _tmpSetPointOne = _cursor.getInt(_cursorIndexOfSetPointOne);
        final int _tmpSetPointTwo;
        _tmpSetPointTwo = _cursor.getInt(_cursorIndexOfSetPointTwo);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        final int _tmpIsHoldOff;
        _tmpIsHoldOff = _cursor.getInt(_cursorIndexOfIsHoldOff);
        final int _tmpThreshold;
        _tmpThreshold = _cursor.getInt(_cursorIndexOfThreshold);
        final int _tmpForceOffOption;
        _tmpForceOffOption = _cursor.getInt(_cursorIndexOfForceOffOption);
        final int _tmpZoneOrG;
        _tmpZoneOrG = _cursor.getInt(_cursorIndexOfZoneOrG);
        _item = new RCPSJoin(_tmpRcCid,_tmpPsCid,_tmpInstanceNum,_tmpPsName,_tmpMinFC,_tmpMaxFC,_tmpSelectedPoint,_tmpSetPointOne,_tmpSetPointTwo,_tmpDimmingRate,_tmpIsHoldOff,_tmpThreshold,_tmpForceOffOption,_tmpZoneOrG);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
