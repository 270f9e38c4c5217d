/*
 * Room entity for the time_slice table, where each row is one named slice keyed by the triple
 * tsId, rcCid and sopCid. Every field is a column: start and end times as strings, int flags,
 * dimming values, an operation mode, astronomic offsets and a minutes count. Nothing here checks
 * ranges or formats, so whatever ints and strings a caller sets are stored and serialized as
 * given. Loaded rows are built through the 22-argument constructor, the only one Room may use,
 * since the empty one is @Ignore.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.Ignore;

import java.io.Serializable;

/**
 * Uniqueness holds only for the full triple: two slices may share tsId if rcCid or sopCid differ,
 * while inserting a duplicate triple clashes with the row already stored.
 */
@Entity(primaryKeys = {"tsId", "rcCid", "sopCid"}, tableName = "time_slice")
public class TimeSlice implements Serializable {
    private int tsId;
    private int rcCid;
    private int sopCid;
    private String tsName;

    // Kept as int rather than boolean, so any value, not just 0 and 1, survives a round trip
    // through the table and through serialization.
    private int isStartAstronomic;
    private int isEndAstronomic;

    // Held as text with no parsing, so any comparison or arithmetic on these times has to convert
    // them first.
    private String startTime;
    private String endTime;
    private int isETS;


    private int isOS;
    private int isPS;
    private int isDR;
    private int delayTime;
    private int dimLevel;
    private int dimmingRate;
    private int partialOff;
    private int partialDimLevel;

    private int operationMode;
    // Plain ints stored as given; nothing in this class adds them to startTime or endTime.
    private int astronomicStartOffset;
    private int astronomicEndOffset;

    private int isORTDelay;
    private int minutes;

    @Ignore
    public TimeSlice() {
    }

    // Room matches these parameters to fields by name, so their order can differ from the field
    // order without harm. Positional callers, though, must follow this order: isETS is the fifth
    // argument and operationMode the twelfth, not where those fields are declared.
    public TimeSlice(int tsId, int rcCid, int sopCid, String tsName, int isETS, int isStartAstronomic, int isEndAstronomic, String startTime, String endTime, int isOS, int isPS, int operationMode, int isDR,
                     int delayTime, int dimLevel, int dimmingRate, int partialOff, int partialDimLevel,
                     int astronomicStartOffset, int astronomicEndOffset, int isORTDelay, int minutes) {
        this.tsId = tsId;
        this.rcCid = rcCid;
        this.sopCid = sopCid;
        this.tsName = tsName;

        this.isStartAstronomic = isStartAstronomic;
        this.isEndAstronomic = isEndAstronomic;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isETS = isETS;
        this.isOS = isOS;
        this.isPS = isPS;
        this.isDR = isDR;
        this.delayTime = delayTime;
        this.dimLevel = dimLevel;
        this.dimmingRate = dimmingRate;
        this.partialOff = partialOff;
        this.partialDimLevel = partialDimLevel;
        this.operationMode = operationMode;
        this.astronomicStartOffset = astronomicStartOffset;
        this.astronomicEndOffset = astronomicEndOffset;
        this.isORTDelay = isORTDelay;
        this.minutes = minutes;
    }

    public int getTsId() {
        return tsId;
    }

    public void setTsId(int tsId) {
        this.tsId = tsId;
    }

    public int getRcCid() {
        return rcCid;
    }

    public void setRcCid(int rcCid) {
        this.rcCid = rcCid;
    }

    public int getSopCid() {
        return sopCid;
    }

    public void setSopCid(int sopCid) {
        this.sopCid = sopCid;
    }

    public int getIsStartAstronomic() {
        return isStartAstronomic;
    }

    public void setIsStartAstronomic(int isStartAstronomic) {
        this.isStartAstronomic = isStartAstronomic;
    }

    public int getIsEndAstronomic() {
        return isEndAstronomic;
    }

    public void setIsEndAstronomic(int isEndAstronomic) {
        this.isEndAstronomic = isEndAstronomic;
    }

    public String getTsName() {
        return tsName;
    }

    public void setTsName(String tsName) {
        this.tsName = tsName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getPartialOff() {
        return partialOff;
    }

    public void setPartialOff(int partialOff) {
        this.partialOff = partialOff;
    }

    public int getIsETS() {
        return isETS;
    }

    public void setIsETS(int isETS) {
        this.isETS = isETS;
    }

    public int getIsOS() {
        return isOS;
    }

    public void setIsOS(int isOS) {
        this.isOS = isOS;
    }

    public int getIsPS() {
        return isPS;
    }

    public void setIsPS(int isPS) {
        this.isPS = isPS;
    }

    public int getIsDR() {
        return isDR;
    }

    public void setIsDR(int isDR) {
        this.isDR = isDR;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getDimLevel() {
        return dimLevel;
    }

    public void setDimLevel(int dimLevel) {
        this.dimLevel = dimLevel;
    }

    public int getDimmingRate() {
        return dimmingRate;
    }

    public void setDimmingRate(int dimmingRate) {
        this.dimmingRate = dimmingRate;
    }

    public int getPartialDimLevel() {
        return partialDimLevel;
    }

    public void setPartialDimLevel(int partialDimLevel) {
        this.partialDimLevel = partialDimLevel;
    }

    public int getOperationMode() {
        return operationMode;
    }

    public void setOperationMode(int operationMode) {
        this.operationMode = operationMode;
    }

    public int getAstronomicStartOffset() {
        return astronomicStartOffset;
    }

    public void setAstronomicStartOffset(int astronomicStartOffset) {
        this.astronomicStartOffset = astronomicStartOffset;
    }

    public int getAstronomicEndOffset() {
        return astronomicEndOffset;
    }

    public void setAstronomicEndOffset(int astronomicEndOffset) {
        this.astronomicEndOffset = astronomicEndOffset;
    }

    public int getIsORTDelay() {
        return isORTDelay;
    }

    public void setIsORTDelay(int isORTDelay) {
        this.isORTDelay = isORTDelay;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    // Lists every column in declaration order; this is also what a Sop's toString prints for each
    // slice in its list.
    @Override
    public String toString() {
        return "TimeSlice{" +
                "tsId=" + tsId +
                ", rcCid=" + rcCid +
                ", sopCid=" + sopCid +
                ", tsName='" + tsName + '\'' +
                ", isStartAstronomic=" + isStartAstronomic +
                ", isEndAstronomic=" + isEndAstronomic +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isETS=" + isETS +
                ", isOS=" + isOS +
                ", isPS=" + isPS +
                ", isDR=" + isDR +
                ", delayTime=" + delayTime +
                ", dimLevel=" + dimLevel +
                ", dimmingRate=" + dimmingRate +
                ", partialOff=" + partialOff +
                ", partialDimLevel=" + partialDimLevel +
                ", operationMode=" + operationMode +
                ", astronomicStartOffset=" + astronomicStartOffset +
                ", astronomicEndOffset=" + astronomicEndOffset +
                ", isORTDelay=" + isORTDelay +
                ", minutes=" + minutes +
                '}';
    }
}
