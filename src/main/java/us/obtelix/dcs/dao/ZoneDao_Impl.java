/*
 * Implements ZoneDao on Room's APIs. The constructor builds a REPLACE insertion adapter, a
 * delete-by-zoneId adapter and a shared delete statement, and every method runs through DaoSupport
 * on __db. Whole-zone reads share __readZone, which maps columns by name, so any query handed to
 * it must select zoneId, instanceNum and zoneName.
 */
package us.obtelix.dcs.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import us.obtelix.dcs.entity.Zone;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ZoneDao_Impl implements ZoneDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Zone> __insertionAdapterOfZone;

  private final EntityDeletionOrUpdateAdapter<Zone> __deletionAdapterOfZone;

  private final SharedSQLiteStatement __preparedStmtOfDeleteZoneById;

  public ZoneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZone = new EntityInsertionAdapter<Zone>(__db) {
      @Override
      public String createQuery() {
        // REPLACE overwrites any stored row that conflicts on the table's key.
        return "INSERT OR REPLACE INTO `Zone` (`zoneId`,`instanceNum`,`zoneName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Zone value) {
        stmt.bindLong(1, value.getZoneId());
        stmt.bindLong(2, value.getInstanceNum());
        if (value.getZoneName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getZoneName());
        }
      }
    };
    this.__deletionAdapterOfZone = new EntityDeletionOrUpdateAdapter<Zone>(__db) {
      @Override
      public String createQuery() {
        // Matches on zoneId alone, so a zone stored with several instanceNum rows loses all of
        // them; the passed Zone's instanceNum and zoneName are ignored.
        return "DELETE FROM `Zone` WHERE `zoneId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Zone value) {
        stmt.bindLong(1, value.getZoneId());
      }
    };
    // Same SQL as the deletion adapter, but bound from a bare id so callers need no Zone object.
    this.__preparedStmtOfDeleteZoneById = DaoSupport.statement(__db, "DELETE FROM Zone WHERE zoneId = ?");
  }

  @Override
  public void insert(List<Zone> zones) {
    DaoSupport.inTransaction(__db, () -> __insertionAdapterOfZone.insert(zones));
  }

  @Override
  public void insertSingle(Zone zone) {
    DaoSupport.inTransaction(__db, () -> __insertionAdapterOfZone.insert(zone));
  }

  @Override
  public void delete(Zone zones) {
    DaoSupport.inTransaction(__db, () -> __deletionAdapterOfZone.handle(zones));
  }

  @Override
  public void deleteZoneById(int id) {
    DaoSupport.executeUpdateDelete(__db, __preparedStmtOfDeleteZoneById, _stmt -> _stmt.bindLong(1, id));
  }

  @Override
  public Zone getById(int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Zone WHERE zoneId  = ?", 1);
    _statement.bindLong(1, id);
    // There is no ORDER BY, so when several rows share the zoneId, SQLite's row order decides
    // which one comes first.
    return DaoSupport.first(DaoSupport.query(__db, _statement, ZoneDao_Impl::__readZone));
  }

  @Override
  public List<Zone> getAllZones() {
    return DaoSupport.query(__db, RoomSQLiteQuery.acquire("SELECT * FROM Zone", 0),
        ZoneDao_Impl::__readZone);
  }

  @Override
  public List<String> getAllZonesName() {
    // Only zoneName is selected, so it is column 0; the list has one entry per row, repeats
    // included, and a NULL name comes back as null.
    return DaoSupport.query(__db, RoomSQLiteQuery.acquire("SELECT zoneName FROM Zone", 0),
        _cursor -> _cursor.getString(0));
  }

  @Override
  public Zone getLatestZone() {
    // Sorting by zoneId descending and keeping one row gives the highest id: with zones 2, 5 and 9
    // stored, zone 9 is returned.
    return DaoSupport.first(DaoSupport.query(__db, RoomSQLiteQuery.acquire("SELECT * FROM Zone ORDER BY zoneId DESC LIMIT 1", 0),
        ZoneDao_Impl::__readZone));
  }

  // Reads the Zone at the cursor's current row.
  private static Zone __readZone(Cursor _cursor) {
    return new Zone(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "zoneId")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "instanceNum")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "zoneName")));
  }
}
