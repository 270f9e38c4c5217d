/*
 * Maps rc_user_join, one login row per room controller, whose rcCid must name an existing
 * controller through the NO_ACTION foreign key.
 */
package us.obtelix.dcs.entity;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * The login of a room controller. rcCid is the whole key, so a controller has at most one row.
 */
@Entity(
        tableName = "rc_user_join",
        foreignKeys = {
                @ForeignKey(entity = RoomController.class,
                        parentColumns = "rcId",
                        childColumns = "rcCid",
                        onUpdate = ForeignKey.NO_ACTION,
                        onDelete = ForeignKey.NO_ACTION
                )
        }
)
public class RCUserJoin implements Serializable {
    // There is no autoGenerate, so the caller's rcCid is stored as the key; a second row for the
    // same controller conflicts with the first.
    @PrimaryKey
    private int rcCid;
    private String userName;
    private String password;

    public RCUserJoin(int rcCid, String userName, String password) {
        this.rcCid = rcCid;
        this.userName = userName;
        this.password = password;
    }

    public int getRcCid() {
        return rcCid;
    }

    public String getUserName() {
        return userName;
    }

    // The name and password setters change only non-key columns, so the object still names the
    // same row.
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
