/*
 * Room entity for one switch, keyed by switchId, with its instance number and name. It has no
 * setters, so rows come only through the constructor and a changed switch needs a new object.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

//entity that represents switches
@Entity
public class Switches implements Serializable {
    @PrimaryKey
    private int switchId;
    private int instanceNum;
    private String switchName;

    public Switches(int switchId, int instanceNum, String switchName) {
        this.switchId = switchId;
        this.instanceNum = instanceNum;
        this.switchName = switchName;
    }

    public int getSwitchId() {
        return switchId;
    }

    public int getInstanceNum() {
        return instanceNum;
    }

    public String getSwitchName() {
        return switchName;
    }
}
