/*
 * Holds one occupancy sensor row, set only through the constructor, which Room also uses to build
 * the rows it reads back.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;

import java.io.Serializable;

/**
 * Keyed by the pair (osId, instanceNum). The sensor joins reference both columns together.
 */
@Entity(primaryKeys = {"osId", "instanceNum"})
public class OccupancySensor implements Serializable {
    private int osId;
    private int instanceNum;
    // May be null; the DAO then binds NULL for the name column.
    private String osName;

    public OccupancySensor(int osId, int instanceNum, String osName) {
        this.osId = osId;
        this.instanceNum = instanceNum;
        this.osName = osName;
    }

    public int getOsId() {
        return osId;
    }

    public int getInstanceNum() {
        return instanceNum;
    }

    public String getOsName() {
        return osName;
    }
}
