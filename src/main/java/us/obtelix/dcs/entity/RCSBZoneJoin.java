/*
 * Maps one row of rc_switch_btn_zone_join. Besides the four key ids, each row carries an enable
 * value and three dimming settings for that button in that zone. RCSBJoin holds a list of these
 * rows for its button, filled outside the table. Every foreign key is NO_ACTION, so while SQLite
 * enforces them, a zone, button, switch or controller cannot be deleted as long as a row here
 * still names it.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import java.io.Serializable;

/**
 * Links a switch button under a room controller to a zone, keyed by (rcCid, switchCid, btnCid,
 * zoneCid). Each of the four ids must name an existing parent row.
 */
@Entity(
        tableName = "rc_switch_btn_zone_join",
        primaryKeys = {"rcCid", "switchCid", "btnCid", "zoneCid"},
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
                @ForeignKey(entity = Zone.class,
                        parentColumns = "zoneId",
                        childColumns = "zoneCid",
                        onUpdate = ForeignKey.NO_ACTION,
                        onDelete = ForeignKey.NO_ACTION
                )
        },
        indices = {
                @Index("switchCid"), @Index("btnCid"), @Index("zoneCid")
        }
)
public class RCSBZoneJoin implements Serializable {
    // rcCid has no separate index because it leads the primary key; the other three ids each have
    // one, so foreign-key checks on deleting a zone, button or switch need not scan the table.
    private int rcCid;
    private int switchCid;
    private int btnCid;
    private int zoneCid;
    private int enable;
    // Stored as given: nothing here bounds these values or keeps minDimLevel at or below
    // maxDimLevel.
    private int minDimLevel;
    private int maxDimLevel;
    private int dimmingRate;

    // Parameter order matches field and column order: ids first, then enable and the three dimming
    // values.
    public RCSBZoneJoin(int rcCid, int switchCid, int btnCid, int zoneCid, int enable, int minDimLevel, int maxDimLevel, int dimmingRate) {
        this.rcCid = rcCid;
        this.switchCid = switchCid;
        this.btnCid = btnCid;
        this.zoneCid = zoneCid;
        this.enable = enable;
        this.minDimLevel = minDimLevel;
        this.maxDimLevel = maxDimLevel;
        this.dimmingRate = dimmingRate;
    }

    public int getRcCid() {
        return rcCid;
    }

    // Changes a key column, as setSwitchCid does; btnCid and zoneCid have no setters.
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

    public int getZoneCid() {
        return zoneCid;
    }

    public int getEnable() {
        return enable;
    }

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
}
