/*
 * Room entity for rc_ps_group_join, linking one instance of a photosensor on a room controller to
 * a group, with an enable flag, a primary flag and an offset per link. The four-part key of
 * controller, sensor, instance number and group lets one sensor instance belong to many groups,
 * but only once per group. Foreign keys tie rcCid to a room controller and groupCid to a group,
 * with no cascading, so deleting or re-keying a parent does not touch these rows. psCid and
 * groupCid get their own indexes because neither leads the primary key.
 */
package us.obtelix.dcs.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;

import java.io.Serializable;

/**
 * Join table between a room controller's photosensor and a group.
 *
 */
@Entity(
        tableName = "rc_ps_group_join",
        primaryKeys = {"rcCid", "psCid", "instanceNumber", "groupCid"},
        foreignKeys = {
                //* Foreign key from the room controller
                @ForeignKey(entity = RoomController.class,
                        parentColumns = "rcId",
                        childColumns = "rcCid",
                        onUpdate = ForeignKey.NO_ACTION,
                        onDelete = ForeignKey.NO_ACTION
                ),
                //* Foreign key from the group
                @ForeignKey(entity = Group.class,
                        parentColumns = "groupId",
                        childColumns = "groupCid",
                        onUpdate = ForeignKey.NO_ACTION,
                        onDelete = ForeignKey.NO_ACTION
                )
        },
        indices = {
        @Index("psCid"), @Index("groupCid")
        }
)
public class RCPSGroupJoin implements Serializable {

    /**
     * Row ID of the room controller
     */
    private int rcCid;

    /**
     * Row ID of the photosensor
     */
    private int psCid;

    /**
     * Instance number
     */
    private int instanceNumber;

    /**
     * Row ID of the group
     */
    private int groupCid;

    /**
     * A flag that indicates whether a photosensor should be enabled
     */
    private int isEnable;

    /**
     * A flag that indicates if this is a primary association or not.
     */
    private int isPrimary;

    /**
     * Offset value
     */
    private int offSet;

    // Ignored by Room, which builds rows through the seven-argument constructor. Every field of an
    // object made here stays 0 until it is set, including all four key columns.
    @Ignore
    public RCPSGroupJoin() {
    }

    // Room maps columns to these arguments by parameter name, so parameter and field names must
    // stay identical.
    public RCPSGroupJoin(int rcCid, int psCid, int instanceNumber, int groupCid, int isEnable, int isPrimary, int offSet) {
        this.rcCid = rcCid;
        this.psCid = psCid;
        this.instanceNumber = instanceNumber;
        this.groupCid = groupCid;
        this.isEnable = isEnable;
        this.isPrimary = isPrimary;
        this.offSet = offSet;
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

    public int getGroupCid() {
        return groupCid;
    }

    public void setGroupCid(int groupCid) {
        this.groupCid = groupCid;
    }

    // isPrimary is an int rather than a boolean, and nothing here restricts it to 0 or 1.
    public int getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(int isPrimary) {
        this.isPrimary = isPrimary;
    }

    // Same int flag form as isPrimary; any value the setter receives is stored unchanged.
    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    // Offset stored as given, with no bounds or sign check in this class.
    public int getOffSet() {
        return offSet;
    }

    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }

    public int getInstanceNumber() {
        return instanceNumber;
    }

    public void setInstanceNumber(int instanceNumber) {
        this.instanceNumber = instanceNumber;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists all seven fields in declaration order, and @NonNull promises callers a non-null
        // result.
        return "RCPSGroupJoin{" +
                "rcCid=" + rcCid +
                ", psCid=" + psCid +
                ", instanceNumber=" + instanceNumber +
                ", groupCid=" + groupCid +
                ", isEnable=" + isEnable +
                ", isPrimary=" + isPrimary +
                ", offSet=" + offSet +
                '}';
    }
}
