/*
 * Stores and reads rows of the rc_ps_zone_join table, each holding seven integer columns, on top
 * of the RoomDatabase passed to the constructor. Writes go through three statement helpers built
 * once in the constructor and reused: an insert-or-replace adapter, a delete adapter keyed on four
 * columns, and a shared delete-by-rcCid statement. Each write method wraps its work in its own
 * transaction, so a thrown exception rolls it back. The four read methods bind their filter values
 * into a pooled query, walk the cursor, build one RCPSZoneJoin per row, and close the cursor and
 * release the query in a finally block.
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

import us.obtelix.dcs.entity.RCPSZoneJoin;

public final class RCPSZoneJoinDao_Impl implements RCPSZoneJoinDao {
  /**
   * Database every method runs against, and the owner of the transactions begun and ended in the
   * write methods.
   */
  private final RoomDatabase __db;

  /**
   * Built once and shared by insert and insertSingle; its SQL replaces a clashing row instead of
   * failing.
   */
  private final EntityInsertionAdapter<RCPSZoneJoin> __insertionAdapterOfRCPSZoneJoin;

  /**
   * Used only by delete; it matches a row on rcCid, psCid, instanceNumber and zoneCid.
   */
  private final EntityDeletionOrUpdateAdapter<RCPSZoneJoin> __deletionAdapterOfRCPSZoneJoin;

  /**
   * One compiled statement for deleteByRcId, handed out with acquire and given back with release
   * so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  public RCPSZoneJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRCPSZoneJoin = new EntityInsertionAdapter<RCPSZoneJoin>(__db) {
      @Override
      public String createQuery() {
        // On a unique-constraint clash SQLite removes the old row and inserts this one, so
        // inserting the same keys twice leaves one row holding the later values.
        return "INSERT OR REPLACE INTO `rc_ps_zone_join` (`rcCid`,`psCid`,`instanceNumber`,`zoneCid`,`isEnable`,`isPrimary`,`offSet`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCPSZoneJoin value) {
        // Positions 1 to 7 follow the column list in the SQL above; changing one order without the
        // other writes values into the wrong columns.
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getPsCid());
        stmt.bindLong(3, value.getInstanceNumber());
        stmt.bindLong(4, value.getZoneCid());
        stmt.bindLong(5, value.getIsEnable());
        stmt.bindLong(6, value.getIsPrimary());
        stmt.bindLong(7, value.getOffSet());
      }
    };
    this.__deletionAdapterOfRCPSZoneJoin = new EntityDeletionOrUpdateAdapter<RCPSZoneJoin>(__db) {
      @Override
      public String createQuery() {
        // isEnable, isPrimary and offSet play no part in the match, so a join whose flags or
        // offset differ from the stored row still removes that row.
        return "DELETE FROM `rc_ps_zone_join` WHERE `rcCid` = ? AND `psCid` = ? AND `instanceNumber` = ? AND `zoneCid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCPSZoneJoin value) {
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getPsCid());
        stmt.bindLong(3, value.getInstanceNumber());
        stmt.bindLong(4, value.getZoneCid());
      }
    };
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches column names without regard to case, so rcCId here names the rcCid
        // column.
        final String _query = "DELETE FROM rc_ps_zone_join WHERE rcCId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<RCPSZoneJoin> joins) {
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction: if any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of the list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCPSZoneJoin.insert(joins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(RCPSZoneJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same pattern as insert for a single row; a clash on a unique constraint replaces the older
      // row rather than failing.
      __insertionAdapterOfRCPSZoneJoin.insert(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RCPSZoneJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the join's four key fields and runs the delete; a join with no matching row
      // deletes nothing and does not throw.
      __deletionAdapterOfRCPSZoneJoin.handle(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(int id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and released in finally after
    // endTransaction, so it is given back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRcId.acquire();
    int _argIndex = 1;
    // Every row with this rcCid goes, whatever its psCid, instanceNumber or zoneCid; an id with no
    // rows deletes nothing.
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
  public List<RCPSZoneJoin> getAllPSByRCId(int id) {
    final String _sql = "SELECT * FROM rc_ps_zone_join WHERE rcCid = ?";
    // Takes a pooled query with room for one argument; it must be released after use, which the
    // finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory and null passes no cancellation
    // signal; the read runs outside any explicit transaction.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by name before the loop; a missing column makes
      // getColumnIndexOrThrow throw rather than read the wrong field.
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfPsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "psCid");
      final int _cursorIndexOfInstanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNumber");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
      final int _cursorIndexOfOffSet = CursorUtil.getColumnIndexOrThrow(_cursor, "offSet");
      // Sized to the row count; with no matching rows the loop never runs and an empty list, not
      // null, is returned.
      final List<RCPSZoneJoin> _result = new ArrayList<RCPSZoneJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCPSZoneJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpPsCid;
        _tmpPsCid = _cursor.getInt(_cursorIndexOfPsCid);
        final int _tmpInstanceNumber;
        _tmpInstanceNumber = _cursor.getInt(_cursorIndexOfInstanceNumber);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        final int _tmpIsPrimary;
        _tmpIsPrimary = _cursor.getInt(_cursorIndexOfIsPrimary);
        final int _tmpOffSet;
        _tmpOffSet = _cursor.getInt(_cursorIndexOfOffSet);
        // Argument order must match the RCPSZoneJoin constructor: rcCid, psCid, instanceNumber,
        // zoneCid, isEnable, isPrimary, offSet.
        _item = new RCPSZoneJoin(_tmpRcCid,_tmpPsCid,_tmpInstanceNumber,_tmpZoneCid,_tmpIsEnable,_tmpIsPrimary,_tmpOffSet);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both normal return and exception, so the cursor is closed and the query goes back
      // to the pool either way.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCPSZoneJoin> getCountPSByRCId(int rcId) {
    // GROUP BY psCid yields one row per distinct psCid for this rcCid, so the list size is the
    // number of different psCid values; the other columns in each item come from one row of that
    // group as SQLite picks it. Example: rows (psCid 4, instance 1), (4, 2), (7, 1) give two
    // items.
    final String _sql = "SELECT *FROM rc_ps_zone_join WHERE rcCid = ? GROUP BY psCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfPsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "psCid");
      final int _cursorIndexOfInstanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNumber");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
      final int _cursorIndexOfOffSet = CursorUtil.getColumnIndexOrThrow(_cursor, "offSet");
      final List<RCPSZoneJoin> _result = new ArrayList<RCPSZoneJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCPSZoneJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpPsCid;
        _tmpPsCid = _cursor.getInt(_cursorIndexOfPsCid);
        final int _tmpInstanceNumber;
        _tmpInstanceNumber = _cursor.getInt(_cursorIndexOfInstanceNumber);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        final int _tmpIsPrimary;
        _tmpIsPrimary = _cursor.getInt(_cursorIndexOfIsPrimary);
        final int _tmpOffSet;
        _tmpOffSet = _cursor.getInt(_cursorIndexOfOffSet);
        _item = new RCPSZoneJoin(_tmpRcCid,_tmpPsCid,_tmpInstanceNumber,_tmpZoneCid,_tmpIsEnable,_tmpIsPrimary,_tmpOffSet);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCPSZoneJoin> getAllPSZonesByPsId(int psId, int rcId) {
    // psId binds the first placeholder (psCid) and rcId the second, the reverse of the argument
    // order in getAllPSZonesByPsInstanceRcId.
    final String _sql = "SELECT *FROM rc_ps_zone_join WHERE psCid=? AND rcCid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, psId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfPsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "psCid");
      final int _cursorIndexOfInstanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNumber");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
      final int _cursorIndexOfOffSet = CursorUtil.getColumnIndexOrThrow(_cursor, "offSet");
      final List<RCPSZoneJoin> _result = new ArrayList<RCPSZoneJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCPSZoneJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpPsCid;
        _tmpPsCid = _cursor.getInt(_cursorIndexOfPsCid);
        final int _tmpInstanceNumber;
        _tmpInstanceNumber = _cursor.getInt(_cursorIndexOfInstanceNumber);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        final int _tmpIsPrimary;
        _tmpIsPrimary = _cursor.getInt(_cursorIndexOfIsPrimary);
        final int _tmpOffSet;
        _tmpOffSet = _cursor.getInt(_cursorIndexOfOffSet);
        _item = new RCPSZoneJoin(_tmpRcCid,_tmpPsCid,_tmpInstanceNumber,_tmpZoneCid,_tmpIsEnable,_tmpIsPrimary,_tmpOffSet);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCPSZoneJoin> getAllPSZonesByPsInstanceRcId(int rcId, int psId, int psInstanceNumber) {
    // Narrows to one rcCid, psCid and instanceNumber, so the result holds only the zones of that
    // single instance; bound in the order rcId, psId, psInstanceNumber.
    final String _sql = "SELECT *FROM rc_ps_zone_join WHERE rcCid=?  AND psCid=? AND instanceNumber=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, psId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, psInstanceNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfPsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "psCid");
      final int _cursorIndexOfInstanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNumber");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
      final int _cursorIndexOfOffSet = CursorUtil.getColumnIndexOrThrow(_cursor, "offSet");
      final List<RCPSZoneJoin> _result = new ArrayList<RCPSZoneJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCPSZoneJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpPsCid;
        _tmpPsCid = _cursor.getInt(_cursorIndexOfPsCid);
        final int _tmpInstanceNumber;
        _tmpInstanceNumber = _cursor.getInt(_cursorIndexOfInstanceNumber);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        final int _tmpIsPrimary;
        _tmpIsPrimary = _cursor.getInt(_cursorIndexOfIsPrimary);
        final int _tmpOffSet;
        _tmpOffSet = _cursor.getInt(_cursorIndexOfOffSet);
        _item = new RCPSZoneJoin(_tmpRcCid,_tmpPsCid,_tmpInstanceNumber,_tmpZoneCid,_tmpIsEnable,_tmpIsPrimary,_tmpOffSet);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup as the other reads: the cursor and pooled query are freed whether the mapping
      // returns or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
