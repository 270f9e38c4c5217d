package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.Index;

import java.io.Serializable;

/**
 * Links a room controller to a sop. The table has no foreign keys, so neither id is checked
 * against another table.
 */
@Entity(tableName = "rc_sop_join",
        primaryKeys = {"rcCid", "sopCid"},
        indices = {
                @Index(value = "sopCid")
        }
)
public class RCSopJoin implements Serializable {
    private int rcCid;
    private int sopCid;

    public RCSopJoin(int rcCid, int sopCid) {
        this.rcCid = rcCid;
        this.sopCid = sopCid;
    }

    public int getRcCid() {
        return rcCid;
    }

    public int getSopCid() {
        return sopCid;
    }
}
