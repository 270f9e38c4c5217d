/*
 * Room entity for one button row, keyed by a caller-supplied btnId, with an instance number and a
 * name. zoneList is @Ignore, so Room neither stores nor loads it. It stays null on loaded objects
 * until caller code sets it.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.List;

//entity that represents buttons
@Entity
public class Buttons implements Serializable {

    @Ignore
    List<Zone> zoneList;
    @PrimaryKey
    int btnId;
    String btnName;
    int instanceNum;

    public Buttons(int btnId, int instanceNum, String btnName) {
        this.btnId = btnId;
        this.instanceNum = instanceNum;
        this.btnName = btnName;
    }

    @Ignore
    public Buttons() {
    }

    public int getBtnId() {
        return btnId;
    }

    public void setBtnId(int btnId) {
        this.btnId = btnId;
    }

    public int getInstanceNum() {
        return instanceNum;
    }

    public void setInstanceNum(int instanceNum) {
        this.instanceNum = instanceNum;
    }

    public String getBtnName() {
        return btnName;
    }

    public void setBtnName(String btnName) {
        this.btnName = btnName;
    }

    public List<Zone> getZoneList() {
        return zoneList;
    }

    public void setZoneList(List<Zone> zoneList) {
        this.zoneList = zoneList;
    }

    @Override
    public String toString() {
        // Includes zoneList, so printing a button also prints each Zone, or "null" when no list
        // was set.
        return "Buttons{" +
                "btnId=" + btnId +
                ", instanceNum=" + instanceNum +
                ", btnName='" + btnName + '\'' +
                ", zoneList=" + zoneList +
                '}';
    }
}
