/*
 * Shows an occupancy sensor's zone links as checkbox rows, each labelled with the name of the zone
 * whose zoneCid matches. Checkbox changes write 1 or 0 into the link's enable field, and
 * getUpdatedData returns that same edited list. updateValue replaces only the list that supplies
 * zone names, not the rows themselves.
 */
package us.obtelix.dcs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.RCOSZoneJoin;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.interfaces.OnZoneEditActionListener;

public class OccupancySensorZonesAdapter extends RecyclerView.Adapter<OccupancySensorZonesAdapter.MyViewHolder> {
    private List<RCZoneSopJoin> rcZoneSopJoinList;
    /**
     * The rows: its size is the item count, and bind reads from it by position.
     */
    private List<RCOSZoneJoin> rcOSZoneLists;
    private OnZoneEditActionListener zoneEditActionListener;
    private Map<Integer, RCOSZoneJoin> rcOSZoneJoinMap = new TreeMap<>();


    public OccupancySensorZonesAdapter(List<RCZoneSopJoin> rcZoneSopJoins, List<RCOSZoneJoin> rcOSZoneLists, OnZoneEditActionListener zoneEditActionListener) {
        this.rcZoneSopJoinList = rcZoneSopJoins;
        this.rcOSZoneLists = rcOSZoneLists;
        this.zoneEditActionListener = zoneEditActionListener;
    }

    public List<RCOSZoneJoin> getUpdatedData() {
        return rcOSZoneLists;
    }

    /**
     * Swaps the zone label list after clearing the old one; the row list and item count stay as
     * they were, and all rows are redrawn with the new labels.
     */
    public void updateValue(List<RCZoneSopJoin> rcZoneSopJoinList) {
        this.rcZoneSopJoinList.clear();
        this.rcZoneSopJoinList = rcZoneSopJoinList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mview = LayoutInflater.from(parent.getContext()).inflate(R.layout.os_zones_list_row, parent, false);
        return new MyViewHolder(mview);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.mItem = rcOSZoneLists.get(position);
        // The previous listener is removed first so that setting the checked state of a recycled
        // holder does not write into the item it showed before.
        holder.cb_enable.setOnCheckedChangeListener(null);
        holder.cb_enable.setChecked(holder.mItem.getEnable() == 1);
        holder.textView_parentName.setText("");
        for (RCZoneSopJoin rcZoneSopJoin : rcZoneSopJoinList) {
            // The label comes from the first zone with a matching zoneCid. If none matches, the
            // text is left empty.
            if (rcZoneSopJoin.getZoneCid() == holder.mItem.getZoneCid()) {
                holder.textView_parentName.setText(rcZoneSopJoin.getZoneName());
                break;
            }
        }

        holder.cb_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the position captured at bind time, so the edit goes to the item that sat
                // at that position when the row was bound.
                rcOSZoneLists.get(position).setEnable(isChecked ? 1 : 0);
            }
        });


    }

    @Override
    public int getItemCount() {
        return rcOSZoneLists.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView_parentName;
        private CheckBox cb_enable;
        private RCOSZoneJoin mItem;


        MyViewHolder(View mView) {
            super(mView);
            textView_parentName = mView.findViewById(R.id.tv_parentName);
            cb_enable = mView.findViewById(R.id.cb_enable);

        }
    }


}
