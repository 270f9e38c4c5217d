/*
 * Room entity for rc_switch_btn_group_join, linking one button of a switch on a room controller to
 * a group, with an enable flag and dimming settings per link. The key covers controller, switch,
 * button and group, so one button can drive many groups, but each group at most once. Every key
 * column has a foreign key to its parent table with no cascading, so no change to a controller,
 * switch, button or group propagates to these rows.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;

import java.io.Serializable;

/**
 * switchCid, btnCid and groupCid each get an index because only rcCid leads the primary key.
 * Without these indexes, foreign-key checks and lookups on those columns would scan the table.
 */
@Entity(
        tableName = "rc_switch_btn_group_join",
        primaryKeys = {"rcCid", "switchCid", "btnCid", "groupCid"},
        foreignKeys = {
                @ForeignKey(entity = RoomController.class,
                        parentColumns = "rcId",
                        childColumns = "rcCid",
                        onUpdate = ForeignKey.NO_ACTION,
                        onDelete = ForeignKey.NO_ACTION
                ),
                @ForeignKey(entity = Switches.class,
                        parentColumns = "switchId",
                        childColumns = "switchCid",
                        onUpdate = ForeignKey.NO_ACTION,
                        onDelete = ForeignKey.NO_ACTION
                ),
                @ForeignKey(entity = Buttons.class,
                        parentColumns = "btnId",
                        childColumns = "btnCid",
                        onUpdate = ForeignKey.NO_ACTION,
                        onDelete = ForeignKey.NO_ACTION
                ),
                @ForeignKey(entity = Group.class,
                        parentColumns = "groupId",
                        childColumns = "groupCid",
                        onUpdate = ForeignKey.NO_ACTION,
                        onDelete = ForeignKey.NO_ACTION
                )
        },
        indices = {
                @Index("switchCid"), @Index("btnCid"), @Index("groupCid")
        }
)
public class RCSBGroupJoin implements Serializable {

    /**
     * Room Controller row id
     */
    private int rcCid;

    /**
     * Switch row id
     */
    private int switchCid;

    /**
     * Button row id
     */
    private int btnCid;

    /**
     * Group row id
     */
    private int groupCid;

    /**
     * Flag that indicates enable or disable
     */
    private int enable;

    // Lower dimming bound for this link. This class does not check it against maxDimLevel, so any
    // pair of ints is stored as given.
    private int minDimLevel;

    private int maxDimLevel;

    // Persisted per link, so the same button can use a different rate for each group it drives.
    private int dimmingRate;

    // Hidden from Room, which uses the eight-argument constructor for loaded rows. Fields of an
    // object made here all start at 0.
    @Ignore
    public RCSBGroupJoin() {}

    // Room matches these parameter names to the columns, so renaming a field requires renaming its
    // parameter too.
    public RCSBGroupJoin(int rcCid, int switchCid, int btnCid, int groupCid, int enable, int minDimLevel, int maxDimLevel, int dimmingRate) {
        this.rcCid = rcCid;
        this.switchCid = switchCid;
        this.btnCid = btnCid;
        this.groupCid = groupCid;
        this.enable = enable;
        this.minDimLevel = minDimLevel;
        this.maxDimLevel = maxDimLevel;
        this.dimmingRate = dimmingRate;
    }

    public int getRcCid() {
        return rcCid;
    }

    public void setRcCid(int rcCid) {
        this.rcCid = rcCid;
    }

    public int getSwitchCid() {
        return switchCid;
    }

    public void setSwitchCid(int switchCid) {
        this.switchCid = switchCid;
    }

    public int getBtnCid() {
        return btnCid;
    }

    public void setBtnCid(int btnCid) {
        this.btnCid = btnCid;
    }

    public int getGroupCid() {
        return groupCid;
    }

    public void setGroupCid(int groupCid) {
        this.groupCid = groupCid;
    }

    public int getEnable() {
        return enable;
    }

    // enable is an int flag; the setter stores any value without restricting it to 0 or 1.
    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getMinDimLevel() {
        return minDimLevel;
    }

    public void setMinDimLevel(int minDimLevel) {
        this.minDimLevel = minDimLevel;
    }

    public int getMaxDimLevel() {
        return maxDimLevel;
    }

    public void setMaxDimLevel(int maxDimLevel) {
        this.maxDimLevel = maxDimLevel;
    }

    public int getDimmingRate() {
        return dimmingRate;
    }

    public void setDimmingRate(int dimmingRate) {
        this.dimmingRate = dimmingRate;
    }

    @Override
    public String toString() {
        // Lists all eight stored fields in declaration order.
        return "RCSBZoneJoin{" +
                "rcCid=" + rcCid +
                ", switchCid=" + switchCid +
                ", btnCid=" + btnCid +
                ", groupCid=" + groupCid +
                ", enable=" + enable +
                ", minDimLevel=" + minDimLevel +
                ", maxDimLevel=" + maxDimLevel +
                ", dimmingRate=" + dimmingRate +
                '}';
    }
}
