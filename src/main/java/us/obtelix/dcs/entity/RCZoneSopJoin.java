package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import java.io.Serializable;

/**
 * Links a zone of a room controller to a sop, keyed by (rcCid, zoneCid, sopCid). The zone's name
 * is kept on every row of the zone. sopCid is indexed but not a foreign key, since Sop's key has
 * two columns; the export puts a mask of the zone's sops in it (bit i for sop i + 1).
 */
@Entity(tableName = "rc_zone_sop_join",
        primaryKeys = {"rcCid", "zoneCid", "sopCid"},
        foreignKeys = {
                @ForeignKey(
                        entity = RoomController.class,
                        parentColumns = "rcId",
                        childColumns = "rcCid",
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
                @Index(value = "zoneCid"),
                @Index(value = "sopCid")
        }
)
public class RCZoneSopJoin implements Serializable {
    private int rcCid;
    private int zoneCid;
    // Boxed, as the DAO reads it; the column is NOT NULL, so it must be set before an insert.
    private Integer sopCid;
    private String zoneName;
    private int isEnable;

    // zoneName comes before sopCid here, unlike the column order.
    public RCZoneSopJoin(int rcCid, int zoneCid, String zoneName, Integer sopCid, int isEnable) {
        this.rcCid = rcCid;
        this.zoneCid = zoneCid;
        this.zoneName = zoneName;
        this.sopCid = sopCid;
        this.isEnable = isEnable;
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

    public Integer getSopCid() {
        return sopCid;
    }

    public void setSopCid(Integer sopCid) {
        this.sopCid = sopCid;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
}
