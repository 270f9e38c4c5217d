/*
 * Maps rows of the `rc_user_join` table to and from `RCUserJoin` objects through the shared
 * `RoomDatabase`. Each write runs inside its own transaction, so it either fully commits or rolls
 * back. Inserts use INSERT OR REPLACE, so writing a row whose key is already present overwrites
 * the stored one. Both delete paths match on `rcCid`, and `getById` turns the first matching row
 * into an object, or returns null.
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

import java.util.List;

import us.obtelix.dcs.entity.RCUserJoin;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RCUserJoinDao_Impl implements RCUserJoinDao {
  // Database that every adapter and statement below is built against; each public method first
  // checks that it is not inside a suspending transaction on this thread.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RCUserJoin> __insertionAdapterOfRCUserJoin;

  private final EntityDeletionOrUpdateAdapter<RCUserJoin> __deletionAdapterOfRCUserJoin;

  // Compiled once and reused between calls; callers must pair `acquire` with `release` so the next
  // call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  public RCUserJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRCUserJoin = new EntityInsertionAdapter<RCUserJoin>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes this an upsert: a row that conflicts on a unique key is removed and the
        // new values are written.
        return "INSERT OR REPLACE INTO `rc_user_join` (`rcCid`,`userName`,`password`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCUserJoin value) {
        stmt.bindLong(1, value.getRcCid());
        // A null user name or password is bound as SQL NULL, so the column is stored empty rather
        // than as text.
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPassword());
        }
      }
    };
    this.__deletionAdapterOfRCUserJoin = new EntityDeletionOrUpdateAdapter<RCUserJoin>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on `rcCid` alone, so the name and password held by the passed object
        // play no part in which row is removed.
        return "DELETE FROM `rc_user_join` WHERE `rcCid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCUserJoin value) {
        stmt.bindLong(1, value.getRcCid());
      }
    };
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rc_user_join WHERE rcCId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<RCUserJoin> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction. If any row throws,
      // `setTransactionSuccessful` is skipped and `endTransaction` rolls back every row of the
      // batch.
      __insertionAdapterOfRCUserJoin.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(RCUserJoin rcUserJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCUserJoin.insert(rcUserJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RCUserJoin rcUserJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object whose `rcCid` has no stored row deletes nothing and raises no error.
      __deletionAdapterOfRCUserJoin.handle(rcUserJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(int rcId) {
    __db.assertNotSuspendingTransaction();
    // The argument is bound before the transaction opens; the `finally` block releases the
    // statement even when the delete throws.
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
  public RCUserJoin getById(int rcId) {
    final String _sql = "SELECT * FROM rc_user_join WHERE rcCid = ?";
    // Pooled query object with one argument slot; it is returned to the pool in the `finally`
    // block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final RCUserJoin _result;
      // Only the first row is read. For example, `getById(5)` with no row whose `rcCid` is 5
      // returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        _result = new RCUserJoin(_tmpRcCid,_tmpUserName,_tmpPassword);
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
