/*
 * Reads and writes the rc_relay_zone_join table, whose rows hold three integers: rcCid, relayCid
 * and zoneCid. The constructor builds an insert-or-replace adapter, a delete adapter and a shared
 * delete-by-rcCid statement once, and the methods reuse them. Each write method runs inside its
 * own transaction, so a failure rolls back its changes, and getAllRelaysByRCId maps each cursor
 * row to an RCRelayZoneJoin.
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

import us.obtelix.dcs.entity.RCRelayZoneJoin;

public final class RCRelayZoneJoinDao_Impl implements RCRelayZoneJoinDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RCRelayZoneJoin> __insertionAdapterOfRCRelayZoneJoin;

  private final EntityDeletionOrUpdateAdapter<RCRelayZoneJoin> __deletionAdapterOfRCRelayZoneJoin;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  public RCRelayZoneJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRCRelayZoneJoin = new EntityInsertionAdapter<RCRelayZoneJoin>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes on a unique constraint is replaced rather than rejected.
        return "INSERT OR REPLACE INTO `rc_relay_zone_join` (`rcCid`,`relayCid`,`zoneCid`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCRelayZoneJoin value) {
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getRelayCid());
        stmt.bindLong(3, value.getZoneCid());
      }
    };
    this.__deletionAdapterOfRCRelayZoneJoin = new EntityDeletionOrUpdateAdapter<RCRelayZoneJoin>(__db) {
      @Override
      public String createQuery() {
        // Only rcCid and relayCid are matched, so deleting one join removes every row with that
        // pair whatever its zoneCid. Example: with stored rows (1,5,2) and (1,5,3), deleting
        // (1,5,2) removes both.
        return "DELETE FROM `rc_relay_zone_join` WHERE `rcCid` = ? AND `relayCid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCRelayZoneJoin value) {
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getRelayCid());
      }
    };
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite ignores case in column names, so rcCId refers to the rcCid column.
        final String _query = "DELETE FROM rc_relay_zone_join WHERE rcCId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<RCRelayZoneJoin> joins) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows of the list commit together or, if one throws, none of them do.
      __insertionAdapterOfRCRelayZoneJoin.insert(joins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(RCRelayZoneJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRCRelayZoneJoin.insert(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RCRelayZoneJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A join with no matching row deletes nothing and does not throw.
      __deletionAdapterOfRCRelayZoneJoin.handle(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(int id) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is given back for reuse even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRcId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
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
  public List<RCRelayZoneJoin> getAllRelaysByRCId(int id) {
    final String _sql = "SELECT * FROM rc_relay_zone_join WHERE rcCid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfRelayCid = CursorUtil.getColumnIndexOrThrow(_cursor, "relayCid");
      final int _cursorIndexOfZoneCid = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCid");
      // With no matching rows an empty list is returned; otherwise each row becomes one
      // RCRelayZoneJoin built in rcCid, relayCid, zoneCid order.
      final List<RCRelayZoneJoin> _result = new ArrayList<RCRelayZoneJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCRelayZoneJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpRelayCid;
        _tmpRelayCid = _cursor.getInt(_cursorIndexOfRelayCid);
        final int _tmpZoneCid;
        _tmpZoneCid = _cursor.getInt(_cursorIndexOfZoneCid);
        _item = new RCRelayZoneJoin(_tmpRcCid,_tmpRelayCid,_tmpZoneCid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Reached on every exit, including a throw from getColumnIndexOrThrow, so the cursor and
      // pooled query are always freed.
      _cursor.close();
      _statement.release();
    }
  }
}
