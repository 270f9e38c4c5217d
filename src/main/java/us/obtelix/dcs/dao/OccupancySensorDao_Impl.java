/*
 * Implements OccupancySensorDao with one INSERT OR REPLACE adapter, built in the constructor. Both
 * insert methods pass their argument to that adapter inside DaoSupport.inTransaction on the shared
 * database.
 */
package us.obtelix.dcs.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import us.obtelix.dcs.entity.OccupancySensor;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OccupancySensorDao_Impl implements OccupancySensorDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OccupancySensor> __insertionAdapterOfOccupancySensor;

  public OccupancySensorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOccupancySensor = new EntityInsertionAdapter<OccupancySensor>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `OccupancySensor` (`osId`,`instanceNum`,`osName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OccupancySensor value) {
        // Placeholder positions follow the column list above: 1 osId, 2 instanceNum, 3 osName;
        // reordering one side without the other stores values in the wrong columns.
        stmt.bindLong(1, value.getOsId());
        stmt.bindLong(2, value.getInstanceNum());
        if (value.getOsName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOsName());
        }
      }
    };
  }

  @Override
  public void insert(List<OccupancySensor> occupancySensors) {
    // The adapter binds and executes once per list element, so an empty list writes nothing.
    DaoSupport.inTransaction(__db, () -> __insertionAdapterOfOccupancySensor.insert(occupancySensors));
  }

  @Override
  public void insertSingle(OccupancySensor occupancySensor) {
    DaoSupport.inTransaction(__db, () -> __insertionAdapterOfOccupancySensor.insert(occupancySensor));
  }
}
