/*
 * Fills the room controller database with a fixed set of sample rows: two room controllers, then
 * relays, zones, groups, SOPs, occupancy sensors, switches and buttons, then time slices and the
 * join rows that tie these together with their settings. Each block builds an ArrayList and hands
 * it to one DAO insert, so the method is a straight run of twenty-four insert calls with no
 * branching and nothing read back. Base tables are filled before the join tables whose rows repeat
 * their numbers. A second call against an already filled database depends on how each DAO's insert
 * treats rows whose keys already exist.
 */
package us.obtelix.dcs.testdata;

import java.util.ArrayList;
import java.util.List;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.dao.RoomControllerDao;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.entity.Buttons;
import us.obtelix.dcs.entity.Group;
import us.obtelix.dcs.entity.OccupancySensor;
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
import us.obtelix.dcs.entity.RCSwitchJoin;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.entity.Relay;
import us.obtelix.dcs.entity.RoomController;
import us.obtelix.dcs.entity.Sop;
import us.obtelix.dcs.entity.Switches;
import us.obtelix.dcs.entity.TimeSlice;
import us.obtelix.dcs.entity.Zone;

//Initializes a database with some test data for each Entity or relationship in our database
public class TestData {
    //Reference to our instance of MainActivity
    public void insertTestData(MainActivity me)
    {
        //Gets The DAO
        RoomControllerDatabase db = RoomControllerDatabase.getDatabaseInstance(me.getApplicationContext());
        // Every later insert uses a DAO taken from this same db instance; rcDao is held in a local
        // only because the two RoomController inserts below go through it.
        RoomControllerDao rcDao = db.rmDao();

        //Top level Entity
        RoomController tstRm = new RoomController(1,80,1,"AD:12:12:AB:CD","RC 1",0);
        // The two room controllers differ in their first value (1 and 2); those two values recur
        // as the leading value in the relay-zone, occupancy sensor, photo sensor and switch join
        // lists below.
        rcDao.insert(tstRm);

        RoomController tstRm2 = new RoomController(2,50,2,"AB:12:12:AB:CD","RC 2",0);
        rcDao.insert(tstRm2);

        // Relays, zones and groups each get three rows numbered 1 to 3, and every row carries 1 as
        // its second value.
        List<Relay> relList = new ArrayList<>();
        relList.add(new Relay(1,1,"Relay1"));
        relList.add(new Relay(2,1,"Relay2"));
        relList.add(new Relay(3,1,"Relay3"));
        db.relayDao().insert(relList);

        List<Zone> zoneList = new ArrayList<>();
        zoneList.add(new Zone(1,1,"ZONE1"));
        zoneList.add(new Zone(2,1,"ZONE2"));
        zoneList.add(new Zone(3,1,"ZONE3"));
        db.zoneDao().insert(zoneList);

        List<Group> groupList = new ArrayList<>();
        groupList.add(new Group(1,1,"Group1"));
        groupList.add(new Group(2,1,"Group2"));
        groupList.add(new Group(3,1,"Group3"));
        db.groupDao().insert(groupList);

        List<Sop> sopList = new ArrayList<>();
        // The last two strings cover every combination used here: both empty for SOP1, SOP2 and
        // SOP6, only the first set for SOP3 and SOP4, and both set for SOP5.
        sopList.add(new Sop(1 ,1,"SOP1", 0,1, "",""));
        sopList.add(new Sop(2 ,1,"SOP2", 0,21, "",""));
        sopList.add(new Sop(3 ,1,"SOP3", 0,3, "19-08-19",""));
        sopList.add(new Sop(4 ,1,"SOP4", 0,4, "19-08-19",""));
        sopList.add(new Sop(5 ,1,"SOP5", 0,5, "19-08-19","30-08-19"));
        sopList.add(new Sop(6 ,1,"ETS SOP6", 0,6, "",""));
        db.sopDao().insert(sopList);

        List<OccupancySensor> osList = new ArrayList<>();
        // The indexed add only appends here because each index equals the list's current size (0
        // on an empty list, then 1, then 2); skipping an index would throw
        // IndexOutOfBoundsException.
        osList.add(0,new OccupancySensor(1,1,"OS 1"));
        osList.add(1,new OccupancySensor(2,1,"OS 2"));
        osList.add(2,new OccupancySensor(3,1,"OS 3"));
        db.occupancySensorDao().insert(osList);

        List<Switches> switchesList = new ArrayList<>();
        // Switches and buttons get four rows each, numbered 1 to 4, again with 1 as every second
        // value; the indexed adds append in order just as above.
        switchesList.add(0,new Switches(1,1,"Switch 1"));
        switchesList.add(1,new Switches(2,1,"Switch 2"));
        switchesList.add(2,new Switches(3,1,"Switch 3"));
        switchesList.add(3,new Switches(4,1,"Switch 4"));
        db.switchDao().insert(switchesList);

        List<Buttons> buttonList = new ArrayList<>();
        buttonList.add(0,new Buttons(1,1,"Button 1"));
        buttonList.add(1,new Buttons(2,1,"Button 2"));
        buttonList.add(2,new Buttons(3,1,"Button 3"));
        buttonList.add(3,new Buttons(4,1,"Button 4"));
        db.buttonsDao().insert(buttonList);

        //Relationship between Rm/Relay/Zone
        List<RCRelayZoneJoin> rcRelayZoneJoinList = new ArrayList<>();
        // The same three pairs, 1-1, 2-2 and 3-3, are listed once under leading value 1 and once
        // under leading value 2, giving six rows.
        rcRelayZoneJoinList.add(new RCRelayZoneJoin(1,1,1));
        rcRelayZoneJoinList.add(new RCRelayZoneJoin(1,2,2));
        rcRelayZoneJoinList.add(new RCRelayZoneJoin(1,3,3));
        rcRelayZoneJoinList.add(new RCRelayZoneJoin(2,1,1));
        rcRelayZoneJoinList.add(new RCRelayZoneJoin(2,2,2));
        rcRelayZoneJoinList.add(new RCRelayZoneJoin(2,3,3));
        db.rcRelayZoneJoinDao().insert(rcRelayZoneJoinList);

        //Loading in some time slices
        List<TimeSlice> timeSliceList = new ArrayList<>();
        // The first three rows share third value 1, and their start and end strings chain into a
        // full day: 09:00 to 18:00, 18:00 to 00:00, then 00:00 to 09:00. Every value after the two
        // time strings is the same in all five rows.
        timeSliceList.add(new TimeSlice(1,1,1,"09:00-18:00",0,0,0,"09:00","18:00",1,1,0,0,80,5,1,1,30,0,0,0,0));
        timeSliceList.add(new TimeSlice(2,1,1,"18:00-00:00",0,0,0,"18:00","00:00",1,1,0,0,80,5,1,1,30,0,0,0,0));
        timeSliceList.add(new TimeSlice(3,1,1,"00:00-09:00",0,0,0,"00:00","09:00",1,1,0,0,80,5,1,1,30,0,0,0,0));
        // The first value restarts at 1 and 2 while the third becomes 2 and 3, so no two rows
        // share both a first and a third value. This row sets the sixth value to 1; the ETS row
        // below sets the fifth to 1 and leaves both time strings empty.
        timeSliceList.add(new TimeSlice(1,1,2,"Dawn-Dusk",0,1,0,"Dawn","Dusk",1,1,0,0,80,5,1,1,30,0,0,0,0));
        timeSliceList.add(new TimeSlice(2,1,3,"ETS",1,0,0,"","",1,1,0,0,80,5,1,1,30,0,0,0,0));

        db.timeSliceDao().insert(timeSliceList);

        //Align TimeSlices and Zones with SOPS
        List<RCZoneSopJoin> rcZoneSopJoins = new ArrayList<>();
        // Nine rows: each of the second values 1, 2 and 3 is labelled window, indoor or outdoor
        // and takes three fourth values, 1 to 3 for the first two and 3 to 5 for the third, so
        // value 3 appears under all three.
        rcZoneSopJoins.add(new RCZoneSopJoin(1,1,"window",1,1));
        rcZoneSopJoins.add(new RCZoneSopJoin(1,1,"window",2,1));
        rcZoneSopJoins.add(new RCZoneSopJoin(1,1,"window",3,1));
        rcZoneSopJoins.add(new RCZoneSopJoin(1,2,"indoor",1,1));
        rcZoneSopJoins.add(new RCZoneSopJoin(1,2,"indoor",2,1));
        rcZoneSopJoins.add(new RCZoneSopJoin(1,2,"indoor",3,1));
        rcZoneSopJoins.add(new RCZoneSopJoin(1,3,"outdoor",3,1));
        rcZoneSopJoins.add(new RCZoneSopJoin(1,3,"outdoor",4,1));
        rcZoneSopJoins.add(new RCZoneSopJoin(1,3,"outdoor",5,1));
        db.rcZoneSopJoinDao().insert(rcZoneSopJoins);

        // TEST THE GROUP CONFIG
        List<RCGroupZoneJoin> rcGroupZoneJoins = new ArrayList<>();
        // Under first value 1, second value 1 takes third values 1 to 3 and second value 2 takes 2
        // and 3; under first value 2 the pairs are 1-1, 1-2 and 2-3. The last value is 1 in all
        // eight rows.
        rcGroupZoneJoins.add(new RCGroupZoneJoin(1,1,1,1));
        rcGroupZoneJoins.add(new RCGroupZoneJoin(1,1,2,1));
        rcGroupZoneJoins.add(new RCGroupZoneJoin(1,1,3,1));
        rcGroupZoneJoins.add(new RCGroupZoneJoin(1,2,2,1));
        rcGroupZoneJoins.add(new RCGroupZoneJoin(1,2,3,1));
        rcGroupZoneJoins.add(new RCGroupZoneJoin(2,1,1,1));
        rcGroupZoneJoins.add(new RCGroupZoneJoin(2,1,2,1));
        rcGroupZoneJoins.add(new RCGroupZoneJoin(2,2,3,1));

        db.rcGroupZoneJoinDao().insert(rcGroupZoneJoins);

        List<RCGroupSopJoin> rcGroupSopJoins = new ArrayList<>();
        // All five rows have first value 1; second value 1 takes third values 1 to 3 and second
        // value 2 takes 4 and 5.
        rcGroupSopJoins.add(new RCGroupSopJoin(1,1,1,1));
        rcGroupSopJoins.add(new RCGroupSopJoin(1,1,2,1));
        rcGroupSopJoins.add(new RCGroupSopJoin(1,1,3,1));
        rcGroupSopJoins.add(new RCGroupSopJoin(1,2,4,1));
        rcGroupSopJoins.add(new RCGroupSopJoin(1,2,5,1));

        db.rcGroupSopJoinDao().insert(rcGroupSopJoins);

        List<RCOSJoin> rcosJoins = new ArrayList<>();
        // Four rows covering both first values against both second values; the ninth value is 1
        // only in the first row and 0 in the other three.
        rcosJoins.add(new RCOSJoin(1,1,1,"OS1",3,80,5,1,1,30,0));
        rcosJoins.add(new RCOSJoin(1,2,1,"OS2",3,80,5,1,0,30,0));
        rcosJoins.add(new RCOSJoin(2,1,1,"OS1",3,80,5,1,0,30,0));
        rcosJoins.add(new RCOSJoin(2,2,1,"OS2",3,80,5,1,0,30,0));
        db.rcosJoinDao().insert(rcosJoins);

        List<RCPSJoin> rcpsJoins = new ArrayList<>();
        // The four rows repeat the two-by-two pattern of the list above, and apart from the first
        // two values and the name, all of their settings are identical.
        rcpsJoins.add(new RCPSJoin(1,1,1,"PS1",30,80,1,70,20,5,1,30,1,0));
        rcpsJoins.add(new RCPSJoin(1,2,1,"PS2",30,80,1,70,20,5,1,30,1,0));
        rcpsJoins.add(new RCPSJoin(2,1,1,"PS1",30,80,1,70,20,5,1,30,1,0));
        rcpsJoins.add(new RCPSJoin(2,2,1,"PS2",30,80,1,70,20,5,1,30,1,0));
        db.rcpsJoinDao().insert(rcpsJoins);

        //Loads up SW-RM Join
        List<RCSwitchJoin> rcSwitchJoins = new ArrayList<>();
        // Same two-by-two pattern with names SW1 and SW2, and 6 as the last value in every row.
        rcSwitchJoins.add(new RCSwitchJoin(1,1,"SW1",6));
        rcSwitchJoins.add(new RCSwitchJoin(1,2,"SW2",6));
        rcSwitchJoins.add(new RCSwitchJoin(2,1,"SW1",6));
        rcSwitchJoins.add(new RCSwitchJoin(2,2,"SW2",6));
        db.rcSwitchJoinDao().insert(rcSwitchJoins);

        //Loads up Button-Switch-RM Join
        List<RCSBJoin> rcSBJoins = new ArrayList<>();
        //Rm-Sw1-Buttons
        rcSBJoins.add(new RCSBJoin(1,1,1,1,"BTN1",1,0));
        rcSBJoins.add(new RCSBJoin(1,1,2,1,"BTN2",1,0));
        rcSBJoins.add(new RCSBJoin(1,1,3,1,"BTN3",1,0));
        //Rm-Sw2-Buttons
        rcSBJoins.add(new RCSBJoin(1,1,4,2,"BTN4",1,0));

        // The four rows inserted here all start with 1,1; the third value runs 1 to 4 with names
        // BTN1 to BTN4, and the fourth value is 1 for the first three rows and 2 for the last.
        db.rcSwitchButtonJoinDao().insert(rcSBJoins);

        //TEST DATA FOR OS-RM zone join
        List<RCOSZoneJoin> rcOsZoneJoins = new ArrayList<>();
        // Under second value 1 the last value is 1 for all three fourth values.
        rcOsZoneJoins.add(new RCOSZoneJoin(1,1,1,1,1));
        rcOsZoneJoins.add(new RCOSZoneJoin(1,1,1,2,1));
        rcOsZoneJoins.add(new RCOSZoneJoin(1,1,1,3,1));

        // Under second value 2 the last value is 0, 0, 1 for fourth values 1 to 3, so both
        // settings of that value appear in the table.
        rcOsZoneJoins.add(new RCOSZoneJoin(1,2,1,1,0));
        rcOsZoneJoins.add(new RCOSZoneJoin(1,2,1,2,0));
        rcOsZoneJoins.add(new RCOSZoneJoin(1,2,1,3,1));
        db.rcOccupancySensorZoneJoinDao().insert(rcOsZoneJoins);

        //TEST DATA FOR OS-RM group join
        List<RCOSGroupJoin> rcOsGroupJoins = new ArrayList<>();
        // Under second value 1 the last value runs 1, 1, 0 across fourth values 1 to 3.
        rcOsGroupJoins.add(new RCOSGroupJoin(1,1,1,1,1));
        rcOsGroupJoins.add(new RCOSGroupJoin(1,1,1,2,1));
        rcOsGroupJoins.add(new RCOSGroupJoin(1,1,1,3,0));

        // Under second value 2 it runs 0, 1, 0, the opposite pattern for the first two rows.
        rcOsGroupJoins.add(new RCOSGroupJoin(1,2,1,1,0));
        rcOsGroupJoins.add(new RCOSGroupJoin(1,2,1,2,1));
        rcOsGroupJoins.add(new RCOSGroupJoin(1,2,1,3,0));
        db.rcOccupancySensorGroupJoinDao().insert(rcOsGroupJoins);

        //TEST DATA FOR ZONE-PS join
        List<RCPSZoneJoin> rcpsZoneJoinList= new ArrayList<>();
        // For fourth values 1 to 3, the third value is 1 only at fourth value 2, the sixth value
        // is 1 only at fourth value 1, and the last value falls by ten each row: 30, 20, 10 here
        // and 40, 30, 20 in the second block.
        rcpsZoneJoinList.add(new RCPSZoneJoin(1,1,0,1,0,1,30));
        rcpsZoneJoinList.add(new RCPSZoneJoin(1,1,1,2,0,0,20));
        rcpsZoneJoinList.add(new RCPSZoneJoin(1,1,0,3,0,0,10));

        rcpsZoneJoinList.add(new RCPSZoneJoin(1,2,0,1,0,1,40));
        rcpsZoneJoinList.add(new RCPSZoneJoin(1,2,1,2,0,0,30));
        rcpsZoneJoinList.add(new RCPSZoneJoin(1,2,0,3,0,0,20));

        db.rcPhotoSensorZoneJoinDao().insert(rcpsZoneJoinList);

        //TEST DATA FOR GRP-PS join
        List<RCPSGroupJoin> rcpsGroupJoinList= new ArrayList<>();
        // Values are identical, row for row, to the zone list above, so group and zone lookups can
        // be compared against the same numbers.
        rcpsGroupJoinList.add(new RCPSGroupJoin(1,1,0,1,0,1,30));
        rcpsGroupJoinList.add(new RCPSGroupJoin(1,1,1,2,0,0,20));
        rcpsGroupJoinList.add(new RCPSGroupJoin(1,1,0,3,0,0,10));

        rcpsGroupJoinList.add(new RCPSGroupJoin(1,2,0,1,0,1,40));
        rcpsGroupJoinList.add(new RCPSGroupJoin(1,2,1,2,0,0,30));
        rcpsGroupJoinList.add(new RCPSGroupJoin(1,2,0,3,0,0,20));

        db.rcPhotoSensorGroupJoinDao().insert(rcpsGroupJoinList);

        //TEST DATA FOR SWX-Button-Zone join
        List<RCSBZoneJoin> rcrcsbZoneJoinList= new ArrayList<>();

        // 24 rows: two second values times four third values times three fourth values (2 × 4 ×
        // 3). The fifth value is 1 in every row, and the last is 7 except for this first row,
        // which has 5.
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,1,1,1,1,20,50,5));
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,1,1,2,1,20,50,7));
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,1,1,3,1,20,70,7));

        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,1,2,1,1,20,10,7));
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,1,2,2,1,20,20,7));
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,1,2,3,1,20,30,7));

        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,1,3,1,1,20,50,7));
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,1,3,2,1,20,60,7));
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,1,3,3,1,20,70,7));

        // In this block the sixth value rises 10, 20, 30 while the seventh falls 80, 70, 60;
        // elsewhere under second value 1 the sixth value stays at 20.
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,1,4,1,1,10,80,7));
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,1,4,2,1,20,70,7));
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,1,4,3,1,30,60,7));

        // Under second value 2 the sixth value is 10 in all twelve rows, and only the seventh
        // value changes between rows.
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,2,1,1,1,10,50,7));
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,2,1,2,1,10,60,7));
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,2,1,3,1,10,70,7));

        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,2,2,1,1,10,10,7));
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,2,2,2,1,10,20,7));
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,2,2,3,1,10,30,7));

        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,2,3,1,1,10,50,7));
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,2,3,2,1,10,60,7));
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,2,3,3,1,10,70,7));

        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,2,4,1,1,10,10,7));
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,2,4,2,1,10,20,7));
        rcrcsbZoneJoinList.add(new RCSBZoneJoin(1,2,4,3,1,10,30,7));

        db.rcSwitchButtonZoneJoinDao().insert(rcrcsbZoneJoinList);

        //TEST DATA FOR SWX-Button-Group join
        List<RCSBGroupJoin> rcSBGroupJoinList= new ArrayList<>();

        // Same 24 rows, with the same values in the same order, as the zone list above, including
        // the single last value of 5 in the first row.
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,1,1,1,1,20,50,5));
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,1,1,2,1,20,50,7));
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,1,1,3,1,20,70,7));

        rcSBGroupJoinList.add(new RCSBGroupJoin(1,1,2,1,1,20,10,7));
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,1,2,2,1,20,20,7));
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,1,2,3,1,20,30,7));

        rcSBGroupJoinList.add(new RCSBGroupJoin(1,1,3,1,1,20,50,7));
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,1,3,2,1,20,60,7));
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,1,3,3,1,20,70,7));

        rcSBGroupJoinList.add(new RCSBGroupJoin(1,1,4,1,1,10,80,7));
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,1,4,2,1,20,70,7));
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,1,4,3,1,30,60,7));

        rcSBGroupJoinList.add(new RCSBGroupJoin(1,2,1,1,1,10,50,7));
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,2,1,2,1,10,60,7));
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,2,1,3,1,10,70,7));

        rcSBGroupJoinList.add(new RCSBGroupJoin(1,2,2,1,1,10,10,7));
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,2,2,2,1,10,20,7));
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,2,2,3,1,10,30,7));

        rcSBGroupJoinList.add(new RCSBGroupJoin(1,2,3,1,1,10,50,7));
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,2,3,2,1,10,60,7));
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,2,3,3,1,10,70,7));

        rcSBGroupJoinList.add(new RCSBGroupJoin(1,2,4,1,1,10,10,7));
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,2,4,2,1,10,20,7));
        rcSBGroupJoinList.add(new RCSBGroupJoin(1,2,4,3,1,10,30,7));

        // Last insert; nothing is returned, so a caller can only see the data by querying these
        // DAOs afterwards.
        db.rcSwitchButtonGroupJoinDao().insert(rcSBGroupJoinList);
    }
}
