/*
 * Stores and reads TimeSlice rows in the time_slice table through a RoomDatabase handed in at
 * construction. The constructor builds one insert adapter, one delete adapter and four reusable
 * delete statements. Each write method runs its statement inside a begin, mark-successful, end
 * transaction, and each method that acquires a shared statement releases it in a finally block.
 * Read methods bind their int filters into a pooled query, walk the cursor and turn each row into
 * a TimeSlice, giving null or an empty list when nothing matches. Every method blocks and runs on
 * the caller's thread.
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

import us.obtelix.dcs.entity.TimeSlice;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimeSliceDao_Impl implements TimeSliceDao {
  // The database that every method reads from and writes to; it also supplies the transaction
  // calls that wrap each write.
  private final RoomDatabase __db;

  // Writes whole TimeSlice objects with INSERT OR REPLACE; it is built once here and reused by
  // insert and insertSingle.
  private final EntityInsertionAdapter<TimeSlice> __insertionAdapterOfTimeSlice;

  // Removes one TimeSlice by matching tsId, rcCid and sopCid together; only delete uses it.
  private final EntityDeletionOrUpdateAdapter<TimeSlice> __deletionAdapterOfTimeSlice;

  // Holds the fixed DELETE with no WHERE clause used by deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Holds the DELETE filtered on tsId alone, used by deleteById.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Holds the DELETE filtered on sopCid alone, used by deleteBySOPId.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySOPId;

  // Holds the DELETE filtered on rcCid alone, used by deleteByRcId.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  // Only wires the statement holders to the given database; no SQL runs until a DAO method is
  // called.
  public TimeSliceDao_Impl(RoomDatabase __db) {
    // Stored first because each adapter and statement built below is tied to this same database.
    this.__db = __db;
    this.__insertionAdapterOfTimeSlice = new EntityInsertionAdapter<TimeSlice>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing one on a unique key is removed and
        // the new values are written in its place, so inserting an edited TimeSlice overwrites the
        // old row rather than failing. The 22 columns listed here are filled by bind at positions
        // 1 through 22 in this same order.
        return "INSERT OR REPLACE INTO `time_slice` (`tsId`,`rcCid`,`sopCid`,`tsName`,`isStartAstronomic`,`isEndAstronomic`,`startTime`,`endTime`,`isETS`,`isOS`,`isPS`,`isDR`,`delayTime`,`dimLevel`,`dimmingRate`,`partialOff`,`partialDimLevel`,`operationMode`,`astronomicStartOffset`,`astronomicEndOffset`,`isORTDelay`,`minutes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeSlice value) {
        // tsId, rcCid and sopCid go first; these three are also the columns the delete adapter
        // matches on.
        stmt.bindLong(1, value.getTsId());
        stmt.bindLong(2, value.getRcCid());
        stmt.bindLong(3, value.getSopCid());
        // tsName, startTime and endTime are the only values checked for null. Each null is stored
        // as SQL NULL instead of being passed to bindString.
        if (value.getTsName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTsName());
        }
        // From here on every field is bound as a number, stored exactly as the getter returns it;
        // flag columns such as isStartAstronomic hold whatever int the entity carries.
        stmt.bindLong(5, value.getIsStartAstronomic());
        stmt.bindLong(6, value.getIsEndAstronomic());
        if (value.getStartTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndTime());
        }
        // Positions 9 to 12 are the four flags in column order isETS, isOS, isPS, isDR. The read
        // methods pass these to the TimeSlice constructor in a different order.
        stmt.bindLong(9, value.getIsETS());
        stmt.bindLong(10, value.getIsOS());
        stmt.bindLong(11, value.getIsPS());
        stmt.bindLong(12, value.getIsDR());
        stmt.bindLong(13, value.getDelayTime());
        stmt.bindLong(14, value.getDimLevel());
        stmt.bindLong(15, value.getDimmingRate());
        stmt.bindLong(16, value.getPartialOff());
        stmt.bindLong(17, value.getPartialDimLevel());
        stmt.bindLong(18, value.getOperationMode());
        // The offsets are bound as signed values, so a negative offset such as -30 is stored as
        // -30.
        stmt.bindLong(19, value.getAstronomicStartOffset());
        stmt.bindLong(20, value.getAstronomicEndOffset());
        stmt.bindLong(21, value.getIsORTDelay());
        stmt.bindLong(22, value.getMinutes());
      }
    };
    // Built with the same database; its handle call binds three fields and runs the DELETE below
    // once per entity.
    this.__deletionAdapterOfTimeSlice = new EntityDeletionOrUpdateAdapter<TimeSlice>(__db) {
      @Override
      public String createQuery() {
        // Matches on all three columns at once. For example, with a stored row (tsId 5, rcCid 1,
        // sopCid 2), deleting a TimeSlice with tsId 5, rcCid 1, sopCid 3 removes nothing.
        return "DELETE FROM `time_slice` WHERE `tsId` = ? AND `rcCid` = ? AND `sopCid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeSlice value) {
        stmt.bindLong(1, value.getTsId());
        stmt.bindLong(2, value.getRcCid());
        stmt.bindLong(3, value.getSopCid());
      }
    };
    // Each SharedSQLiteStatement below compiles its SQL when first acquired and hands the same
    // compiled statement out again while it is not in use; createQuery only supplies the text.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this clears every row for all rcCid and sopCid values.
        final String _query = "DELETE FROM time_slice";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Filters on tsId alone, unlike the entity delete, so it removes every row with that tsId
        // across all rcCid and sopCid values.
        final String _query = "DELETE FROM time_slice WHERE tsId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySOPId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every slice under one sopCid, regardless of its rcCid.
        final String _query = "DELETE FROM time_slice WHERE sopCid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every slice under one rcCid, regardless of its sopCid.
        final String _query = "DELETE FROM time_slice WHERE rcCid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<TimeSlice> timeSliceList) {
    // Room's guard that throws when this blocking call is made while a suspending transaction is
    // active; it runs before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTimeSlice.insert(timeSliceList);
      // Marking success must be the last step inside try, because endTransaction commits only if
      // this ran and otherwise rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is closed on both success and exception; without it
      // the connection would stay inside an open transaction for later calls.
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(TimeSlice timeSlice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the REPLACE statement once for this entity; no row id is returned, since the method
      // is void.
      __insertionAdapterOfTimeSlice.insert(timeSlice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(TimeSlice timeSlice) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's three key fields and executes the DELETE.
      __deletionAdapterOfTimeSlice.handle(timeSlice);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquire comes before the try, so release in finally always has a statement to return.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but it is ignored here; on an
      // already empty table this just commits an empty transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteById(int tsId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The int is widened to long for binding; parameter positions in SQLite start at 1.
    _stmt.bindLong(_argIndex, tsId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteBySOPId(int sopid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySOPId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sopid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySOPId.release(_stmt);
    }
  }

  @Override
  public void deleteByRcId(int rcId) {
    __db.assertNotSuspendingTransaction();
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
  public TimeSlice getLatestTS() {
    final String _sql = "SELECT * FROM time_slice ORDER BY tsId DESC LIMIT 1";
    // Takes a pooled query object sized for 0 bind arguments; it must be given back with release,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Checked before the query runs; a read does not open a transaction of its own.
    __db.assertNotSuspendingTransaction();
    // Passing false tells DBUtil not to copy the cursor into memory, and null supplies no
    // cancellation signal. Mapping therefore works on the cursor directly, and the cursor must
    // stay open until mapping finishes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if a column is absent from SELECT *, which would mean the table no longer matches
      // the entity.
      final int _cursorIndexOfTsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tsId");
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      final int _cursorIndexOfTsName = CursorUtil.getColumnIndexOrThrow(_cursor, "tsName");
      final int _cursorIndexOfIsStartAstronomic = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartAstronomic");
      final int _cursorIndexOfIsEndAstronomic = CursorUtil.getColumnIndexOrThrow(_cursor, "isEndAstronomic");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfIsETS = CursorUtil.getColumnIndexOrThrow(_cursor, "isETS");
      final int _cursorIndexOfIsOS = CursorUtil.getColumnIndexOrThrow(_cursor, "isOS");
      final int _cursorIndexOfIsPS = CursorUtil.getColumnIndexOrThrow(_cursor, "isPS");
      final int _cursorIndexOfIsDR = CursorUtil.getColumnIndexOrThrow(_cursor, "isDR");
      final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
      final int _cursorIndexOfDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "dimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final int _cursorIndexOfPartialOff = CursorUtil.getColumnIndexOrThrow(_cursor, "partialOff");
      final int _cursorIndexOfPartialDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "partialDimLevel");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfAstronomicStartOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "astronomicStartOffset");
      final int _cursorIndexOfAstronomicEndOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "astronomicEndOffset");
      final int _cursorIndexOfIsORTDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "isORTDelay");
      final int _cursorIndexOfMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes");
      final TimeSlice _result;
      // moveToFirst returns false when the query produced no rows, which is how the null result
      // arises.
      if(_cursor.moveToFirst()) {
        final int _tmpTsId;
        _tmpTsId = _cursor.getInt(_cursorIndexOfTsId);
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        final String _tmpTsName;
        // tsName, startTime and endTime are read as strings; every other column is read back with
        // getInt.
        _tmpTsName = _cursor.getString(_cursorIndexOfTsName);
        final int _tmpIsStartAstronomic;
        _tmpIsStartAstronomic = _cursor.getInt(_cursorIndexOfIsStartAstronomic);
        final int _tmpIsEndAstronomic;
        _tmpIsEndAstronomic = _cursor.getInt(_cursorIndexOfIsEndAstronomic);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        final int _tmpIsETS;
        _tmpIsETS = _cursor.getInt(_cursorIndexOfIsETS);
        final int _tmpIsOS;
        _tmpIsOS = _cursor.getInt(_cursorIndexOfIsOS);
        final int _tmpIsPS;
        _tmpIsPS = _cursor.getInt(_cursorIndexOfIsPS);
        final int _tmpIsDR;
        _tmpIsDR = _cursor.getInt(_cursorIndexOfIsDR);
        final int _tmpDelayTime;
        _tmpDelayTime = _cursor.getInt(_cursorIndexOfDelayTime);
        final int _tmpDimLevel;
        _tmpDimLevel = _cursor.getInt(_cursorIndexOfDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        final int _tmpPartialOff;
        _tmpPartialOff = _cursor.getInt(_cursorIndexOfPartialOff);
        final int _tmpPartialDimLevel;
        _tmpPartialDimLevel = _cursor.getInt(_cursorIndexOfPartialDimLevel);
        final int _tmpOperationMode;
        _tmpOperationMode = _cursor.getInt(_cursorIndexOfOperationMode);
        final int _tmpAstronomicStartOffset;
        _tmpAstronomicStartOffset = _cursor.getInt(_cursorIndexOfAstronomicStartOffset);
        final int _tmpAstronomicEndOffset;
        _tmpAstronomicEndOffset = _cursor.getInt(_cursorIndexOfAstronomicEndOffset);
        final int _tmpIsORTDelay;
        _tmpIsORTDelay = _cursor.getInt(_cursorIndexOfIsORTDelay);
        final int _tmpMinutes;
        _tmpMinutes = _cursor.getInt(_cursorIndexOfMinutes);
        // The constructor arguments are not in column order: isETS follows tsName, and isOS, isPS
        // and operationMode come before isDR. Any change to the TimeSlice constructor's parameters
        // must be mirrored here and at the three other mapping sites below. Otherwise values land
        // in the wrong fields without a compile error, since most of them are ints.
        _result = new TimeSlice(_tmpTsId,_tmpRcCid,_tmpSopCid,_tmpTsName,_tmpIsETS,_tmpIsStartAstronomic,_tmpIsEndAstronomic,_tmpStartTime,_tmpEndTime,_tmpIsOS,_tmpIsPS,_tmpOperationMode,_tmpIsDR,_tmpDelayTime,_tmpDimLevel,_tmpDimmingRate,_tmpPartialOff,_tmpPartialDimLevel,_tmpAstronomicStartOffset,_tmpAstronomicEndOffset,_tmpIsORTDelay,_tmpMinutes);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, both in finally, so they are
      // freed whether mapping succeeds or throws.
      _cursor.close();
      // Returns the query object to Room's pool; it must not be used after this.
      _statement.release();
    }
  }

  @Override
  public TimeSlice getLatestTSBySopId(int rcId, int sopId) {
    final String _sql = "SELECT * from time_slice WHERE rcCid =? AND sopCid = ? ORDER BY tsId DESC LIMIT 1";
    // Two bind arguments: rcId fills the first ? and sopId the second, matching their order in the
    // WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sopId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tsId");
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      final int _cursorIndexOfTsName = CursorUtil.getColumnIndexOrThrow(_cursor, "tsName");
      final int _cursorIndexOfIsStartAstronomic = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartAstronomic");
      final int _cursorIndexOfIsEndAstronomic = CursorUtil.getColumnIndexOrThrow(_cursor, "isEndAstronomic");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfIsETS = CursorUtil.getColumnIndexOrThrow(_cursor, "isETS");
      final int _cursorIndexOfIsOS = CursorUtil.getColumnIndexOrThrow(_cursor, "isOS");
      final int _cursorIndexOfIsPS = CursorUtil.getColumnIndexOrThrow(_cursor, "isPS");
      final int _cursorIndexOfIsDR = CursorUtil.getColumnIndexOrThrow(_cursor, "isDR");
      final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
      final int _cursorIndexOfDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "dimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final int _cursorIndexOfPartialOff = CursorUtil.getColumnIndexOrThrow(_cursor, "partialOff");
      final int _cursorIndexOfPartialDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "partialDimLevel");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfAstronomicStartOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "astronomicStartOffset");
      final int _cursorIndexOfAstronomicEndOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "astronomicEndOffset");
      final int _cursorIndexOfIsORTDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "isORTDelay");
      final int _cursorIndexOfMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes");
      final TimeSlice _result;
      // Uses the same single-row mapping as getLatestTS; only one row can exist because of LIMIT
      // 1.
      if(_cursor.moveToFirst()) {
        final int _tmpTsId;
        _tmpTsId = _cursor.getInt(_cursorIndexOfTsId);
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        final String _tmpTsName;
        _tmpTsName = _cursor.getString(_cursorIndexOfTsName);
        final int _tmpIsStartAstronomic;
        _tmpIsStartAstronomic = _cursor.getInt(_cursorIndexOfIsStartAstronomic);
        final int _tmpIsEndAstronomic;
        _tmpIsEndAstronomic = _cursor.getInt(_cursorIndexOfIsEndAstronomic);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        final int _tmpIsETS;
        _tmpIsETS = _cursor.getInt(_cursorIndexOfIsETS);
        final int _tmpIsOS;
        _tmpIsOS = _cursor.getInt(_cursorIndexOfIsOS);
        final int _tmpIsPS;
        _tmpIsPS = _cursor.getInt(_cursorIndexOfIsPS);
        final int _tmpIsDR;
        _tmpIsDR = _cursor.getInt(_cursorIndexOfIsDR);
        final int _tmpDelayTime;
        _tmpDelayTime = _cursor.getInt(_cursorIndexOfDelayTime);
        final int _tmpDimLevel;
        _tmpDimLevel = _cursor.getInt(_cursorIndexOfDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        final int _tmpPartialOff;
        _tmpPartialOff = _cursor.getInt(_cursorIndexOfPartialOff);
        final int _tmpPartialDimLevel;
        _tmpPartialDimLevel = _cursor.getInt(_cursorIndexOfPartialDimLevel);
        final int _tmpOperationMode;
        _tmpOperationMode = _cursor.getInt(_cursorIndexOfOperationMode);
        final int _tmpAstronomicStartOffset;
        _tmpAstronomicStartOffset = _cursor.getInt(_cursorIndexOfAstronomicStartOffset);
        final int _tmpAstronomicEndOffset;
        _tmpAstronomicEndOffset = _cursor.getInt(_cursorIndexOfAstronomicEndOffset);
        final int _tmpIsORTDelay;
        _tmpIsORTDelay = _cursor.getInt(_cursorIndexOfIsORTDelay);
        final int _tmpMinutes;
        _tmpMinutes = _cursor.getInt(_cursorIndexOfMinutes);
        // Keeps the same argument order as in getLatestTS.
        _result = new TimeSlice(_tmpTsId,_tmpRcCid,_tmpSopCid,_tmpTsName,_tmpIsETS,_tmpIsStartAstronomic,_tmpIsEndAstronomic,_tmpStartTime,_tmpEndTime,_tmpIsOS,_tmpIsPS,_tmpOperationMode,_tmpIsDR,_tmpDelayTime,_tmpDimLevel,_tmpDimmingRate,_tmpPartialOff,_tmpPartialDimLevel,_tmpAstronomicStartOffset,_tmpAstronomicEndOffset,_tmpIsORTDelay,_tmpMinutes);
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
  public List<TimeSlice> getAllTSBySopRCId(int rcId, int sopId) {
    final String _sql = "SELECT * FROM time_slice WHERE rcCid=? AND sopCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sopId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tsId");
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      final int _cursorIndexOfTsName = CursorUtil.getColumnIndexOrThrow(_cursor, "tsName");
      final int _cursorIndexOfIsStartAstronomic = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartAstronomic");
      final int _cursorIndexOfIsEndAstronomic = CursorUtil.getColumnIndexOrThrow(_cursor, "isEndAstronomic");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfIsETS = CursorUtil.getColumnIndexOrThrow(_cursor, "isETS");
      final int _cursorIndexOfIsOS = CursorUtil.getColumnIndexOrThrow(_cursor, "isOS");
      final int _cursorIndexOfIsPS = CursorUtil.getColumnIndexOrThrow(_cursor, "isPS");
      final int _cursorIndexOfIsDR = CursorUtil.getColumnIndexOrThrow(_cursor, "isDR");
      final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
      final int _cursorIndexOfDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "dimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final int _cursorIndexOfPartialOff = CursorUtil.getColumnIndexOrThrow(_cursor, "partialOff");
      final int _cursorIndexOfPartialDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "partialDimLevel");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfAstronomicStartOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "astronomicStartOffset");
      final int _cursorIndexOfAstronomicEndOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "astronomicEndOffset");
      final int _cursorIndexOfIsORTDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "isORTDelay");
      final int _cursorIndexOfMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes");
      // Capacity is taken from getCount so the list needs no regrowth. The loop starts before the
      // first row, and moveToNext advances one row at a time until it returns false.
      final List<TimeSlice> _result = new ArrayList<TimeSlice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimeSlice _item;
        final int _tmpTsId;
        _tmpTsId = _cursor.getInt(_cursorIndexOfTsId);
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        final String _tmpTsName;
        _tmpTsName = _cursor.getString(_cursorIndexOfTsName);
        final int _tmpIsStartAstronomic;
        _tmpIsStartAstronomic = _cursor.getInt(_cursorIndexOfIsStartAstronomic);
        final int _tmpIsEndAstronomic;
        _tmpIsEndAstronomic = _cursor.getInt(_cursorIndexOfIsEndAstronomic);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        final int _tmpIsETS;
        _tmpIsETS = _cursor.getInt(_cursorIndexOfIsETS);
        final int _tmpIsOS;
        _tmpIsOS = _cursor.getInt(_cursorIndexOfIsOS);
        final int _tmpIsPS;
        _tmpIsPS = _cursor.getInt(_cursorIndexOfIsPS);
        final int _tmpIsDR;
        _tmpIsDR = _cursor.getInt(_cursorIndexOfIsDR);
        final int _tmpDelayTime;
        _tmpDelayTime = _cursor.getInt(_cursorIndexOfDelayTime);
        final int _tmpDimLevel;
        _tmpDimLevel = _cursor.getInt(_cursorIndexOfDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        final int _tmpPartialOff;
        _tmpPartialOff = _cursor.getInt(_cursorIndexOfPartialOff);
        final int _tmpPartialDimLevel;
        _tmpPartialDimLevel = _cursor.getInt(_cursorIndexOfPartialDimLevel);
        final int _tmpOperationMode;
        _tmpOperationMode = _cursor.getInt(_cursorIndexOfOperationMode);
        final int _tmpAstronomicStartOffset;
        _tmpAstronomicStartOffset = _cursor.getInt(_cursorIndexOfAstronomicStartOffset);
        final int _tmpAstronomicEndOffset;
        _tmpAstronomicEndOffset = _cursor.getInt(_cursorIndexOfAstronomicEndOffset);
        final int _tmpIsORTDelay;
        _tmpIsORTDelay = _cursor.getInt(_cursorIndexOfIsORTDelay);
        final int _tmpMinutes;
        _tmpMinutes = _cursor.getInt(_cursorIndexOfMinutes);
        // One entity is built per row and appended, so the list has exactly one entry per matched
        // row, in cursor order.
        _item = new TimeSlice(_tmpTsId,_tmpRcCid,_tmpSopCid,_tmpTsName,_tmpIsETS,_tmpIsStartAstronomic,_tmpIsEndAstronomic,_tmpStartTime,_tmpEndTime,_tmpIsOS,_tmpIsPS,_tmpOperationMode,_tmpIsDR,_tmpDelayTime,_tmpDimLevel,_tmpDimmingRate,_tmpPartialOff,_tmpPartialDimLevel,_tmpAstronomicStartOffset,_tmpAstronomicEndOffset,_tmpIsORTDelay,_tmpMinutes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TimeSlice> getAllTSByRCId(int rcId) {
    final String _sql = "SELECT * FROM time_slice WHERE rcCid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tsId");
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      final int _cursorIndexOfTsName = CursorUtil.getColumnIndexOrThrow(_cursor, "tsName");
      final int _cursorIndexOfIsStartAstronomic = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartAstronomic");
      final int _cursorIndexOfIsEndAstronomic = CursorUtil.getColumnIndexOrThrow(_cursor, "isEndAstronomic");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfIsETS = CursorUtil.getColumnIndexOrThrow(_cursor, "isETS");
      final int _cursorIndexOfIsOS = CursorUtil.getColumnIndexOrThrow(_cursor, "isOS");
      final int _cursorIndexOfIsPS = CursorUtil.getColumnIndexOrThrow(_cursor, "isPS");
      final int _cursorIndexOfIsDR = CursorUtil.getColumnIndexOrThrow(_cursor, "isDR");
      final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
      final int _cursorIndexOfDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "dimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final int _cursorIndexOfPartialOff = CursorUtil.getColumnIndexOrThrow(_cursor, "partialOff");
      final int _cursorIndexOfPartialDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "partialDimLevel");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfAstronomicStartOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "astronomicStartOffset");
      final int _cursorIndexOfAstronomicEndOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "astronomicEndOffset");
      final int _cursorIndexOfIsORTDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "isORTDelay");
      final int _cursorIndexOfMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes");
      final List<TimeSlice> _result = new ArrayList<TimeSlice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimeSlice _item;
        final int _tmpTsId;
        _tmpTsId = _cursor.getInt(_cursorIndexOfTsId);
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        final String _tmpTsName;
        _tmpTsName = _cursor.getString(_cursorIndexOfTsName);
        final int _tmpIsStartAstronomic;
        _tmpIsStartAstronomic = _cursor.getInt(_cursorIndexOfIsStartAstronomic);
        final int _tmpIsEndAstronomic;
        _tmpIsEndAstronomic = _cursor.getInt(_cursorIndexOfIsEndAstronomic);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        final int _tmpIsETS;
        _tmpIsETS = _cursor.getInt(_cursorIndexOfIsETS);
        final int _tmpIsOS;
        _tmpIsOS = _cursor.getInt(_cursorIndexOfIsOS);
        final int _tmpIsPS;
        _tmpIsPS = _cursor.getInt(_cursorIndexOfIsPS);
        final int _tmpIsDR;
        _tmpIsDR = _cursor.getInt(_cursorIndexOfIsDR);
        final int _tmpDelayTime;
        _tmpDelayTime = _cursor.getInt(_cursorIndexOfDelayTime);
        final int _tmpDimLevel;
        _tmpDimLevel = _cursor.getInt(_cursorIndexOfDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        final int _tmpPartialOff;
        _tmpPartialOff = _cursor.getInt(_cursorIndexOfPartialOff);
        final int _tmpPartialDimLevel;
        _tmpPartialDimLevel = _cursor.getInt(_cursorIndexOfPartialDimLevel);
        final int _tmpOperationMode;
        _tmpOperationMode = _cursor.getInt(_cursorIndexOfOperationMode);
        final int _tmpAstronomicStartOffset;
        _tmpAstronomicStartOffset = _cursor.getInt(_cursorIndexOfAstronomicStartOffset);
        final int _tmpAstronomicEndOffset;
        _tmpAstronomicEndOffset = _cursor.getInt(_cursorIndexOfAstronomicEndOffset);
        final int _tmpIsORTDelay;
        _tmpIsORTDelay = _cursor.getInt(_cursorIndexOfIsORTDelay);
        final int _tmpMinutes;
        _tmpMinutes = _cursor.getInt(_cursorIndexOfMinutes);
        // The argument order here must stay identical to the other three mapping sites.
        _item = new TimeSlice(_tmpTsId,_tmpRcCid,_tmpSopCid,_tmpTsName,_tmpIsETS,_tmpIsStartAstronomic,_tmpIsEndAstronomic,_tmpStartTime,_tmpEndTime,_tmpIsOS,_tmpIsPS,_tmpOperationMode,_tmpIsDR,_tmpDelayTime,_tmpDimLevel,_tmpDimmingRate,_tmpPartialOff,_tmpPartialDimLevel,_tmpAstronomicStartOffset,_tmpAstronomicEndOffset,_tmpIsORTDelay,_tmpMinutes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Integer> getAllTSIdsBySopId(int rcId, int sopId) {
    final String _sql = "SELECT tsId FROM time_slice WHERE rcCid=? AND sopCid = ?";
    // Pooled query for two arguments, bound as rcId then sopId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sopId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // tsId is the only selected column, so it sits at index 0. A NULL there becomes a null
        // element rather than being read as a number, so callers that unbox the list should expect
        // that case.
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
  public List<TimeSlice> getAllTimeSlices() {
    final String _sql = "SELECT * FROM time_slice";
    // There are no arguments, so the pooled query is sized 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTsId = CursorUtil.getColumnIndexOrThrow(_cursor, "tsId");
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSopCid = CursorUtil.getColumnIndexOrThrow(_cursor, "sopCid");
      final int _cursorIndexOfTsName = CursorUtil.getColumnIndexOrThrow(_cursor, "tsName");
      final int _cursorIndexOfIsStartAstronomic = CursorUtil.getColumnIndexOrThrow(_cursor, "isStartAstronomic");
      final int _cursorIndexOfIsEndAstronomic = CursorUtil.getColumnIndexOrThrow(_cursor, "isEndAstronomic");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfIsETS = CursorUtil.getColumnIndexOrThrow(_cursor, "isETS");
      final int _cursorIndexOfIsOS = CursorUtil.getColumnIndexOrThrow(_cursor, "isOS");
      final int _cursorIndexOfIsPS = CursorUtil.getColumnIndexOrThrow(_cursor, "isPS");
      final int _cursorIndexOfIsDR = CursorUtil.getColumnIndexOrThrow(_cursor, "isDR");
      final int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
      final int _cursorIndexOfDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "dimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final int _cursorIndexOfPartialOff = CursorUtil.getColumnIndexOrThrow(_cursor, "partialOff");
      final int _cursorIndexOfPartialDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "partialDimLevel");
      final int _cursorIndexOfOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "operationMode");
      final int _cursorIndexOfAstronomicStartOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "astronomicStartOffset");
      final int _cursorIndexOfAstronomicEndOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "astronomicEndOffset");
      final int _cursorIndexOfIsORTDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "isORTDelay");
      final int _cursorIndexOfMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes");
      final List<TimeSlice> _result = new ArrayList<TimeSlice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimeSlice _item;
        final int _tmpTsId;
        _tmpTsId = _cursor.getInt(_cursorIndexOfTsId);
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSopCid;
        _tmpSopCid = _cursor.getInt(_cursorIndexOfSopCid);
        final String _tmpTsName;
        _tmpTsName = _cursor.getString(_cursorIndexOfTsName);
        final int _tmpIsStartAstronomic;
        _tmpIsStartAstronomic = _cursor.getInt(_cursorIndexOfIsStartAstronomic);
        final int _tmpIsEndAstronomic;
        _tmpIsEndAstronomic = _cursor.getInt(_cursorIndexOfIsEndAstronomic);
        final String _tmpStartTime;
        _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
        final String _tmpEndTime;
        _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        final int _tmpIsETS;
        _tmpIsETS = _cursor.getInt(_cursorIndexOfIsETS);
        final int _tmpIsOS;
        _tmpIsOS = _cursor.getInt(_cursorIndexOfIsOS);
        final int _tmpIsPS;
        _tmpIsPS = _cursor.getInt(_cursorIndexOfIsPS);
        final int _tmpIsDR;
        _tmpIsDR = _cursor.getInt(_cursorIndexOfIsDR);
        final int _tmpDelayTime;
        _tmpDelayTime = _cursor.getInt(_cursorIndexOfDelayTime);
        final int _tmpDimLevel;
        _tmpDimLevel = _cursor.getInt(_cursorIndexOfDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        final int _tmpPartialOff;
        _tmpPartialOff = _cursor.getInt(_cursorIndexOfPartialOff);
        final int _tmpPartialDimLevel;
        _tmpPartialDimLevel = _cursor.getInt(_cursorIndexOfPartialDimLevel);
        final int _tmpOperationMode;
        _tmpOperationMode = _cursor.getInt(_cursorIndexOfOperationMode);
        final int _tmpAstronomicStartOffset;
        _tmpAstronomicStartOffset = _cursor.getInt(_cursorIndexOfAstronomicStartOffset);
        final int _tmpAstronomicEndOffset;
        _tmpAstronomicEndOffset = _cursor.getInt(_cursorIndexOfAstronomicEndOffset);
        final int _tmpIsORTDelay;
        _tmpIsORTDelay = _cursor.getInt(_cursorIndexOfIsORTDelay);
        final int _tmpMinutes;
        _tmpMinutes = _cursor.getInt(_cursorIndexOfMinutes);
        // Keeps the same constructor argument order as the other mapping sites.
        _item = new TimeSlice(_tmpTsId,_tmpRcCid,_tmpSopCid,_tmpTsName,_tmpIsETS,_tmpIsStartAstronomic,_tmpIsEndAstronomic,_tmpStartTime,_tmpEndTime,_tmpIsOS,_tmpIsPS,_tmpOperationMode,_tmpIsDR,_tmpDelayTime,_tmpDimLevel,_tmpDimmingRate,_tmpPartialOff,_tmpPartialDimLevel,_tmpAstronomicStartOffset,_tmpAstronomicEndOffset,_tmpIsORTDelay,_tmpMinutes);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
