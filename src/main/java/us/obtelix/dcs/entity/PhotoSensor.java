package us.obtelix.dcs.entity;

import androidx.room.Entity;

import java.io.Serializable;

/**
 * Keyed by the pair (psId, instanceNum), so one psId can have a row per instance.
 */
@Entity(primaryKeys = {"psId", "instanceNum"})
public class PhotoSensor implements Serializable {
    private int psId;
    private int instanceNum;
    private String psName;

    public PhotoSensor(int psId, int instanceNum, String psName) {
        this.psId = psId;
        this.instanceNum = instanceNum;
        this.psName = psName;
    }

    public int getPsId() {
        return psId;
    }

    public int getInstanceNum() {
        return instanceNum;
    }

    public String getPsName() {
        return psName;
    }
}
