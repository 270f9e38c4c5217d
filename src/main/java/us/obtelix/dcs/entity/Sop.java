/*
 * Room entity for one row keyed by the pair sopId and rcCid, holding a name, an index, a schedule
 * id and start and end dates kept as unparsed strings. Room builds loaded rows through the
 * seven-argument constructor, since the empty one is marked @Ignore. The time-slice list and
 * isEnable are also @Ignore, so they are never written to the table and read back as null and 0
 * until a caller sets them.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.Ignore;

import java.io.Serializable;
import java.util.List;

/**
 * Uniqueness holds only for the pair: rows may share sopId if rcCid differs, but a second row with
 * the same pair clashes with the first.
 */
@Entity(primaryKeys = {"sopId", "rcCid"})
public class Sop implements Serializable {
    private int sopId;
    private int rcCid;
    private String sopName;
    private int sopIndex;
    private int scheduleId;
    private String startDate;
    private String endDate;

    // Serializable does not skip this field, so serializing a Sop also serializes every slice, and
    // fails if the list object set here is not itself serializable.
    @Ignore
    private List<TimeSlice> timeSliceList;
    @Ignore
    private int isEnable;

    @Ignore
    public Sop() {
    }

    public Sop(int sopId, int rcCid, String sopName, int sopIndex, int scheduleId, String startDate, String endDate) {
        this.sopId = sopId;
        this.rcCid = rcCid;
        this.sopName = sopName;
        this.sopIndex = sopIndex;
        this.scheduleId = scheduleId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public int getSopId() {
        return sopId;
    }

    public void setSopId(int sopId) {
        this.sopId = sopId;
    }

    public int getRcCid() {
        return rcCid;
    }

    public void setRcCid(int rcCid) {
        this.rcCid = rcCid;
    }

    public String getSopName() {
        return sopName;
    }

    public void setSopName(String sopName) {
        this.sopName = sopName;
    }

    public int getSopIndex() {
        return sopIndex;
    }

    public void setSopIndex(int sopIndex) {
        this.sopIndex = sopIndex;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<TimeSlice> getTimeSliceList() {
        return timeSliceList;
    }

    public void setTimeSliceList(List<TimeSlice> timeSliceList) {
        this.timeSliceList = timeSliceList;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, which prints every TimeSlice with all of
        // its columns.
        return "Sop{" +
                "sopId=" + sopId +
                ", rcCid=" + rcCid +
                ", sopName='" + sopName + '\'' +
                ", sopIndex=" + sopIndex +
                ", scheduleId=" + scheduleId +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", timeSliceList=" + timeSliceList +
                ", isEnable=" + isEnable +
                '}';
    }
}
