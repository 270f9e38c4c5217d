package us.obtelix.dcs.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The method bodies Room writes again in every generated DAO, shared by the DAO implementations
 * written by hand (GroupDao_Impl, ZoneDao_Impl, HolidayDao_Impl, OccupancySensorDao_Impl).
 */
final class DaoSupport {
  // Turns the cursor's current row into one result item.
  interface RowReader<T> {
    T read(Cursor _cursor);
  }

  // Binds a shared statement's arguments.
  interface Binder {
    void bind(SupportSQLiteStatement _stmt);
  }

  private DaoSupport() {
  }

  // A statement compiled once and reused by every call, as Room keeps one per @Query write.
  static SharedSQLiteStatement statement(RoomDatabase __db, final String _query) {
    return new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return _query;
      }
    };
  }

  // Runs the write in its own transaction: if it throws, endTransaction rolls it back.
  static void inTransaction(RoomDatabase __db, Runnable _write) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _write.run();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs a shared DELETE statement in its own transaction. The statement goes back for reuse even
  // when it throws.
  static void executeUpdateDelete(RoomDatabase __db, SharedSQLiteStatement _shared, Binder _binder) {
    final SupportSQLiteStatement _stmt = _shared.acquire();
    try {
      _binder.bind(_stmt);
      inTransaction(__db, _stmt::executeUpdateDelete);
    } finally {
      _shared.release(_stmt);
    }
  }

  // Runs the query and reads every row; no rows give an empty list, never null. The cursor is
  // closed and the query released even when reading throws.
  static <T> List<T> query(RoomDatabase __db, RoomSQLiteQuery _statement, RowReader<T> _reader) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<T> _result = new ArrayList<T>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(_reader.read(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The first row, or null when there is none.
  static <T> T first(List<T> _result) {
    return _result.isEmpty() ? null : _result.get(0);
  }
}
