/*
 * Room join table rc_group_sop_join tying a room controller, a group and a sop id together, with
 * an enable flag. The three-column key allows one row per (rcCid, groupCid, sopCid). The flag is
 * an ordinary column, so toggling it updates that row instead of adding a new one. rcCid and
 * groupCid must match existing RoomController and Group rows. sopCid has no foreign key, so any
 * integer is accepted there.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;

import java.io.Serializable;

/**
 * rcCid is covered by the primary key's leading column. groupCid and sopCid get their own indices
 * so filters on either one alone avoid a full scan.
 */
@Entity(tableName = "rc_group_sop_join",
        primaryKeys = {"rcCid", "groupCid", "sopCid"},

        foreignKeys = {
                @ForeignKey(
                        entity = RoomController.class,
                        parentColumns = "rcId",
                        childColumns = "rcCid",
                        onDelete = ForeignKey.NO_ACTION,
                        onUpdate = ForeignKey.NO_ACTION
                ),
                @ForeignKey(
                        entity = Group.class,
                        parentColumns = "groupId",
                        childColumns = "groupCid",
                        onDelete = ForeignKey.NO_ACTION,
                        onUpdate = ForeignKey.NO_ACTION
                )
        },
        indices = {
                @Index(value = "groupCid"),
                @Index(value = "sopCid")
        }
)
//entity that represents sop with respect to room controller and groups
public class RCGroupSopJoin implements Serializable {
    private int rcCid;
    private int groupCid;
    private int sopCid;
    // Stored as an integer. It is not part of the key, so two rows can never differ only by this
    // flag.
    private int isEnable;

    @Ignore
    public RCGroupSopJoin() {

    }

    // Room builds rows with this constructor. Its argument order, controller, group, sop, then
    // flag, matches the key order.
    public RCGroupSopJoin(int rcCid, int groupCid, int sopCid, int isEnable) {
        this.rcCid = rcCid;
        this.groupCid = groupCid;
        this.sopCid = sopCid;
        this.isEnable = isEnable;
    }

    public int getSopCid() {
        return sopCid;
    }

    public void setSopCid(int sopCid) {
        this.sopCid = sopCid;
    }

    public int getRcCid() {
        return rcCid;
    }

    public void setRcCid(int rcCid) {
        this.rcCid = rcCid;
    }

    public int getGroupCid() {
        return groupCid;
    }

    public void setGroupCid(int groupCid) {
        this.groupCid = groupCid;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    @Override
    public String toString() {
        return "RCGroupSopJoin{" +
                "rcCid=" + rcCid +
                ", groupCid=" + groupCid +
                ", sopCid=" + sopCid +
                ", isEnable=" + isEnable +
                '}';
    }
}
