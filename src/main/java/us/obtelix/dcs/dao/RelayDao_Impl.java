/*
 * Carries out each RelayDao operation against a RoomDatabase, using SQL held in three reusable
 * statements built once in the constructor. Writes run inside a transaction that is marked
 * successful only after the statement finishes, so if an exception is thrown, endTransaction rolls
 * the change back. Reads acquire a pooled query, map each cursor row into a Relay by column name,
 * and close the cursor and release the query in finally blocks. Each DAO method asserts that it is
 * not running inside a suspending transaction before touching the database.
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

import us.obtelix.dcs.entity.Relay;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RelayDao_Impl implements RelayDao {
  private final RoomDatabase __db;

  // Writes a Relay with INSERT OR REPLACE, so a row whose key already exists is overwritten rather
  // than causing an error.
  private final EntityInsertionAdapter<Relay> __insertionAdapterOfRelay;

  // Deletes by relayId alone, so any Relay carrying the same relayId removes the stored row
  // whatever its other fields hold.
  private final EntityDeletionOrUpdateAdapter<Relay> __deletionAdapterOfRelay;

  // Reusable DELETE-by-id statement; it is acquired for each call and released in finally so the
  // next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRelayById;

  public RelayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRelay = new EntityInsertionAdapter<Relay>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Relay` (`relayId`,`instanceNum`,`relayName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Relay value) {
        // Placeholder positions must follow the column list in createQuery: relayId is 1,
        // instanceNum is 2 and relayName is 3, so adding a column means changing both.
        stmt.bindLong(1, value.getRelayId());
        stmt.bindLong(2, value.getInstanceNum());
        // A missing name is bound as SQL NULL rather than passed to bindString.
        if (value.getRelayName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRelayName());
        }
      }
    };
    this.__deletionAdapterOfRelay = new EntityDeletionOrUpdateAdapter<Relay>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Relay` WHERE `relayId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Relay value) {
        stmt.bindLong(1, value.getRelayId());
      }
    };
    this.__preparedStmtOfDeleteRelayById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Relay WHERE relayId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<Relay> relay) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if any element fails,
      // setTransactionSuccessful is skipped and none of the list is kept.
      __insertionAdapterOfRelay.insert(relay);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(Relay relay) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRelay.insert(relay);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Relay relay) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row whose relayId matches; when no row matches, nothing changes and no error
      // is raised.
      __deletionAdapterOfRelay.handle(relay);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRelayById(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRelayById.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens, and the statement is released only after
    // endTransaction, even when the delete throws.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored, so an unknown id silently does nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRelayById.release(_stmt);
    }
  }

  @Override
  public Relay getRelayById(int id) {
    final String _sql = "SELECT * FROM Relay WHERE relayId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Columns are then looked up by name, so the mapping does not depend on column order in the
    // table; a missing column makes getColumnIndexOrThrow throw.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRelayId = CursorUtil.getColumnIndexOrThrow(_cursor, "relayId");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfRelayName = CursorUtil.getColumnIndexOrThrow(_cursor, "relayName");
      final Relay _result;
      // moveToFirst is false when no row has this id, which gives a null result that callers must
      // handle.
      if(_cursor.moveToFirst()) {
        final int _tmpRelayId;
        _tmpRelayId = _cursor.getInt(_cursorIndexOfRelayId);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpRelayName;
        _tmpRelayName = _cursor.getString(_cursorIndexOfRelayName);
        _result = new Relay(_tmpRelayId,_tmpInstanceNum,_tmpRelayName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Relay> getAllRelays() {
    final String _sql = "SELECT * FROM Relay ORDER BY relayId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRelayId = CursorUtil.getColumnIndexOrThrow(_cursor, "relayId");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfRelayName = CursorUtil.getColumnIndexOrThrow(_cursor, "relayName");
      // Capacity is taken from the row count; an empty table yields an empty list, never null.
      final List<Relay> _result = new ArrayList<Relay>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row in descending
      // relayId order.
      while(_cursor.moveToNext()) {
        final Relay _item;
        final int _tmpRelayId;
        _tmpRelayId = _cursor.getInt(_cursorIndexOfRelayId);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpRelayName;
        _tmpRelayName = _cursor.getString(_cursorIndexOfRelayName);
        _item = new Relay(_tmpRelayId,_tmpInstanceNum,_tmpRelayName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Relay getLatestRelay() {
    // LIMIT 1 after a descending sort keeps only the highest relayId; for example, stored ids 3, 7
    // and 5 give the relay with id 7.
    final String _sql = "SELECT * FROM Relay ORDER BY relayId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRelayId = CursorUtil.getColumnIndexOrThrow(_cursor, "relayId");
      final int _cursorIndexOfInstanceNum = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum");
      final int _cursorIndexOfRelayName = CursorUtil.getColumnIndexOrThrow(_cursor, "relayName");
      final Relay _result;
      if(_cursor.moveToFirst()) {
        final int _tmpRelayId;
        _tmpRelayId = _cursor.getInt(_cursorIndexOfRelayId);
        final int _tmpInstanceNum;
        _tmpInstanceNum = _cursor.getInt(_cursorIndexOfInstanceNum);
        final String _tmpRelayName;
        _tmpRelayName = _cursor.getString(_cursorIndexOfRelayName);
        _result = new Relay(_tmpRelayId,_tmpInstanceNum,_tmpRelayName);
      } else {
        // An empty table leaves the cursor with no first row, so null is returned.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
