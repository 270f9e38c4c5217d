/*
 * Writes and reads rows of the rc_os_zone_join table through a Room database, where each row links
 * an rcCid, an osCid, an instanceNum and a zoneCid with an enable value. The constructor builds
 * one insert adapter, one delete adapter and one reusable delete-by-rcCid statement, and the write
 * methods share these. Each write method opens its own transaction and ends it in a finally block,
 * so a failure rolls back its changes. Each read method binds its ids into a pooled query, walks
 * the cursor to build one new RCOSZoneJoin per row, and then closes the cursor and releases the
 * query in finally.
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

import us.obtelix.dcs.entity.RCOSZoneJoin;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RCOSZoneJoinDao_Impl implements RCOSZoneJoinDao {
  // All three SQL holders below are built on this handle, and every method runs its SQL through
  // it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RCOSZoneJoin> __insertionAdapterOfRCOSZoneJoin;

  // This adapter deletes by the four id columns only, so the enable value of the passed object
  // plays no part in which row goes.
  private final EntityDeletionOrUpdateAdapter<RCOSZoneJoin> __deletionAdapterOfRCOSZoneJoin;

  // This single compiled statement is borrowed and handed back by deleteByRcId on each call,
  // rather than being rebuilt every time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  // The constructor only sets up the statement holders; their SQL text is fetched through
  // createQuery when a statement is first acquired.
  public RCOSZoneJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRCOSZoneJoin = new EntityInsertionAdapter<RCOSZoneJoin>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes on a unique or primary key replaces the
        // stored one, so inserting it again does not throw.
        return "INSERT OR REPLACE INTO `rc_os_zone_join` (`enable`,`rcCid`,`osCid`,`instanceNum`,`zoneCid`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCOSZoneJoin value) {
        // The positions follow the column list above, with enable bound first, whereas the
        // RCOSZoneJoin constructor used by the reads takes enable last.
        stmt.bindLong(1, value.getEnable());
        stmt.bindLong(2, value.getRcCid());
        stmt.bindLong(3, value.getOsCid());
        stmt.bindLong(4, value.getInstanceNum());
        stmt.bindLong(5, value.getZoneCid());
      }
    };
    this.__deletionAdapterOfRCOSZoneJoin = new EntityDeletionOrUpdateAdapter<RCOSZoneJoin>(__db) {
      @Override
      public String createQuery() {
        // A row is found by rcCid, osCid, zoneCid and instanceNum together; if no row matches,
        // nothing changes and no error is raised.
        return "DELETE FROM `rc_os_zone_join` WHERE `rcCid` = ? AND `osCid` = ? AND `zoneCid` = ? AND `instanceNum` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCOSZoneJoin value) {
        // The binding order must mirror the WHERE clause (rcCid, osCid, zoneCid, instanceNum),
        // which is not the order used by the insert adapter.
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getOsCid());
        stmt.bindLong(3, value.getZoneCid());
        stmt.bindLong(4, value.getInstanceNum());
      }
    };
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite compares column names without regard to case, so rcCId here refers to the rcCid
        // column.
        final String _query = "DELETE FROM rc_os_zone_join WHERE rcCId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<RCOSZoneJoin> list) {
    // This is Room's guard against making this blocking write from inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // The whole list goes in one transaction: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction undoes the rows already written; an empty list commits nothing.
    try {
      __insertionAdapterOfRCOSZoneJoin.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(final RCOSZoneJoin zoneJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same commit-or-roll-back pattern as insert, applied to a single row.
      __insertionAdapterOfRCOSZoneJoin.insert(zoneJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RCOSZoneJoin zoneJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the four key columns and runs the DELETE; the count of removed rows it
      // returns is dropped here.
      __deletionAdapterOfRCOSZoneJoin.handle(zoneJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction begins and must be released in finally so that
    // the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRcId.acquire();
    int _argIndex = 1;
    // SQLite placeholder positions start at 1, so the single rcCid goes to position 1.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // This removes every row with this rcCid in one statement; a value that matches no rows
      // deletes nothing and does not fail.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release comes after endTransaction inside finally, so the statement is handed back
      // even when the delete throws.
      __preparedStmtOfDeleteByRcId.release(_stmt);
    }
  }

  @Override
  public List<RCOSZoneJoin> getAllOSByRCId(final int id) {
    // Without an ORDER BY clause, the rows come back in whatever order SQLite produces.
    final String _sql = "SELECT * FROM rc_os_zone_join WHERE rcCid = ?";
    // This is a pooled query object with one argument slot; the release in finally returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Passing false tells DBUtil not to copy the cursor into memory first, and null means there is
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop; if a column is missing, this throws
      // instead of reading a wrong field.
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfOsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "osCid");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      // The list is presized from the row count; when no rows match, the loop never runs and an
      // empty list is returned rather than null.
      final List<RCOSZoneJoin> _result = new ArrayList<RCOSZoneJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCOSZoneJoin _item;
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpOsCid;
        _tmpOsCid = _cursor.getInt(_cursorIndexOfOsCid);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        // The constructor order is rcCid, osCid, instanceNum, zoneCid, enable, so the values are
        // passed in a different order from the one in which they were read.
        _item = new RCOSZoneJoin(_tmpRcCid,_tmpOsCid,_tmpInstanceNum,_tmpZoneCid,_tmpEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both are freed even if reading
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCOSZoneJoin> getCountOSByRCId(final int id) {
    // Rows of other rcCids are left out first, then GROUP BY osCid yields at most one row per
    // distinct osCid. For example, rows with (rcCid 1, osCid 5) and (rcCid 2, osCid 5) give an
    // osCid 5 row for rcCid 1 and another for rcCid 2.
    final String _sql = "SELECT *FROM rc_os_zone_join WHERE rcCid = ? GROUP BY osCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfOsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "osCid");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      // The list has at most one entry per distinct osCid, and in each entry the zoneCid,
      // instanceNum and enable come from a single row that SQLite chose from that group.
      final List<RCOSZoneJoin> _result = new ArrayList<RCOSZoneJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCOSZoneJoin _item;
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpOsCid;
        _tmpOsCid = _cursor.getInt(_cursorIndexOfOsCid);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        _item = new RCOSZoneJoin(_tmpRcCid,_tmpOsCid,_tmpInstanceNum,_tmpZoneCid,_tmpEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCOSZoneJoin> getAllZonesByOSRcId(final int osId, final int rcId,
      final int instanceNum) {
    // All three conditions must hold together; for example, osId 3, rcId 1 and instanceNum 0
    // return only rows that carry exactly those three values.
    final String _sql = "SELECT *FROM rc_os_zone_join WHERE osCid=? AND rcCid=? AND instanceNum=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The values are bound in the same order as the WHERE clause: osCid at 1, rcCid at 2 and
    // instanceNum at 3.
    _statement.bindLong(_argIndex, osId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, instanceNum);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfOsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "osCid");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      // When no row matches all three ids, this returns an empty list rather than null.
      final List<RCOSZoneJoin> _result = new ArrayList<RCOSZoneJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCOSZoneJoin _item;
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpOsCid;
        _tmpOsCid = _cursor.getInt(_cursorIndexOfOsCid);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        _item = new RCOSZoneJoin(_tmpRcCid,_tmpOsCid,_tmpInstanceNum,_tmpZoneCid,_tmpEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
