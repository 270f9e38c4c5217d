/*
 * Maps one row of rc_switch_btn_join. The three ids form the key, and the other columns hold the
 * button's type, name, operation mode and zone-or-group flag. Two @Ignore lists carry the button's
 * RCSBZoneJoin and RCSBGroupJoin links alongside the row without storing them. Every foreign key
 * is NO_ACTION, so while SQLite enforces foreign keys it refuses to delete or re-key a controller,
 * switch or button that a row here still names; delete these rows first.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;

import java.io.Serializable;
import java.util.List;

/**
 * A button of a switch under a room controller, keyed by (rcCid, switchCid, btnCid). All three ids
 * must name existing parent rows.
 */
@Entity(
        tableName = "rc_switch_btn_join",
        primaryKeys = {"rcCid", "switchCid", "btnCid"},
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
                )
        },
        indices = {
                @Index("switchCid"), @Index("btnCid")
        }
)
public class RCSBJoin implements Serializable {
    // No index of its own: rcCid leads the primary key, whose index already serves lookups and
    // foreign-key checks by rcCid, while switchCid and btnCid get separate indices.
    private int rcCid;
    private int switchCid;
    private int btnCid;
    private int btnType;
    private String btnName;
    private int operationMode;

    /**
     * Zone/Group flag.
     */
    private int zoneOrG;

    // Not stored. The export fills them, and the import writes them back as join rows.
    @Ignore
    private List<RCSBZoneJoin> rcSBZoneJoinList;
    @Ignore
    private List<RCSBGroupJoin> rcSBGroupJoinList;

    // Takes every stored column in field order and neither list, which lets Room build a row it
    // reads; the lists stay null until set.
    public RCSBJoin(int rcCid, int switchCid, int btnCid, int btnType, String btnName, int operationMode, int zoneOrG) {
        this.rcCid = rcCid;
        this.switchCid = switchCid;
        this.btnCid = btnCid;
        this.btnType = btnType;
        this.btnName = btnName;
        this.operationMode = operationMode;
        this.zoneOrG = zoneOrG;
    }

    public int getRcCid() {
        return rcCid;
    }

    // Changes a key column, so the object then names a different row than the one it was loaded
    // from; setSwitchCid does the same.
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

    public int getBtnType() {
        return btnType;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public int getOperationMode() {
        return operationMode;
    }

    public void setOperationMode(int operationMode) {
        this.operationMode = operationMode;
    }

    public int getZoneOrG() {
        return zoneOrG;
    }

    public void setZoneOrG(int zoneOrG) {
        this.zoneOrG = zoneOrG;
    }

    public List<RCSBZoneJoin> getRcSBZoneJoinList() {
        return rcSBZoneJoinList;
    }

    public void setRcSBZoneJoinList(List<RCSBZoneJoin> rcSBZoneJoinList) {
        this.rcSBZoneJoinList = rcSBZoneJoinList;
    }

    public List<RCSBGroupJoin> getRcSBGroupJoinList() {
        return rcSBGroupJoinList;
    }

    public void setRcSBGroupJoinList(List<RCSBGroupJoin> rcSBGroupJoinList) {
        this.rcSBGroupJoinList = rcSBGroupJoinList;
    }
}
