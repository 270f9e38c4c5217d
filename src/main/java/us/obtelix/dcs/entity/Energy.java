package us.obtelix.dcs.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One energy record for the energy screens: its time ("yyyy-MM-dd HH:mm") and one Phase per
 * phase. Not stored in the database.
 */
public class Energy implements Serializable {
    private String timestamp;
    private List<Phase> phaseList;

    public Energy() {
    }

    public Energy(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public List<Phase> getPhaseList() {
        return phaseList;
    }

    public void setPhaseList(List<Phase> phaseList) {
        this.phaseList = phaseList;
    }
}
