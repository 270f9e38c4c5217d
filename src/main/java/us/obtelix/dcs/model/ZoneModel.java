package us.obtelix.dcs.model;

//Abstracts the Zone data from a comprehensive DTO, model, or business model.
//It might look similar to our zone Entity, but conceptually is very different because
//our zone Entity is bound to a database and ORM, our ZoneModel represents an arbitrary
// data transfer model.
public class ZoneModel {
    /**
     * Every field starts at its Java default (0, false or null) until its setter runs.
     */
    int zoneId;
    String zoneName;
    /**
     * isEnable and isHoldOff follow the boolean getter form, so bean-style tools see properties
     * named enable and holdOff.
     */
    boolean enable;
    int dimLevel;
    int fadeRate;
    int fadeTime;
    boolean holdOff;
    int threshold;
    /**
     * The setters store values as given. Nothing here keeps minFc at or below maxFC.
     */
    int minFc;
    int maxFC;
    /**
     * onTime and offTime are kept as free text. No time format is parsed or checked here.
     */
    String onTime;
    String offTime;

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getDimLevel() {
        return dimLevel;
    }

    public void setDimLevel(int dimLevel) {
        this.dimLevel = dimLevel;
    }

    public int getFadeRate() {
        return fadeRate;
    }

    public void setFadeRate(int fadeRate) {
        this.fadeRate = fadeRate;
    }

    public int getFadeTime() {
        return fadeTime;
    }

    public void setFadeTime(int fadeTime) {
        this.fadeTime = fadeTime;
    }

    public boolean isHoldOff() {
        return holdOff;
    }

    public void setHoldOff(boolean holdOff) {
        this.holdOff = holdOff;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getMinFc() {
        return minFc;
    }

    public void setMinFc(int minFc) {
        this.minFc = minFc;
    }

    public int getMaxFC() {
        return maxFC;
    }

    public void setMaxFC(int maxFC) {
        this.maxFC = maxFC;
    }

    public String getOnTime() {
        return onTime;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public String getOffTime() {
        return offTime;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }
}
