/*
 * Implements RCGroupJoinDao on a Room database over rc_gp_join, where each row pairs one rcCid
 * with one groupCId. Inserts and the entity delete go through adapters. The three bulk deletes use
 * shared prepared statements, which are acquired, bound, run in a transaction and then released.
 * Reads bind ids into pooled queries and map each row into an RCGroupJoin built from the two ints.
 * Every method asserts it is outside a suspending transaction before using the database.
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

import us.obtelix.dcs.entity.RCGroupJoin;

@SuppressWarnings("ALL")
public final class RCGroupJoinDao_Impl implements RCGroupJoinDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RCGroupJoin> __insertionAdapterOfRCGroupJoin;

  private final EntityDeletionOrUpdateAdapter<RCGroupJoin> __deletionAdapterOfRCGroupJoin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByGpId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByGpRcId;

  public RCGroupJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means that inserting a pair whose key already exists overwrites that row
    // instead of throwing.
    this.__insertionAdapterOfRCGroupJoin = new EntityInsertionAdapter<RCGroupJoin>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `rc_gp_join` (`rcCid`,`groupCId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCGroupJoin value) {
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getGroupCId());
      }
    };
    // A link is removed only when both of its ids match. For example, deleting (3,7) leaves (3,8)
    // and (4,7) in place.
    this.__deletionAdapterOfRCGroupJoin = new EntityDeletionOrUpdateAdapter<RCGroupJoin>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `rc_gp_join` WHERE `rcCid` = ? AND `groupCId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCGroupJoin value) {
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getGroupCId());
      }
    };
    // Each of the three shared statements holds one delete that is reused across calls. The caller
    // must release it after use so that it can be acquired again.
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // rcCId reaches the rcCid column, because SQLite column names are case-insensitive. Every
        // link of this rc id is removed.
        final String _query = "DELETE FROM rc_gp_join WHERE rcCId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByGpId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rc_gp_join WHERE groupCId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByGpRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rc_gp_join WHERE rcCid =? AND groupCId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<RCGroupJoin> joins) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All links in the list commit together. An exception before setTransactionSuccessful rolls
      // back every row inserted so far.
      __insertionAdapterOfRCGroupJoin.insert(joins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(RCGroupJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCGroupJoin.insert(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RCGroupJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A link that is not stored affects no rows, and no error is raised here.
      __deletionAdapterOfRCGroupJoin.handle(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(int rcId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound outside the transaction. It is released in the finally
    // block so it returns to reuse even if the delete fails.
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
  public void deleteByGpId(int gpId) {
    __db.assertNotSuspendingTransaction();
    // Removes every link of one group, whatever rc id each link has.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGpId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, gpId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByGpId.release(_stmt);
    }
  }

  @Override
  public void deleteByGpRcId(int rcId, int gpId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGpRcId.acquire();
    int _argIndex = 1;
    // The placeholders are filled in the declared order. With rcId 3 and gpId 7, slot 1 gets 3 and
    // slot 2 gets 7, so only the row (3,7) is deleted.
    _stmt.bindLong(_argIndex, rcId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, gpId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByGpRcId.release(_stmt);
    }
  }

  @Override
  public List<RCGroupJoin> getByGpId(int gpId) {
    // The pooled query has one argument slot, filled with gpId before the query runs.
    final String _sql = "SELECT * FROM rc_gp_join WHERE groupCId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gpId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Both column indexes are resolved once before the loop. A missing column throws instead of
      // being read at a wrong index.
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfGroupCId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCId");
      // The list is sized to the cursor's row count, and a group with no links yields an empty
      // list.
      final List<RCGroupJoin> _result = new ArrayList<RCGroupJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCGroupJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpGroupCId;
        _tmpGroupCId = _cursor.getInt(_cursorIndexOfGroupCId);
        _item = new RCGroupJoin(_tmpRcCid,_tmpGroupCId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RCGroupJoin getByGpRcId(int rcId, int gpId) {
    final String _sql = "SELECT * FROM rc_gp_join WHERE rcCid=? AND groupCId = ?";
    // The query has two argument slots, filled with rcId in slot 1 and gpId in slot 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, gpId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfGroupCId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCId");
      final RCGroupJoin _result;
      if(_cursor.moveToFirst()) {
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpGroupCId;
        _tmpGroupCId = _cursor.getInt(_cursorIndexOfGroupCId);
        _result = new RCGroupJoin(_tmpRcCid,_tmpGroupCId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool on every path, including when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCGroupJoin> getAllGPsByRCId(int rcId) {
    final String _sql = "SELECT * FROM rc_gp_join WHERE rcCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfGroupCId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCId");
      final List<RCGroupJoin> _result = new ArrayList<RCGroupJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCGroupJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpGroupCId;
        _tmpGroupCId = _cursor.getInt(_cursorIndexOfGroupCId);
        _item = new RCGroupJoin(_tmpRcCid,_tmpGroupCId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
