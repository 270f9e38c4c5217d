/*
 * Room entity for the rc_os_join table, holding one row per occupancy-sensor instance attached to
 * a room controller. Each row is keyed by controller row id, sensor row id and instance number
 * together. Besides the persisted sensor settings, each object carries in-memory state that Room
 * neither stores nor loads: a display name, a status, two public flags, and lists of the sensor's
 * zone and group join rows. Room builds loaded rows through the eleven-argument constructor, so
 * the in-memory fields keep their defaults until callers set them.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;

import java.io.Serializable;
import java.util.List;

/**
 * Join table between Room Controller and an Occupancy Sensor.
 * This identifies an occupancy sensor connected to a room controller.
 *
 */
@Entity(
        tableName = "rc_os_join",
        primaryKeys = {"rcCid", "osCid", "instanceNum"},
        foreignKeys = {
                //* Foreign key from the room controller
                @ForeignKey(entity = RoomController.class,
                        parentColumns = "rcId",
                        childColumns = "rcCid",
                        onUpdate = ForeignKey.NO_ACTION,
                        onDelete = ForeignKey.NO_ACTION
                )
        }
)
public class RCOSJoin implements Serializable {

    /**
     * Row ID of the room controller
     */
    private int rcCid;

    /**
     * Row ID of the occupancy sensor
     */
    private int osCid;

    /**
     * Instance number of the occupancy sensor
     */
    private int instanceNum;

    /**
     * Display Name of the occupancy sensor
     */
    private String osName;

    /**
     * Delay time
     */
    private int delayTime;

    /**
     * Dimming level
     */
    private int dimLevel;

    /**
     * Dimming rate
     */
    private int dimmingRate;

    /**
     * Operation mode
     */
    private int operationMode;

    /**
     * Partial Lights Off
     */
    private int partialOff;

    // Persisted column set only through the constructor or setPartialDimLevel. Like the other
    // settings, no range is enforced in this class, so any int reaches the database.
    private int partialDimLevel;

    /**
     * Zone/Group flag.
     */
    private int zoneOrG;

    // Public, unpersisted text that starts as an empty string rather than null, so it can be shown
    // or concatenated before anything sets it. Unlike osName it is never stored, and toString
    // leaves it out.
    @Ignore
    public String displayName = "";

    // Not a column, so it reads 0 on every object Room loads, until setStatus is called.
    @Ignore
    private int status;

    // Zone join rows for this sensor instance, attached by callers after loading. The field is
    // null until setRcOSZoneJoinList runs, so readers must check for null first. The setter keeps
    // the passed list reference itself.
    @Ignore
    private List<RCOSZoneJoin> rcOSZoneJoinList;

    // Group counterpart of the zone list, with the same null default and the same kept reference.
    @Ignore
    private List<RCOSGroupJoin> rcOSGroupJoinList;
    
    /**
     * Whether this instance is from a dual-tech device.
     */
    @Ignore
    public boolean isDualTech = false;
    
    /**
     * Whether this instance has been sent for processing.
     */
    @Ignore
    public boolean isProcessed = false;
    
    // Room ignores this constructor and uses the full one to create loaded rows. Objects made here
    // have all three key fields at 0 and a null osName until they are set. Two rows sharing the
    // same rcCid, osCid and instanceNum cannot both be stored, because those three columns form
    // the primary key.
    @Ignore
    public RCOSJoin(){
    }

    // Room matches each parameter to the field of the same name, so renaming one without the other
    // breaks loading. The ignored fields are left at their defaults.
    public RCOSJoin(int rcCid, int osCid, int instanceNum, String osName, int delayTime, int dimLevel, int dimmingRate, int operationMode, int partialOff, int partialDimLevel, int zoneOrG) {
        this.rcCid = rcCid;
        this.osCid = osCid;
        this.instanceNum = instanceNum;
        this.osName = osName;
        this.delayTime = delayTime;
        this.dimLevel = dimLevel;
        this.dimmingRate = dimmingRate;
        this.operationMode = operationMode;
        this.partialOff = partialOff;
        this.partialDimLevel = partialDimLevel;
        this.zoneOrG = zoneOrG;
    }

    public int getRcCid() {
        return rcCid;
    }

    public void setRcCid(int rcCid) {
        this.rcCid = rcCid;
    }

    public int getOsCid() {
        return osCid;
    }

    public void setOsCid(int osCid) {
        this.osCid = osCid;
    }

    public int getInstanceNum() {
        return instanceNum;
    }

    public void setInstanceNum(int instanceNum) {
        this.instanceNum = instanceNum;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getDimLevel() {
        return dimLevel;
    }

    public void setDimLevel(int dimLevel) {
        this.dimLevel = dimLevel;
    }

    public int getDimmingRate() {
        return dimmingRate;
    }

    public void setDimmingRate(int dimmingRate) {
        this.dimmingRate = dimmingRate;
    }

    public int getOperationMode() {
        return operationMode;
    }

    public void setOperationMode(int operationMode) {
        this.operationMode = operationMode;
    }

    public int getPartialOff() {
        return partialOff;
    }

    public void setPartialOff(int partialOff) {
        this.partialOff = partialOff;
    }

    public int getPartialDimLevel() {
        return partialDimLevel;
    }

    public void setPartialDimLevel(int partialDimLevel) {
        this.partialDimLevel = partialDimLevel;
    }

    public int getZoneOrG() {
        return zoneOrG;
    }

    public void setZoneOrG(int zoneOrG) {
        this.zoneOrG = zoneOrG;
    }

    public int getStatus() {
        return status;
    }

    // Changes only this object; nothing reaches the database, because status is ignored by Room.
    public void setStatus(int status) {
        this.status = status;
    }

    public List<RCOSZoneJoin> getRcOSZoneJoinList() {
        return rcOSZoneJoinList;
    }

    // Replaces any earlier list outright rather than merging into it; passing null puts the object
    // back to its unset state.
    public void setRcOSZoneJoinList(List<RCOSZoneJoin> rcOSZoneJoinList) {
        this.rcOSZoneJoinList = rcOSZoneJoinList;
    }

    public List<RCOSGroupJoin> getRcOSGroupJoinList() {
        return rcOSGroupJoinList;
    }

    public void setRcOSGroupJoinList(List<RCOSGroupJoin> rcOSGroupJoinList) {
        this.rcOSGroupJoinList = rcOSGroupJoinList;
    }

    @Override
    public String toString() {
        // Prints every stored column, then status and both lists, whose elements' own toString
        // output is nested inside. An unset list prints as null, and displayName and the two
        // public flags are not shown.
        return "RCOSJoin{" +
                "rcCid=" + rcCid +
                ", osCid=" + osCid +
                ", instanceNum=" + instanceNum +
                ", osName='" + osName + '\'' +
                ", delayTime=" + delayTime +
                ", dimLevel=" + dimLevel +
                ", dimmingRate=" + dimmingRate +
                ", operationMode=" + operationMode +
                ", partialOff=" + partialOff +
                ", partialDimLevel=" + partialDimLevel +
                ", zoneOrG=" + zoneOrG +
                ", status=" + status +
                ", rcOSZoneJoinList=" + rcOSZoneJoinList +
                ", rcOSGroupJoinList=" + rcOSGroupJoinList +
                '}';
    }
}
