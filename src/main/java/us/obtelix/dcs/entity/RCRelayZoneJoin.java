/*
 * Room entity for rc_relay_zone_join, assigning a relay of a room controller to a zone. The
 * primary key is the controller and relay pair alone, so each relay on a controller can be stored
 * in only one zone. zoneCid is a plain column with its own index and a foreign key to the zone.
 * dimLevel and status exist only in memory and are never stored.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;

import java.io.Serializable;

/**
 * This file represents the join table between room controller and a zone with a relay
 */
@Entity(
        tableName = "rc_relay_zone_join",
        primaryKeys = {"rcCid","relayCid"},
        foreignKeys = {
                @ForeignKey(entity = RoomController.class,
                        parentColumns = "rcId",
                        childColumns = "rcCid",
                        onUpdate = ForeignKey.NO_ACTION,
                        onDelete = ForeignKey.NO_ACTION
                ),
                @ForeignKey(entity = Relay.class,
                        parentColumns = "relayId",
                        childColumns = "relayCid",
                        onUpdate = ForeignKey.NO_ACTION,
                        onDelete = ForeignKey.NO_ACTION
                ),
                @ForeignKey(entity = Zone.class,
                        parentColumns = "zoneId",
                        childColumns = "zoneCid",
                        onUpdate = ForeignKey.NO_ACTION,
                        onDelete = ForeignKey.NO_ACTION
                )
        },
        indices = {
                //* index on relayCid
                @Index("relayCid"),
                // * index on zoneCid
                @Index("zoneCid")
        }
)
public class RCRelayZoneJoin implements Serializable {

    private int relayCid;

    private int rcCid;

    // Not part of the primary key, so moving a relay to another zone means updating this value on
    // the existing row rather than adding a second row.
    private int zoneCid;

    // Ignored by Room, so it is 0 on every loaded row until setDimLevel is called.
    @Ignore
    private int dimLevel;

    @Ignore
    private int status;

    @Ignore
    public RCRelayZoneJoin() {
        
    }

    // Arguments come as rcCid, relayCid, zoneCid, unlike the field order. Room binds them by name,
    // but direct callers must follow this order.
    public RCRelayZoneJoin(int rcCid, int relayCid, int zoneCid) {
        this.relayCid = relayCid;
        this.rcCid = rcCid;
        this.zoneCid = zoneCid;
    }

    public int getRelayCid() {
        return relayCid;
    }

    public void setRelayCid(int relayCid) {
        this.relayCid = relayCid;
    }

    public int getRcCid() {
        return rcCid;
    }

    public void setRcCid(int rcCid) {
        this.rcCid = rcCid;
    }

    public int getZoneCid() {
        return zoneCid;
    }

    public void setZoneCid(int zoneCid) {
        this.zoneCid = zoneCid;
    }

    public int getDimLevel() {
        return dimLevel;
    }

    public void setDimLevel(int dimLevel) {
        this.dimLevel = dimLevel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints only the three stored columns; dimLevel and status are not shown.
        return "RCRelayZoneJoin{" +
                "relayCid=" + relayCid +
                ", rcCid=" + rcCid +
                ", zoneCid=" + zoneCid +
                "}";
    }
}
