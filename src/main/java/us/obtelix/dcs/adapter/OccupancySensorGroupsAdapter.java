/*
 * Shows which groups an occupancy sensor belongs to, with one checkbox row per sensor-group link,
 * each labelled with the name of the group whose id matches. Ticking or clearing a box writes 1 or
 * 0 into that link's enable field in place. getUpdateValue hands back the same edited list so it
 * can be saved.
 */
package us.obtelix.dcs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.Group;
import us.obtelix.dcs.entity.RCOSGroupJoin;
import us.obtelix.dcs.interfaces.OnZoneEditActionListener;

public class OccupancySensorGroupsAdapter extends RecyclerView.Adapter<OccupancySensorGroupsAdapter.MyViewHolder> {
    private List<Group> groupList;
    /**
     * The rows: its size is the item count, while groupList only supplies labels.
     */
    private List<RCOSGroupJoin> rcOSGroupJoinList;
    private OnZoneEditActionListener zoneEditActionListener;


    public OccupancySensorGroupsAdapter(List<Group> groupList, List<RCOSGroupJoin> rcOSGroupJoinList, OnZoneEditActionListener zoneEditActionListener) {
        this.groupList = groupList;
        this.rcOSGroupJoinList = rcOSGroupJoinList;
        this.zoneEditActionListener = zoneEditActionListener;
    }

    public List<RCOSGroupJoin> getUpdateValue() {
        return rcOSGroupJoinList;
    }

    /**
     * Clears the old list before adopting the new one, which empties it for any other holder of
     * that reference; then all rows are redrawn.
     */
    public void updateValue(List<RCOSGroupJoin> rcosGroupJoins) {
        this.rcOSGroupJoinList.clear();
        this.rcOSGroupJoinList = rcosGroupJoins;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rcOSGroupJoinList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.os_zones_list_row, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.mItem = rcOSGroupJoinList.get(holder.getAdapterPosition());
        // The label comes from the first group whose id matches. If none matches, the text is
        // left empty.
        holder.textView_parentName.setText("");
        for (Group group : groupList) {
            if (holder.mItem.getGroupCid() == group.getGroupId()) {
                holder.textView_parentName.setText(group.getGroupName());
                break;
            }
        }
        // An enable value of 1 shows the box ticked; any other value shows it cleared.
        holder.cb_enable.setChecked(holder.mItem.getEnable() == 1);

        holder.cb_enable.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Looks the item up by the holder's position at change time, so the edit lands
                    // on whichever item the row shows then.
                    rcOSGroupJoinList.get(holder.getAdapterPosition()).setEnable(isChecked ? 1 : 0);
                }
        );
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView_parentName;
        private CheckBox cb_enable;
        private RCOSGroupJoin mItem;


        MyViewHolder(View mView) {
            super(mView);
            textView_parentName = mView.findViewById(R.id.tv_parentName);
            cb_enable = mView.findViewById(R.id.cb_enable);

        }
    }
}
