/*
 * Writes and reads rows of rc_ps_group_join, each of which ties an rcCid, psCid, instanceNumber
 * and groupCid to isEnable, isPrimary and offSet values. The constructor prepares an insert
 * adapter, a delete adapter and two reusable bulk-delete statements, one keyed by rcCid and one by
 * groupCid, which the write methods borrow and hand back. Each write method wraps its SQL in its
 * own transaction and commits only if the statement returns normally. Each read method binds its
 * ids into a pooled query, copies seven columns from every cursor row into a new RCPSGroupJoin,
 * and frees the cursor and the query in finally.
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

import us.obtelix.dcs.entity.RCPSGroupJoin;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RCPSGroupJoinDao_Impl implements RCPSGroupJoinDao {
  // The adapters and the two shared statements are all built on this handle.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RCPSGroupJoin> __insertionAdapterOfRCPSGroupJoin;

  // This adapter deletes by rcCid, psCid, instanceNumber and groupCid, ignoring the other three
  // fields of the passed object.
  private final EntityDeletionOrUpdateAdapter<RCPSGroupJoin> __deletionAdapterOfRCPSGroupJoin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  // deleteGroupById borrows this compiled statement and hands it back on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupById;

  public RCPSGroupJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRCPSGroupJoin = new EntityInsertionAdapter<RCPSGroupJoin>(__db) {
      @Override
      public String createQuery() {
        // The seven placeholders map in order onto the seven columns; a row that clashes on a
        // unique or primary key replaces the stored one instead of failing.
        return "INSERT OR REPLACE INTO `rc_ps_group_join` (`rcCid`,`psCid`,`instanceNumber`,`groupCid`,`isEnable`,`isPrimary`,`offSet`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCPSGroupJoin value) {
        // Here the bind order matches both the column list and the order of the RCPSGroupJoin
        // constructor used by the read methods.
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getPsCid());
        stmt.bindLong(3, value.getInstanceNumber());
        stmt.bindLong(4, value.getGroupCid());
        stmt.bindLong(5, value.getIsEnable());
        stmt.bindLong(6, value.getIsPrimary());
        stmt.bindLong(7, value.getOffSet());
      }
    };
    this.__deletionAdapterOfRCPSGroupJoin = new EntityDeletionOrUpdateAdapter<RCPSGroupJoin>(__db) {
      @Override
      public String createQuery() {
        // isEnable, isPrimary and offSet take no part in the match, so an object whose flags or
        // offset differ from the stored row still deletes that row.
        return "DELETE FROM `rc_ps_group_join` WHERE `rcCid` = ? AND `psCid` = ? AND `instanceNumber` = ? AND `groupCid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCPSGroupJoin value) {
        // The binding order must follow the WHERE clause: rcCid, psCid, instanceNumber, then
        // groupCid.
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getPsCid());
        stmt.bindLong(3, value.getInstanceNumber());
        stmt.bindLong(4, value.getGroupCid());
      }
    };
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite treats column names without regard to case, so rcCId refers to the rcCid column.
        final String _query = "DELETE FROM rc_ps_group_join WHERE rcCId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The only filter is groupCid, so a groupCid stored under several rcCids loses every one
        // of its rows.
        final String _query = "DELETE FROM rc_ps_group_join WHERE groupCid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<RCPSGroupJoin> list) {
    // This is Room's guard against making this blocking call inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // The list is written in one transaction: if any row throws, the commit flag is never set and
    // endTransaction rolls back the rows already inserted.
    try {
      __insertionAdapterOfRCPSGroupJoin.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(final RCPSGroupJoin rcpsGroupJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same transaction pattern as insert, applied to one object.
      __insertionAdapterOfRCPSGroupJoin.insert(rcpsGroupJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RCPSGroupJoin rcpsGroupJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is discarded; if no row is found, the
      // result is 0 and nothing is raised.
      __deletionAdapterOfRCPSGroupJoin.handle(rcpsGroupJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(final int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed and bound before the transaction opens; it must be handed back in
    // finally so that later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRcId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Every row with this rcCid goes in one statement; an id with no rows deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing after endTransaction, inside finally, returns the statement even when the delete
      // throws.
      __preparedStmtOfDeleteByRcId.release(_stmt);
    }
  }

  @Override
  public void deleteGroupById(final int gpId) {
    __db.assertNotSuspendingTransaction();
    // This follows the same acquire, bind, execute and release order as deleteByRcId, but on the
    // groupCid statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, gpId);
    __db.beginTransaction();
    try {
      // One statement removes all rows of the group, whatever their rcCid.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is handed back whether or not the delete succeeded, so the shared instance
      // stays usable.
      __preparedStmtOfDeleteGroupById.release(_stmt);
    }
  }

  @Override
  public List<RCPSGroupJoin> getAllPSByRCId(final int id) {
    // The result has no defined order, because the query has no ORDER BY clause.
    final String _sql = "SELECT * FROM rc_ps_group_join WHERE rcCid = ?";
    // This is a pooled query object with one argument slot; it goes back to the pool in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Passing false skips copying the cursor into memory, and null means there is no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The seven column positions are resolved once, before the loop; a missing column throws
      // rather than returning wrong values.
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfPsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "psCid");
      final int _cursorIndexOfInstanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNumber");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
      final int _cursorIndexOfOffSet = CursorUtil.getColumnIndexOrThrow(_cursor, "offSet");
      // The list is presized from the cursor's row count; when there are no matches, an empty list
      // is returned rather than null.
      final List<RCPSGroupJoin> _result = new ArrayList<RCPSGroupJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCPSGroupJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpPsCid;
        _tmpPsCid = _cursor.getInt(_cursorIndexOfPsCid);
        final int _tmpInstanceNumber;
        _tmpInstanceNumber = _cursor.getInt(_cursorIndexOfInstanceNumber);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        final int _tmpIsPrimary;
        _tmpIsPrimary = _cursor.getInt(_cursorIndexOfIsPrimary);
        final int _tmpOffSet;
        _tmpOffSet = _cursor.getInt(_cursorIndexOfOffSet);
        // The values are passed in the same order in which they were read from the cursor.
        _item = new RCPSGroupJoin(_tmpRcCid,_tmpPsCid,_tmpInstanceNumber,_tmpGroupCid,_tmpIsEnable,_tmpIsPrimary,_tmpOffSet);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both steps run even if building a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCPSGroupJoin> getCountPSByRCId(final int id) {
    // Rows are first limited to the requested rcCid, then each distinct psCid gives at most one
    // row. The other columns come from a single row SQLite picks within the group.
    final String _sql = "SELECT *FROM rc_ps_group_join WHERE rcCid = ? GROUP BY psCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfPsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "psCid");
      final int _cursorIndexOfInstanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNumber");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
      final int _cursorIndexOfOffSet = CursorUtil.getColumnIndexOrThrow(_cursor, "offSet");
      // For example, rows (psCid 4, groupCid 1) and (psCid 4, groupCid 2) under the same rcCid
      // collapse into one entry whose groupCid is either 1 or 2.
      final List<RCPSGroupJoin> _result = new ArrayList<RCPSGroupJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCPSGroupJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpPsCid;
        _tmpPsCid = _cursor.getInt(_cursorIndexOfPsCid);
        final int _tmpInstanceNumber;
        _tmpInstanceNumber = _cursor.getInt(_cursorIndexOfInstanceNumber);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        final int _tmpIsPrimary;
        _tmpIsPrimary = _cursor.getInt(_cursorIndexOfIsPrimary);
        final int _tmpOffSet;
        _tmpOffSet = _cursor.getInt(_cursorIndexOfOffSet);
        _item = new RCPSGroupJoin(_tmpRcCid,_tmpPsCid,_tmpInstanceNumber,_tmpGroupCid,_tmpIsEnable,_tmpIsPrimary,_tmpOffSet);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCPSGroupJoin> getAllPSGroupsByPsId(final int psId, final int rcId) {
    // This returns every instanceNumber and groupCid stored for this psCid under this rcCid; psId
    // binds first because psCid comes first in the WHERE clause.
    final String _sql = "SELECT *FROM rc_ps_group_join WHERE psCid=? AND rcCid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, psId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfPsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "psCid");
      final int _cursorIndexOfInstanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNumber");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
      final int _cursorIndexOfOffSet = CursorUtil.getColumnIndexOrThrow(_cursor, "offSet");
      // When the psCid has no rows under this rcCid, the result is empty, not null.
      final List<RCPSGroupJoin> _result = new ArrayList<RCPSGroupJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCPSGroupJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpPsCid;
        _tmpPsCid = _cursor.getInt(_cursorIndexOfPsCid);
        final int _tmpInstanceNumber;
        _tmpInstanceNumber = _cursor.getInt(_cursorIndexOfInstanceNumber);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        final int _tmpIsPrimary;
        _tmpIsPrimary = _cursor.getInt(_cursorIndexOfIsPrimary);
        final int _tmpOffSet;
        _tmpOffSet = _cursor.getInt(_cursorIndexOfOffSet);
        _item = new RCPSGroupJoin(_tmpRcCid,_tmpPsCid,_tmpInstanceNumber,_tmpGroupCid,_tmpIsEnable,_tmpIsPrimary,_tmpOffSet);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCPSGroupJoin> getAllPSGroupsByPsInstanceRcId(final int rcId, final int psId,
      final int instanceNum) {
    // Here rcCid comes first, so the parameter order rcId, psId, instanceNum matches the
    // placeholder order, unlike getAllPSGroupsByPsId where psId comes first.
    final String _sql = "SELECT *FROM rc_ps_group_join WHERE rcCid=?  AND psCid=? AND instanceNumber=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The values must be bound in the placeholder order: rcCid at 1, psCid at 2 and instanceNumber
    // at 3.
    _statement.bindLong(_argIndex, rcId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, psId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, instanceNum);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfPsCid = CursorUtil.getColumnIndexOrThrow(_cursor, "psCid");
      final int _cursorIndexOfInstanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNumber");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
      final int _cursorIndexOfOffSet = CursorUtil.getColumnIndexOrThrow(_cursor, "offSet");
      // What is left is the set of groupCid rows for one instance of one psCid under one rcCid,
      // and the list is empty when there are none.
      final List<RCPSGroupJoin> _result = new ArrayList<RCPSGroupJoin>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RCPSGroupJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpPsCid;
        _tmpPsCid = _cursor.getInt(_cursorIndexOfPsCid);
        final int _tmpInstanceNumber;
        _tmpInstanceNumber = _cursor.getInt(_cursorIndexOfInstanceNumber);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        final int _tmpIsPrimary;
        _tmpIsPrimary = _cursor.getInt(_cursorIndexOfIsPrimary);
        final int _tmpOffSet;
        _tmpOffSet = _cursor.getInt(_cursorIndexOfOffSet);
        _item = new RCPSGroupJoin(_tmpRcCid,_tmpPsCid,_tmpInstanceNumber,_tmpGroupCid,_tmpIsEnable,_tmpIsPrimary,_tmpOffSet);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed here on every path, including when a read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
