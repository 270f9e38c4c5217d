package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * The location and time zone as text. The app keeps a single row, with id 1.
 */
@Entity
public class AstronomicTZ implements Serializable {
    @PrimaryKey
    private int id;
    private String latitude;
    private String longitude;
    private String tz;

    public AstronomicTZ(int id, String latitude, String longitude, String tz) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.tz = tz;
    }

    public int getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getTz() {
        return tz;
    }
}
