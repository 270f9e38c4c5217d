/*
 * Room entity and export object for one room controller. Room reads and writes the six scalar
 * columns through the six-argument constructor and the getters, and the setters let callers change
 * any field afterwards. The lists and status are not tied to the columns: each holds whatever a
 * caller last set, and none survives storing the row and reading it back.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.List;

/**
 * A room controller, keyed by rcId. macAddr is unique, but may be null on any number of rows. The
 * lists below are not columns: the export fills them and Gson writes them as JSON keys, so their
 * field names are the file format.
 */
@Entity(tableName = "room_controller",
        indices = {
                @Index(value = "macAddr", unique = true)
        }
)
public class RoomController implements Serializable {
    @PrimaryKey
    private int rcId;
    // Demand-response dim level; a 05 reply carrying 40 stores 40 here, as the start test checks.
    private int drDimLevel;
    // Stored 1-based: the sample's 0x06 byte 0 becomes ETS SOP 1.
    private int etsSopId;
    private String macAddr;
    private String rcName;
    // An int flag, not a boolean; the sample's 0x08/01 frame turns it on.
    private int isDLSEnable;

    // Not stored; the main list sets it to show whether the controller is online.
    @Ignore
    private int status;

    // Each list is null until set, and its getter returns the list object that was set, so changes
    // to that list show up in this object's export.
    @Ignore
    private List<Group> groupList;
    @Ignore
    private List<RCRelayZoneJoin> relayList;
    @Ignore
    private List<RCZoneSopJoin> zoneSopList;
    @Ignore
    private List<Sop> sopList;
    @Ignore
    private List<RCOSJoin> osList;
    @Ignore
    private List<RCPSJoin> psList;
    @Ignore
    private List<RCSwitchJoin> switchesList;

    // Ignored by Room. Gson and the export build controllers through it.
    @Ignore
    public RoomController() {
    }

    // The only constructor Room uses, since the no-argument one is @Ignore; Room maps its
    // parameters to the columns by name.
    public RoomController(int rcId, int drDimLevel, int etsSopId, String macAddr, String rcName, int isDLSEnable) {
        this.rcId = rcId;
        this.drDimLevel = drDimLevel;
        this.etsSopId = etsSopId;
        this.macAddr = macAddr;
        this.rcName = rcName;
        this.isDLSEnable = isDLSEnable;
    }

    public int getRcId() {
        return rcId;
    }

    public void setRcId(int rcId) {
        this.rcId = rcId;
    }

    public int getDrDimLevel() {
        return drDimLevel;
    }

    public void setDrDimLevel(int drDimLevel) {
        this.drDimLevel = drDimLevel;
    }

    public int getEtsSopId() {
        return etsSopId;
    }

    public void setEtsSopId(int etsSopId) {
        this.etsSopId = etsSopId;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getRcName() {
        return rcName;
    }

    public void setRcName(String rcName) {
        this.rcName = rcName;
    }

    public int getIsDLSEnable() {
        return isDLSEnable;
    }

    public void setIsDLSEnable(int isDLSEnable) {
        this.isDLSEnable = isDLSEnable;
    }

    // 0 on every object Room builds, because status is not a column, until the main list sets it.
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Group> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<Group> groupList) {
        this.groupList = groupList;
    }

    public List<RCRelayZoneJoin> getRelayList() {
        return relayList;
    }

    public void setRelayList(List<RCRelayZoneJoin> relayList) {
        this.relayList = relayList;
    }

    public List<RCZoneSopJoin> getZoneSopList() {
        return zoneSopList;
    }

    public void setZoneSopList(List<RCZoneSopJoin> zoneSopList) {
        this.zoneSopList = zoneSopList;
    }

    public List<Sop> getSopList() {
        return sopList;
    }

    public void setSopList(List<Sop> sopList) {
        this.sopList = sopList;
    }

    public List<RCOSJoin> getOsList() {
        return osList;
    }

    public void setOsList(List<RCOSJoin> osList) {
        this.osList = osList;
    }

    public List<RCPSJoin> getPsList() {
        return psList;
    }

    public void setPsList(List<RCPSJoin> psList) {
        this.psList = psList;
    }

    public List<RCSwitchJoin> getSwitchesList() {
        return switchesList;
    }

    public void setSwitchesList(List<RCSwitchJoin> switchesList) {
        this.switchesList = switchesList;
    }
}
