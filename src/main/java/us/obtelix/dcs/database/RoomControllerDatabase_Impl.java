/*
 * Defines, creates, checks and clears a SQLite schema of thirty tables on top of the androidx Room
 * runtime: controllers, zones, groups, buttons, relays, switches, sensors, time slices, sops and
 * holidays, plus the join tables that tie them to a controller. createOpenHelper wraps a
 * RoomOpenHelper delegate whose createAllTables, dropAllTables, onCreate, onOpen and
 * onValidateSchema are called back as the helper creates, rebuilds, opens or migrates the file.
 * onOpen switches on foreign key enforcement and change tracking for the connection, and
 * createInvalidationTracker names every table so observers hear about writes. clearAllTables
 * empties all tables in one transaction with foreign key checks deferred or disabled. Each DAO
 * getter builds its DAO on first call under a lock on this object and caches it in a volatile
 * field.
 */
package us.obtelix.dcs.database;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import us.obtelix.dcs.dao.AstronomicTZDao;
import us.obtelix.dcs.dao.AstronomicTZDao_Impl;
import us.obtelix.dcs.dao.ButtonsDao;
import us.obtelix.dcs.dao.ButtonsDao_Impl;
import us.obtelix.dcs.dao.GroupDao;
import us.obtelix.dcs.dao.GroupDao_Impl;
import us.obtelix.dcs.dao.HolidayDao;
import us.obtelix.dcs.dao.HolidayDao_Impl;
import us.obtelix.dcs.dao.OccupancySensorDao;
import us.obtelix.dcs.dao.OccupancySensorDao_Impl;
import us.obtelix.dcs.dao.PhotoSensorDao;
import us.obtelix.dcs.dao.PhotoSensorDao_Impl;
import us.obtelix.dcs.dao.RCGroupJoinDao;
import us.obtelix.dcs.dao.RCGroupJoinDao_Impl;
import us.obtelix.dcs.dao.RCGroupSopJoinDao;
import us.obtelix.dcs.dao.RCGroupSopJoinDao_Impl;
import us.obtelix.dcs.dao.RCGroupZoneJoinDao;
import us.obtelix.dcs.dao.RCGroupZoneJoinDao_Impl;
import us.obtelix.dcs.dao.RCOSGroupJoinDao;
import us.obtelix.dcs.dao.RCOSGroupJoinDao_Impl;
import us.obtelix.dcs.dao.RCOSJoinDao;
import us.obtelix.dcs.dao.RCOSJoinDao_Impl;
import us.obtelix.dcs.dao.RCOSZoneJoinDao;
import us.obtelix.dcs.dao.RCOSZoneJoinDao_Impl;
import us.obtelix.dcs.dao.RCPSGroupJoinDao;
import us.obtelix.dcs.dao.RCPSGroupJoinDao_Impl;
import us.obtelix.dcs.dao.RCPSJoinDao;
import us.obtelix.dcs.dao.RCPSJoinDao_Impl;
import us.obtelix.dcs.dao.RCPSZoneJoinDao;
import us.obtelix.dcs.dao.RCPSZoneJoinDao_Impl;
import us.obtelix.dcs.dao.RCRelayZoneJoinDao;
import us.obtelix.dcs.dao.RCRelayZoneJoinDao_Impl;
import us.obtelix.dcs.dao.RCSBGroupJoinDao;
import us.obtelix.dcs.dao.RCSBGroupJoinDao_Impl;
import us.obtelix.dcs.dao.RCSBJoinDao;
import us.obtelix.dcs.dao.RCSBJoinDao_Impl;
import us.obtelix.dcs.dao.RCSBZoneJoinDao;
import us.obtelix.dcs.dao.RCSBZoneJoinDao_Impl;
import us.obtelix.dcs.dao.RCSopJoinDao;
import us.obtelix.dcs.dao.RCSopJoinDao_Impl;
import us.obtelix.dcs.dao.RCSwitchJoinDao;
import us.obtelix.dcs.dao.RCSwitchJoinDao_Impl;
import us.obtelix.dcs.dao.RCUserJoinDao;
import us.obtelix.dcs.dao.RCUserJoinDao_Impl;
import us.obtelix.dcs.dao.RCZoneSopJoinDao;
import us.obtelix.dcs.dao.RCZoneSopJoinDao_Impl;
import us.obtelix.dcs.dao.RelayDao;
import us.obtelix.dcs.dao.RelayDao_Impl;
import us.obtelix.dcs.dao.RoomControllerDao;
import us.obtelix.dcs.dao.RoomControllerDao_Impl;
import us.obtelix.dcs.dao.SensorAttributesDao;
import us.obtelix.dcs.dao.SensorAttributesDao_Impl;
import us.obtelix.dcs.dao.SopDao;
import us.obtelix.dcs.dao.SopDao_Impl;
import us.obtelix.dcs.dao.SwitchDao;
import us.obtelix.dcs.dao.SwitchDao_Impl;
import us.obtelix.dcs.dao.TimeSliceDao;
import us.obtelix.dcs.dao.TimeSliceDao_Impl;
import us.obtelix.dcs.dao.ZoneDao;
import us.obtelix.dcs.dao.ZoneDao_Impl;

/**
 * Concrete database object for RoomControllerDatabase, with unchecked and deprecation warnings
 * silenced for the library calls below. Each volatile field holds one DAO and stays null until its
 * getter first runs, so building this object opens no connection and creates no DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomControllerDatabase_Impl extends RoomControllerDatabase {
  // Holds the DAO returned by rmDao. It is volatile so a thread that reads it outside the lock
  // sees either null or a fully constructed instance, never a half-built one.
  private volatile RoomControllerDao _roomControllerDao;

  private volatile RelayDao _relayDao;

  private volatile ZoneDao _zoneDao;

  private volatile GroupDao _groupDao;

  private volatile ButtonsDao _buttonsDao;

  private volatile AstronomicTZDao _astronomicTZDao;

  private volatile SwitchDao _switchDao;

  private volatile PhotoSensorDao _photoSensorDao;

  private volatile OccupancySensorDao _occupancySensorDao;

  private volatile TimeSliceDao _timeSliceDao;

  private volatile SopDao _sopDao;

  private volatile HolidayDao _holidayDao;

  // The join-table DAO fields from here down follow the same rule as the entity DAO fields above:
  // each is assigned only inside synchronized(this) in its own getter and is never set back to
  // null in this class.
  private volatile RCRelayZoneJoinDao _rCRelayZoneJoinDao;

  private volatile RCZoneSopJoinDao _rCZoneSopJoinDao;

  private volatile RCUserJoinDao _rCUserJoinDao;

  private volatile RCGroupSopJoinDao _rCGroupSopJoinDao;

  private volatile RCGroupZoneJoinDao _rCGroupZoneJoinDao;

  private volatile RCOSJoinDao _rCOSJoinDao;

  private volatile RCGroupJoinDao _rCGroupJoinDao;

  private volatile RCPSJoinDao _rCPSJoinDao;

  private volatile RCSwitchJoinDao _rCSwitchJoinDao;

  private volatile RCSopJoinDao _rCSopJoinDao;

  private volatile RCSBJoinDao _rCSBJoinDao;

  private volatile RCPSZoneJoinDao _rCPSZoneJoinDao;

  private volatile RCPSGroupJoinDao _rCPSGroupJoinDao;

  private volatile RCOSZoneJoinDao _rCOSZoneJoinDao;

  private volatile RCOSGroupJoinDao _rCOSGroupJoinDao;

  private volatile RCSBZoneJoinDao _rCSBZoneJoinDao;

  private volatile RCSBGroupJoinDao _rCSBGroupJoinDao;

  // Last cached DAO. Like the others it outlives clearAllTables, which deletes rows but leaves
  // every DAO instance in place.
  private volatile SensorAttributesDao _sensorAttributesDao;

  // Builds the open helper that owns the database file. The callback created here decides what
  // happens on first creation, on a version change and on each open. The helper itself is returned
  // unopened.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 7 is the schema version the callback is built with. A file stored at a different version
    // goes through the configured migrations, or a rebuild through dropAllTables and
    // createAllTables, before it is used. The two hash strings passed after the delegate are
    // compared with the row in room_master_table on open, so a file whose schema hash differs is
    // rejected even when its version number matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      // Runs on a brand new file. It creates every table and index, then writes the identity hash
      // row last. IF NOT EXISTS on each statement lets a rerun skip tables that are already there
      // instead of failing.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // rcId is a plain INTEGER primary key with no AUTOINCREMENT, so callers supply the id.
        // macAddr and rcName are nullable TEXT. The remaining INTEGER columns are NOT NULL and
        // must always be given a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `room_controller` (`rcId` INTEGER NOT NULL, `drDimLevel` INTEGER NOT NULL, `etsSopId` INTEGER NOT NULL, `macAddr` TEXT, `rcName` TEXT, `isDLSEnable` INTEGER NOT NULL, PRIMARY KEY(`rcId`))");
        // Unique index: inserting a second controller with a macAddr already stored fails with a
        // constraint error. Any number of rows may leave macAddr NULL, because SQLite treats NULLs
        // as distinct in a unique index.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_room_controller_macAddr` ON `room_controller` (`macAddr`)");
        // Zone rows are keyed by zoneId alone. instanceNum is stored but is not part of the key,
        // so two zones cannot share a zoneId even if their instanceNum values differ.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Zone` (`zoneId` INTEGER NOT NULL, `instanceNum` INTEGER NOT NULL, `zoneName` TEXT, PRIMARY KEY(`zoneId`))");
        // Group is the only table here whose key uses AUTOINCREMENT. SQLite assigns the next id
        // when a row is inserted without one and never reuses ids of deleted rows. Group is an SQL
        // keyword, so the name only works because it is quoted with backticks here and in every
        // statement that names it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Group` (`groupId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `instanceNum` INTEGER NOT NULL, `groupName` TEXT)");
        // Buttons, Relay and Switches share one shape: a caller-chosen id as the sole key, a NOT
        // NULL instanceNum and a nullable name. Each id must therefore be unique within its own
        // table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Buttons` (`btnId` INTEGER NOT NULL, `instanceNum` INTEGER NOT NULL, `btnName` TEXT, PRIMARY KEY(`btnId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Relay` (`relayId` INTEGER NOT NULL, `instanceNum` INTEGER NOT NULL, `relayName` TEXT, PRIMARY KEY(`relayId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Switches` (`switchId` INTEGER NOT NULL, `instanceNum` INTEGER NOT NULL, `switchName` TEXT, PRIMARY KEY(`switchId`))");
        // The key is the pair (psId, instanceNum). Rows (5, 1) and (5, 2) can both exist, while
        // inserting a second (5, 1) conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PhotoSensor` (`psId` INTEGER NOT NULL, `instanceNum` INTEGER NOT NULL, `psName` TEXT, PRIMARY KEY(`psId`, `instanceNum`))");
        // Same composite key shape as PhotoSensor. This (osId, instanceNum) key is what lets
        // rc_os_zone_join and rc_os_group_join declare two-column foreign keys into this table,
        // because SQLite requires the parent columns of a foreign key to be a primary key or carry
        // a unique index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OccupancySensor` (`osId` INTEGER NOT NULL, `instanceNum` INTEGER NOT NULL, `osName` TEXT, PRIMARY KEY(`osId`, `instanceNum`))");
        // latitude, longitude and tz are nullable TEXT, so coordinates come back as strings. Only
        // id is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AstronomicTZ` (`id` INTEGER NOT NULL, `latitude` TEXT, `longitude` TEXT, `tz` TEXT, PRIMARY KEY(`id`))");
        // Rows are keyed by (tsId, rcCid, sopCid), so the same tsId may repeat under another
        // controller or sop. The table declares no foreign keys, so rcCid and sopCid are not
        // checked against room_controller or Sop. The is* flags are INTEGER NOT NULL, and
        // startTime and endTime are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `time_slice` (`tsId` INTEGER NOT NULL, `rcCid` INTEGER NOT NULL, `sopCid` INTEGER NOT NULL, `tsName` TEXT, `isStartAstronomic` INTEGER NOT NULL, `isEndAstronomic` INTEGER NOT NULL, `startTime` TEXT, `endTime` TEXT, `isETS` INTEGER NOT NULL, `isOS` INTEGER NOT NULL, `isPS` INTEGER NOT NULL, `isDR` INTEGER NOT NULL, `delayTime` INTEGER NOT NULL, `dimLevel` INTEGER NOT NULL, `dimmingRate` INTEGER NOT NULL, `partialOff` INTEGER NOT NULL, `partialDimLevel` INTEGER NOT NULL, `operationMode` INTEGER NOT NULL, `astronomicStartOffset` INTEGER NOT NULL, `astronomicEndOffset` INTEGER NOT NULL, `isORTDelay` INTEGER NOT NULL, `minutes` INTEGER NOT NULL, PRIMARY KEY(`tsId`, `rcCid`, `sopCid`))");
        // Sop rows are keyed by (sopId, rcCid), so one sopId can exist once per controller.
        // startDate and endDate are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sop` (`sopId` INTEGER NOT NULL, `rcCid` INTEGER NOT NULL, `sopName` TEXT, `sopIndex` INTEGER NOT NULL, `scheduleId` INTEGER NOT NULL, `startDate` TEXT, `endDate` TEXT, PRIMARY KEY(`sopId`, `rcCid`))");
        // The key is the holiday date text, giving one row per distinct date string. The explicit
        // NOT NULL matters because SQLite, unlike most engines, accepts NULL in a non-INTEGER
        // primary key column unless NOT NULL is declared.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Holiday` (`holidayDate` TEXT NOT NULL, `holidayName` TEXT, `isEnable` INTEGER NOT NULL, PRIMARY KEY(`holidayDate`))");
        // The key (rcCid, relayCid) leaves zoneCid outside it, so each relay maps to at most one
        // zone per controller. With foreign keys on, NO ACTION makes deleting a controller, relay
        // or zone that is still referenced here fail at the end of the statement, or at commit
        // when checks are deferred.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_relay_zone_join` (`rcCid` INTEGER NOT NULL, `relayCid` INTEGER NOT NULL, `zoneCid` INTEGER NOT NULL, PRIMARY KEY(`rcCid`, `relayCid`), FOREIGN KEY(`rcCid`) REFERENCES `room_controller`(`rcId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`relayCid`) REFERENCES `Relay`(`relayId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`zoneCid`) REFERENCES `Zone`(`zoneId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // rcCid already leads the primary key and serves lookups by controller. These two indices
        // serve lookups and foreign key checks from the Relay and Zone side, such as the scan by
        // zoneCid that runs when a Zone row is deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_relay_zone_join_relayCid` ON `rc_relay_zone_join` (`relayCid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_relay_zone_join_zoneCid` ON `rc_relay_zone_join` (`zoneCid`)");
        // The primary key order is (rcCid, osCid, zoneCid, instanceNum), although instanceNum is
        // declared before zoneCid. The two-column foreign key (osCid, instanceNum) must match an
        // existing (osId, instanceNum) pair in OccupancySensor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_os_zone_join` (`enable` INTEGER NOT NULL, `rcCid` INTEGER NOT NULL, `osCid` INTEGER NOT NULL, `instanceNum` INTEGER NOT NULL, `zoneCid` INTEGER NOT NULL, PRIMARY KEY(`rcCid`, `osCid`, `zoneCid`, `instanceNum`), FOREIGN KEY(`rcCid`) REFERENCES `room_controller`(`rcId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`osCid`, `instanceNum`) REFERENCES `OccupancySensor`(`osId`, `instanceNum`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`zoneCid`) REFERENCES `Zone`(`zoneId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The index covers only osCid, the first column of the two-column foreign key. Checks on
        // OccupancySensor deletes can use it as a prefix and then filter on instanceNum.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_os_zone_join_osCid` ON `rc_os_zone_join` (`osCid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_os_zone_join_zoneCid` ON `rc_os_zone_join` (`zoneCid`)");
        // This table uses the column name instanceNumber rather than instanceNum. Its foreign keys
        // reach only room_controller and Zone, so the psCid and instanceNumber values are not
        // checked against PhotoSensor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_ps_zone_join` (`rcCid` INTEGER NOT NULL, `psCid` INTEGER NOT NULL, `instanceNumber` INTEGER NOT NULL, `zoneCid` INTEGER NOT NULL, `isEnable` INTEGER NOT NULL, `isPrimary` INTEGER NOT NULL, `offSet` INTEGER NOT NULL, PRIMARY KEY(`rcCid`, `psCid`, `instanceNumber`, `zoneCid`), FOREIGN KEY(`rcCid`) REFERENCES `room_controller`(`rcId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`zoneCid`) REFERENCES `Zone`(`zoneId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_ps_zone_join_psCid` ON `rc_ps_zone_join` (`psCid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_ps_zone_join_zoneCid` ON `rc_ps_zone_join` (`zoneCid`)");
        // The four-part key (rcCid, switchCid, btnCid, zoneCid) lets one button on one switch
        // drive several zones, each row with its own enable flag, dim range and rate. All four id
        // columns must match parent rows while foreign keys are on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_switch_btn_zone_join` (`rcCid` INTEGER NOT NULL, `switchCid` INTEGER NOT NULL, `btnCid` INTEGER NOT NULL, `zoneCid` INTEGER NOT NULL, `enable` INTEGER NOT NULL, `minDimLevel` INTEGER NOT NULL, `maxDimLevel` INTEGER NOT NULL, `dimmingRate` INTEGER NOT NULL, PRIMARY KEY(`rcCid`, `switchCid`, `btnCid`, `zoneCid`), FOREIGN KEY(`rcCid`) REFERENCES `room_controller`(`rcId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`switchCid`) REFERENCES `Switches`(`switchId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`btnCid`) REFERENCES `Buttons`(`btnId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`zoneCid`) REFERENCES `Zone`(`zoneId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_switch_btn_zone_join_switchCid` ON `rc_switch_btn_zone_join` (`switchCid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_switch_btn_zone_join_btnCid` ON `rc_switch_btn_zone_join` (`btnCid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_switch_btn_zone_join_zoneCid` ON `rc_switch_btn_zone_join` (`zoneCid`)");
        // sopCid is part of the key but has no foreign key, only the index added two statements
        // below. zoneName is kept here as its own nullable copy, apart from Zone.zoneName.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_zone_sop_join` (`rcCid` INTEGER NOT NULL, `zoneCid` INTEGER NOT NULL, `sopCid` INTEGER NOT NULL, `zoneName` TEXT, `isEnable` INTEGER NOT NULL, PRIMARY KEY(`rcCid`, `zoneCid`, `sopCid`), FOREIGN KEY(`rcCid`) REFERENCES `room_controller`(`rcId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`zoneCid`) REFERENCES `Zone`(`zoneId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_zone_sop_join_zoneCid` ON `rc_zone_sop_join` (`zoneCid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_zone_sop_join_sopCid` ON `rc_zone_sop_join` (`sopCid`)");
        // Links a group to a zone per controller, keyed by all three ids. isEnable is a required
        // flag on each link.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_group_zone_join` (`rcCid` INTEGER NOT NULL, `groupCid` INTEGER NOT NULL, `zoneCid` INTEGER NOT NULL, `isEnable` INTEGER NOT NULL, PRIMARY KEY(`rcCid`, `groupCid`, `zoneCid`), FOREIGN KEY(`rcCid`) REFERENCES `room_controller`(`rcId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`groupCid`) REFERENCES `Group`(`groupId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`zoneCid`) REFERENCES `Zone`(`zoneId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_group_zone_join_groupCid` ON `rc_group_zone_join` (`groupCid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_group_zone_join_zoneCid` ON `rc_group_zone_join` (`zoneCid`)");
        // Keyed by (rcCid, groupCid, sopCid). Only rcCid and groupCid are foreign keys, and sopCid
        // is indexed without one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_group_sop_join` (`rcCid` INTEGER NOT NULL, `groupCid` INTEGER NOT NULL, `sopCid` INTEGER NOT NULL, `isEnable` INTEGER NOT NULL, PRIMARY KEY(`rcCid`, `groupCid`, `sopCid`), FOREIGN KEY(`rcCid`) REFERENCES `room_controller`(`rcId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`groupCid`) REFERENCES `Group`(`groupId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_group_sop_join_groupCid` ON `rc_group_sop_join` (`groupCid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_group_sop_join_sopCid` ON `rc_group_sop_join` (`sopCid`)");
        // rcCid alone is the key, so each controller has at most one row here. userName and
        // password are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_user_join` (`rcCid` INTEGER NOT NULL, `userName` TEXT, `password` TEXT, PRIMARY KEY(`rcCid`), FOREIGN KEY(`rcCid`) REFERENCES `room_controller`(`rcId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Per-controller occupancy sensor settings keyed by (rcCid, osCid, instanceNum). Unlike
        // rc_os_zone_join, this table has no foreign key to OccupancySensor, only to
        // room_controller.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_os_join` (`rcCid` INTEGER NOT NULL, `osCid` INTEGER NOT NULL, `instanceNum` INTEGER NOT NULL, `osName` TEXT, `delayTime` INTEGER NOT NULL, `dimLevel` INTEGER NOT NULL, `dimmingRate` INTEGER NOT NULL, `operationMode` INTEGER NOT NULL, `partialOff` INTEGER NOT NULL, `partialDimLevel` INTEGER NOT NULL, `zoneOrG` INTEGER NOT NULL, PRIMARY KEY(`rcCid`, `osCid`, `instanceNum`), FOREIGN KEY(`rcCid`) REFERENCES `room_controller`(`rcId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // The group column is spelled groupCId with a capital I. The index, the foreign key and
        // the validation below all use that exact spelling, and SQL written against this table
        // must use it too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_gp_join` (`rcCid` INTEGER NOT NULL, `groupCId` INTEGER NOT NULL, PRIMARY KEY(`rcCid`, `groupCId`), FOREIGN KEY(`rcCid`) REFERENCES `room_controller`(`rcId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`groupCId`) REFERENCES `Group`(`groupId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_gp_join_groupCId` ON `rc_gp_join` (`groupCId`)");
        // Per-controller photo sensor settings keyed by (rcCid, psCid, instanceNum). Every setting
        // column is INTEGER NOT NULL, so inserts must give all of them a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_ps_join` (`rcCid` INTEGER NOT NULL, `psCid` INTEGER NOT NULL, `instanceNum` INTEGER NOT NULL, `psName` TEXT, `minFC` INTEGER NOT NULL, `maxFC` INTEGER NOT NULL, `selectedPoint` INTEGER NOT NULL, `setPointOne` INTEGER NOT NULL, `setPointTwo` INTEGER NOT NULL, `dimmingRate` INTEGER NOT NULL, `isHoldOff` INTEGER NOT NULL, `threshold` INTEGER NOT NULL, `forceOffOption` INTEGER NOT NULL, `zoneOrG` INTEGER NOT NULL, PRIMARY KEY(`rcCid`, `psCid`, `instanceNum`), FOREIGN KEY(`rcCid`) REFERENCES `room_controller`(`rcId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Keyed by (rcCid, swCid). There is no foreign key from swCid to Switches, only from rcCid
        // to room_controller.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_switch_join` (`rcCid` INTEGER NOT NULL, `swCid` INTEGER NOT NULL, `swName` TEXT, `swButtons` INTEGER NOT NULL, PRIMARY KEY(`rcCid`, `swCid`), FOREIGN KEY(`rcCid`) REFERENCES `room_controller`(`rcId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // This table declares no foreign keys at all, so deleting a controller or sop does not
        // check or block these rows. Its sopCid index is created next.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_sop_join` (`rcCid` INTEGER NOT NULL, `sopCid` INTEGER NOT NULL, PRIMARY KEY(`rcCid`, `sopCid`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_sop_join_sopCid` ON `rc_sop_join` (`sopCid`)");
        // Keyed by (rcCid, switchCid, btnCid), so each button of a switch has one row per
        // controller. All three ids are foreign keys into their parent tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_switch_btn_join` (`rcCid` INTEGER NOT NULL, `switchCid` INTEGER NOT NULL, `btnCid` INTEGER NOT NULL, `btnType` INTEGER NOT NULL, `btnName` TEXT, `operationMode` INTEGER NOT NULL, `zoneOrG` INTEGER NOT NULL, PRIMARY KEY(`rcCid`, `switchCid`, `btnCid`), FOREIGN KEY(`rcCid`) REFERENCES `room_controller`(`rcId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`switchCid`) REFERENCES `Switches`(`switchId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`btnCid`) REFERENCES `Buttons`(`btnId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_switch_btn_join_switchCid` ON `rc_switch_btn_join` (`switchCid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_switch_btn_join_btnCid` ON `rc_switch_btn_join` (`btnCid`)");
        // Keyed by (sensorId, instanceNumber) only, and type is outside the key. Two rows that
        // differ only in type therefore collide on insert. There are no foreign keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SensorAttributes` (`type` INTEGER NOT NULL, `sensorId` INTEGER NOT NULL, `instanceNumber` INTEGER NOT NULL, `sensorName` TEXT, `paramName` TEXT, `paramValue` INTEGER NOT NULL, `status` INTEGER NOT NULL, `minValue` INTEGER NOT NULL, `maxValue` INTEGER NOT NULL, `layoutType` INTEGER NOT NULL, `occupancyCoverage` INTEGER NOT NULL, `occupancyTriggerInitial` INTEGER NOT NULL, `occupancyTriggerMaintain` INTEGER NOT NULL, PRIMARY KEY(`sensorId`, `instanceNumber`))");
        // Group counterpart of rc_os_zone_join, with the same key order that places instanceNum
        // last. It has the same two-column foreign key into OccupancySensor and an added foreign
        // key to Group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_os_group_join` (`rcCid` INTEGER NOT NULL, `osCid` INTEGER NOT NULL, `instanceNum` INTEGER NOT NULL, `groupCid` INTEGER NOT NULL, `enable` INTEGER NOT NULL, PRIMARY KEY(`rcCid`, `osCid`, `groupCid`, `instanceNum`), FOREIGN KEY(`rcCid`) REFERENCES `room_controller`(`rcId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`osCid`, `instanceNum`) REFERENCES `OccupancySensor`(`osId`, `instanceNum`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`groupCid`) REFERENCES `Group`(`groupId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_os_group_join_osCid` ON `rc_os_group_join` (`osCid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_os_group_join_groupCid` ON `rc_os_group_join` (`groupCid`)");
        // Group counterpart of rc_ps_zone_join: the same instanceNumber spelling and no foreign
        // key to PhotoSensor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_ps_group_join` (`rcCid` INTEGER NOT NULL, `psCid` INTEGER NOT NULL, `instanceNumber` INTEGER NOT NULL, `groupCid` INTEGER NOT NULL, `isEnable` INTEGER NOT NULL, `isPrimary` INTEGER NOT NULL, `offSet` INTEGER NOT NULL, PRIMARY KEY(`rcCid`, `psCid`, `instanceNumber`, `groupCid`), FOREIGN KEY(`rcCid`) REFERENCES `room_controller`(`rcId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`groupCid`) REFERENCES `Group`(`groupId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_ps_group_join_psCid` ON `rc_ps_group_join` (`psCid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_ps_group_join_groupCid` ON `rc_ps_group_join` (`groupCid`)");
        // Group counterpart of rc_switch_btn_zone_join, with four key columns and four foreign
        // keys, including one to the quoted `Group` table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rc_switch_btn_group_join` (`rcCid` INTEGER NOT NULL, `switchCid` INTEGER NOT NULL, `btnCid` INTEGER NOT NULL, `groupCid` INTEGER NOT NULL, `enable` INTEGER NOT NULL, `minDimLevel` INTEGER NOT NULL, `maxDimLevel` INTEGER NOT NULL, `dimmingRate` INTEGER NOT NULL, PRIMARY KEY(`rcCid`, `switchCid`, `btnCid`, `groupCid`), FOREIGN KEY(`rcCid`) REFERENCES `room_controller`(`rcId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`switchCid`) REFERENCES `Switches`(`switchId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`btnCid`) REFERENCES `Buttons`(`btnId`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`groupCid`) REFERENCES `Group`(`groupId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_switch_btn_group_join_switchCid` ON `rc_switch_btn_group_join` (`switchCid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_switch_btn_group_join_btnCid` ON `rc_switch_btn_group_join` (`btnCid`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_rc_switch_btn_group_join_groupCid` ON `rc_switch_btn_group_join` (`groupCid`)");
        // Room's bookkeeping table, created after all schema tables. Its id column is an INTEGER
        // PRIMARY KEY, so it aliases the rowid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE leaves exactly one hash row with id 42, overwriting any earlier hash.
        // RoomOpenHelper reads this row on every open and compares it with the identity hash it
        // was given.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e77b857204cc1051ea6a6a4b80483990')");
      }

      // RoomOpenHelper calls this when it rebuilds the schema instead of migrating, and then calls
      // createAllTables. It drops the same thirty tables that createAllTables makes, and SQLite
      // drops their indices with them. room_master_table is kept, and its hash row is overwritten
      // by the next createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `room_controller`");
        _db.execSQL("DROP TABLE IF EXISTS `Zone`");
        _db.execSQL("DROP TABLE IF EXISTS `Group`");
        _db.execSQL("DROP TABLE IF EXISTS `Buttons`");
        _db.execSQL("DROP TABLE IF EXISTS `Relay`");
        _db.execSQL("DROP TABLE IF EXISTS `Switches`");
        _db.execSQL("DROP TABLE IF EXISTS `PhotoSensor`");
        _db.execSQL("DROP TABLE IF EXISTS `OccupancySensor`");
        _db.execSQL("DROP TABLE IF EXISTS `AstronomicTZ`");
        _db.execSQL("DROP TABLE IF EXISTS `time_slice`");
        _db.execSQL("DROP TABLE IF EXISTS `Sop`");
        _db.execSQL("DROP TABLE IF EXISTS `Holiday`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_relay_zone_join`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_os_zone_join`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_ps_zone_join`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_switch_btn_zone_join`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_zone_sop_join`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_group_zone_join`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_group_sop_join`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_user_join`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_os_join`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_gp_join`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_ps_join`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_switch_join`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_sop_join`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_switch_btn_join`");
        _db.execSQL("DROP TABLE IF EXISTS `SensorAttributes`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_os_group_join`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_ps_group_join`");
        _db.execSQL("DROP TABLE IF EXISTS `rc_switch_btn_group_join`");
        // mCallbacks is null when no callbacks were registered. The size is read once before the
        // loop, and each callback is told after all tables have been dropped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a new file. It only forwards the event to registered
      // callbacks, which receive a database that already holds every table.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Called after any create or migrate step has finished. It is the only place in this class
      // that assigns mDatabase.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection so that writes to the tables listed in
        // createInvalidationTracker reach observers. It runs before user callbacks so that they
        // see a working tracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run. It removes FTS sync triggers so migration statements are not
      // blocked by them. The tracker's shadow table map below is empty, so this schema declares no
      // FTS tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected shape of each table, reads the shape on disk with TableInfo.read, and
      // returns at the first table that differs. Tables are checked in the order createAllTables
      // makes them, and room_master_table is not checked. A false result makes the open fail with
      // the message built here.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type affinity, NOT NULL flag, position in the primary key (0
        // means not in the key), default value and source marker. Here rcId has position 1, and
        // drDimLevel has position 0 with NOT NULL true because its DDL is INTEGER NOT NULL. The
        // map capacity matches the column count of 6.
        final HashMap<String, TableInfo.Column> _columnsRoomController = new HashMap<String, TableInfo.Column>(6);
        _columnsRoomController.put("rcId", new TableInfo.Column("rcId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomController.put("drDimLevel", new TableInfo.Column("drDimLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomController.put("etsSopId", new TableInfo.Column("etsSopId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomController.put("macAddr", new TableInfo.Column("macAddr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomController.put("rcName", new TableInfo.Column("rcName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomController.put("isDLSEnable", new TableInfo.Column("isDLSEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty foreign key set is still compared, so a table on disk that has gained any
        // foreign key fails this check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomController = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomController = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag and columns. A non-unique index of the same name
        // on disk, or one over other columns, fails the comparison.
        _indicesRoomController.add(new TableInfo.Index("index_room_controller_macAddr", true, Arrays.asList("macAddr")));
        final TableInfo _infoRoomController = new TableInfo("room_controller", _columnsRoomController, _foreignKeysRoomController, _indicesRoomController);
        // Reading a table that does not exist yields no columns, so the comparison below fails and
        // reports it instead of throwing here.
        final TableInfo _existingRoomController = TableInfo.read(_db, "room_controller");
        // equals compares the table name, every column with its affinity, NOT NULL flag and key
        // position, the foreign keys and the indices. Key order in the column map does not matter
        // because it is a HashMap.
        if (! _infoRoomController.equals(_existingRoomController)) {
          // The message names the table, then the entity class in parentheses, then the expected
          // and found shapes on separate lines. RoomOpenHelper puts this text into the error it
          // raises.
          return new RoomOpenHelper.ValidationResult(false, "room_controller(us.obtelix.dcs.entity.RoomController).\n"
                  + " Expected:\n" + _infoRoomController + "\n"
                  + " Found:\n" + _existingRoomController);
        }
        // Zone expects three columns, no foreign keys and no indices. Any index added to Zone on
        // disk would make validation fail.
        final HashMap<String, TableInfo.Column> _columnsZone = new HashMap<String, TableInfo.Column>(3);
        _columnsZone.put("zoneId", new TableInfo.Column("zoneId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZone.put("instanceNum", new TableInfo.Column("instanceNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZone.put("zoneName", new TableInfo.Column("zoneName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZone = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZone = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZone = new TableInfo("Zone", _columnsZone, _foreignKeysZone, _indicesZone);
        final TableInfo _existingZone = TableInfo.read(_db, "Zone");
        if (! _infoZone.equals(_existingZone)) {
          return new RoomOpenHelper.ValidationResult(false, "Zone(us.obtelix.dcs.entity.Zone).\n"
                  + " Expected:\n" + _infoZone + "\n"
                  + " Found:\n" + _existingZone);
        }
        // TableInfo.Column carries no autoincrement flag, so the check on groupId covers only its
        // name, affinity, NOT NULL flag and key position 1. A Group table on disk without
        // AUTOINCREMENT would still pass.
        final HashMap<String, TableInfo.Column> _columnsGroup = new HashMap<String, TableInfo.Column>(3);
        _columnsGroup.put("groupId", new TableInfo.Column("groupId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("instanceNum", new TableInfo.Column("instanceNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroup.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroup = new TableInfo("Group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
        final TableInfo _existingGroup = TableInfo.read(_db, "Group");
        if (! _infoGroup.equals(_existingGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "Group(us.obtelix.dcs.entity.Group).\n"
                  + " Expected:\n" + _infoGroup + "\n"
                  + " Found:\n" + _existingGroup);
        }
        // Buttons, Relay and Switches are checked the same way: one key column at position 1, a
        // required instanceNum and a nullable name column.
        final HashMap<String, TableInfo.Column> _columnsButtons = new HashMap<String, TableInfo.Column>(3);
        _columnsButtons.put("btnId", new TableInfo.Column("btnId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsButtons.put("instanceNum", new TableInfo.Column("instanceNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsButtons.put("btnName", new TableInfo.Column("btnName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysButtons = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesButtons = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoButtons = new TableInfo("Buttons", _columnsButtons, _foreignKeysButtons, _indicesButtons);
        final TableInfo _existingButtons = TableInfo.read(_db, "Buttons");
        if (! _infoButtons.equals(_existingButtons)) {
          return new RoomOpenHelper.ValidationResult(false, "Buttons(us.obtelix.dcs.entity.Buttons).\n"
                  + " Expected:\n" + _infoButtons + "\n"
                  + " Found:\n" + _existingButtons);
        }
        final HashMap<String, TableInfo.Column> _columnsRelay = new HashMap<String, TableInfo.Column>(3);
        _columnsRelay.put("relayId", new TableInfo.Column("relayId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelay.put("instanceNum", new TableInfo.Column("instanceNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRelay.put("relayName", new TableInfo.Column("relayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelay = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRelay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRelay = new TableInfo("Relay", _columnsRelay, _foreignKeysRelay, _indicesRelay);
        final TableInfo _existingRelay = TableInfo.read(_db, "Relay");
        if (! _infoRelay.equals(_existingRelay)) {
          return new RoomOpenHelper.ValidationResult(false, "Relay(us.obtelix.dcs.entity.Relay).\n"
                  + " Expected:\n" + _infoRelay + "\n"
                  + " Found:\n" + _existingRelay);
        }
        final HashMap<String, TableInfo.Column> _columnsSwitches = new HashMap<String, TableInfo.Column>(3);
        _columnsSwitches.put("switchId", new TableInfo.Column("switchId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwitches.put("instanceNum", new TableInfo.Column("instanceNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSwitches.put("switchName", new TableInfo.Column("switchName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSwitches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSwitches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSwitches = new TableInfo("Switches", _columnsSwitches, _foreignKeysSwitches, _indicesSwitches);
        final TableInfo _existingSwitches = TableInfo.read(_db, "Switches");
        if (! _infoSwitches.equals(_existingSwitches)) {
          return new RoomOpenHelper.ValidationResult(false, "Switches(us.obtelix.dcs.entity.Switches).\n"
                  + " Expected:\n" + _infoSwitches + "\n"
                  + " Found:\n" + _existingSwitches);
        }
        // psId and instanceNum have key positions 1 and 2. Composite key order is part of the
        // comparison, so a table keyed (instanceNum, psId) would not match.
        final HashMap<String, TableInfo.Column> _columnsPhotoSensor = new HashMap<String, TableInfo.Column>(3);
        _columnsPhotoSensor.put("psId", new TableInfo.Column("psId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoSensor.put("instanceNum", new TableInfo.Column("instanceNum", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPhotoSensor.put("psName", new TableInfo.Column("psName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhotoSensor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhotoSensor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhotoSensor = new TableInfo("PhotoSensor", _columnsPhotoSensor, _foreignKeysPhotoSensor, _indicesPhotoSensor);
        final TableInfo _existingPhotoSensor = TableInfo.read(_db, "PhotoSensor");
        if (! _infoPhotoSensor.equals(_existingPhotoSensor)) {
          return new RoomOpenHelper.ValidationResult(false, "PhotoSensor(us.obtelix.dcs.entity.PhotoSensor).\n"
                  + " Expected:\n" + _infoPhotoSensor + "\n"
                  + " Found:\n" + _existingPhotoSensor);
        }
        // Matches the OccupancySensor key order (osId, instanceNum), which the two-column foreign
        // keys of the OS join tables depend on.
        final HashMap<String, TableInfo.Column> _columnsOccupancySensor = new HashMap<String, TableInfo.Column>(3);
        _columnsOccupancySensor.put("osId", new TableInfo.Column("osId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOccupancySensor.put("instanceNum", new TableInfo.Column("instanceNum", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOccupancySensor.put("osName", new TableInfo.Column("osName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOccupancySensor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOccupancySensor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOccupancySensor = new TableInfo("OccupancySensor", _columnsOccupancySensor, _foreignKeysOccupancySensor, _indicesOccupancySensor);
        final TableInfo _existingOccupancySensor = TableInfo.read(_db, "OccupancySensor");
        if (! _infoOccupancySensor.equals(_existingOccupancySensor)) {
          return new RoomOpenHelper.ValidationResult(false, "OccupancySensor(us.obtelix.dcs.entity.OccupancySensor).\n"
                  + " Expected:\n" + _infoOccupancySensor + "\n"
                  + " Found:\n" + _existingOccupancySensor);
        }
        // Only id is NOT NULL. latitude, longitude and tz are expected as nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsAstronomicTZ = new HashMap<String, TableInfo.Column>(4);
        _columnsAstronomicTZ.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAstronomicTZ.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAstronomicTZ.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAstronomicTZ.put("tz", new TableInfo.Column("tz", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAstronomicTZ = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAstronomicTZ = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAstronomicTZ = new TableInfo("AstronomicTZ", _columnsAstronomicTZ, _foreignKeysAstronomicTZ, _indicesAstronomicTZ);
        final TableInfo _existingAstronomicTZ = TableInfo.read(_db, "AstronomicTZ");
        if (! _infoAstronomicTZ.equals(_existingAstronomicTZ)) {
          return new RoomOpenHelper.ValidationResult(false, "AstronomicTZ(us.obtelix.dcs.entity.AstronomicTZ).\n"
                  + " Expected:\n" + _infoAstronomicTZ + "\n"
                  + " Found:\n" + _existingAstronomicTZ);
        }
        // Time slice expects 22 columns. Positions 1, 2 and 3 on tsId, rcCid and sopCid reproduce
        // PRIMARY KEY(tsId, rcCid, sopCid), and every other column has position 0.
        final HashMap<String, TableInfo.Column> _columnsTimeSlice = new HashMap<String, TableInfo.Column>(22);
        _columnsTimeSlice.put("tsId", new TableInfo.Column("tsId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("sopCid", new TableInfo.Column("sopCid", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("tsName", new TableInfo.Column("tsName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("isStartAstronomic", new TableInfo.Column("isStartAstronomic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("isEndAstronomic", new TableInfo.Column("isEndAstronomic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("isETS", new TableInfo.Column("isETS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("isOS", new TableInfo.Column("isOS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("isPS", new TableInfo.Column("isPS", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("isDR", new TableInfo.Column("isDR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("delayTime", new TableInfo.Column("delayTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("dimLevel", new TableInfo.Column("dimLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("dimmingRate", new TableInfo.Column("dimmingRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("partialOff", new TableInfo.Column("partialOff", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("partialDimLevel", new TableInfo.Column("partialDimLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("operationMode", new TableInfo.Column("operationMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("astronomicStartOffset", new TableInfo.Column("astronomicStartOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("astronomicEndOffset", new TableInfo.Column("astronomicEndOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("isORTDelay", new TableInfo.Column("isORTDelay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeSlice.put("minutes", new TableInfo.Column("minutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeSlice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeSlice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeSlice = new TableInfo("time_slice", _columnsTimeSlice, _foreignKeysTimeSlice, _indicesTimeSlice);
        final TableInfo _existingTimeSlice = TableInfo.read(_db, "time_slice");
        if (! _infoTimeSlice.equals(_existingTimeSlice)) {
          return new RoomOpenHelper.ValidationResult(false, "time_slice(us.obtelix.dcs.entity.TimeSlice).\n"
                  + " Expected:\n" + _infoTimeSlice + "\n"
                  + " Found:\n" + _existingTimeSlice);
        }
        // Sop key positions are sopId 1 and rcCid 2. The two date columns are nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsSop = new HashMap<String, TableInfo.Column>(7);
        _columnsSop.put("sopId", new TableInfo.Column("sopId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSop.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSop.put("sopName", new TableInfo.Column("sopName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSop.put("sopIndex", new TableInfo.Column("sopIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSop.put("scheduleId", new TableInfo.Column("scheduleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSop.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSop.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSop = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSop = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSop = new TableInfo("Sop", _columnsSop, _foreignKeysSop, _indicesSop);
        final TableInfo _existingSop = TableInfo.read(_db, "Sop");
        if (! _infoSop.equals(_existingSop)) {
          return new RoomOpenHelper.ValidationResult(false, "Sop(us.obtelix.dcs.entity.Sop).\n"
                  + " Expected:\n" + _infoSop + "\n"
                  + " Found:\n" + _existingSop);
        }
        // holidayDate is expected as TEXT, NOT NULL and key position 1. A table on disk created
        // without NOT NULL on that column fails here.
        final HashMap<String, TableInfo.Column> _columnsHoliday = new HashMap<String, TableInfo.Column>(3);
        _columnsHoliday.put("holidayDate", new TableInfo.Column("holidayDate", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoliday.put("holidayName", new TableInfo.Column("holidayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHoliday.put("isEnable", new TableInfo.Column("isEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHoliday = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHoliday = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHoliday = new TableInfo("Holiday", _columnsHoliday, _foreignKeysHoliday, _indicesHoliday);
        final TableInfo _existingHoliday = TableInfo.read(_db, "Holiday");
        if (! _infoHoliday.equals(_existingHoliday)) {
          return new RoomOpenHelper.ValidationResult(false, "Holiday(us.obtelix.dcs.entity.Holiday).\n"
                  + " Expected:\n" + _infoHoliday + "\n"
                  + " Found:\n" + _existingHoliday);
        }
        // zoneCid has key position 0 because it lies outside PRIMARY KEY(rcCid, relayCid), even
        // though it is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsRcRelayZoneJoin = new HashMap<String, TableInfo.Column>(3);
        _columnsRcRelayZoneJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcRelayZoneJoin.put("relayCid", new TableInfo.Column("relayCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcRelayZoneJoin.put("zoneCid", new TableInfo.Column("zoneCid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcRelayZoneJoin = new HashSet<TableInfo.ForeignKey>(3);
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, child
        // columns and parent columns. All foreign keys in this schema use NO ACTION for both
        // actions.
        _foreignKeysRcRelayZoneJoin.add(new TableInfo.ForeignKey("room_controller", "NO ACTION", "NO ACTION",Arrays.asList("rcCid"), Arrays.asList("rcId")));
        _foreignKeysRcRelayZoneJoin.add(new TableInfo.ForeignKey("Relay", "NO ACTION", "NO ACTION",Arrays.asList("relayCid"), Arrays.asList("relayId")));
        _foreignKeysRcRelayZoneJoin.add(new TableInfo.ForeignKey("Zone", "NO ACTION", "NO ACTION",Arrays.asList("zoneCid"), Arrays.asList("zoneId")));
        final HashSet<TableInfo.Index> _indicesRcRelayZoneJoin = new HashSet<TableInfo.Index>(2);
        _indicesRcRelayZoneJoin.add(new TableInfo.Index("index_rc_relay_zone_join_relayCid", false, Arrays.asList("relayCid")));
        _indicesRcRelayZoneJoin.add(new TableInfo.Index("index_rc_relay_zone_join_zoneCid", false, Arrays.asList("zoneCid")));
        final TableInfo _infoRcRelayZoneJoin = new TableInfo("rc_relay_zone_join", _columnsRcRelayZoneJoin, _foreignKeysRcRelayZoneJoin, _indicesRcRelayZoneJoin);
        final TableInfo _existingRcRelayZoneJoin = TableInfo.read(_db, "rc_relay_zone_join");
        if (! _infoRcRelayZoneJoin.equals(_existingRcRelayZoneJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_relay_zone_join(us.obtelix.dcs.entity.RCRelayZoneJoin).\n"
                  + " Expected:\n" + _infoRcRelayZoneJoin + "\n"
                  + " Found:\n" + _existingRcRelayZoneJoin);
        }
        // enable is declared first in the DDL and is not part of the key. Column map order is
        // irrelevant to the comparison.
        final HashMap<String, TableInfo.Column> _columnsRcOsZoneJoin = new HashMap<String, TableInfo.Column>(5);
        _columnsRcOsZoneJoin.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsZoneJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsZoneJoin.put("osCid", new TableInfo.Column("osCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        // instanceNum has position 4 and zoneCid has position 3, because the DDL key is (rcCid,
        // osCid, zoneCid, instanceNum) even though instanceNum is declared earlier among the
        // columns.
        _columnsRcOsZoneJoin.put("instanceNum", new TableInfo.Column("instanceNum", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsZoneJoin.put("zoneCid", new TableInfo.Column("zoneCid", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcOsZoneJoin = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysRcOsZoneJoin.add(new TableInfo.ForeignKey("room_controller", "NO ACTION", "NO ACTION",Arrays.asList("rcCid"), Arrays.asList("rcId")));
        // Column lists in a foreign key are compared in order, so (osCid, instanceNum) must map to
        // (osId, instanceNum) in that sequence.
        _foreignKeysRcOsZoneJoin.add(new TableInfo.ForeignKey("OccupancySensor", "NO ACTION", "NO ACTION",Arrays.asList("osCid", "instanceNum"), Arrays.asList("osId", "instanceNum")));
        _foreignKeysRcOsZoneJoin.add(new TableInfo.ForeignKey("Zone", "NO ACTION", "NO ACTION",Arrays.asList("zoneCid"), Arrays.asList("zoneId")));
        final HashSet<TableInfo.Index> _indicesRcOsZoneJoin = new HashSet<TableInfo.Index>(2);
        _indicesRcOsZoneJoin.add(new TableInfo.Index("index_rc_os_zone_join_osCid", false, Arrays.asList("osCid")));
        _indicesRcOsZoneJoin.add(new TableInfo.Index("index_rc_os_zone_join_zoneCid", false, Arrays.asList("zoneCid")));
        final TableInfo _infoRcOsZoneJoin = new TableInfo("rc_os_zone_join", _columnsRcOsZoneJoin, _foreignKeysRcOsZoneJoin, _indicesRcOsZoneJoin);
        final TableInfo _existingRcOsZoneJoin = TableInfo.read(_db, "rc_os_zone_join");
        if (! _infoRcOsZoneJoin.equals(_existingRcOsZoneJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_os_zone_join(us.obtelix.dcs.entity.RCOSZoneJoin).\n"
                  + " Expected:\n" + _infoRcOsZoneJoin + "\n"
                  + " Found:\n" + _existingRcOsZoneJoin);
        }
        // This table has only two expected foreign keys, room_controller and Zone, and uses the
        // column name instanceNumber. Its key positions run rcCid 1, psCid 2, instanceNumber 3 and
        // zoneCid 4.
        final HashMap<String, TableInfo.Column> _columnsRcPsZoneJoin = new HashMap<String, TableInfo.Column>(7);
        _columnsRcPsZoneJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsZoneJoin.put("psCid", new TableInfo.Column("psCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsZoneJoin.put("instanceNumber", new TableInfo.Column("instanceNumber", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsZoneJoin.put("zoneCid", new TableInfo.Column("zoneCid", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsZoneJoin.put("isEnable", new TableInfo.Column("isEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsZoneJoin.put("isPrimary", new TableInfo.Column("isPrimary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsZoneJoin.put("offSet", new TableInfo.Column("offSet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcPsZoneJoin = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysRcPsZoneJoin.add(new TableInfo.ForeignKey("room_controller", "NO ACTION", "NO ACTION",Arrays.asList("rcCid"), Arrays.asList("rcId")));
        _foreignKeysRcPsZoneJoin.add(new TableInfo.ForeignKey("Zone", "NO ACTION", "NO ACTION",Arrays.asList("zoneCid"), Arrays.asList("zoneId")));
        final HashSet<TableInfo.Index> _indicesRcPsZoneJoin = new HashSet<TableInfo.Index>(2);
        _indicesRcPsZoneJoin.add(new TableInfo.Index("index_rc_ps_zone_join_psCid", false, Arrays.asList("psCid")));
        _indicesRcPsZoneJoin.add(new TableInfo.Index("index_rc_ps_zone_join_zoneCid", false, Arrays.asList("zoneCid")));
        final TableInfo _infoRcPsZoneJoin = new TableInfo("rc_ps_zone_join", _columnsRcPsZoneJoin, _foreignKeysRcPsZoneJoin, _indicesRcPsZoneJoin);
        final TableInfo _existingRcPsZoneJoin = TableInfo.read(_db, "rc_ps_zone_join");
        if (! _infoRcPsZoneJoin.equals(_existingRcPsZoneJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_ps_zone_join(us.obtelix.dcs.entity.RCPSZoneJoin).\n"
                  + " Expected:\n" + _infoRcPsZoneJoin + "\n"
                  + " Found:\n" + _existingRcPsZoneJoin);
        }
        // Four key columns at positions 1 to 4, four foreign keys and three single-column indices.
        // All of them must match for the switch-button-zone table to pass.
        final HashMap<String, TableInfo.Column> _columnsRcSwitchBtnZoneJoin = new HashMap<String, TableInfo.Column>(8);
        _columnsRcSwitchBtnZoneJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnZoneJoin.put("switchCid", new TableInfo.Column("switchCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnZoneJoin.put("btnCid", new TableInfo.Column("btnCid", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnZoneJoin.put("zoneCid", new TableInfo.Column("zoneCid", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnZoneJoin.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnZoneJoin.put("minDimLevel", new TableInfo.Column("minDimLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnZoneJoin.put("maxDimLevel", new TableInfo.Column("maxDimLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnZoneJoin.put("dimmingRate", new TableInfo.Column("dimmingRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcSwitchBtnZoneJoin = new HashSet<TableInfo.ForeignKey>(4);
        _foreignKeysRcSwitchBtnZoneJoin.add(new TableInfo.ForeignKey("room_controller", "NO ACTION", "NO ACTION",Arrays.asList("rcCid"), Arrays.asList("rcId")));
        _foreignKeysRcSwitchBtnZoneJoin.add(new TableInfo.ForeignKey("Switches", "NO ACTION", "NO ACTION",Arrays.asList("switchCid"), Arrays.asList("switchId")));
        _foreignKeysRcSwitchBtnZoneJoin.add(new TableInfo.ForeignKey("Buttons", "NO ACTION", "NO ACTION",Arrays.asList("btnCid"), Arrays.asList("btnId")));
        _foreignKeysRcSwitchBtnZoneJoin.add(new TableInfo.ForeignKey("Zone", "NO ACTION", "NO ACTION",Arrays.asList("zoneCid"), Arrays.asList("zoneId")));
        final HashSet<TableInfo.Index> _indicesRcSwitchBtnZoneJoin = new HashSet<TableInfo.Index>(3);
        _indicesRcSwitchBtnZoneJoin.add(new TableInfo.Index("index_rc_switch_btn_zone_join_switchCid", false, Arrays.asList("switchCid")));
        _indicesRcSwitchBtnZoneJoin.add(new TableInfo.Index("index_rc_switch_btn_zone_join_btnCid", false, Arrays.asList("btnCid")));
        _indicesRcSwitchBtnZoneJoin.add(new TableInfo.Index("index_rc_switch_btn_zone_join_zoneCid", false, Arrays.asList("zoneCid")));
        final TableInfo _infoRcSwitchBtnZoneJoin = new TableInfo("rc_switch_btn_zone_join", _columnsRcSwitchBtnZoneJoin, _foreignKeysRcSwitchBtnZoneJoin, _indicesRcSwitchBtnZoneJoin);
        final TableInfo _existingRcSwitchBtnZoneJoin = TableInfo.read(_db, "rc_switch_btn_zone_join");
        if (! _infoRcSwitchBtnZoneJoin.equals(_existingRcSwitchBtnZoneJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_switch_btn_zone_join(us.obtelix.dcs.entity.RCSBZoneJoin).\n"
                  + " Expected:\n" + _infoRcSwitchBtnZoneJoin + "\n"
                  + " Found:\n" + _existingRcSwitchBtnZoneJoin);
        }
        // zoneName is a nullable TEXT column outside the key. sopCid is expected to have an index
        // but no foreign key.
        final HashMap<String, TableInfo.Column> _columnsRcZoneSopJoin = new HashMap<String, TableInfo.Column>(5);
        _columnsRcZoneSopJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcZoneSopJoin.put("zoneCid", new TableInfo.Column("zoneCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcZoneSopJoin.put("sopCid", new TableInfo.Column("sopCid", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcZoneSopJoin.put("zoneName", new TableInfo.Column("zoneName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcZoneSopJoin.put("isEnable", new TableInfo.Column("isEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcZoneSopJoin = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysRcZoneSopJoin.add(new TableInfo.ForeignKey("room_controller", "NO ACTION", "NO ACTION",Arrays.asList("rcCid"), Arrays.asList("rcId")));
        _foreignKeysRcZoneSopJoin.add(new TableInfo.ForeignKey("Zone", "NO ACTION", "NO ACTION",Arrays.asList("zoneCid"), Arrays.asList("zoneId")));
        final HashSet<TableInfo.Index> _indicesRcZoneSopJoin = new HashSet<TableInfo.Index>(2);
        _indicesRcZoneSopJoin.add(new TableInfo.Index("index_rc_zone_sop_join_zoneCid", false, Arrays.asList("zoneCid")));
        _indicesRcZoneSopJoin.add(new TableInfo.Index("index_rc_zone_sop_join_sopCid", false, Arrays.asList("sopCid")));
        final TableInfo _infoRcZoneSopJoin = new TableInfo("rc_zone_sop_join", _columnsRcZoneSopJoin, _foreignKeysRcZoneSopJoin, _indicesRcZoneSopJoin);
        final TableInfo _existingRcZoneSopJoin = TableInfo.read(_db, "rc_zone_sop_join");
        if (! _infoRcZoneSopJoin.equals(_existingRcZoneSopJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_zone_sop_join(us.obtelix.dcs.entity.RCZoneSopJoin).\n"
                  + " Expected:\n" + _infoRcZoneSopJoin + "\n"
                  + " Found:\n" + _existingRcZoneSopJoin);
        }
        // Expects three foreign keys here, to room_controller, Group and Zone.
        final HashMap<String, TableInfo.Column> _columnsRcGroupZoneJoin = new HashMap<String, TableInfo.Column>(4);
        _columnsRcGroupZoneJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcGroupZoneJoin.put("groupCid", new TableInfo.Column("groupCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcGroupZoneJoin.put("zoneCid", new TableInfo.Column("zoneCid", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcGroupZoneJoin.put("isEnable", new TableInfo.Column("isEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcGroupZoneJoin = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysRcGroupZoneJoin.add(new TableInfo.ForeignKey("room_controller", "NO ACTION", "NO ACTION",Arrays.asList("rcCid"), Arrays.asList("rcId")));
        _foreignKeysRcGroupZoneJoin.add(new TableInfo.ForeignKey("Group", "NO ACTION", "NO ACTION",Arrays.asList("groupCid"), Arrays.asList("groupId")));
        _foreignKeysRcGroupZoneJoin.add(new TableInfo.ForeignKey("Zone", "NO ACTION", "NO ACTION",Arrays.asList("zoneCid"), Arrays.asList("zoneId")));
        final HashSet<TableInfo.Index> _indicesRcGroupZoneJoin = new HashSet<TableInfo.Index>(2);
        _indicesRcGroupZoneJoin.add(new TableInfo.Index("index_rc_group_zone_join_groupCid", false, Arrays.asList("groupCid")));
        _indicesRcGroupZoneJoin.add(new TableInfo.Index("index_rc_group_zone_join_zoneCid", false, Arrays.asList("zoneCid")));
        final TableInfo _infoRcGroupZoneJoin = new TableInfo("rc_group_zone_join", _columnsRcGroupZoneJoin, _foreignKeysRcGroupZoneJoin, _indicesRcGroupZoneJoin);
        final TableInfo _existingRcGroupZoneJoin = TableInfo.read(_db, "rc_group_zone_join");
        if (! _infoRcGroupZoneJoin.equals(_existingRcGroupZoneJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_group_zone_join(us.obtelix.dcs.entity.RCGroupZoneJoin).\n"
                  + " Expected:\n" + _infoRcGroupZoneJoin + "\n"
                  + " Found:\n" + _existingRcGroupZoneJoin);
        }
        // Expects two foreign keys. sopCid is expected to have only an index.
        final HashMap<String, TableInfo.Column> _columnsRcGroupSopJoin = new HashMap<String, TableInfo.Column>(4);
        _columnsRcGroupSopJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcGroupSopJoin.put("groupCid", new TableInfo.Column("groupCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcGroupSopJoin.put("sopCid", new TableInfo.Column("sopCid", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcGroupSopJoin.put("isEnable", new TableInfo.Column("isEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcGroupSopJoin = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysRcGroupSopJoin.add(new TableInfo.ForeignKey("room_controller", "NO ACTION", "NO ACTION",Arrays.asList("rcCid"), Arrays.asList("rcId")));
        _foreignKeysRcGroupSopJoin.add(new TableInfo.ForeignKey("Group", "NO ACTION", "NO ACTION",Arrays.asList("groupCid"), Arrays.asList("groupId")));
        final HashSet<TableInfo.Index> _indicesRcGroupSopJoin = new HashSet<TableInfo.Index>(2);
        _indicesRcGroupSopJoin.add(new TableInfo.Index("index_rc_group_sop_join_groupCid", false, Arrays.asList("groupCid")));
        _indicesRcGroupSopJoin.add(new TableInfo.Index("index_rc_group_sop_join_sopCid", false, Arrays.asList("sopCid")));
        final TableInfo _infoRcGroupSopJoin = new TableInfo("rc_group_sop_join", _columnsRcGroupSopJoin, _foreignKeysRcGroupSopJoin, _indicesRcGroupSopJoin);
        final TableInfo _existingRcGroupSopJoin = TableInfo.read(_db, "rc_group_sop_join");
        if (! _infoRcGroupSopJoin.equals(_existingRcGroupSopJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_group_sop_join(us.obtelix.dcs.entity.RCGroupSopJoin).\n"
                  + " Expected:\n" + _infoRcGroupSopJoin + "\n"
                  + " Found:\n" + _existingRcGroupSopJoin);
        }
        // rcCid is the only key column. The one foreign key and the absence of indices are both
        // part of the comparison.
        final HashMap<String, TableInfo.Column> _columnsRcUserJoin = new HashMap<String, TableInfo.Column>(3);
        _columnsRcUserJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcUserJoin.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcUserJoin.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcUserJoin = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRcUserJoin.add(new TableInfo.ForeignKey("room_controller", "NO ACTION", "NO ACTION",Arrays.asList("rcCid"), Arrays.asList("rcId")));
        final HashSet<TableInfo.Index> _indicesRcUserJoin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRcUserJoin = new TableInfo("rc_user_join", _columnsRcUserJoin, _foreignKeysRcUserJoin, _indicesRcUserJoin);
        final TableInfo _existingRcUserJoin = TableInfo.read(_db, "rc_user_join");
        if (! _infoRcUserJoin.equals(_existingRcUserJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_user_join(us.obtelix.dcs.entity.RCUserJoin).\n"
                  + " Expected:\n" + _infoRcUserJoin + "\n"
                  + " Found:\n" + _existingRcUserJoin);
        }
        // Expects 11 columns with key positions on rcCid, osCid and instanceNum. The only foreign
        // key is to room_controller.
        final HashMap<String, TableInfo.Column> _columnsRcOsJoin = new HashMap<String, TableInfo.Column>(11);
        _columnsRcOsJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsJoin.put("osCid", new TableInfo.Column("osCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsJoin.put("instanceNum", new TableInfo.Column("instanceNum", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsJoin.put("osName", new TableInfo.Column("osName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsJoin.put("delayTime", new TableInfo.Column("delayTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsJoin.put("dimLevel", new TableInfo.Column("dimLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsJoin.put("dimmingRate", new TableInfo.Column("dimmingRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsJoin.put("operationMode", new TableInfo.Column("operationMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsJoin.put("partialOff", new TableInfo.Column("partialOff", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsJoin.put("partialDimLevel", new TableInfo.Column("partialDimLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsJoin.put("zoneOrG", new TableInfo.Column("zoneOrG", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcOsJoin = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRcOsJoin.add(new TableInfo.ForeignKey("room_controller", "NO ACTION", "NO ACTION",Arrays.asList("rcCid"), Arrays.asList("rcId")));
        final HashSet<TableInfo.Index> _indicesRcOsJoin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRcOsJoin = new TableInfo("rc_os_join", _columnsRcOsJoin, _foreignKeysRcOsJoin, _indicesRcOsJoin);
        final TableInfo _existingRcOsJoin = TableInfo.read(_db, "rc_os_join");
        if (! _infoRcOsJoin.equals(_existingRcOsJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_os_join(us.obtelix.dcs.entity.RCOSJoin).\n"
                  + " Expected:\n" + _infoRcOsJoin + "\n"
                  + " Found:\n" + _existingRcOsJoin);
        }
        final HashMap<String, TableInfo.Column> _columnsRcGpJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsRcGpJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcGpJoin.put("groupCId", new TableInfo.Column("groupCId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcGpJoin = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysRcGpJoin.add(new TableInfo.ForeignKey("room_controller", "NO ACTION", "NO ACTION",Arrays.asList("rcCid"), Arrays.asList("rcId")));
        _foreignKeysRcGpJoin.add(new TableInfo.ForeignKey("Group", "NO ACTION", "NO ACTION",Arrays.asList("groupCId"), Arrays.asList("groupId")));
        final HashSet<TableInfo.Index> _indicesRcGpJoin = new HashSet<TableInfo.Index>(1);
        _indicesRcGpJoin.add(new TableInfo.Index("index_rc_gp_join_groupCId", false, Arrays.asList("groupCId")));
        final TableInfo _infoRcGpJoin = new TableInfo("rc_gp_join", _columnsRcGpJoin, _foreignKeysRcGpJoin, _indicesRcGpJoin);
        final TableInfo _existingRcGpJoin = TableInfo.read(_db, "rc_gp_join");
        if (! _infoRcGpJoin.equals(_existingRcGpJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_gp_join(us.obtelix.dcs.entity.RCGroupJoin).\n"
                  + " Expected:\n" + _infoRcGpJoin + "\n"
                  + " Found:\n" + _existingRcGpJoin);
        }
        // Expects 14 columns. Apart from psName, every non-key column is a required INTEGER.
        final HashMap<String, TableInfo.Column> _columnsRcPsJoin = new HashMap<String, TableInfo.Column>(14);
        _columnsRcPsJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsJoin.put("psCid", new TableInfo.Column("psCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsJoin.put("instanceNum", new TableInfo.Column("instanceNum", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsJoin.put("psName", new TableInfo.Column("psName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsJoin.put("minFC", new TableInfo.Column("minFC", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsJoin.put("maxFC", new TableInfo.Column("maxFC", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsJoin.put("selectedPoint", new TableInfo.Column("selectedPoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsJoin.put("setPointOne", new TableInfo.Column("setPointOne", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsJoin.put("setPointTwo", new TableInfo.Column("setPointTwo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsJoin.put("dimmingRate", new TableInfo.Column("dimmingRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsJoin.put("isHoldOff", new TableInfo.Column("isHoldOff", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsJoin.put("threshold", new TableInfo.Column("threshold", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsJoin.put("forceOffOption", new TableInfo.Column("forceOffOption", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsJoin.put("zoneOrG", new TableInfo.Column("zoneOrG", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcPsJoin = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRcPsJoin.add(new TableInfo.ForeignKey("room_controller", "NO ACTION", "NO ACTION",Arrays.asList("rcCid"), Arrays.asList("rcId")));
        final HashSet<TableInfo.Index> _indicesRcPsJoin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRcPsJoin = new TableInfo("rc_ps_join", _columnsRcPsJoin, _foreignKeysRcPsJoin, _indicesRcPsJoin);
        final TableInfo _existingRcPsJoin = TableInfo.read(_db, "rc_ps_join");
        if (! _infoRcPsJoin.equals(_existingRcPsJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_ps_join(us.obtelix.dcs.entity.RCPSJoin).\n"
                  + " Expected:\n" + _infoRcPsJoin + "\n"
                  + " Found:\n" + _existingRcPsJoin);
        }
        // Expects 4 columns keyed by (rcCid, swCid), with one foreign key.
        final HashMap<String, TableInfo.Column> _columnsRcSwitchJoin = new HashMap<String, TableInfo.Column>(4);
        _columnsRcSwitchJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchJoin.put("swCid", new TableInfo.Column("swCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchJoin.put("swName", new TableInfo.Column("swName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchJoin.put("swButtons", new TableInfo.Column("swButtons", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcSwitchJoin = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRcSwitchJoin.add(new TableInfo.ForeignKey("room_controller", "NO ACTION", "NO ACTION",Arrays.asList("rcCid"), Arrays.asList("rcId")));
        final HashSet<TableInfo.Index> _indicesRcSwitchJoin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRcSwitchJoin = new TableInfo("rc_switch_join", _columnsRcSwitchJoin, _foreignKeysRcSwitchJoin, _indicesRcSwitchJoin);
        final TableInfo _existingRcSwitchJoin = TableInfo.read(_db, "rc_switch_join");
        if (! _infoRcSwitchJoin.equals(_existingRcSwitchJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_switch_join(us.obtelix.dcs.entity.RCSwitchJoin).\n"
                  + " Expected:\n" + _infoRcSwitchJoin + "\n"
                  + " Found:\n" + _existingRcSwitchJoin);
        }
        // Expects no foreign keys and one non-unique index on sopCid.
        final HashMap<String, TableInfo.Column> _columnsRcSopJoin = new HashMap<String, TableInfo.Column>(2);
        _columnsRcSopJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSopJoin.put("sopCid", new TableInfo.Column("sopCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcSopJoin = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRcSopJoin = new HashSet<TableInfo.Index>(1);
        _indicesRcSopJoin.add(new TableInfo.Index("index_rc_sop_join_sopCid", false, Arrays.asList("sopCid")));
        final TableInfo _infoRcSopJoin = new TableInfo("rc_sop_join", _columnsRcSopJoin, _foreignKeysRcSopJoin, _indicesRcSopJoin);
        final TableInfo _existingRcSopJoin = TableInfo.read(_db, "rc_sop_join");
        if (! _infoRcSopJoin.equals(_existingRcSopJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_sop_join(us.obtelix.dcs.entity.RCSopJoin).\n"
                  + " Expected:\n" + _infoRcSopJoin + "\n"
                  + " Found:\n" + _existingRcSopJoin);
        }
        // Expects three foreign keys: to room_controller, Switches and Buttons.
        final HashMap<String, TableInfo.Column> _columnsRcSwitchBtnJoin = new HashMap<String, TableInfo.Column>(7);
        _columnsRcSwitchBtnJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnJoin.put("switchCid", new TableInfo.Column("switchCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnJoin.put("btnCid", new TableInfo.Column("btnCid", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnJoin.put("btnType", new TableInfo.Column("btnType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnJoin.put("btnName", new TableInfo.Column("btnName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnJoin.put("operationMode", new TableInfo.Column("operationMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnJoin.put("zoneOrG", new TableInfo.Column("zoneOrG", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcSwitchBtnJoin = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysRcSwitchBtnJoin.add(new TableInfo.ForeignKey("room_controller", "NO ACTION", "NO ACTION",Arrays.asList("rcCid"), Arrays.asList("rcId")));
        _foreignKeysRcSwitchBtnJoin.add(new TableInfo.ForeignKey("Switches", "NO ACTION", "NO ACTION",Arrays.asList("switchCid"), Arrays.asList("switchId")));
        _foreignKeysRcSwitchBtnJoin.add(new TableInfo.ForeignKey("Buttons", "NO ACTION", "NO ACTION",Arrays.asList("btnCid"), Arrays.asList("btnId")));
        final HashSet<TableInfo.Index> _indicesRcSwitchBtnJoin = new HashSet<TableInfo.Index>(2);
        _indicesRcSwitchBtnJoin.add(new TableInfo.Index("index_rc_switch_btn_join_switchCid", false, Arrays.asList("switchCid")));
        _indicesRcSwitchBtnJoin.add(new TableInfo.Index("index_rc_switch_btn_join_btnCid", false, Arrays.asList("btnCid")));
        final TableInfo _infoRcSwitchBtnJoin = new TableInfo("rc_switch_btn_join", _columnsRcSwitchBtnJoin, _foreignKeysRcSwitchBtnJoin, _indicesRcSwitchBtnJoin);
        final TableInfo _existingRcSwitchBtnJoin = TableInfo.read(_db, "rc_switch_btn_join");
        if (! _infoRcSwitchBtnJoin.equals(_existingRcSwitchBtnJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_switch_btn_join(us.obtelix.dcs.entity.RCSBJoin).\n"
                  + " Expected:\n" + _infoRcSwitchBtnJoin + "\n"
                  + " Found:\n" + _existingRcSwitchBtnJoin);
        }
        // type has key position 0, confirming that the key is only (sensorId, instanceNumber).
        final HashMap<String, TableInfo.Column> _columnsSensorAttributes = new HashMap<String, TableInfo.Column>(13);
        _columnsSensorAttributes.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAttributes.put("sensorId", new TableInfo.Column("sensorId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAttributes.put("instanceNumber", new TableInfo.Column("instanceNumber", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAttributes.put("sensorName", new TableInfo.Column("sensorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAttributes.put("paramName", new TableInfo.Column("paramName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAttributes.put("paramValue", new TableInfo.Column("paramValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAttributes.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAttributes.put("minValue", new TableInfo.Column("minValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAttributes.put("maxValue", new TableInfo.Column("maxValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAttributes.put("layoutType", new TableInfo.Column("layoutType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAttributes.put("occupancyCoverage", new TableInfo.Column("occupancyCoverage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAttributes.put("occupancyTriggerInitial", new TableInfo.Column("occupancyTriggerInitial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSensorAttributes.put("occupancyTriggerMaintain", new TableInfo.Column("occupancyTriggerMaintain", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSensorAttributes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSensorAttributes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSensorAttributes = new TableInfo("SensorAttributes", _columnsSensorAttributes, _foreignKeysSensorAttributes, _indicesSensorAttributes);
        final TableInfo _existingSensorAttributes = TableInfo.read(_db, "SensorAttributes");
        if (! _infoSensorAttributes.equals(_existingSensorAttributes)) {
          return new RoomOpenHelper.ValidationResult(false, "SensorAttributes(us.obtelix.dcs.entity.SensorAttributes).\n"
                  + " Expected:\n" + _infoSensorAttributes + "\n"
                  + " Found:\n" + _existingSensorAttributes);
        }
        // Same layout as rc_os_zone_join with groupCid in the zoneCid slot: groupCid has position
        // 3 and instanceNum has position 4.
        final HashMap<String, TableInfo.Column> _columnsRcOsGroupJoin = new HashMap<String, TableInfo.Column>(5);
        _columnsRcOsGroupJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsGroupJoin.put("osCid", new TableInfo.Column("osCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsGroupJoin.put("instanceNum", new TableInfo.Column("instanceNum", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsGroupJoin.put("groupCid", new TableInfo.Column("groupCid", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcOsGroupJoin.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcOsGroupJoin = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysRcOsGroupJoin.add(new TableInfo.ForeignKey("room_controller", "NO ACTION", "NO ACTION",Arrays.asList("rcCid"), Arrays.asList("rcId")));
        _foreignKeysRcOsGroupJoin.add(new TableInfo.ForeignKey("OccupancySensor", "NO ACTION", "NO ACTION",Arrays.asList("osCid", "instanceNum"), Arrays.asList("osId", "instanceNum")));
        _foreignKeysRcOsGroupJoin.add(new TableInfo.ForeignKey("Group", "NO ACTION", "NO ACTION",Arrays.asList("groupCid"), Arrays.asList("groupId")));
        final HashSet<TableInfo.Index> _indicesRcOsGroupJoin = new HashSet<TableInfo.Index>(2);
        _indicesRcOsGroupJoin.add(new TableInfo.Index("index_rc_os_group_join_osCid", false, Arrays.asList("osCid")));
        _indicesRcOsGroupJoin.add(new TableInfo.Index("index_rc_os_group_join_groupCid", false, Arrays.asList("groupCid")));
        final TableInfo _infoRcOsGroupJoin = new TableInfo("rc_os_group_join", _columnsRcOsGroupJoin, _foreignKeysRcOsGroupJoin, _indicesRcOsGroupJoin);
        final TableInfo _existingRcOsGroupJoin = TableInfo.read(_db, "rc_os_group_join");
        if (! _infoRcOsGroupJoin.equals(_existingRcOsGroupJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_os_group_join(us.obtelix.dcs.entity.RCOSGroupJoin).\n"
                  + " Expected:\n" + _infoRcOsGroupJoin + "\n"
                  + " Found:\n" + _existingRcOsGroupJoin);
        }
        // instanceNumber has position 3 and groupCid has position 4, mirroring the photo sensor
        // zone table.
        final HashMap<String, TableInfo.Column> _columnsRcPsGroupJoin = new HashMap<String, TableInfo.Column>(7);
        _columnsRcPsGroupJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsGroupJoin.put("psCid", new TableInfo.Column("psCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsGroupJoin.put("instanceNumber", new TableInfo.Column("instanceNumber", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsGroupJoin.put("groupCid", new TableInfo.Column("groupCid", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsGroupJoin.put("isEnable", new TableInfo.Column("isEnable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsGroupJoin.put("isPrimary", new TableInfo.Column("isPrimary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcPsGroupJoin.put("offSet", new TableInfo.Column("offSet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcPsGroupJoin = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysRcPsGroupJoin.add(new TableInfo.ForeignKey("room_controller", "NO ACTION", "NO ACTION",Arrays.asList("rcCid"), Arrays.asList("rcId")));
        _foreignKeysRcPsGroupJoin.add(new TableInfo.ForeignKey("Group", "NO ACTION", "NO ACTION",Arrays.asList("groupCid"), Arrays.asList("groupId")));
        final HashSet<TableInfo.Index> _indicesRcPsGroupJoin = new HashSet<TableInfo.Index>(2);
        _indicesRcPsGroupJoin.add(new TableInfo.Index("index_rc_ps_group_join_psCid", false, Arrays.asList("psCid")));
        _indicesRcPsGroupJoin.add(new TableInfo.Index("index_rc_ps_group_join_groupCid", false, Arrays.asList("groupCid")));
        final TableInfo _infoRcPsGroupJoin = new TableInfo("rc_ps_group_join", _columnsRcPsGroupJoin, _foreignKeysRcPsGroupJoin, _indicesRcPsGroupJoin);
        final TableInfo _existingRcPsGroupJoin = TableInfo.read(_db, "rc_ps_group_join");
        if (! _infoRcPsGroupJoin.equals(_existingRcPsGroupJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_ps_group_join(us.obtelix.dcs.entity.RCPSGroupJoin).\n"
                  + " Expected:\n" + _infoRcPsGroupJoin + "\n"
                  + " Found:\n" + _existingRcPsGroupJoin);
        }
        // The last table checked. Reaching the return after it means every table matched.
        final HashMap<String, TableInfo.Column> _columnsRcSwitchBtnGroupJoin = new HashMap<String, TableInfo.Column>(8);
        _columnsRcSwitchBtnGroupJoin.put("rcCid", new TableInfo.Column("rcCid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnGroupJoin.put("switchCid", new TableInfo.Column("switchCid", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnGroupJoin.put("btnCid", new TableInfo.Column("btnCid", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnGroupJoin.put("groupCid", new TableInfo.Column("groupCid", "INTEGER", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnGroupJoin.put("enable", new TableInfo.Column("enable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnGroupJoin.put("minDimLevel", new TableInfo.Column("minDimLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnGroupJoin.put("maxDimLevel", new TableInfo.Column("maxDimLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRcSwitchBtnGroupJoin.put("dimmingRate", new TableInfo.Column("dimmingRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRcSwitchBtnGroupJoin = new HashSet<TableInfo.ForeignKey>(4);
        _foreignKeysRcSwitchBtnGroupJoin.add(new TableInfo.ForeignKey("room_controller", "NO ACTION", "NO ACTION",Arrays.asList("rcCid"), Arrays.asList("rcId")));
        _foreignKeysRcSwitchBtnGroupJoin.add(new TableInfo.ForeignKey("Switches", "NO ACTION", "NO ACTION",Arrays.asList("switchCid"), Arrays.asList("switchId")));
        _foreignKeysRcSwitchBtnGroupJoin.add(new TableInfo.ForeignKey("Buttons", "NO ACTION", "NO ACTION",Arrays.asList("btnCid"), Arrays.asList("btnId")));
        _foreignKeysRcSwitchBtnGroupJoin.add(new TableInfo.ForeignKey("Group", "NO ACTION", "NO ACTION",Arrays.asList("groupCid"), Arrays.asList("groupId")));
        final HashSet<TableInfo.Index> _indicesRcSwitchBtnGroupJoin = new HashSet<TableInfo.Index>(3);
        _indicesRcSwitchBtnGroupJoin.add(new TableInfo.Index("index_rc_switch_btn_group_join_switchCid", false, Arrays.asList("switchCid")));
        _indicesRcSwitchBtnGroupJoin.add(new TableInfo.Index("index_rc_switch_btn_group_join_btnCid", false, Arrays.asList("btnCid")));
        _indicesRcSwitchBtnGroupJoin.add(new TableInfo.Index("index_rc_switch_btn_group_join_groupCid", false, Arrays.asList("groupCid")));
        final TableInfo _infoRcSwitchBtnGroupJoin = new TableInfo("rc_switch_btn_group_join", _columnsRcSwitchBtnGroupJoin, _foreignKeysRcSwitchBtnGroupJoin, _indicesRcSwitchBtnGroupJoin);
        final TableInfo _existingRcSwitchBtnGroupJoin = TableInfo.read(_db, "rc_switch_btn_group_join");
        if (! _infoRcSwitchBtnGroupJoin.equals(_existingRcSwitchBtnGroupJoin)) {
          return new RoomOpenHelper.ValidationResult(false, "rc_switch_btn_group_join(us.obtelix.dcs.entity.RCSBGroupJoin).\n"
                  + " Expected:\n" + _infoRcSwitchBtnGroupJoin + "\n"
                  + " Found:\n" + _existingRcSwitchBtnGroupJoin);
        }
        // Validation passed, so there is no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "e77b857204cc1051ea6a6a4b80483990", "6e63f5ef9d258720fa9a43a985d3134a");
    // The file name comes from the configuration. With the framework open helper a null name gives
    // an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration creates the helper, so a custom factory supplied there
    // replaces the framework default without changes to this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every table so the tracker can report which ones a write touched. The maps for shadow
  // tables and views are empty because the schema has neither.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "room_controller","Zone","Group","Buttons","Relay","Switches","PhotoSensor","OccupancySensor","AstronomicTZ","time_slice","Sop","Holiday","rc_relay_zone_join","rc_os_zone_join","rc_ps_zone_join","rc_switch_btn_zone_join","rc_zone_sop_join","rc_group_zone_join","rc_group_sop_join","rc_user_join","rc_os_join","rc_gp_join","rc_ps_join","rc_switch_join","rc_sop_join","rc_switch_btn_join","SensorAttributes","rc_os_group_join","rc_ps_group_join","rc_switch_btn_group_join");
  }

  // Deletes every row of every table but keeps the tables, indices, hash row and cached DAOs. The
  // defer or disable step is needed because parents such as room_controller are deleted before the
  // join rows that point at them.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    // Opens the file if needed, which runs onOpen and any create or migrate step first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // On API levels below LOLLIPOP the code switches foreign keys off. On newer levels it defers
    // the checks instead.
    boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Postpones foreign key checks until commit. SQLite resets this setting at the end of each
        // transaction, so it needs no undo.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With enforcement live, this first DELETE would fail, because rc_* rows still reference
      // room_controller. By commit every child table is empty, so the deferred check finds no
      // violation.
      _db.execSQL("DELETE FROM `room_controller`");
      _db.execSQL("DELETE FROM `Zone`");
      _db.execSQL("DELETE FROM `Group`");
      _db.execSQL("DELETE FROM `Buttons`");
      _db.execSQL("DELETE FROM `Relay`");
      _db.execSQL("DELETE FROM `Switches`");
      _db.execSQL("DELETE FROM `PhotoSensor`");
      _db.execSQL("DELETE FROM `OccupancySensor`");
      _db.execSQL("DELETE FROM `AstronomicTZ`");
      _db.execSQL("DELETE FROM `time_slice`");
      _db.execSQL("DELETE FROM `Sop`");
      _db.execSQL("DELETE FROM `Holiday`");
      _db.execSQL("DELETE FROM `rc_relay_zone_join`");
      _db.execSQL("DELETE FROM `rc_os_zone_join`");
      _db.execSQL("DELETE FROM `rc_ps_zone_join`");
      _db.execSQL("DELETE FROM `rc_switch_btn_zone_join`");
      _db.execSQL("DELETE FROM `rc_zone_sop_join`");
      _db.execSQL("DELETE FROM `rc_group_zone_join`");
      _db.execSQL("DELETE FROM `rc_group_sop_join`");
      _db.execSQL("DELETE FROM `rc_user_join`");
      _db.execSQL("DELETE FROM `rc_os_join`");
      _db.execSQL("DELETE FROM `rc_gp_join`");
      _db.execSQL("DELETE FROM `rc_ps_join`");
      _db.execSQL("DELETE FROM `rc_switch_join`");
      _db.execSQL("DELETE FROM `rc_sop_join`");
      _db.execSQL("DELETE FROM `rc_switch_btn_join`");
      _db.execSQL("DELETE FROM `SensorAttributes`");
      _db.execSQL("DELETE FROM `rc_os_group_join`");
      _db.execSQL("DELETE FROM `rc_ps_group_join`");
      _db.execSQL("DELETE FROM `rc_switch_btn_group_join`");
      // Marks the transaction for commit. If any DELETE throws first, endTransaction rolls every
      // table back.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Re-enabled only after the transaction has ended, for the same reason it was disabled
        // before it started.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint copies the write-ahead log into the main file. The returned cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller still holds an outer transaction it
      // is skipped; otherwise it rebuilds the file to release the pages the deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the one RoomControllerDao for this database. The first call builds it, and later calls
  // return the cached object.
  @Override
  public RoomControllerDao rmDao() {
    // This fast path takes no lock once the instance exists, and the volatile read guarantees the
    // object is fully built.
    if (_roomControllerDao != null) {
      return _roomControllerDao;
    } else {
      // The lock is on this database object, which every DAO getter here shares, so DAO creation
      // is serialized across all of them.
      synchronized(this) {
        // Second check inside the lock: another thread may have built the DAO between the first
        // check and acquiring the lock. Without it, two instances could be created.
        if(_roomControllerDao == null) {
          _roomControllerDao = new RoomControllerDao_Impl(this);
        }
        return _roomControllerDao;
      }
    }
  }

  // If two threads call relayDao at once, both may see null and reach the lock. The first builds
  // RelayDao_Impl, and the second then finds the field set and returns that same object.
  @Override
  public RelayDao relayDao() {
    if (_relayDao != null) {
      return _relayDao;
    } else {
      synchronized(this) {
        if(_relayDao == null) {
          _relayDao = new RelayDao_Impl(this);
        }
        return _relayDao;
      }
    }
  }

  // _zoneDao is never set back to null in this class, so the instance built here lasts as long as
  // the database object.
  @Override
  public ZoneDao zoneDao() {
    if (_zoneDao != null) {
      return _zoneDao;
    } else {
      synchronized(this) {
        if(_zoneDao == null) {
          _zoneDao = new ZoneDao_Impl(this);
        }
        return _zoneDao;
      }
    }
  }

  // Passes this database to the DAO constructor, tying each instance to this database object.
  @Override
  public GroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  @Override
  public ButtonsDao buttonsDao() {
    if (_buttonsDao != null) {
      return _buttonsDao;
    } else {
      synchronized(this) {
        if(_buttonsDao == null) {
          _buttonsDao = new ButtonsDao_Impl(this);
        }
        return _buttonsDao;
      }
    }
  }

  // The getter does not open the database, so calling it on a closed or not-yet-opened database
  // still returns a DAO.
  @Override
  public AstronomicTZDao astronomicTZDao() {
    if (_astronomicTZDao != null) {
      return _astronomicTZDao;
    } else {
      synchronized(this) {
        if(_astronomicTZDao == null) {
          _astronomicTZDao = new AstronomicTZDao_Impl(this);
        }
        return _astronomicTZDao;
      }
    }
  }

  @Override
  public SwitchDao switchDao() {
    if (_switchDao != null) {
      return _switchDao;
    } else {
      synchronized(this) {
        if(_switchDao == null) {
          _switchDao = new SwitchDao_Impl(this);
        }
        return _switchDao;
      }
    }
  }

  @Override
  public PhotoSensorDao photoSensorDao() {
    if (_photoSensorDao != null) {
      return _photoSensorDao;
    } else {
      synchronized(this) {
        if(_photoSensorDao == null) {
          _photoSensorDao = new PhotoSensorDao_Impl(this);
        }
        return _photoSensorDao;
      }
    }
  }

  @Override
  public OccupancySensorDao occupancySensorDao() {
    if (_occupancySensorDao != null) {
      return _occupancySensorDao;
    } else {
      synchronized(this) {
        if(_occupancySensorDao == null) {
          _occupancySensorDao = new OccupancySensorDao_Impl(this);
        }
        return _occupancySensorDao;
      }
    }
  }

  // The same double-checked pattern as the other getters, applied to the time slice DAO field.
  @Override
  public TimeSliceDao timeSliceDao() {
    if (_timeSliceDao != null) {
      return _timeSliceDao;
    } else {
      synchronized(this) {
        if(_timeSliceDao == null) {
          _timeSliceDao = new TimeSliceDao_Impl(this);
        }
        return _timeSliceDao;
      }
    }
  }

  @Override
  public SopDao sopDao() {
    if (_sopDao != null) {
      return _sopDao;
    } else {
      synchronized(this) {
        if(_sopDao == null) {
          _sopDao = new SopDao_Impl(this);
        }
        return _sopDao;
      }
    }
  }

  @Override
  public HolidayDao holidayDao() {
    if (_holidayDao != null) {
      return _holidayDao;
    } else {
      synchronized(this) {
        if(_holidayDao == null) {
          _holidayDao = new HolidayDao_Impl(this);
        }
        return _holidayDao;
      }
    }
  }

  // The join-table getters below use the same double-checked pattern, each with its own volatile
  // field.
  @Override
  public RCRelayZoneJoinDao rcRelayZoneJoinDao() {
    if (_rCRelayZoneJoinDao != null) {
      return _rCRelayZoneJoinDao;
    } else {
      synchronized(this) {
        if(_rCRelayZoneJoinDao == null) {
          _rCRelayZoneJoinDao = new RCRelayZoneJoinDao_Impl(this);
        }
        return _rCRelayZoneJoinDao;
      }
    }
  }

  @Override
  public RCZoneSopJoinDao rcZoneSopJoinDao() {
    if (_rCZoneSopJoinDao != null) {
      return _rCZoneSopJoinDao;
    } else {
      synchronized(this) {
        if(_rCZoneSopJoinDao == null) {
          _rCZoneSopJoinDao = new RCZoneSopJoinDao_Impl(this);
        }
        return _rCZoneSopJoinDao;
      }
    }
  }

  @Override
  public RCUserJoinDao rcUserJoinDao() {
    if (_rCUserJoinDao != null) {
      return _rCUserJoinDao;
    } else {
      synchronized(this) {
        if(_rCUserJoinDao == null) {
          _rCUserJoinDao = new RCUserJoinDao_Impl(this);
        }
        return _rCUserJoinDao;
      }
    }
  }

  @Override
  public RCGroupSopJoinDao rcGroupSopJoinDao() {
    if (_rCGroupSopJoinDao != null) {
      return _rCGroupSopJoinDao;
    } else {
      synchronized(this) {
        if(_rCGroupSopJoinDao == null) {
          _rCGroupSopJoinDao = new RCGroupSopJoinDao_Impl(this);
        }
        return _rCGroupSopJoinDao;
      }
    }
  }

  @Override
  public RCGroupZoneJoinDao rcGroupZoneJoinDao() {
    if (_rCGroupZoneJoinDao != null) {
      return _rCGroupZoneJoinDao;
    } else {
      synchronized(this) {
        if(_rCGroupZoneJoinDao == null) {
          _rCGroupZoneJoinDao = new RCGroupZoneJoinDao_Impl(this);
        }
        return _rCGroupZoneJoinDao;
      }
    }
  }

  // The getter name rcosJoinDao is lower case, while its field _rCOSJoinDao keeps the type's
  // capitals.
  @Override
  public RCOSJoinDao rcosJoinDao() {
    if (_rCOSJoinDao != null) {
      return _rCOSJoinDao;
    } else {
      synchronized(this) {
        if(_rCOSJoinDao == null) {
          _rCOSJoinDao = new RCOSJoinDao_Impl(this);
        }
        return _rCOSJoinDao;
      }
    }
  }

  @Override
  public RCGroupJoinDao rcGroupJoinDao() {
    if (_rCGroupJoinDao != null) {
      return _rCGroupJoinDao;
    } else {
      synchronized(this) {
        if(_rCGroupJoinDao == null) {
          _rCGroupJoinDao = new RCGroupJoinDao_Impl(this);
        }
        return _rCGroupJoinDao;
      }
    }
  }

  @Override
  public RCPSJoinDao rcpsJoinDao() {
    if (_rCPSJoinDao != null) {
      return _rCPSJoinDao;
    } else {
      synchronized(this) {
        if(_rCPSJoinDao == null) {
          _rCPSJoinDao = new RCPSJoinDao_Impl(this);
        }
        return _rCPSJoinDao;
      }
    }
  }

  @Override
  public RCSwitchJoinDao rcSwitchJoinDao() {
    if (_rCSwitchJoinDao != null) {
      return _rCSwitchJoinDao;
    } else {
      synchronized(this) {
        if(_rCSwitchJoinDao == null) {
          _rCSwitchJoinDao = new RCSwitchJoinDao_Impl(this);
        }
        return _rCSwitchJoinDao;
      }
    }
  }

  @Override
  public RCSopJoinDao rcSopJoinDao() {
    if (_rCSopJoinDao != null) {
      return _rCSopJoinDao;
    } else {
      synchronized(this) {
        if(_rCSopJoinDao == null) {
          _rCSopJoinDao = new RCSopJoinDao_Impl(this);
        }
        return _rCSopJoinDao;
      }
    }
  }

  // The getter name rcSwitchButtonJoinDao differs from the type name RCSBJoinDao. Callers reach it
  // by this getter name.
  @Override
  public RCSBJoinDao rcSwitchButtonJoinDao() {
    if (_rCSBJoinDao != null) {
      return _rCSBJoinDao;
    } else {
      synchronized(this) {
        if(_rCSBJoinDao == null) {
          _rCSBJoinDao = new RCSBJoinDao_Impl(this);
        }
        return _rCSBJoinDao;
      }
    }
  }

  @Override
  public RCPSZoneJoinDao rcPhotoSensorZoneJoinDao() {
    if (_rCPSZoneJoinDao != null) {
      return _rCPSZoneJoinDao;
    } else {
      synchronized(this) {
        if(_rCPSZoneJoinDao == null) {
          _rCPSZoneJoinDao = new RCPSZoneJoinDao_Impl(this);
        }
        return _rCPSZoneJoinDao;
      }
    }
  }

  @Override
  public RCPSGroupJoinDao rcPhotoSensorGroupJoinDao() {
    if (_rCPSGroupJoinDao != null) {
      return _rCPSGroupJoinDao;
    } else {
      synchronized(this) {
        if(_rCPSGroupJoinDao == null) {
          _rCPSGroupJoinDao = new RCPSGroupJoinDao_Impl(this);
        }
        return _rCPSGroupJoinDao;
      }
    }
  }

  @Override
  public RCOSZoneJoinDao rcOccupancySensorZoneJoinDao() {
    if (_rCOSZoneJoinDao != null) {
      return _rCOSZoneJoinDao;
    } else {
      synchronized(this) {
        if(_rCOSZoneJoinDao == null) {
          _rCOSZoneJoinDao = new RCOSZoneJoinDao_Impl(this);
        }
        return _rCOSZoneJoinDao;
      }
    }
  }

  @Override
  public RCOSGroupJoinDao rcOccupancySensorGroupJoinDao() {
    if (_rCOSGroupJoinDao != null) {
      return _rCOSGroupJoinDao;
    } else {
      synchronized(this) {
        if(_rCOSGroupJoinDao == null) {
          _rCOSGroupJoinDao = new RCOSGroupJoinDao_Impl(this);
        }
        return _rCOSGroupJoinDao;
      }
    }
  }

  @Override
  public RCSBZoneJoinDao rcSwitchButtonZoneJoinDao() {
    if (_rCSBZoneJoinDao != null) {
      return _rCSBZoneJoinDao;
    } else {
      synchronized(this) {
        if(_rCSBZoneJoinDao == null) {
          _rCSBZoneJoinDao = new RCSBZoneJoinDao_Impl(this);
        }
        return _rCSBZoneJoinDao;
      }
    }
  }

  // The group variant of the switch-button DAO. It is cached separately from
  // rcSwitchButtonZoneJoinDao, so each getter keeps its own instance.
  @Override
  public RCSBGroupJoinDao rcSwitchButtonGroupJoinDao() {
    if (_rCSBGroupJoinDao != null) {
      return _rCSBGroupJoinDao;
    } else {
      synchronized(this) {
        if(_rCSBGroupJoinDao == null) {
          _rCSBGroupJoinDao = new RCSBGroupJoinDao_Impl(this);
        }
        return _rCSBGroupJoinDao;
      }
    }
  }

  // The last getter. Its instance is created at most once per database object, like every other
  // DAO in this class.
  @Override
  public SensorAttributesDao sensorAttributesDao() {
    if (_sensorAttributesDao != null) {
      return _sensorAttributesDao;
    } else {
      synchronized(this) {
        if(_sensorAttributesDao == null) {
          _sensorAttributesDao = new SensorAttributesDao_Impl(this);
        }
        return _sensorAttributesDao;
      }
    }
  }
}
