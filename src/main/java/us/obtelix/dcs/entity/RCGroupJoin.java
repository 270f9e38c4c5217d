/*
 * Room join table rc_gp_join linking a room controller id to a group id. The composite key allows
 * each (rcCid, groupCId) pair only once. The foreign keys require both ids to exist as
 * RoomController.rcId and Group.groupId. Because they use NO_ACTION, a parent delete or id change
 * is not cascaded; a change that leaves a link row orphaned fails instead.
 */
package us.obtelix.dcs.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;

import java.io.Serializable;

/**
 * rcCid leads the primary key, so lookups by controller use the key's own index, and only groupCId
 * needs a separate one. Queries must spell the column as groupCId, with a capital I, unlike the
 * groupCid columns in the other join tables.
 */
@Entity(tableName = "rc_gp_join",
        primaryKeys = {"rcCid", "groupCId"},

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
                        childColumns = "groupCId",
                        onDelete = ForeignKey.NO_ACTION,
                        onUpdate = ForeignKey.NO_ACTION
                )
        },
        indices = {
                @Index(value = "groupCId"),
        }
)
//entity that joins a room controller with a group
public class RCGroupJoin implements Serializable {
    private int rcCid;
    private int groupCId;

    @Ignore
    public RCGroupJoin() {
    }

    // Room builds rows with this constructor. The first argument is the controller id and the
    // second is the group id.
    public RCGroupJoin(int rcCid, int groupCId) {
        this.rcCid = rcCid;
        this.groupCId = groupCId;
    }

    public int getRcCid() {
        return rcCid;
    }

    public void setRcCid(int rcCid) {
        this.rcCid = rcCid;
    }

    public int getGroupCId() {
        return groupCId;
    }

    public void setGroupCId(int groupCId) {
        this.groupCId = groupCId;
    }

    @NonNull
    @Override
    public String toString() {
        return "RCGroupJoin{" +
                "rcCid=" + rcCid +
                ", groupCId=" + groupCId +
                '}';
    }
}
