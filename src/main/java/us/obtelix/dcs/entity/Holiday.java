/*
 * Room entity for one holiday, keyed by its date string, with a name and an integer enable flag.
 * The date is compared as stored text, so the same day written in two formats makes two separate
 * keys. Saving a second holiday with an identical date string collides with the first one.
 */
package us.obtelix.dcs.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class Holiday implements Serializable {
    @PrimaryKey
    @NonNull
    private String holidayDate;
    private String holidayName;
    private int isEnable;

    /**
     * Leaves holidayDate null, so callers must set it before saving, because the primary key is
     * declared non-null.
     */
    @Ignore
    public Holiday() {
    }

    /**
     * The constructor Room uses to build loaded rows.
     */
    public Holiday(@NonNull String holidayDate, String holidayName, int isEnable) {
        this.holidayDate = holidayDate;
        this.holidayName = holidayName;
        this.isEnable = isEnable;
    }

    @NonNull
    public String getHolidayDate() {
        return holidayDate;
    }

    public void setHolidayDate(@NonNull String holidayDate) {
        this.holidayDate = holidayDate;
    }

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    @NonNull
    @Override
    public String toString() {
        return "Holiday{" +
                "holidayDate='" + holidayDate + '\'' +
                ", holidayName='" + holidayName + '\'' +
                ", isEnable=" + isEnable +
                '}';
    }
}
