/*
 * Declares the app's Room database. The annotation lists the device tables and the rc_* join
 * tables, and each abstract getter hands out the DAO named after one of them, supplied by Room's
 * generated subclass. Callers first obtain the single instance through getDatabaseInstance and
 * then call a getter on it; the instance lives for the rest of the process. With exportSchema
 * false, Room writes no schema file for the version.
 */
package us.obtelix.dcs.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import us.obtelix.dcs.dao.AstronomicTZDao;
import us.obtelix.dcs.dao.ButtonsDao;
import us.obtelix.dcs.dao.GroupDao;
import us.obtelix.dcs.dao.HolidayDao;
import us.obtelix.dcs.dao.OccupancySensorDao;
import us.obtelix.dcs.dao.PhotoSensorDao;
import us.obtelix.dcs.dao.RCGroupJoinDao;
import us.obtelix.dcs.dao.RCGroupSopJoinDao;
import us.obtelix.dcs.dao.RCGroupZoneJoinDao;
import us.obtelix.dcs.dao.RCOSGroupJoinDao;
import us.obtelix.dcs.dao.RCOSJoinDao;
import us.obtelix.dcs.dao.RCOSZoneJoinDao;
import us.obtelix.dcs.dao.RCPSGroupJoinDao;
import us.obtelix.dcs.dao.RCPSJoinDao;
import us.obtelix.dcs.dao.RCPSZoneJoinDao;
import us.obtelix.dcs.dao.RCRelayZoneJoinDao;
import us.obtelix.dcs.dao.RCSBGroupJoinDao;
import us.obtelix.dcs.dao.RCSBJoinDao;
import us.obtelix.dcs.dao.RCSBZoneJoinDao;
import us.obtelix.dcs.dao.RCSopJoinDao;
import us.obtelix.dcs.dao.RCSwitchJoinDao;
import us.obtelix.dcs.dao.RCUserJoinDao;
import us.obtelix.dcs.dao.RCZoneSopJoinDao;
import us.obtelix.dcs.dao.RelayDao;
import us.obtelix.dcs.dao.RoomControllerDao;
import us.obtelix.dcs.dao.SensorAttributesDao;
import us.obtelix.dcs.dao.SopDao;
import us.obtelix.dcs.dao.SwitchDao;
import us.obtelix.dcs.dao.TimeSliceDao;
import us.obtelix.dcs.dao.ZoneDao;
import us.obtelix.dcs.entity.AstronomicTZ;
import us.obtelix.dcs.entity.Buttons;
import us.obtelix.dcs.entity.Group;
import us.obtelix.dcs.entity.Holiday;
import us.obtelix.dcs.entity.OccupancySensor;
import us.obtelix.dcs.entity.PhotoSensor;
import us.obtelix.dcs.entity.RCGroupJoin;
import us.obtelix.dcs.entity.RCGroupSopJoin;
import us.obtelix.dcs.entity.RCGroupZoneJoin;
import us.obtelix.dcs.entity.RCOSGroupJoin;
import us.obtelix.dcs.entity.RCOSJoin;
import us.obtelix.dcs.entity.RCOSZoneJoin;
import us.obtelix.dcs.entity.RCPSGroupJoin;
import us.obtelix.dcs.entity.RCPSJoin;
import us.obtelix.dcs.entity.RCPSZoneJoin;
import us.obtelix.dcs.entity.RCRelayZoneJoin;
import us.obtelix.dcs.entity.RCSBGroupJoin;
import us.obtelix.dcs.entity.RCSBJoin;
import us.obtelix.dcs.entity.RCSBZoneJoin;
import us.obtelix.dcs.entity.RCSopJoin;
import us.obtelix.dcs.entity.RCSwitchJoin;
import us.obtelix.dcs.entity.RCUserJoin;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.entity.Relay;
import us.obtelix.dcs.entity.RoomController;
import us.obtelix.dcs.entity.SensorAttributes;
import us.obtelix.dcs.entity.Sop;
import us.obtelix.dcs.entity.Switches;
import us.obtelix.dcs.entity.TimeSlice;
import us.obtelix.dcs.entity.Zone;

/**
 * The app's database, schema version 7. Room's generated RoomControllerDatabase_Impl is kept in
 * the sources, so the entity list and the DAO getters here must match it.
 */
@Database(entities = {RoomController.class, Zone.class, Group.class, Buttons.class, Relay.class,
        Switches.class, PhotoSensor.class, OccupancySensor.class, AstronomicTZ.class,
        TimeSlice.class, Sop.class, Holiday.class, RCRelayZoneJoin.class, RCOSZoneJoin.class,
        RCPSZoneJoin.class, RCSBZoneJoin.class, RCZoneSopJoin.class, RCGroupZoneJoin.class,
        RCGroupSopJoin.class, RCUserJoin.class, RCOSJoin.class, RCGroupJoin.class, RCPSJoin.class,
        RCSwitchJoin.class, RCSopJoin.class, RCSBJoin.class, SensorAttributes.class,
        RCOSGroupJoin.class, RCPSGroupJoin.class, RCSBGroupJoin.class},
        version = 7, exportSchema = false)
public abstract class RoomControllerDatabase extends RoomDatabase {
    // The file name Room opens in the app's database directory; changing it makes the app open a
    // new, empty database instead of the existing one.
    private static final String DATABASE_NAME = "room_controller.db";

    // Cached singleton, read and written only inside the synchronized getDatabaseInstance, which
    // serializes access on the class lock.
    private static RoomControllerDatabase instance;

    // Room's generated subclass implements each of these getters; nothing here constructs a DAO
    // directly.
    public abstract RoomControllerDao rmDao();

    public abstract RelayDao relayDao();

    public abstract ZoneDao zoneDao();

    public abstract GroupDao groupDao();

    public abstract ButtonsDao buttonsDao();

    public abstract AstronomicTZDao astronomicTZDao();

    public abstract SwitchDao switchDao();

    public abstract PhotoSensorDao photoSensorDao();

    public abstract OccupancySensorDao occupancySensorDao();

    public abstract TimeSliceDao timeSliceDao();

    public abstract SopDao sopDao();

    public abstract HolidayDao holidayDao();

    public abstract RCRelayZoneJoinDao rcRelayZoneJoinDao();

    public abstract RCZoneSopJoinDao rcZoneSopJoinDao();

    public abstract RCUserJoinDao rcUserJoinDao();

    public abstract RCGroupSopJoinDao rcGroupSopJoinDao();

    public abstract RCGroupZoneJoinDao rcGroupZoneJoinDao();

    public abstract RCOSJoinDao rcosJoinDao();

    public abstract RCGroupJoinDao rcGroupJoinDao();

    public abstract RCPSJoinDao rcpsJoinDao();

    public abstract RCSwitchJoinDao rcSwitchJoinDao();

    public abstract RCSopJoinDao rcSopJoinDao();

    // From here on, getters are named in words rather than after the DAO type they return, so
    // search by type when tracing callers.
    public abstract RCSBJoinDao rcSwitchButtonJoinDao();

    public abstract RCPSZoneJoinDao rcPhotoSensorZoneJoinDao();

    public abstract RCPSGroupJoinDao rcPhotoSensorGroupJoinDao();

    public abstract RCOSZoneJoinDao rcOccupancySensorZoneJoinDao();

    public abstract RCOSGroupJoinDao rcOccupancySensorGroupJoinDao();

    public abstract RCSBZoneJoinDao rcSwitchButtonZoneJoinDao();

    public abstract RCSBGroupJoinDao rcSwitchButtonGroupJoinDao();

    public abstract SensorAttributesDao sensorAttributesDao();

    /**
     * The one database of the app, built on first use on the application context. Every caller
     * runs on the UI thread, so main-thread queries are allowed.
     */
    public static synchronized RoomControllerDatabase getDatabaseInstance(Context context) {
        // Checking and creating under the class lock stops two threads calling at once from each
        // building a database over the same file.
        if (instance == null) {
            // The application context is kept instead of the caller's, so the singleton does not
            // hold on to an Activity. allowMainThreadQueries turns off Room's check that otherwise
            // throws IllegalStateException for queries on the main thread. No migrations are
            // added, so raising the version in the annotation without one makes Room throw when it
            // opens an older file.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    RoomControllerDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        // Later calls return this same instance whatever context they pass.
        return instance;
    }
}
