/*
 * Room entity for one zone, keyed by zoneId, with its instance number and name. The name is the
 * only field that can change after construction, through setZoneName; id and instance are fixed by
 * the constructor.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

//entity that represents zone
@Entity
public class Zone implements Serializable {
    @PrimaryKey
    private int zoneId;
    private int instanceNum;
    private String zoneName;

    public Zone(int zoneId, int instanceNum, String zoneName) {
        this.zoneId = zoneId;
        this.instanceNum = instanceNum;
        this.zoneName = zoneName;
    }

    public int getZoneId() {
        return zoneId;
    }

    public int getInstanceNum() {
        return instanceNum;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
