/*
 * Implements PhotoSensorDao on a Room database. Writes go through an insertion adapter, a deletion
 * adapter or one of two shared prepared statements, and each write runs in its own transaction.
 * Reads map cursor rows into PhotoSensor objects. The delete adapter matches both psId and
 * instanceNum, while deleteByPSId and getById match psId alone. Every method first asserts that it
 * is not running inside a suspending transaction, and only then touches the database.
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

import us.obtelix.dcs.entity.PhotoSensor;

@SuppressWarnings("ALL")
public final class PhotoSensorDao_Impl implements PhotoSensorDao {
  /**
   * Every adapter and shared statement below is built on this same database, so all of them use
   * its transactions.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PhotoSensor> __insertionAdapterOfPhotoSensor;

  private final EntityDeletionOrUpdateAdapter<PhotoSensor> __deletionAdapterOfPhotoSensor;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPSId;

  public PhotoSensorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds psId, instanceNum and psName to the three placeholders in that order. INSERT OR
    // REPLACE overwrites a row whose key already exists instead of failing on it.
    this.__insertionAdapterOfPhotoSensor = new EntityInsertionAdapter<PhotoSensor>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PhotoSensor` (`psId`,`instanceNum`,`psName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhotoSensor value) {
        stmt.bindLong(1, value.getPsId());
        stmt.bindLong(2, value.getInstanceNum());
        // A null name is stored as SQL NULL through bindNull, so it never reaches bindString.
        if (value.getPsName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPsName());
        }
      }
    };
    // The row to delete is matched on both psId and instanceNum. For example, deleting sensor
    // (5,2) leaves row (5,1) in place.
    this.__deletionAdapterOfPhotoSensor = new EntityDeletionOrUpdateAdapter<PhotoSensor>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PhotoSensor` WHERE `psId` = ? AND `instanceNum` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhotoSensor value) {
        stmt.bindLong(1, value.getPsId());
        stmt.bindLong(2, value.getInstanceNum());
      }
    };
    // Shared statements are reused across calls through acquire and release, so the SQL is not
    // built again each time.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PhotoSensor";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPSId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lowercase table name still reaches PhotoSensor, because SQLite table names are
        // case-insensitive. Every instanceNum that has this psId is removed.
        final String _query = "DELETE FROM photosensor WHERE psId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<PhotoSensor> photoSensors) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If any row throws, setTransactionSuccessful
      // is skipped, and endTransaction rolls back every row already inserted.
      __insertionAdapterOfPhotoSensor.insert(photoSensors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(PhotoSensor photoSensor) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhotoSensor.insert(photoSensor);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PhotoSensor photoSensor) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting a sensor that has no row affects nothing and does not throw here.
      __deletionAdapterOfPhotoSensor.handle(photoSensor);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block. This
    // returns it for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByPSId(int psId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPSId.acquire();
    int _argIndex = 1;
    // The psId is bound on every call, because the shared statement may still hold the value from
    // an earlier call.
    _stmt.bindLong(_argIndex, psId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPSId.release(_stmt);
    }
  }

  @Override
  public PhotoSensor getById(int psId) {
    final String _sql = "SELECT * FROM PhotoSensor WHERE psId  = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, psId);
    __db.assertNotSuspendingTransaction();
    // The bound query runs here, and the cursor it returns is closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once, before any row is read. A missing column throws
      // instead of reading a wrong index.
      final int _cursorIndexOfPsId = CursorUtil.getColumnIndexOrThrow(_cursor, "psId");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfPsName = CursorUtil.getColumnIndexOrThrow(_cursor, "psName");
      final PhotoSensor _result;
      if(_cursor.moveToFirst()) {
        final int _tmpPsId;
        _tmpPsId = _cursor.getInt(_cursorIndexOfPsId);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpPsName;
        _tmpPsName = _cursor.getString(_cursorIndexOfPsName);
        _result = new PhotoSensor(_tmpPsId,_tmpInstanceNum,_tmpPsName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on both the success path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PhotoSensor> getAll() {
    final String _sql = "SELECT * FROM PhotoSensor";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPsId = CursorUtil.getColumnIndexOrThrow(_cursor, "psId");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfPsName = CursorUtil.getColumnIndexOrThrow(_cursor, "psName");
      // The list starts with capacity for the row count, so it does not grow while rows are added.
      final List<PhotoSensor> _result = new ArrayList<PhotoSensor>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhotoSensor _item;
        final int _tmpPsId;
        _tmpPsId = _cursor.getInt(_cursorIndexOfPsId);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpPsName;
        _tmpPsName = _cursor.getString(_cursorIndexOfPsName);
        _item = new PhotoSensor(_tmpPsId,_tmpInstanceNum,_tmpPsName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
