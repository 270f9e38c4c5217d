/*
 * Implements the SopDao queries over the Sop table, turning rows into Sop objects and Sop fields
 * into bound statement parameters. The constructor builds two entity adapters and two shared
 * delete statements once. Each write method runs one of them inside its own transaction on db and
 * commits only if no exception escapes. Each read method borrows a pooled RoomSQLiteQuery, binds
 * its parameters, walks the Cursor by column index, and closes the cursor and releases the query
 * in a finally block. Every method first asserts that it is not running inside a suspending
 * transaction.
 */
package us.obtelix.dcs.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

import us.obtelix.dcs.entity.Sop;

public final class SopDao_Impl implements SopDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against; the
   * transactions begun below are on this object.
   */
  private final RoomDatabase db;

  /**
   * Writes Sop rows; insert and insertSingle both go through this one adapter.
   */
  private final EntityInsertionAdapter<Sop> __insertionAdapterOfSop;

  /**
   * Deletes the row whose sopId and rcCid both match the given Sop; its other fields play no part.
   */
  private final EntityDeletionOrUpdateAdapter<Sop> __deletionAdapterOfSop;

  /**
   * One compiled statement reused across deleteSopById calls; each acquire must be paired with a
   * release so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSopById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSopByRcId;

  public SopDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfSop = new EntityInsertionAdapter<Sop>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that clashes on a key is deleted and the new one written, so
        // re-inserting an existing Sop overwrites it instead of throwing. The seven columns map in
        // order to parameters 1 to 7 in bind.
        return "INSERT OR REPLACE INTO `Sop` (`sopId`,`rcCid`,`sopName`,`sopIndex`,`scheduleId`,`startDate`,`endDate`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Sop entity) {
        // Parameter indexes are 1-based and must follow the column order in createQuery; the int
        // fields are bound as longs.
        statement.bindLong(1, entity.getSopId());
        statement.bindLong(2, entity.getRcCid());
        // Nullable text columns are bound as SQL NULL explicitly, because bindString rejects a
        // null value.
        if (entity.getSopName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSopName());
        }
        statement.bindLong(4, entity.getSopIndex());
        statement.bindLong(5, entity.getScheduleId());
        if (entity.getStartDate() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getStartDate());
        }
        if (entity.getEndDate() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEndDate());
        }
      }
    };
    this.__deletionAdapterOfSop = new EntityDeletionOrUpdateAdapter<Sop>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matching on both columns means a row with the same sopId under a different rcCid is left
        // in place.
        return "DELETE FROM `Sop` WHERE `sopId` = ? AND `rcCid` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Sop entity) {
        // Order matches the two placeholders: sopId first, then rcCid.
        statement.bindLong(1, entity.getSopId());
        statement.bindLong(2, entity.getRcCid());
      }
    };
    this.__preparedStmtOfDeleteSopById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Unlike the entity delete, this ignores rcCid, so every row with this sopId is removed,
        // whatever its rcCid.
        final String _query = "DELETE FROM Sop WHERE sopId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSopByRcId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every Sop under one rcCid; a value with no rows deletes nothing and raises no
        // error.
        final String _query = "DELETE FROM Sop WHERE rcCid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<Sop> sops) {
    db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction, so if any row fails, none of them is
    // committed.
    db.beginTransaction();
    try {
      __insertionAdapterOfSop.insert(sops);
      // Reached only if every insert returned normally; without this call, endTransaction rolls
      // the writes back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertSingle(final Sop sop) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfSop.insert(sop);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final Sop sop) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handle returns the number of affected rows, which is dropped here, so deleting a Sop that
      // is not stored is a silent no-op.
      __deletionAdapterOfSop.handle(sop);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteSopById(final int sopId) {
    db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction and released in finally after
    // endTransaction, so it goes back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSopById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sopId);
    db.beginTransaction();
    try {
      // The count of removed rows is discarded; zero matches is not an error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteSopById.release(_stmt);
    }
  }

  @Override
  public void deleteSopByRcId(final int rcId) {
    db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute and release sequence as deleteSopById, but against the rcCid
    // statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSopByRcId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, rcId);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteSopByRcId.release(_stmt);
    }
  }

  @Override
  public List<Sop> getAllSop() {
    final String _sql = "SELECT * FROM Sop";
    // Borrows a pooled query sized for zero arguments; it must be released in the finally block
    // below to return to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // false means the rows are not copied up front, so the cursor must stay open while rows are
    // read, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException rather than reading the wrong data.
      final int _cursorIndexOfSopId = CursorUtil.getColumnIndexOrThrow(_cursor, "sopId");
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSopName = CursorUtil.getColumnIndexOrThrow(_cursor, "sopName");
      final int _cursorIndexOfSopIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sopIndex");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleId");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      // getCount only sizes the list; an empty table yields an empty list, never null.
      final List<Sop> _result = new ArrayList<Sop>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Sop _item;
        final int _tmpSopId;
        // A NULL in an int column reads as 0, while getString returns null for the three text
        // columns.
        _tmpSopId = _cursor.getInt(_cursorIndexOfSopId);
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final String _tmpSopName;
        _tmpSopName = _cursor.getString(_cursorIndexOfSopName);
        final int _tmpSopIndex;
        _tmpSopIndex = _cursor.getInt(_cursorIndexOfSopIndex);
        final int _tmpScheduleId;
        _tmpScheduleId = _cursor.getInt(_cursorIndexOfScheduleId);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        _item = new Sop(_tmpSopId,_tmpRcCid,_tmpSopName,_tmpSopIndex,_tmpScheduleId,_tmpStartDate,_tmpEndDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both steps run even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Sop> getAllSopByRcId(final int rcId) {
    final String _sql = "SELECT * FROM Sop WHERE rcCid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // rcId fills the single placeholder. For example, rcId 3 returns every row with rcCid 3, in no
    // set order since there is no ORDER BY.
    _statement.bindLong(_argIndex, rcId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfSopId = CursorUtil.getColumnIndexOrThrow(_cursor, "sopId");
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSopName = CursorUtil.getColumnIndexOrThrow(_cursor, "sopName");
      final int _cursorIndexOfSopIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sopIndex");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleId");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final List<Sop> _result = new ArrayList<Sop>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Sop _item;
        final int _tmpSopId;
        _tmpSopId = _cursor.getInt(_cursorIndexOfSopId);
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final String _tmpSopName;
        _tmpSopName = _cursor.getString(_cursorIndexOfSopName);
        final int _tmpSopIndex;
        _tmpSopIndex = _cursor.getInt(_cursorIndexOfSopIndex);
        final int _tmpScheduleId;
        _tmpScheduleId = _cursor.getInt(_cursorIndexOfScheduleId);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        _item = new Sop(_tmpSopId,_tmpRcCid,_tmpSopName,_tmpSopIndex,_tmpScheduleId,_tmpStartDate,_tmpEndDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Sop getSopBySopRcId(final int rcId, final int sopId) {
    final String _sql = "SELECT * FROM Sop WHERE rcCid=? AND sopId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholders are bound in SQL order, rcCid then sopId, which matches the parameter order.
    // getSopBySopRcId(2, 5) binds 2 to rcCid and 5 to sopId; swapping them would look up a
    // different row.
    _statement.bindLong(_argIndex, rcId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sopId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfSopId = CursorUtil.getColumnIndexOrThrow(_cursor, "sopId");
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSopName = CursorUtil.getColumnIndexOrThrow(_cursor, "sopName");
      final int _cursorIndexOfSopIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sopIndex");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleId");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final Sop _result;
      // Only the first row is mapped; when nothing matches, null is returned, so callers must
      // check for it.
      if (_cursor.moveToFirst()) {
        final int _tmpSopId;
        _tmpSopId = _cursor.getInt(_cursorIndexOfSopId);
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final String _tmpSopName;
        _tmpSopName = _cursor.getString(_cursorIndexOfSopName);
        final int _tmpSopIndex;
        _tmpSopIndex = _cursor.getInt(_cursorIndexOfSopIndex);
        final int _tmpScheduleId;
        _tmpScheduleId = _cursor.getInt(_cursorIndexOfScheduleId);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        _result = new Sop(_tmpSopId,_tmpRcCid,_tmpSopName,_tmpSopIndex,_tmpScheduleId,_tmpStartDate,_tmpEndDate);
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
  public List<Integer> getAllSopIds() {
    final String _sql = "SELECT sopId FROM Sop";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column 0 is read directly because the query selects only sopId.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
        // A NULL sopId becomes a null entry rather than 0, so the list can hold nulls.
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
  public List<Integer> getAllSopIdsByRcId(final int rcId) {
    // Same as getAllSopIds but limited to one rcCid; rcId 4 yields the sopIds of rows whose rcCid
    // is 4.
    final String _sql = "SELECT sopId FROM Sop WHERE rcCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Integer _item;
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
  public List<String> getAllSopsName() {
    final String _sql = "SELECT sopName FROM Sop";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // getString yields null for a NULL sopName, so the list can contain nulls.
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
  public Sop getLatestSop() {
    // Sorting by sopId descending with LIMIT 1 picks the largest sopId across all rcCid values,
    // not the most recently written row; with sopIds 3, 9 and 5 it returns the row with 9.
    final String _sql = "SELECT * FROM Sop ORDER BY sopId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfSopId = CursorUtil.getColumnIndexOrThrow(_cursor, "sopId");
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSopName = CursorUtil.getColumnIndexOrThrow(_cursor, "sopName");
      final int _cursorIndexOfSopIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sopIndex");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduleId");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final Sop _result;
      // An empty table gives null.
      if (_cursor.moveToFirst()) {
        final int _tmpSopId;
        _tmpSopId = _cursor.getInt(_cursorIndexOfSopId);
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final String _tmpSopName;
        _tmpSopName = _cursor.getString(_cursorIndexOfSopName);
        final int _tmpSopIndex;
        _tmpSopIndex = _cursor.getInt(_cursorIndexOfSopIndex);
        final int _tmpScheduleId;
        _tmpScheduleId = _cursor.getInt(_cursorIndexOfScheduleId);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        _result = new Sop(_tmpSopId,_tmpRcCid,_tmpSopName,_tmpSopIndex,_tmpScheduleId,_tmpStartDate,_tmpEndDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
