/*
 * Implements ButtonsDao on a RoomDatabase, using an INSERT OR REPLACE adapter that binds btnId,
 * instanceNum and btnName and a DELETE adapter matched on btnId. Each write runs in its own
 * transaction, which rolls back if the adapter throws. getById maps the first cursor row into a
 * Buttons object, or returns null when no row matches.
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

import java.util.List;

import us.obtelix.dcs.entity.Buttons;

public final class ButtonsDao_Impl implements ButtonsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Buttons> __insertionAdapterOfButtons;

  private final EntityDeletionOrUpdateAdapter<Buttons> __deletionAdapterOfButtons;

  public ButtonsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfButtons = new EntityInsertionAdapter<Buttons>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Buttons` (`btnId`,`instanceNum`,`btnName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Buttons value) {
        // btnId and instanceNum are ints and are always bound; only btnName can be stored as NULL.
        stmt.bindLong(1, value.getBtnId());
        stmt.bindLong(2, value.getInstanceNum());
        if (value.getBtnName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBtnName());
        }
      }
    };
    this.__deletionAdapterOfButtons = new EntityDeletionOrUpdateAdapter<Buttons>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Buttons` WHERE `btnId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Buttons value) {
        // Deletes by btnId alone.
        stmt.bindLong(1, value.getBtnId());
      }
    };
  }

  @Override
  public void insert(List<Buttons> btns) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfButtons.insert(btns);
      // Committed only after the whole list is written; a failure part-way rolls all of it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(Buttons btns) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfButtons.insert(btns);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Buttons btns) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfButtons.handle(btns);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Buttons getById(int id) {
    final String _sql = "SELECT * FROM Buttons WHERE btnId  = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBtnId = CursorUtil.getColumnIndexOrThrow(_cursor, "btnId");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfBtnName = CursorUtil.getColumnIndexOrThrow(_cursor, "btnName");
      final Buttons _result;
      // Only the first row is read; no matching row gives null.
      if(_cursor.moveToFirst()) {
        final int _tmpBtnId;
        _tmpBtnId = _cursor.getInt(_cursorIndexOfBtnId);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpBtnName;
        if (_cursor.isNull(_cursorIndexOfBtnName)) {
          _tmpBtnName = null;
        } else {
          _tmpBtnName = _cursor.getString(_cursorIndexOfBtnName);
        }
        _result = new Buttons(_tmpBtnId,_tmpInstanceNum,_tmpBtnName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
