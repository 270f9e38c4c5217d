package us.obtelix.dcs.model;

/**
 * One entry of a plain list: an id, a name and a flag.
 */
public class RCAttributes {

    private int aId;
    private String aName;
    /**
     * Kept as given; every caller passes false.
     */
    private boolean aFlag;

    public RCAttributes(int aId, String aName, boolean aFlag) {
        this.aId = aId;
        this.aName = aName;
        this.aFlag = aFlag;
    }

    public int getaId() {
        return aId;
    }

    public String getaName() {
        return aName;
    }
}
