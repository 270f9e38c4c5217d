/*
 * Room entity for a group with a database-assigned id, an instance number and a name. The enable
 * flag and the three relation fields are @Ignore, so Room never persists them. Code that queries
 * the join tables fills them in afterwards. Room builds loaded rows with the two-argument
 * constructor and then sets groupId through its setter.
 */
package us.obtelix.dcs.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.List;

//entity that represents group
@Entity
public class Group implements Serializable {
    /**
     * With autoGenerate, inserting a Group whose groupId is 0 lets SQLite assign the next rowid. A
     * nonzero id is stored as given.
     */
    @PrimaryKey(autoGenerate = true)
    private int groupId;
    private int instanceNum;
    private String groupName;
    /**
     * Not a column, so groups loaded from the database report 0 here until setIsEnable is called.
     */
    @Ignore
    private int isEnable;

    /**
     * These hold the join rows related to this group. Each stays null until a caller sets it.
     */
    @Ignore
    private List<RCGroupSopJoin> rcGroupSopList;
    @Ignore
    private List<RCGroupZoneJoin> rcGroupZoneList;
    @Ignore
    private RCGroupJoin rcGroupJoin;

    @Ignore
    public Group() {

    }

    /**
     * Hidden from Room. It is for code that already knows the id, such as rebuilding a group from
     * stored join rows.
     */
    @Ignore
    public Group(int groupId, int instanceNum, String groupName) {
        this.groupId = groupId;
        this.instanceNum = instanceNum;
        this.groupName = groupName;
    }

    /**
     * The constructor Room uses. groupId is left at 0 here, which is what an insert needs for
     * auto-generation.
     */
    public Group(int instanceNum, String groupName) {
        this.instanceNum = instanceNum;
        this.groupName = groupName;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getInstanceNum() {
        return instanceNum;
    }

    public void setInstanceNum(int instanceNum) {
        this.instanceNum = instanceNum;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public List<RCGroupSopJoin> getRcGroupSopList() {
        return rcGroupSopList;
    }

    public void setRcGroupSopList(List<RCGroupSopJoin> rcGroupSopList) {
        this.rcGroupSopList = rcGroupSopList;
    }

    public List<RCGroupZoneJoin> getRcGroupZoneList() {
        return rcGroupZoneList;
    }

    public void setRcGroupZoneList(List<RCGroupZoneJoin> rcGroupZoneList) {
        this.rcGroupZoneList = rcGroupZoneList;
    }

    public RCGroupJoin getRcGroupJoin() {
        return rcGroupJoin;
    }

    public void setRcGroupJoin(RCGroupJoin rcGroupJoin) {
        this.rcGroupJoin = rcGroupJoin;
    }

    @NonNull
    @Override
    public String toString() {
        // Also prints the ignored fields, including every nested join row, so output from loaded
        // groups shows them as null or 0.
        return "Group{" +
                "groupId=" + groupId +
                ", instanceNum=" + instanceNum +
                ", groupName='" + groupName + '\'' +
                ", isEnable=" + isEnable +
                ", rcGroupSopList=" + rcGroupSopList +
                ", rcGroupZoneList=" + rcGroupZoneList +
                ", rcGroupJoin=" + rcGroupJoin +
                '}';
    }
}
