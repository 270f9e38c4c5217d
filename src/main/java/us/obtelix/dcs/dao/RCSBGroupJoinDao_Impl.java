/*
 * Stores and reads rows of the rc_switch_btn_group_join table through the RoomDatabase passed to
 * the constructor. Each row ties an rcCid, switchCid, btnCid and groupCid together with enable,
 * minimum and maximum dim level and dimming rate values. The constructor builds one insert
 * adapter, one delete adapter and two shared delete statements, and the write methods reuse them.
 * Each write runs inside its own begin, set-successful and end transaction, so a failure leaves
 * the table unchanged. Each read method binds its ids into a pooled query, walks the cursor and
 * turns every row into an RCSBGroupJoin, returning an empty list rather than null when nothing
 * matches.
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

import us.obtelix.dcs.entity.RCSBGroupJoin;

public final class RCSBGroupJoinDao_Impl implements RCSBGroupJoinDao {
  /**
   * The database that every adapter and statement below is built on; all transactions and queries
   * in this class run against it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RCSBGroupJoin> __insertionAdapterOfRCSBGroupJoin;

  private final EntityDeletionOrUpdateAdapter<RCSBGroupJoin> __deletionAdapterOfRCSBGroupJoin;

  /**
   * Reused by every deleteByRcId call through acquire and release instead of compiling the SQL
   * each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRcId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupById;

  public RCSBGroupJoinDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders are bound in the same order as the column list, so adding a column needs
    // matching changes to the SQL, the bind calls and the RCSBGroupJoin constructor call in the
    // read methods.
    this.__insertionAdapterOfRCSBGroupJoin = new EntityInsertionAdapter<RCSBGroupJoin>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing one on a unique key replaces it.
        // Re-inserting the same link therefore overwrites its enable and dim values instead of
        // failing.
        return "INSERT OR REPLACE INTO `rc_switch_btn_group_join` (`rcCid`,`switchCid`,`btnCid`,`groupCid`,`enable`,`minDimLevel`,`maxDimLevel`,`dimmingRate`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCSBGroupJoin value) {
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getSwitchCid());
        stmt.bindLong(3, value.getBtnCid());
        stmt.bindLong(4, value.getGroupCid());
        stmt.bindLong(5, value.getEnable());
        stmt.bindLong(6, value.getMinDimLevel());
        stmt.bindLong(7, value.getMaxDimLevel());
        stmt.bindLong(8, value.getDimmingRate());
      }
    };
    this.__deletionAdapterOfRCSBGroupJoin = new EntityDeletionOrUpdateAdapter<RCSBGroupJoin>(__db) {
      @Override
      public String createQuery() {
        // A row is matched only when all four id columns equal the entity's values. The enable and
        // dim fields play no part, so an entity holding stale settings still deletes its row.
        return "DELETE FROM `rc_switch_btn_group_join` WHERE `rcCid` = ? AND `switchCid` = ? AND `btnCid` = ? AND `groupCid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RCSBGroupJoin value) {
        stmt.bindLong(1, value.getRcCid());
        stmt.bindLong(2, value.getSwitchCid());
        stmt.bindLong(3, value.getBtnCid());
        stmt.bindLong(4, value.getGroupCid());
      }
    };
    this.__preparedStmtOfDeleteByRcId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite compares column names without regard to case, so rcCId names the same rcCid
        // column used elsewhere. Every link of that remote is removed, whatever its switch, button
        // or group.
        final String _query = "DELETE FROM rc_switch_btn_group_join WHERE rcCId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every link to the group across all remotes, switches and buttons.
        final String _query = "DELETE FROM rc_switch_btn_group_join WHERE groupCid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<RCSBGroupJoin> joins) {
    // Room's check that the call is not made from inside a suspending transaction; every method
    // here performs it before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go into one transaction. If any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the whole list, so the table never holds a partial
      // batch.
      __insertionAdapterOfRCSBGroupJoin.insert(joins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(RCSBGroupJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single-row form follows the same REPLACE rule as the list form.
      __insertionAdapterOfRCSBGroupJoin.insert(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RCSBGroupJoin join) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the four ids and runs the delete; a join with no matching row is not an error
      // and changes nothing.
      __deletionAdapterOfRCSBGroupJoin.handle(join);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRcId(int id) {
    __db.assertNotSuspendingTransaction();
    // The statement is handed back by release in the finally block, even when the delete throws,
    // so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRcId.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction starts; only the execute step runs inside it.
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
  public void deleteGroupById(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, but the value is dropped, so
      // callers cannot tell whether any link existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupById.release(_stmt);
    }
  }

  @Override
  public List<RCSBGroupJoin> getAllSwitchesByRCId(int id) {
    final String _sql = "SELECT * FROM rc_switch_btn_group_join WHERE rcCid = ?";
    // Takes a query object sized for one argument from Room's shared pool. The release in the
    // finally block returns it to the pool, so it must not be kept after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The cursor is closed in the finally block whether mapping succeeds or throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name rather than assumed from the SELECT * order. A
      // missing column throws before any row is read.
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwitchCid = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCid");
      final int _cursorIndexOfBtnCid = CursorUtil.getColumnIndexOrThrow(_cursor, "btnCid");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfMinDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minDimLevel");
      final int _cursorIndexOfMaxDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      // Presized from the row count so the list does not grow while filling; with no matching rows
      // it stays empty and is still returned.
      final List<RCSBGroupJoin> _result = new ArrayList<RCSBGroupJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCSBGroupJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSwitchCid;
        _tmpSwitchCid = _cursor.getInt(_cursorIndexOfSwitchCid);
        final int _tmpBtnCid;
        _tmpBtnCid = _cursor.getInt(_cursorIndexOfBtnCid);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        final int _tmpMinDimLevel;
        _tmpMinDimLevel = _cursor.getInt(_cursorIndexOfMinDimLevel);
        final int _tmpMaxDimLevel;
        _tmpMaxDimLevel = _cursor.getInt(_cursorIndexOfMaxDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        // Arguments follow the order rcCid, switchCid, btnCid, groupCid, enable, minDimLevel,
        // maxDimLevel, dimmingRate, which matches the insert column order.
        _item = new RCSBGroupJoin(_tmpRcCid,_tmpSwitchCid,_tmpBtnCid,_tmpGroupCid,_tmpEnable,_tmpMinDimLevel,_tmpMaxDimLevel,_tmpDimmingRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCSBGroupJoin> getCountSwitchesByRCId(int id) {
    // Rows are filtered to one remote first, then reduced to one row per distinct switchCid. Every
    // other column comes from a single row of each switch. Callers use the list size as the switch
    // count.
    final String _sql = "SELECT *FROM rc_switch_btn_group_join WHERE rcCid = ? GROUP BY switchCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwitchCid = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCid");
      final int _cursorIndexOfBtnCid = CursorUtil.getColumnIndexOrThrow(_cursor, "btnCid");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfMinDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minDimLevel");
      final int _cursorIndexOfMaxDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      // Example: remote 4 with rows for switches 2, 2 and 5 yields two items, one for switch 2 and
      // one for switch 5, so the list size is 2.
      final List<RCSBGroupJoin> _result = new ArrayList<RCSBGroupJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCSBGroupJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSwitchCid;
        _tmpSwitchCid = _cursor.getInt(_cursorIndexOfSwitchCid);
        final int _tmpBtnCid;
        _tmpBtnCid = _cursor.getInt(_cursorIndexOfBtnCid);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        final int _tmpMinDimLevel;
        _tmpMinDimLevel = _cursor.getInt(_cursorIndexOfMinDimLevel);
        final int _tmpMaxDimLevel;
        _tmpMaxDimLevel = _cursor.getInt(_cursorIndexOfMaxDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        _item = new RCSBGroupJoin(_tmpRcCid,_tmpSwitchCid,_tmpBtnCid,_tmpGroupCid,_tmpEnable,_tmpMinDimLevel,_tmpMaxDimLevel,_tmpDimmingRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCSBGroupJoin> getCountButtonsBySwitchId(int swId, int rcId) {
    // Filters to one switch of one remote and keeps one row per distinct btnCid. The list size is
    // then the number of buttons with at least one group link, and SQLite chooses which of a
    // button's rows supplies groupCid and the dim values.
    final String _sql = "SELECT *FROM rc_switch_btn_group_join WHERE switchCid=? AND rcCid= ? GROUP BY btnCid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, swId);
    _argIndex = 2;
    // Placeholders are bound in text order: swId fills switchCid first, then rcId fills rcCid.
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwitchCid = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCid");
      final int _cursorIndexOfBtnCid = CursorUtil.getColumnIndexOrThrow(_cursor, "btnCid");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfMinDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minDimLevel");
      final int _cursorIndexOfMaxDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      // Example: switch 3 on remote 1 with rows for buttons 1, 1 and 2 (groups 7, 8 and 7) gives
      // two items, one for button 1 and one for button 2.
      final List<RCSBGroupJoin> _result = new ArrayList<RCSBGroupJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCSBGroupJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSwitchCid;
        _tmpSwitchCid = _cursor.getInt(_cursorIndexOfSwitchCid);
        final int _tmpBtnCid;
        _tmpBtnCid = _cursor.getInt(_cursorIndexOfBtnCid);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        final int _tmpMinDimLevel;
        _tmpMinDimLevel = _cursor.getInt(_cursorIndexOfMinDimLevel);
        final int _tmpMaxDimLevel;
        _tmpMaxDimLevel = _cursor.getInt(_cursorIndexOfMaxDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        _item = new RCSBGroupJoin(_tmpRcCid,_tmpSwitchCid,_tmpBtnCid,_tmpGroupCid,_tmpEnable,_tmpMinDimLevel,_tmpMaxDimLevel,_tmpDimmingRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCSBGroupJoin> getAllSBGroupsByBtnId(int btnId, int swId, int rcId) {
    // There is no GROUP BY, so each group linked to the button comes back as its own row. The
    // three ids narrow the rows to a single button of one switch on one remote.
    final String _sql = "SELECT *FROM rc_switch_btn_group_join WHERE  btnCid = ? AND switchCid = ? AND rcCid= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Bound in placeholder order: btnId, then swId, then rcId.
    _statement.bindLong(_argIndex, btnId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, swId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwitchCid = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCid");
      final int _cursorIndexOfBtnCid = CursorUtil.getColumnIndexOrThrow(_cursor, "btnCid");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfMinDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minDimLevel");
      final int _cursorIndexOfMaxDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final List<RCSBGroupJoin> _result = new ArrayList<RCSBGroupJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCSBGroupJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSwitchCid;
        _tmpSwitchCid = _cursor.getInt(_cursorIndexOfSwitchCid);
        final int _tmpBtnCid;
        _tmpBtnCid = _cursor.getInt(_cursorIndexOfBtnCid);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        final int _tmpMinDimLevel;
        _tmpMinDimLevel = _cursor.getInt(_cursorIndexOfMinDimLevel);
        final int _tmpMaxDimLevel;
        _tmpMaxDimLevel = _cursor.getInt(_cursorIndexOfMaxDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        _item = new RCSBGroupJoin(_tmpRcCid,_tmpSwitchCid,_tmpBtnCid,_tmpGroupCid,_tmpEnable,_tmpMinDimLevel,_tmpMaxDimLevel,_tmpDimmingRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RCSBGroupJoin> getAllButtonsGroupsPerSwitch(int swId, int rcId) {
    // Returns every stored row for the switch on that remote. A button linked to several groups
    // therefore appears several times, unlike in getCountButtonsBySwitchId.
    final String _sql = "SELECT *FROM rc_switch_btn_group_join WHERE  switchCid = ? AND rcCid= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, swId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rcId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRcCid = CursorUtil.getColumnIndexOrThrow(_cursor, "rcCid");
      final int _cursorIndexOfSwitchCid = CursorUtil.getColumnIndexOrThrow(_cursor, "switchCid");
      final int _cursorIndexOfBtnCid = CursorUtil.getColumnIndexOrThrow(_cursor, "btnCid");
      final int _cursorIndexOfGroupCid = CursorUtil.getColumnIndexOrThrow(_cursor, "groupCid");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfMinDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "minDimLevel");
      final int _cursorIndexOfMaxDimLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "maxDimLevel");
      final int _cursorIndexOfDimmingRate = CursorUtil.getColumnIndexOrThrow(_cursor, "dimmingRate");
      final List<RCSBGroupJoin> _result = new ArrayList<RCSBGroupJoin>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RCSBGroupJoin _item;
        final int _tmpRcCid;
        _tmpRcCid = _cursor.getInt(_cursorIndexOfRcCid);
        final int _tmpSwitchCid;
        _tmpSwitchCid = _cursor.getInt(_cursorIndexOfSwitchCid);
        final int _tmpBtnCid;
        _tmpBtnCid = _cursor.getInt(_cursorIndexOfBtnCid);
        final int _tmpGroupCid;
        _tmpGroupCid = _cursor.getInt(_cursorIndexOfGroupCid);
        final int _tmpEnable;
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable);
        final int _tmpMinDimLevel;
        _tmpMinDimLevel = _cursor.getInt(_cursorIndexOfMinDimLevel);
        final int _tmpMaxDimLevel;
        _tmpMaxDimLevel = _cursor.getInt(_cursorIndexOfMaxDimLevel);
        final int _tmpDimmingRate;
        _tmpDimmingRate = _cursor.getInt(_cursorIndexOfDimmingRate);
        _item = new RCSBGroupJoin(_tmpRcCid,_tmpSwitchCid,_tmpBtnCid,_tmpGroupCid,_tmpEnable,_tmpMinDimLevel,_tmpMaxDimLevel,_tmpDimmingRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
