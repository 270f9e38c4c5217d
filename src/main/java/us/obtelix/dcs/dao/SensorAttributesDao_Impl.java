/*
 * Implements SensorAttributesDao on a Room database. Two statement adapters, built once in the
 * constructor, turn a SensorAttributes object into bound SQL: one for insert-or-replace and one
 * for delete by sensorId plus instanceNumber. Each write method wraps its adapter call in a
 * transaction. The two read methods bind their arguments into a pooled query, map every column by
 * name from the cursor into SensorAttributes objects, and close the cursor and release the query
 * in a finally block. All methods share the one database handle and block the calling thread until
 * done.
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

import java.util.ArrayList;
import java.util.List;

import us.obtelix.dcs.entity.SensorAttributes;

public final class SensorAttributesDao_Impl implements SensorAttributesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SensorAttributes> __insertionAdapterOfSensorAttributes;

  private final EntityDeletionOrUpdateAdapter<SensorAttributes> __deletionAdapterOfSensorAttributes;

  public SensorAttributesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because the statement is INSERT OR REPLACE, a row that conflicts with an existing one on a
    // key or unique constraint replaces it instead of raising an error.
    this.__insertionAdapterOfSensorAttributes = new EntityInsertionAdapter<SensorAttributes>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SensorAttributes` (`type`,`sensorId`,`instanceNumber`,`sensorName`,`paramName`,`paramValue`,`status`,`minValue`,`maxValue`,`layoutType`,`occupancyCoverage`,`occupancyTriggerInitial`,`occupancyTriggerMaintain`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorAttributes value) {
        // Placeholders are 1-based and must follow the column order in createQuery, e.g.
        // occupancyTriggerMaintain is the 13th column and binds at index 13; a new column must be
        // added both to that list and here.
        stmt.bindLong(1, value.getType());
        stmt.bindLong(2, value.getSensorId());
        stmt.bindLong(3, value.getInstanceNumber());
        // Only the two string columns are checked for null and stored as SQL NULL; every int
        // column is always bound as a number.
        if (value.getSensorName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSensorName());
        }
        if (value.getParamName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParamName());
        }
        stmt.bindLong(6, value.getParamValue());
        stmt.bindLong(7, value.getStatus());
        stmt.bindLong(8, value.getMinValue());
        stmt.bindLong(9, value.getMaxValue());
        stmt.bindLong(10, value.getLayoutType());
        stmt.bindLong(11, value.getOccupancyCoverage());
        stmt.bindLong(12, value.getOccupancyTriggerInitial());
        stmt.bindLong(13, value.getOccupancyTriggerMaintain());
      }
    };
    // Deletion matches on sensorId and instanceNumber only, so every other field of the passed
    // object is ignored, and an object with no matching row deletes nothing.
    this.__deletionAdapterOfSensorAttributes = new EntityDeletionOrUpdateAdapter<SensorAttributes>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SensorAttributes` WHERE `sensorId` = ? AND `instanceNumber` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SensorAttributes value) {
        stmt.bindLong(1, value.getSensorId());
        stmt.bindLong(2, value.getInstanceNumber());
      }
    };
  }

  @Override
  public void insert(final List<SensorAttributes> list) {
    // Fails fast if the caller is inside a suspending transaction, since this blocking code would
    // run outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: if any row fails, setTransactionSuccessful is
      // never reached and endTransaction rolls back every row; an empty list writes nothing.
      __insertionAdapterOfSensorAttributes.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on exceptions, so the transaction is always closed; it commits only when
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void insertSingle(final SensorAttributes attributes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same transaction pattern as insert, for one object, so a failure leaves the table
      // unchanged.
      __insertionAdapterOfSensorAttributes.insert(attributes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SensorAttributes attributes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the key fields and runs the DELETE; the count of removed rows it returns is
      // discarded here.
      __deletionAdapterOfSensorAttributes.handle(attributes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SensorAttributes getSensorByIdAndInstanceNum(int sensorId, int instanceNumber) {
    // Returns null when no row matches, so callers must check for null before use.
    final String _sql = "SELECT * FROM SensorAttributes WHERE sensorId = ? AND instanceNumber=?";
    // The argument count, 2 here, must match the placeholders; the query object is pooled, which
    // is why it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sensorId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, instanceNumber);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are looked up by name once before reading rows; getColumnIndexOrThrow throws if
      // a column is missing, e.g. after a schema change that drops occupancyCoverage.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfInstanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNumber");
      final int _cursorIndexOfSensorName = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorName");
      final int _cursorIndexOfParamName = CursorUtil.getColumnIndexOrThrow(_cursor, "paramName");
      final int _cursorIndexOfParamValue = CursorUtil.getColumnIndexOrThrow(_cursor, "paramValue");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minValue");
      final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValue");
      final int _cursorIndexOfLayoutType = CursorUtil.getColumnIndexOrThrow(_cursor, "layoutType");
      final int _cursorIndexOfOccupancyCoverage = CursorUtil.getColumnIndexOrThrow(_cursor, "occupancyCoverage");
      final int _cursorIndexOfOccupancyTriggerInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "occupancyTriggerInitial");
      final int _cursorIndexOfOccupancyTriggerMaintain = CursorUtil.getColumnIndexOrThrow(_cursor, "occupancyTriggerMaintain");
      final SensorAttributes _result;
      // Only the first row is read; if several rows share sensorId and instanceNumber, the rest
      // are ignored.
      if (_cursor.moveToFirst()) {
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpSensorId;
        _tmpSensorId = _cursor.getInt(_cursorIndexOfSensorId);
        final int _tmpInstanceNumber;
        _tmpInstanceNumber = _cursor.getInt(_cursorIndexOfInstanceNumber);
        final String _tmpSensorName;
        // getString yields null for a NULL column, matching the null binding on insert.
        _tmpSensorName = _cursor.getString(_cursorIndexOfSensorName);
        final String _tmpParamName;
        _tmpParamName = _cursor.getString(_cursorIndexOfParamName);
        final int _tmpParamValue;
        _tmpParamValue = _cursor.getInt(_cursorIndexOfParamValue);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpMinValue;
        _tmpMinValue = _cursor.getInt(_cursorIndexOfMinValue);
        final int _tmpMaxValue;
        _tmpMaxValue = _cursor.getInt(_cursorIndexOfMaxValue);
        final int _tmpLayoutType;
        _tmpLayoutType = _cursor.getInt(_cursorIndexOfLayoutType);
        // The constructor takes the first ten columns and the three occupancy values are set
        // afterwards, so a change to the entity's constructor or setters must be mirrored here and
        // in getAllSensorAttributes.
        _result = new SensorAttributes(_tmpType,_tmpSensorId,_tmpInstanceNumber,_tmpSensorName,_tmpParamName,_tmpParamValue,_tmpStatus,_tmpMinValue,_tmpMaxValue,_tmpLayoutType);
        _result.setOccupancyCoverage(_cursor.getInt(_cursorIndexOfOccupancyCoverage));
        _result.setOccupancyTriggerInitial(_cursor.getInt(_cursorIndexOfOccupancyTriggerInitial));
        _result.setOccupancyTriggerMaintain(_cursor.getInt(_cursorIndexOfOccupancyTriggerMaintain));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both cleanup steps run even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SensorAttributes> getAllSensorAttributes() {
    final String _sql = "SELECT * FROM SensorAttributes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSensorId = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorId");
      final int _cursorIndexOfInstanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNumber");
      final int _cursorIndexOfSensorName = CursorUtil.getColumnIndexOrThrow(_cursor, "sensorName");
      final int _cursorIndexOfParamName = CursorUtil.getColumnIndexOrThrow(_cursor, "paramName");
      final int _cursorIndexOfParamValue = CursorUtil.getColumnIndexOrThrow(_cursor, "paramValue");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "minValue");
      final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "maxValue");
      final int _cursorIndexOfLayoutType = CursorUtil.getColumnIndexOrThrow(_cursor, "layoutType");
      final int _cursorIndexOfOccupancyCoverage = CursorUtil.getColumnIndexOrThrow(_cursor, "occupancyCoverage");
      final int _cursorIndexOfOccupancyTriggerInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "occupancyTriggerInitial");
      final int _cursorIndexOfOccupancyTriggerMaintain = CursorUtil.getColumnIndexOrThrow(_cursor, "occupancyTriggerMaintain");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<SensorAttributes> _result = new ArrayList<SensorAttributes>(_cursor.getCount());
      // The cursor starts before the first row, so each row is visited once, in whatever order
      // SQLite returns them since there is no ORDER BY.
      while (_cursor.moveToNext()) {
        final SensorAttributes _item;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpSensorId;
        _tmpSensorId = _cursor.getInt(_cursorIndexOfSensorId);
        final int _tmpInstanceNumber;
        _tmpInstanceNumber = _cursor.getInt(_cursorIndexOfInstanceNumber);
        final String _tmpSensorName;
        _tmpSensorName = _cursor.getString(_cursorIndexOfSensorName);
        final String _tmpParamName;
        _tmpParamName = _cursor.getString(_cursorIndexOfParamName);
        final int _tmpParamValue;
        _tmpParamValue = _cursor.getInt(_cursorIndexOfParamValue);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpMinValue;
        _tmpMinValue = _cursor.getInt(_cursorIndexOfMinValue);
        final int _tmpMaxValue;
        _tmpMaxValue = _cursor.getInt(_cursorIndexOfMaxValue);
        final int _tmpLayoutType;
        _tmpLayoutType = _cursor.getInt(_cursorIndexOfLayoutType);
        _item = new SensorAttributes(_tmpType,_tmpSensorId,_tmpInstanceNumber,_tmpSensorName,_tmpParamName,_tmpParamValue,_tmpStatus,_tmpMinValue,_tmpMaxValue,_tmpLayoutType);
        _item.setOccupancyCoverage(_cursor.getInt(_cursorIndexOfOccupancyCoverage));
        _item.setOccupancyTriggerInitial(_cursor.getInt(_cursorIndexOfOccupancyTriggerInitial));
        _item.setOccupancyTriggerMaintain(_cursor.getInt(_cursorIndexOfOccupancyTriggerMaintain));
        _result.add(_item);
      }
      // A new list is built on each call; changing it does not touch the database.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
