/*
 * Carries out each RoomControllerDao operation against a RoomDatabase, turning RoomController
 * objects into bound SQL parameters and turning cursor rows back into RoomController objects. The
 * constructor builds three reusable statements: an insert-or-replace adapter, a delete adapter
 * keyed on rcId, and a shared delete-by-id statement. Each write runs between beginTransaction and
 * endTransaction and is committed only if setTransactionSuccessful is reached, so an exception
 * rolls it back. Each read acquires a pooled query, maps rows by column name, then closes the
 * cursor and releases the query in a finally block.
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

import us.obtelix.dcs.entity.RoomController;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomControllerDao_Impl implements RoomControllerDao {
  private final RoomDatabase __db;

  // The statement and bind must stay in step: six placeholders are filled with rcId, drDimLevel,
  // etsSopId, macAddr, rcName and isDLSEnable in that order, so adding a column means changing
  // both.
  private final EntityInsertionAdapter<RoomController> __insertionAdapterOfRoomController;

  // Matches on rcId only, so the other fields of the controller passed in do not affect which row
  // is deleted.
  private final EntityDeletionOrUpdateAdapter<RoomController> __deletionAdapterOfRoomController;

  // Shared DELETE-by-rcId statement; each call acquires it and must release it afterwards so later
  // calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  public RoomControllerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomController = new EntityInsertionAdapter<RoomController>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `room_controller` (`rcId`,`drDimLevel`,`etsSopId`,`macAddr`,`rcName`,`isDLSEnable`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomController value) {
        stmt.bindLong(1, value.getRcId());
        stmt.bindLong(2, value.getDrDimLevel());
        stmt.bindLong(3, value.getEtsSopId());
        // The two text fields may be null and are then bound as SQL NULL; the int fields are
        // always bound as numbers.
        if (value.getMacAddr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMacAddr());
        }
        if (value.getRcName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRcName());
        }
        // isDLSEnable is stored as an integer and read back with getInt, so the value written
        // comes back unchanged.
        stmt.bindLong(6, value.getIsDLSEnable());
      }
    };
    this.__deletionAdapterOfRoomController = new EntityDeletionOrUpdateAdapter<RoomController>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `room_controller` WHERE `rcId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoomController value) {
        stmt.bindLong(1, value.getRcId());
      }
    };
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM room_controller WHERE rcId = ?";
        return _query;
      }
    };
  }

  // Behaves exactly like insert below: one controller is written with one INSERT OR REPLACE in its
  // own transaction.
  @Override
  public void insertALL(RoomController controller) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRoomController.insert(controller);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(RoomController controller) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With REPLACE, a controller whose rcId is already stored overwrites that row; for example,
      // re-inserting rcId 4 with a new rcName leaves one row holding the new name.
      __insertionAdapterOfRoomController.insert(controller);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RoomController controller) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting a controller that is not stored affects no rows and does not throw.
      __deletionAdapterOfRoomController.handle(controller);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // the next call can reuse it even after an error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRcId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The number of affected rows is not reported, so an unknown id is a no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByRcId.release(_stmt);
    }
  }

  @Override
  public RoomController getRcById(int id) {
    final String _sql = "SELECT * FROM room_controller WHERE rcId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Column indexes are resolved by name once, before any row is read; if a column is renamed,
    // getColumnIndexOrThrow throws here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcId = CursorUtil.getColumnIndexOrThrow(_cursor, "rcId");
      final int _cursorIndexOfDrDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "drDimLevel");
      final int _cursorIndexOfEtsSopId = CursorUtil.getColumnIndexOrThrow(_cursor, "etsSopId");
      final int _cursorIndexOfMacAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddr");
      final int _cursorIndexOfRcName = CursorUtil.getColumnIndexOrThrow(_cursor, "rcName");
      final int _cursorIndexOfIsDLSEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isDLSEnable");
      final RoomController _result;
      // When no row has this rcId, the cursor is empty and null is returned.
      if(_cursor.moveToFirst()) {
        final int _tmpRcId;
        _tmpRcId = _cursor.getInt(_cursorIndexOfRcId);
        final int _tmpDrDimLevel;
        _tmpDrDimLevel = _cursor.getInt(_cursorIndexOfDrDimLevel);
        final int _tmpEtsSopId;
        _tmpEtsSopId = _cursor.getInt(_cursorIndexOfEtsSopId);
        final String _tmpMacAddr;
        _tmpMacAddr = _cursor.getString(_cursorIndexOfMacAddr);
        final String _tmpRcName;
        _tmpRcName = _cursor.getString(_cursorIndexOfRcName);
        final int _tmpIsDLSEnable;
        _tmpIsDLSEnable = _cursor.getInt(_cursorIndexOfIsDLSEnable);
        _result = new RoomController(_tmpRcId,_tmpDrDimLevel,_tmpEtsSopId,_tmpMacAddr,_tmpRcName,_tmpIsDLSEnable);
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
  public RoomController getByRCName(String name) {
    final String _sql = "SELECT * FROM room_controller WHERE rcName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as SQL NULL; because rcName = NULL is never true in SQL, the lookup
    // then returns null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcId = CursorUtil.getColumnIndexOrThrow(_cursor, "rcId");
      final int _cursorIndexOfDrDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "drDimLevel");
      final int _cursorIndexOfEtsSopId = CursorUtil.getColumnIndexOrThrow(_cursor, "etsSopId");
      final int _cursorIndexOfMacAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddr");
      final int _cursorIndexOfRcName = CursorUtil.getColumnIndexOrThrow(_cursor, "rcName");
      final int _cursorIndexOfIsDLSEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isDLSEnable");
      final RoomController _result;
      // Only the first row is mapped, and the query has no ORDER BY, so which of several
      // controllers with the same name comes back is not fixed.
      if(_cursor.moveToFirst()) {
        final int _tmpRcId;
        _tmpRcId = _cursor.getInt(_cursorIndexOfRcId);
        final int _tmpDrDimLevel;
        _tmpDrDimLevel = _cursor.getInt(_cursorIndexOfDrDimLevel);
        final int _tmpEtsSopId;
        _tmpEtsSopId = _cursor.getInt(_cursorIndexOfEtsSopId);
        final String _tmpMacAddr;
        _tmpMacAddr = _cursor.getString(_cursorIndexOfMacAddr);
        final String _tmpRcName;
        _tmpRcName = _cursor.getString(_cursorIndexOfRcName);
        final int _tmpIsDLSEnable;
        _tmpIsDLSEnable = _cursor.getInt(_cursorIndexOfIsDLSEnable);
        _result = new RoomController(_tmpRcId,_tmpDrDimLevel,_tmpEtsSopId,_tmpMacAddr,_tmpRcName,_tmpIsDLSEnable);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Close and release run even if mapping throws, so the cursor and the pooled query are
      // always given back.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RoomController> getAllRC() {
    final String _sql = "SELECT * FROM room_controller ORDER BY rcId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcId = CursorUtil.getColumnIndexOrThrow(_cursor, "rcId");
      final int _cursorIndexOfDrDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "drDimLevel");
      final int _cursorIndexOfEtsSopId = CursorUtil.getColumnIndexOrThrow(_cursor, "etsSopId");
      final int _cursorIndexOfMacAddr = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddr");
      final int _cursorIndexOfRcName = CursorUtil.getColumnIndexOrThrow(_cursor, "rcName");
      final int _cursorIndexOfIsDLSEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isDLSEnable");
      // The list is presized to the row count; no rows gives an empty list rather than null.
      final List<RoomController> _result = new ArrayList<RoomController>(_cursor.getCount());
      // Rows arrive with the highest rcId first; for example, stored ids 2, 9 and 5 come out as 9,
      // 5, 2.
      while(_cursor.moveToNext()) {
        final RoomController _item;
        final int _tmpRcId;
        _tmpRcId = _cursor.getInt(_cursorIndexOfRcId);
        final int _tmpDrDimLevel;
        _tmpDrDimLevel = _cursor.getInt(_cursorIndexOfDrDimLevel);
        final int _tmpEtsSopId;
        _tmpEtsSopId = _cursor.getInt(_cursorIndexOfEtsSopId);
        final String _tmpMacAddr;
        _tmpMacAddr = _cursor.getString(_cursorIndexOfMacAddr);
        final String _tmpRcName;
        _tmpRcName = _cursor.getString(_cursorIndexOfRcName);
        final int _tmpIsDLSEnable;
        _tmpIsDLSEnable = _cursor.getInt(_cursorIndexOfIsDLSEnable);
        _item = new RoomController(_tmpRcId,_tmpDrDimLevel,_tmpEtsSopId,_tmpMacAddr,_tmpRcName,_tmpIsDLSEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
