package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;

import java.io.Serializable;

/**
 * Join table between a room controller's occupancy sensor and a zone.
 *
 */
@Entity(
        tableName = "rc_os_zone_join",
        primaryKeys = {"rcCid", "osCid", "zoneCid", "instanceNum"},
        foreignKeys = {
                //* Foreign key from the room controller
                @ForeignKey(entity = RoomController.class,
                        parentColumns = "rcId",
                        childColumns = "rcCid",
                        onUpdate = ForeignKey.NO_ACTION,
                        onDelete = ForeignKey.NO_ACTION
                ),
                //* Foreign key from the occupancy sensor
                @ForeignKey(entity = OccupancySensor.class,
                        parentColumns = {"osId", "instanceNum"},
                        childColumns = {"osCid", "instanceNum"},
                        onUpdate = ForeignKey.NO_ACTION,
                        onDelete = ForeignKey.NO_ACTION
                ),
                //* Foreign key from the zone
                @ForeignKey(entity = Zone.class,
                        parentColumns = "zoneId",
                        childColumns = "zoneCid",
                        onUpdate = ForeignKey.NO_ACTION,
                        onDelete = ForeignKey.NO_ACTION
                )
        },
        indices = {
                @Index("osCid"), @Index("zoneCid")
        }
)
public class RCOSZoneJoin implements Serializable {

    /**
     * Row ID of the room controller
     */
    private int rcCid;

    /**
     * Row ID of the occupancy sensor
     */
    private int osCid;

    /**
     * Instance number
     */
    private int instanceNum;

    /**
     * Row ID of the zone
     */
    private int zoneCid;

    /**
     * A flag that indicates whether an occupancy sensor is enabled for a zone or not.
     */
    private int enable;

    // Ignored by Room, which builds rows through the full constructor. It leaves all four key
    // columns at 0.
    @Ignore
    public RCOSZoneJoin() {
    }

    // Room matches these parameter names to the stored fields. The row needs an existing room
    // controller and zone, plus an occupancy sensor whose (osId, instanceNum) pair equals (osCid,
    // instanceNum).
    public RCOSZoneJoin(int rcCid, int osCid, int instanceNum, int zoneCid, int enable) {
        this.rcCid = rcCid;
        this.osCid = osCid;
        this.instanceNum = instanceNum;
        this.zoneCid = zoneCid;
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

    public int getZoneCid() {
        return zoneCid;
    }

    public void setZoneCid(int zoneCid) {
        this.zoneCid = zoneCid;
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

    // instanceNum is part of the primary key and half of the composite sensor foreign key. A new
    // value must still match an existing sensor instance with the same osCid.
    public void setInstanceNum(int instanceNum) {
        this.instanceNum = instanceNum;
    }

    @Override
    public String toString() {
        return "RCOSZoneJoin{" +
                "rcCid=" + rcCid +
                ", osCid=" + osCid +
                ", instanceNum=" + instanceNum +
                ", zoneCid=" + zoneCid +
                ", enable=" + enable +
                '}';
    }
}
