/*
 * Room entity for rc_ps_join, holding one row per photosensor instance on a room controller, keyed
 * by controller row id, sensor row id and instance number. It persists the sensor's name and
 * settings: footcandle limits, a selected point with two set-point values, dimming rate, hold-off,
 * threshold, force-off option and a zone/group flag. It also holds unpersisted state that Room
 * ignores: a status, processed and dual-tech flags, and lists of zone and group join rows. A
 * loaded object therefore starts with status 0, both flags false and both lists null. Only rcCid
 * has a foreign key, to the room controller, and it needs no extra index because it leads the
 * primary key.
 */
package us.obtelix.dcs.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;

import java.io.Serializable;
import java.util.List;

/**
 * Join table between Room Controller and a Photosensor.
 * This identifies a photosensor connected to a room controller.
 *
 */
@Entity(
        tableName = "rc_ps_join",
        primaryKeys = {"rcCid", "psCid", "instanceNum"},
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
public class RCPSJoin implements Serializable {

    /**
     * Row ID of the room controller
     */
    private int rcCid;

    /**
     * Row ID of the photosensor
     */
    private int psCid;

    /**
     * Instance number of the photosensor
     */
    private int instanceNum;

    /**
     * Display Name of the photosensor
     */
    private String psName;

    /**
     * Minimum footcandles
     */
    private int minFC;

    /**
     * Maximum footcandles
     */
    private int maxFC;

    /**
     * Selected point
     */
    private int selectedPoint;

    /**
     * Set point one value
     */
    private int setPointOne;

    /**
     * Set point two value
     */
    private int setPointTwo;

    /**
     * Dimming rate
     */
    private int dimmingRate;

    /**
     * Hold off value (enable/disable)
     */
    private int isHoldOff;

    /**
     * Threshold
     */
    private int threshold;

    /**
     * Force off option
     */
    private int forceOffOption;

    /**
     * Zone or group value
     */
    private int zoneOrG;

    // Not a column, so its value is lost whenever the row is read back from the database.
    @Ignore
    private int status;
    
    /**
     * Whether this instance has been sent for processing.
     */
    @Ignore
    public boolean isProcessed = false;
    
    /**
     * Whether this instance is a dual-tech device.
     */
    @Ignore
    public boolean isDualTech = false;

    // Zone links for this instance, set by callers. The setter keeps the given list itself, so
    // later changes to that list show through here and in toString.
    @Ignore
    private List<RCPSZoneJoin> rcPSZoneJoinList;

    // Group links for this instance, null until setRcPSGroupJoinList is called, so readers must
    // handle null.
    @Ignore
    private List<RCPSGroupJoin> rcPSGroupJoinList;

    // Hidden from Room so that the full constructor is used for loaded rows. Objects made here
    // have a null psName and every numeric field, key columns included, at 0.
    @Ignore
    public RCPSJoin() {
        
    }

    // Takes all fourteen persisted columns in declaration order. Room binds them by parameter
    // name, so each parameter must keep the exact name of its field.
    public RCPSJoin(int rcCid, int psCid, int instanceNum, String psName, int minFC, int maxFC, int selectedPoint, int setPointOne, int setPointTwo, int dimmingRate, int isHoldOff, int threshold, int forceOffOption, int zoneOrG) {
        this.rcCid = rcCid;
        this.psCid = psCid;
        this.instanceNum = instanceNum;
        this.psName = psName;
        this.minFC = minFC;
        this.maxFC = maxFC;
        this.selectedPoint = selectedPoint;
        this.setPointOne = setPointOne;
        this.setPointTwo = setPointTwo;
        this.dimmingRate = dimmingRate;
        this.isHoldOff = isHoldOff;
        this.threshold = threshold;
        this.forceOffOption = forceOffOption;
        this.zoneOrG = zoneOrG;
    }

    public int getRcCid() {
        return rcCid;
    }

    public void setRcCid(int rcCid) {
        this.rcCid = rcCid;
    }

    public int getPsCid() {
        return psCid;
    }

    public void setPsCid(int psCid) {
        this.psCid = psCid;
    }

    public int getInstanceNum() {
        return instanceNum;
    }

    public void setInstanceNum(int instanceNum) {
        this.instanceNum = instanceNum;
    }

    public String getPsName() {
        return psName;
    }

    public void setPsName(String psName) {
        this.psName = psName;
    }

    public int getMinFC() {
        return minFC;
    }

    public void setMinFC(int minFC) {
        this.minFC = minFC;
    }

    // Nothing ties minFC to stay below maxFC; either setter accepts any int, and the pair is
    // stored as given.
    public int getMaxFC() {
        return maxFC;
    }

    public void setMaxFC(int maxFC) {
        this.maxFC = maxFC;
    }

    public int getSelectedPoint() {
        return selectedPoint;
    }

    public void setSelectedPoint(int selectedPoint) {
        this.selectedPoint = selectedPoint;
    }

    public int getSetPointOne() {
        return setPointOne;
    }

    public void setSetPointOne(int setPointOne) {
        this.setPointOne = setPointOne;
    }

    // Both set-point values are stored independently, and no check orders them or relates them to
    // the footcandle limits.
    public int getSetPointTwo() {
        return setPointTwo;
    }

    public void setSetPointTwo(int setPointTwo) {
        this.setPointTwo = setPointTwo;
    }

    public int getDimmingRate() {
        return dimmingRate;
    }

    public void setDimmingRate(int dimmingRate) {
        this.dimmingRate = dimmingRate;
    }

    // Held as an int column rather than a boolean, and this class does not limit it to 0 or 1.
    public int getIsHoldOff() {
        return isHoldOff;
    }

    public void setIsHoldOff(int isHoldOff) {
        this.isHoldOff = isHoldOff;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getForceOffOption() {
        return forceOffOption;
    }

    public void setForceOffOption(int forceOffOption) {
        this.forceOffOption = forceOffOption;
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

    // Only changes this object; nothing is written back, because status is not a column.
    public void setStatus(int status) {
        this.status = status;
    }

    public List<RCPSZoneJoin> getRcPSZoneJoinList() {
        return rcPSZoneJoinList;
    }

    // Replaces the whole list reference; passing null returns the object to its unset state.
    public void setRcPSZoneJoinList(List<RCPSZoneJoin> rcPSZoneJoinList) {
        this.rcPSZoneJoinList = rcPSZoneJoinList;
    }

    public List<RCPSGroupJoin> getRcPSGroupJoinList() {
        return rcPSGroupJoinList;
    }

    public void setRcPSGroupJoinList(List<RCPSGroupJoin> rcPSGroupJoinList) {
        this.rcPSGroupJoinList = rcPSGroupJoinList;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints every stored column, status, both lists (null when unset) and the two public
        // flags isProcessed and isDualTech. @NonNull promises a non-null string.
        return "RCPSJoin{" +
                "rcCid=" + rcCid +
                ", psCid=" + psCid +
                ", instanceNum=" + instanceNum +
                ", psName='" + psName + '\'' +
                ", minFC=" + minFC +
                ", maxFC=" + maxFC +
                ", selectedPoint=" + selectedPoint +
                ", setPointOne=" + setPointOne +
                ", setPointTwo=" + setPointTwo +
                ", dimmingRate=" + dimmingRate +
                ", isHoldOff=" + isHoldOff +
                ", threshold=" + threshold +
                ", forceOffOption=" + forceOffOption +
                ", zoneOrG=" + zoneOrG +
                ", status=" + status +
                ", rcPSZoneJoinList=" + rcPSZoneJoinList +
                ", rcPSGroupJoinList=" + rcPSGroupJoinList +
                ", isProcessed=" + isProcessed +
                ", isDualTech=" + isDualTech +
                '}';
    }

}
