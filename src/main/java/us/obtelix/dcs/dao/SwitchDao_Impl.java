/*
 * Implements SwitchDao against the Switches table, converting between Switches objects and rows of
 * switchId, instanceNum and switchName. The constructor prepares the insert and delete adapters
 * and two shared delete statements once. Each write runs one of them inside its own transaction on
 * __db and commits only if no exception escapes. Each read borrows a pooled RoomSQLiteQuery, maps
 * the Cursor by column name, and closes and releases both in finally. Every method asserts that it
 * is not inside a suspending transaction before touching the database.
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

import us.obtelix.dcs.entity.Switches;

@SuppressWarnings("unchecked")
public final class SwitchDao_Impl implements SwitchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Switches> __insertionAdapterOfSwitches;

  private final EntityDeletionOrUpdateAdapter<Switches> __deletionAdapterOfSwitches;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySwitchId;

  public SwitchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSwitches = new EntityInsertionAdapter<Switches>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a key is overwritten instead of the insert
        // failing; the three columns bind to parameters 1 to 3.
        return "INSERT OR REPLACE INTO `Switches` (`switchId`,`instanceNum`,`switchName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Switches value) {
        stmt.bindLong(1, value.getSwitchId());
        stmt.bindLong(2, value.getInstanceNum());
        // A null name is bound as SQL NULL, because bindString rejects null.
        if (value.getSwitchName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSwitchName());
        }
      }
    };
    this.__deletionAdapterOfSwitches = new EntityDeletionOrUpdateAdapter<Switches>(__db) {
      @Override
      public String createQuery() {
        // Only switchId is matched, so the instanceNum and switchName of the passed object play no
        // part in the delete.
        return "DELETE FROM `Switches` WHERE `switchId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Switches value) {
        stmt.bindLong(1, value.getSwitchId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in Switches is removed.
        final String _query = "DELETE FROM Switches";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBySwitchId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Switches WHERE switchId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<Switches> switches) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any element rolls back all
      // of them.
      __insertionAdapterOfSwitches.insert(switches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(Switches switches) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSwitches.insert(switches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Switches switches) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows is dropped; deleting a switch that is not stored is a silent
      // no-op.
      __deletionAdapterOfSwitches.handle(switches);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // There is nothing to bind; the statement is still released in finally after endTransaction so
    // it can be reused.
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
  public void deleteBySwitchId(int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction and released only after
    // endTransaction, even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySwitchId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySwitchId.release(_stmt);
    }
  }

  @Override
  public Switches getById(int id) {
    final String _sql = "SELECT * FROM Switches WHERE switchId  = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id fills the single placeholder; getById(12) selects the row with switchId 12.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSwitchId = CursorUtil.getColumnIndexOrThrow(_cursor, "switchId");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfSwitchName = CursorUtil.getColumnIndexOrThrow(_cursor, "switchName");
      final Switches _result;
      // Only the first row is mapped; when nothing matches, null is returned, so callers must
      // check for it.
      if(_cursor.moveToFirst()) {
        final int _tmpSwitchId;
        _tmpSwitchId = _cursor.getInt(_cursorIndexOfSwitchId);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpSwitchName;
        // getString gives null for a NULL name, while the int columns read as 0 when NULL.
        _tmpSwitchName = _cursor.getString(_cursorIndexOfSwitchName);
        _result = new Switches(_tmpSwitchId,_tmpInstanceNum,_tmpSwitchName);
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
  public List<Switches> getAllSwitches() {
    final String _sql = "SELECT * FROM Switches";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSwitchId = CursorUtil.getColumnIndexOrThrow(_cursor, "switchId");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfSwitchName = CursorUtil.getColumnIndexOrThrow(_cursor, "switchName");
      // getCount only sizes the list; an empty table returns an empty list, not null.
      final List<Switches> _result = new ArrayList<Switches>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Switches _item;
        final int _tmpSwitchId;
        _tmpSwitchId = _cursor.getInt(_cursorIndexOfSwitchId);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpSwitchName;
        _tmpSwitchName = _cursor.getString(_cursorIndexOfSwitchName);
        _item = new Switches(_tmpSwitchId,_tmpInstanceNum,_tmpSwitchName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
