/*
 * Implements HolidayDao on Room's APIs. The constructor builds an insertion adapter that binds a
 * Holiday's three fields to an INSERT OR REPLACE, and a shared DELETE statement. Each method then
 * routes its call through DaoSupport, using the database held in __db. getAllHolidays maps each
 * result row back into a Holiday by column name.
 */
package us.obtelix.dcs.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import us.obtelix.dcs.entity.Holiday;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HolidayDao_Impl implements HolidayDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Holiday> __insertionAdapterOfHoliday;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HolidayDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHoliday = new EntityInsertionAdapter<Holiday>(__db) {
      @Override
      public String createQuery() {
        // REPLACE means a holiday whose date is already stored overwrites that row rather than
        // failing.
        return "INSERT OR REPLACE INTO `Holiday` (`holidayDate`,`holidayName`,`isEnable`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Holiday value) {
        // holidayDate is the NOT NULL key; a null date fails the insert.
        if (value.getHolidayDate() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHolidayDate());
        }
        if (value.getHolidayName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHolidayName());
        }
        // isEnable is an int, widened to long for binding and read back with getInt.
        stmt.bindLong(3, value.getIsEnable());
      }
    };
    // Created once and kept in a field, so every deleteAll reuses this statement holder.
    this.__preparedStmtOfDeleteAll = DaoSupport.statement(__db, "DELETE FROM Holiday");
  }

  @Override
  public void insert(List<Holiday> holidays) {
    DaoSupport.inTransaction(__db, () -> __insertionAdapterOfHoliday.insert(holidays));
  }

  @Override
  public void deleteAll() {
    // The DELETE has no placeholders, so the binder has nothing to do.
    DaoSupport.executeUpdateDelete(__db, __preparedStmtOfDeleteAll, _stmt -> { });
  }

  @Override
  public List<Holiday> getAllHolidays() {
    // Column indexes are looked up by name, and getColumnIndexOrThrow throws
    // IllegalArgumentException if the table lacks one of the three columns.
    return DaoSupport.query(__db, RoomSQLiteQuery.acquire("SELECT * FROM Holiday", 0),
        _cursor -> new Holiday(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "holidayDate")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "holidayName")),
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isEnable"))));
  }
}
