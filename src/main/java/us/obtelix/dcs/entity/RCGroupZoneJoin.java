/*
 * Room join table rc_group_zone_join tying a room controller, a group and a zone together, with an
 * enable flag. All three ids are foreign keys to RoomController, Group and Zone, and together they
 * form the primary key. For example, inserting (1, 2, 3, 1) requires rcId 1, groupId 2 and zoneId
 * 3 to exist. A later row (1, 2, 3, 0) targets the same key, so changing the flag means updating
 * that row. NO_ACTION means parent deletes are not cascaded into this table.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;

import java.io.Serializable;

/**
 * rcCid is served by the primary key's leading column. groupCid and zoneCid each get an index so
 * lookups and foreign-key checks on them alone stay indexed.
 */
@Entity(tableName = "rc_group_zone_join",
        primaryKeys = {"rcCid", "groupCid", "zoneCid"},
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
                ),
                @ForeignKey(
                        entity = Zone.class,
                        parentColumns = "zoneId",
                        childColumns = "zoneCid",
                        onDelete = ForeignKey.NO_ACTION,
                        onUpdate = ForeignKey.NO_ACTION
                )
        },
        indices = {
                @Index(value = "groupCid"),
                @Index(value = "zoneCid"),
        }
)
//entity  that represents zone with respect to the Room controller and group relation
public class RCGroupZoneJoin implements Serializable {
    private int rcCid;
    private int groupCid;
    private int zoneCid;
    // Not part of the key, so each controller, group and zone triple carries exactly one flag
    // value.
    private int isEnable;

    @Ignore
    public RCGroupZoneJoin() {

    }

    // Room builds rows with this constructor. The arguments follow the key order, with the flag
    // last.
    public RCGroupZoneJoin(int rcCid, int groupCid, int zoneCid, int isEnable) {
        this.rcCid = rcCid;
        this.groupCid = groupCid;
        this.zoneCid = zoneCid;
        this.isEnable = isEnable;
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

    public int getZoneCid() {
        return zoneCid;
    }

    public void setZoneCid(int zoneCid) {
        this.zoneCid = zoneCid;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    @Override
    public String toString() {
        return "RCGroupZoneJoin{" +
                "rcCid=" + rcCid +
                ", groupCid=" + groupCid +
                ", zoneCid=" + zoneCid +
                ", isEnable=" + isEnable +
                '}';
    }
}
