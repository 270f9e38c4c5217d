package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;

import java.io.Serializable;
import java.util.List;

/**
 * A switch connected to a room controller, keyed by (rcCid, swCid). swButtons is the switch's
 * input type.
 */
@Entity(
        tableName = "rc_switch_join",
        primaryKeys = {"rcCid", "swCid"},
        foreignKeys = {
                @ForeignKey(entity = RoomController.class,
                        parentColumns = "rcId",
                        childColumns = "rcCid",
                        onUpdate = ForeignKey.NO_ACTION,
                        onDelete = ForeignKey.NO_ACTION
                )
        }
)
public class RCSwitchJoin implements Serializable {
    private int rcCid;
    private int swCid;
    private String swName;
    private int swButtons;

    // Not stored, so a loaded row reports 0 until setStatus is called.
    @Ignore
    private int status;

    // Not stored; the export fills it and the import writes it back as button rows.
    @Ignore
    private List<RCSBJoin> rcSBJoinList;

    /**
     * Whether this instance is from a dual-tech device.
     */
    @Ignore
    public boolean isDualTech = false;

    /**
     * Whether this instance has been sent for processing.
     */
    @Ignore
    public boolean isProcessed = false;

    public RCSwitchJoin(int rcCid, int swCid, String swName, int swButtons) {
        this.rcCid = rcCid;
        this.swCid = swCid;
        this.swName = swName;
        this.swButtons = swButtons;
    }

    public int getRcCid() {
        return rcCid;
    }

    public void setRcCid(int rcCid) {
        this.rcCid = rcCid;
    }

    public int getSwCid() {
        return swCid;
    }

    public void setSwCid(int swCid) {
        this.swCid = swCid;
    }

    public String getSwName() {
        return swName;
    }

    public void setSwName(String swName) {
        this.swName = swName;
    }

    public int getSwButtons() {
        return swButtons;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<RCSBJoin> getRcSBJoinList() {
        return rcSBJoinList;
    }

    public void setRcSBJoinList(List<RCSBJoin> rcSBJoinList) {
        this.rcSBJoinList = rcSBJoinList;
    }
}
