/*
 * Stores and fetches rows of rc_group_zone_join, each linking an rcCid, a groupCid and a zoneCid
 * and carrying an int isEnable. The constructor prepares one insert adapter, one delete adapter
 * and two reusable delete statements on a single database. Writes run each of these inside their
 * own transaction, which rolls back on any exception. The three lookups bind one or two ids into a
 * pooled query, resolve column positions by name and turn each cursor row into an RCGroupZoneJoin,
 * yielding an empty list when no row matches.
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

import us.obtelix.dcs.entity.RCGroupZoneJoin;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RCGroupZoneJoinDao_Impl implements RCGroupZoneJoinDao {
  // The database shared by every adapter, statement and query in this class.
  private final RoomDatabase __db;

  // INSERT OR REPLACE makes a row that collides with an existing key overwrite the old one rather
  // than raise a constraint error.
  private final EntityInsertionAdapter<RCGroupZoneJoin> __insertionAdapterOfRCGroupZoneJoin;

  // Deletes match on rcCid, groupCid and zoneCid, the key Room uses for @Delete; isEnable plays no
  // part.
  private final EntityDeletionOrUpdateAdapter<RCGroupZoneJoin> __deletionAdapterOfRCGroupZoneJoin;

  // Compiled once, then borrowed and returned on each call through acquire and release; the group
  // statement below follows the same pattern.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByGroupId;

  public RCGroupZoneJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRCGroupZoneJoin = new EntityInsertionAdapter<RCGroupZoneJoin>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `rc_group_zone_join` (`rcCid`,`groupCid`,`zoneCid`,`isEnable`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCGroupZoneJoin value) {
        // Positions 1 to 4 must line up with rcCid, groupCid, zoneCid and isEnable in the column
        // list above.
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getGroupCid());
        stmt.bindLong(3, value.getZoneCid());
        stmt.bindLong(4, value.getIsEnable());
      }
    };
    this.__deletionAdapterOfRCGroupZoneJoin = new EntityDeletionOrUpdateAdapter<RCGroupZoneJoin>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `rc_group_zone_join` WHERE `rcCid` = ? AND `groupCid` = ? AND `zoneCid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCGroupZoneJoin value) {
        // Only the three id columns are bound, matching the three WHERE placeholders.
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getGroupCid());
        stmt.bindLong(3, value.getZoneCid());
      }
    };
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Column names are case-insensitive in SQLite, so rcCId resolves to rcCid.
        final String _query = "DELETE FROM rc_group_zone_join WHERE rcCId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByGroupId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rc_group_zone_join WHERE groupCid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<RCGroupZoneJoin> joins) {
    // Throws if the calling thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list shares one transaction. If one row throws, the rows already written are
    // rolled back too, because the success mark is never set.
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCGroupZoneJoin.insert(joins);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only when setTransactionSuccessful ran, and otherwise rolls back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(RCGroupZoneJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCGroupZoneJoin.insert(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RCGroupZoneJoin rcGroupZoneJoin) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete for this entity; if nothing matches the three ids, nothing is removed and
      // no error is raised.
      __deletionAdapterOfRCGroupZoneJoin.handle(rcGroupZoneJoin);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(int id) {
    __db.assertNotSuspendingTransaction();
    // The cached statement is handed out when free and must be returned through release in the
    // finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRcId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Removes every row with this rcCid, across all groups and zones.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, in finally, so the statement returns to the cache
      // even when the delete throws.
      __preparedStmtOfDeleteByRcId.release(_stmt);
    }
  }

  @Override
  public void deleteByGroupId(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGroupId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Removes all rows with this groupCid, whatever rcCid or zoneCid they carry.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByGroupId.release(_stmt);
    }
  }

  @Override
  public List<RCGroupZoneJoin> getAllGroupZonesByRCId(int id) {
    final String _sql = "SELECT * FROM rc_group_zone_join WHERE rcCid = ?";
    // Borrows a pooled query object with room for one argument; release in finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false requests the live cursor without copying it, and null gives no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are resolved by name once, since SELECT * guarantees no column order. An absent
      // column throws IllegalArgumentException.
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      // Presized to the row count; an empty result gives an empty list, never null.
      final List<RCGroupZoneJoin> _result = new ArrayList<RCGroupZoneJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCGroupZoneJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        // The constructor takes rcCid, groupCid, zoneCid and isEnable in that order.
        _item = new RCGroupZoneJoin(_tmpRcCid,_tmpGroupCid,_tmpZoneCid,_tmpIsEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, whether or not reading threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCGroupZoneJoin> getAllZonesByGRcId(int gpId, int rcId) {
    final String _sql = "SELECT * FROM rc_group_zone_join WHERE groupCid = ? AND rcCid = ?";
    // For example, getAllZonesByGRcId(4, 9) binds 4 to groupCid at position 1 and 9 to rcCid at
    // position 2; passing them swapped reads other rows silently.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gpId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final List<RCGroupZoneJoin> _result = new ArrayList<RCGroupZoneJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCGroupZoneJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        _item = new RCGroupZoneJoin(_tmpRcCid,_tmpGroupCid,_tmpZoneCid,_tmpIsEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCGroupZoneJoin> getGroupsByZoneRcId(int zoneId, int rcId) {
    final String _sql = "SELECT * FROM rc_group_zone_join WHERE zoneCid = ? AND rcCid = ?";
    // zoneId goes to position 1 (zoneCid) and rcId to position 2 (rcCid), so only that zone's
    // groups within one RC are returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, zoneId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      final int _cursorIndexOfIsEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable");
      final List<RCGroupZoneJoin> _result = new ArrayList<RCGroupZoneJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCGroupZoneJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        final int _tmpIsEnable;
        _tmpIsEnable = _cursor.getInt(_cursorIndexOfIsEnable);
        _item = new RCGroupZoneJoin(_tmpRcCid,_tmpGroupCid,_tmpZoneCid,_tmpIsEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
