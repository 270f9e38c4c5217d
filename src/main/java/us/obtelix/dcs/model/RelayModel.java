package us.obtelix.dcs.model;

//Abstracts the relay data from a comprehensive DTO, model, or business model.
//It might look similar to our Relay Entity, but conceptually is very different because
//our Relay Entity is bound to a database and ORM, our RelayModel represents an arbitrary
// data transfer model.
public class RelayModel {
    String relayName;
    /**
     * An unset zoneId reads as 0, so this class can't tell an unset zone from a zone with id 0.
     */
    int relayId;
    int zoneId;

    public String getRelayName() {
        return relayName;
    }

    public void setRelayName(String relayName) {
        this.relayName = relayName;
    }

    public int getRelayId() {
        return relayId;
    }

    public void setRelayId(int relayId) {
        this.relayId = relayId;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }
}
