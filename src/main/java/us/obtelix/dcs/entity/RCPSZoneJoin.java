package us.obtelix.dcs.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;

import java.io.Serializable;

/**
 * Join table between a room controller's photosensor and a zone.
 *
 */
@Entity(
        tableName = "rc_ps_zone_join",
        primaryKeys = {"rcCid", "psCid", "instanceNumber", "zoneCid"},
        foreignKeys = {
                //* Foreign key from the room controller
                @ForeignKey(entity = RoomController.class,
                        parentColumns = "rcId",
                        childColumns = "rcCid",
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
                //* Indices on the child columns
                @Index("psCid"), @Index("zoneCid")
        }
)
public class RCPSZoneJoin implements Serializable {

    /**
     * Row ID of the room controller
     */
    private int rcCid;

    /**
     * Row ID of the photosensor
     */
    private int psCid;

    /**
     * Instance Number
     */
    private int instanceNumber;

    /**
     * Row ID of the zone
     */
    private int zoneCid;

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

    // Ignored by Room, which builds rows through the full constructor. It leaves all four key
    // columns at 0.
    @Ignore
    public RCPSZoneJoin() {
    }

    // Room matches these parameter names to the stored fields. The key (rcCid, psCid,
    // instanceNumber, zoneCid) lets one photosensor instance link to a zone only once per
    // controller.
    public RCPSZoneJoin(int rcCid, int psCid, int instanceNumber, int zoneCid, int isEnable, int isPrimary, int offSet) {
        this.rcCid = rcCid;
        this.psCid = psCid;
        this.instanceNumber = instanceNumber;
        this.zoneCid = zoneCid;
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

    // psCid has its own index but no foreign key, so no photosensor row is checked. rcCid leads
    // the primary key, so that key's index serves its foreign key; zoneCid needs the separate
    // index.
    public void setPsCid(int psCid) {
        this.psCid = psCid;
    }

    public int getZoneCid() {
        return zoneCid;
    }

    public void setZoneCid(int zoneCid) {
        this.zoneCid = zoneCid;
    }

    public int getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(int isPrimary) {
        this.isPrimary = isPrimary;
    }

    public int getOffSet() {
        return offSet;
    }

    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public int getInstanceNumber() {
        return instanceNumber;
    }

    // instanceNumber is part of the primary key, so changing it before an update targets a
    // different row. The column is named instanceNum in rc_ps_join.
    public void setInstanceNumber(int instanceNumber) {
        this.instanceNumber = instanceNumber;
    }

    @NonNull
    @Override
    public String toString() {
        return "RCPSZoneJoin{" +
                "rcCid=" + rcCid +
                ", psCid=" + psCid +
                ", instanceNumber=" + instanceNumber +
                ", zoneCid=" + zoneCid +
                ", isEnable=" + isEnable +
                ", isPrimary=" + isPrimary +
                ", offSet=" + offSet +
                '}';
    }
}
