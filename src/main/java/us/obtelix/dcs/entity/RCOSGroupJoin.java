/*
 * Room join table linking a room controller, an occupancy sensor and a group, with an enable flag.
 * A sensor is identified by osCid and instanceNum together. instanceNum is both part of the
 * four-column primary key and the second column of the composite foreign key to
 * OccupancySensor(osId, instanceNum), so the pair must match an existing sensor row. The same
 * osCid under two instance numbers refers to two sensors and gives two rows.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;

import java.io.Serializable;

/**
 * Because all four columns form the key, rows (1, 5, 0, 2) and (1, 5, 1, 2) can coexist, since
 * they differ only in instanceNum.
 */
@Entity(tableName = "rc_os_group_join",
        primaryKeys = {"rcCid", "osCid", "groupCid", "instanceNum"},
        foreignKeys = {
                @ForeignKey(
                        entity = RoomController.class,
                        parentColumns = "rcId",
                        childColumns = "rcCid",
                        onDelete = ForeignKey.NO_ACTION,
                        onUpdate = ForeignKey.NO_ACTION
                ),
                @ForeignKey(
                        entity = OccupancySensor.class,
                        parentColumns = {"osId", "instanceNum"},
                        childColumns = {"osCid", "instanceNum"},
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
                @Index(value = "osCid"),
                @Index(value = "groupCid")
        }
)
//entity that represents the Occupancy sensor with respect to Group
public class RCOSGroupJoin implements Serializable {

    private int rcCid;
    private int osCid;
    private int instanceNum;
    private int groupCid;
    // The default of 0 applies only to the no-argument constructor. The five-argument constructor
    // always overwrites it.
    private int enable = 0;

    @Ignore
    public RCOSGroupJoin() {
    }

    // The constructor Room uses. Here instanceNum comes before groupCid, which differs from the
    // key order in the annotation. Both are ints, so swapping them still compiles but breaks the
    // sensor foreign key.
    public RCOSGroupJoin(int rcCid, int osCid, int instanceNum, int groupCid, int enable) {
        this.rcCid = rcCid;
        this.osCid = osCid;
        this.instanceNum = instanceNum;
        this.groupCid = groupCid;
        this.enable = enable;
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

    public int getGroupCid() {
        return groupCid;
    }

    public void setGroupCid(int groupCid) {
        this.groupCid = groupCid;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getInstanceNum() {
        return instanceNum;
    }

    public void setInstanceNum(int instanceNum) {
        this.instanceNum = instanceNum;
    }

    @Override
    public String toString() {
        return "RCOSGroupJoin{" +
                "rcCid=" + rcCid +
                ", osCid=" + osCid +
                ", instanceNum=" + instanceNum +
                ", groupCid=" + groupCid +
                ", enable=" + enable +
                '}';
    }
}
