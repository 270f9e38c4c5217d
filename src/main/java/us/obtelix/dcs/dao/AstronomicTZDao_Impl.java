/*
 * Implements AstronomicTZDao on a RoomDatabase. The constructor builds two statement adapters: an
 * INSERT OR REPLACE that binds id, latitude, longitude and tz, and a DELETE matched on id. Each
 * write runs inside its own transaction, which is committed only if the adapter call returns
 * without throwing. Reads take a pooled query, map cursor columns by name into AstronomicTZ
 * objects, and close the cursor and release the query in finally.
 */
package us.obtelix.dcs.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import us.obtelix.dcs.entity.AstronomicTZ;

public final class AstronomicTZDao_Impl implements AstronomicTZDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AstronomicTZ> __insertionAdapterOfAstronomicTZ;

  private final EntityDeletionOrUpdateAdapter<AstronomicTZ> __deletionAdapterOfAstronomicTZ;

  public AstronomicTZDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAstronomicTZ = new EntityInsertionAdapter<AstronomicTZ>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AstronomicTZ` (`id`,`latitude`,`longitude`,`tz`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AstronomicTZ value) {
        stmt.bindLong(1, value.getId());
        // Null strings are bound as SQL NULL on their own branch because bindString does not
        // accept null.
        if (value.getLatitude() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLongitude());
        }
        if (value.getTz() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTz());
        }
      }
    };
    this.__deletionAdapterOfAstronomicTZ = new EntityDeletionOrUpdateAdapter<AstronomicTZ>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AstronomicTZ` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AstronomicTZ value) {
        // Only id is bound, so a delete matches on id alone, whatever the other fields hold.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(List<AstronomicTZ> astronomicTZS) {
    // Throws if the caller is inside a suspending Room transaction, because this blocking call
    // must not run within one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAstronomicTZ.insert(astronomicTZS);
      // Marks success only after every item is inserted; if one insert throws, endTransaction
      // rolls back the whole list.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(AstronomicTZ astronomicTZ) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAstronomicTZ.insert(astronomicTZ);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(AstronomicTZ astronomicTZ) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAstronomicTZ.handle(astronomicTZ);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AstronomicTZ getById(int id) {
    final String _sql = "SELECT * FROM AstronomicTZ WHERE id = ?";
    // Takes a pooled statement sized for one argument; it is released in finally so it goes back
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before reading, and the lookup throws if a
      // column is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfTz = CursorUtil.getColumnIndexOrThrow(_cursor, "tz");
      final AstronomicTZ _result;
      // Reads only the first row; an id with no row yields null rather than an exception.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLatitude;
        // The isNull checks keep NULL text columns as null in the entity instead of reading them
        // with getString.
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        final String _tmpTz;
        if (_cursor.isNull(_cursorIndexOfTz)) {
          _tmpTz = null;
        } else {
          _tmpTz = _cursor.getString(_cursorIndexOfTz);
        }
        _result = new AstronomicTZ(_tmpId,_tmpLatitude,_tmpLongitude,_tmpTz);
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
  public List<AstronomicTZ> getAll() {
    final String _sql = "SELECT * FROM AstronomicTZ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfTz = CursorUtil.getColumnIndexOrThrow(_cursor, "tz");
      // Sized to the row count; an empty table returns an empty list, not null.
      final List<AstronomicTZ> _result = new ArrayList<AstronomicTZ>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AstronomicTZ _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        }
        final String _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        }
        final String _tmpTz;
        if (_cursor.isNull(_cursorIndexOfTz)) {
          _tmpTz = null;
        } else {
          _tmpTz = _cursor.getString(_cursorIndexOfTz);
        }
        _item = new AstronomicTZ(_tmpId,_tmpLatitude,_tmpLongitude,_tmpTz);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
