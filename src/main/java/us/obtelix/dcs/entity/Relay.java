/*
 * Room entity for one relay, keyed by relayId, with its instance number and name. It has no
 * setters, so Room fills rows through the constructor and a changed relay needs a new object.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

//entity that represents relay
@Entity
public class Relay implements Serializable {
    @PrimaryKey
    private int relayId;
    private int instanceNum;
    private String relayName;

    public Relay(int relayId, int instanceNum, String relayName) {
        this.relayId = relayId;
        this.instanceNum = instanceNum;
        this.relayName = relayName;
    }

    public int getRelayId() {
        return relayId;
    }

    public int getInstanceNum() {
        return instanceNum;
    }

    public String getRelayName() {
        return relayName;
    }
}
