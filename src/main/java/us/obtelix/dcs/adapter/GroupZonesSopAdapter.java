/*
 * Lists a group's zones with a checkbox each and keeps the isEnable flag of each RCZoneSopJoin in
 * step with what is shown. On bind, the flag is rebuilt from the first RCGroupZoneJoin with the
 * same zone id. It is then overridden by any choice the user made earlier on that same object,
 * which userChoices remembers. getUpdatedValue returns the live list so the caller can read the
 * final flags.
 */
package us.obtelix.dcs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.RCGroupZoneJoin;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.interfaces.OnZoneEditActionListener;

/**
 * Adapter for the zone list of a group
 */
public class GroupZonesSopAdapter extends RecyclerView.Adapter<GroupZonesSopAdapter.MyViewHolder> {

    private List<RCZoneSopJoin> rcZoneSopJoinList;
    private List<RCGroupZoneJoin> rcGroupZoneJoinList;
    private OnZoneEditActionListener zoneEditActionListener;
    /**
     * Keyed by object identity rather than equals, so a choice belongs to one specific join
     * object. Choices made on objects that are not in a list passed to updateValue no longer match
     * any row.
     */
    private final Map<RCZoneSopJoin, Integer> userChoices = new IdentityHashMap<>();

    public GroupZonesSopAdapter(List<RCZoneSopJoin> rcZoneSopJoinList, List<RCGroupZoneJoin> rcGroupZoneJoinList,
                                OnZoneEditActionListener listener) {
        this.rcZoneSopJoinList = rcZoneSopJoinList;
        this.rcGroupZoneJoinList = rcGroupZoneJoinList;
        this.zoneEditActionListener = listener;
    }

    /**
     * Returns the live list itself, whose isEnable flags reflect every bind and toggle so far.
     */
    public List<RCZoneSopJoin> getUpdatedValue() {
        return rcZoneSopJoinList;
    }

    /**
     * Clears the old list before swapping, so a caller still holding it sees it emptied;
     * userChoices is kept as it is.
     */
    public void updateValue(List<RCZoneSopJoin> list) {
        rcZoneSopJoinList.clear();
        rcZoneSopJoinList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_zones_list_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Each bind resets the flag to 0 and recomputes it from rcGroupZoneJoinList, then applies
        // any earlier toggle the user made on this zone.
        holder.mItem = rcZoneSopJoinList.get(holder.getAdapterPosition());
        rcZoneSopJoinList.get(holder.getAdapterPosition()).setIsEnable(0);
        holder.cbZone.setChecked(false);
        holder.textView_parentName.setText(holder.mItem.getZoneName());

        // Only the first join with the same zone id is looked at. A flag of 1 there checks the
        // box; otherwise the box stays off from the reset above.
        for (RCGroupZoneJoin rcGroupZoneJoin : rcGroupZoneJoinList) {
            if (rcGroupZoneJoin.getZoneCid() != holder.mItem.getZoneCid()) {
                continue;
            }

            if (rcGroupZoneJoin.getIsEnable() == 1) {
                holder.cbZone.setChecked(true);
                rcZoneSopJoinList.get(position).setIsEnable(1);
            }
            break;
        }

        // A stored user choice wins over the join list, so a toggled row keeps the user's state
        // when it is scrolled out and back.
        Integer choice = userChoices.get(holder.mItem);
        if (choice != null) {
            holder.mItem.setIsEnable(choice);
            holder.cbZone.setChecked(choice == 1);
        }


        // The isPressed check ignores the setChecked calls made during bind, which could otherwise
        // reach a listener left on a recycled holder. Toggles are saved both on the item and in
        // userChoices so the next bind restores them.
        holder.cbZone.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Set listener only to user interaction
            if (buttonView.isPressed()) {
                rcZoneSopJoinList.get(holder.getAdapterPosition()).setIsEnable(isChecked ? 1 : 0);
                userChoices.put(rcZoneSopJoinList.get(holder.getAdapterPosition()), isChecked ? 1 : 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rcZoneSopJoinList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView_parentName;
        private CheckBox cbZone;

        private RCZoneSopJoin mItem;

        MyViewHolder(View view) {
            super(view);
            textView_parentName = view.findViewById(R.id.tv_parentName);
            cbZone = view.findViewById(R.id.cb_zone);
        }
    }
}
