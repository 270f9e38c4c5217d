/*
 * Lists the SOPs of a group with a schedule label and an enable checkbox, and records which rows
 * are enabled. Each bind stores the row's Sop in sopMap under its position. It checks the box when
 * the Sop's own flag is 1, or when the first join entry with the same SOP id has its flag at 1, in
 * which case the Sop's flag is raised too. User toggles write back to the Sop, sopMap and that
 * first join entry. getUpdatedValue hands sopMap to the caller, and tapping the row or the edit
 * icon passes the Sop to the fragment listener.
 */
package us.obtelix.dcs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.RCGroupSopJoin;
import us.obtelix.dcs.entity.Sop;
import us.obtelix.dcs.fragment.GroupSopFragment;

/**
 * Adapter class for the SOP list of a group
 */
public class GroupSopListsAdapter extends RecyclerView.Adapter<GroupSopListsAdapter.ViewHolder> {

    private List<Sop> sopList;
    private List<RCGroupSopJoin> rcGroupSopJoinList;
    /**
     * The TreeMap keeps entries ordered by adapter position. It holds only rows bound or toggled
     * since the last updateValue, so rows never scrolled into view are absent.
     */
    private Map<Integer, Sop> sopMap = new TreeMap<>();
    private GroupSopFragment.OnFragmentGroupSopListener groupSopListener;

    public GroupSopListsAdapter(List<Sop> sopList, List<RCGroupSopJoin> rcGroupSopJoinList,
                                GroupSopFragment.OnFragmentGroupSopListener listener) {
        this.sopList = sopList;
        this.groupSopListener = listener;
        this.rcGroupSopJoinList = rcGroupSopJoinList;
    }

    /**
     * The old list and sopMap are cleared before the swap, so no entries from the previous
     * list remain.
     */
    public void updateValue(List<Sop> list) {
        sopList.clear();
        sopMap.clear();
        sopList = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy; later binds and toggles keep changing it.
     */
    public Map<Integer, Sop> getUpdatedValue() {
        return sopMap;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_sop_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.mItem = sopList.get(holder.getAdapterPosition());

        // Recording the row on bind means the map reflects the flag as adjusted by the join list
        // below; binding the same position again replaces the entry.
        sopMap.put(holder.getAdapterPosition(), holder.mItem);
        holder.cbSop.setChecked(holder.mItem.getIsEnable() == 1);

        holder.sopName.setText(holder.mItem.getSopName());

        holder.scName.setText(getScheduleStr(holder.mItem.getScheduleId()));

        // Only the first join with a matching SOP id counts. A join flag of 1 can turn the box on,
        // but a join flag of 0 never turns it off, so in that case the Sop's own flag decides.
        for (RCGroupSopJoin rcGroupSopJoin : rcGroupSopJoinList) {
            if (rcGroupSopJoin.getSopCid() != holder.mItem.getSopId()) {
                continue;
            }

            if (rcGroupSopJoin.getIsEnable() == 1) {
                holder.cbSop.setChecked(true);
                holder.mItem.setIsEnable(1);
            }
            break;
        }

        holder.mEditView.setOnClickListener(view -> groupSopListener.onFragmentGroupSop(holder.mItem));

        // A recycled holder may still carry the previous row's listener when setChecked runs
        // above. The isPressed check keeps those programmatic changes from being treated as user
        // edits.
        holder.cbSop.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Set listener only to user interaction
            if (buttonView.isPressed()) {
                holder.mItem.setIsEnable(isChecked ? 1 : 0);
                sopMap.put(holder.getAdapterPosition(), holder.mItem);

                // Keeps the join list in step with the toggle, so a later rebind of this row shows
                // the user's choice rather than the old join flag.
                for (RCGroupSopJoin rcGroupSopJoin : rcGroupSopJoinList) {
                    if (rcGroupSopJoin.getSopCid() == holder.mItem.getSopId()) {
                        rcGroupSopJoin.setIsEnable(isChecked ? 1 : 0);
                        break;
                    }
                }
            }
        });
        // Set listener to row
        holder.mView.setOnClickListener(view -> groupSopListener.onFragmentGroupSop(holder.mItem));
    }

    @Override
    public int getItemCount() {
        return sopList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView sopName;
        private ImageView mEditView;
        private CheckBox cbSop;
        private TextView scName;
        private View mView;
        public Sop mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            sopName = view.findViewById(R.id.tv_sop_name);
            mEditView = view.findViewById(R.id.iv_edit);
            cbSop = view.findViewById(R.id.cb_sop);
            scName = view.findViewById(R.id.schedule_name);
        }

        @Override
        @NonNull
        public String toString() {
            return super.toString() + " '" + sopName.getText() + "'";
        }
    }


    /**
     * Maps a schedule id to its display label; for example, 22 gives Monday, and any id not
     * listed, such as 2, gives UnKnown.
     */
    private String getScheduleStr(int scheduleId) {
        switch (scheduleId) {
            case 1:
                return "Daily";
            case 3:
                return "Single Day";
            case 4:
                return "Holiday";
            case 5:
                return "Multiple Days";
            case 6:
                return "External Time Signal";
            case 21:
                return "Sunday";
            case 22:
                return "Monday";
            case 23:
                return "Tuesday";
            case 24:
                return "Wednesday";
            case 25:
                return "Thursday";
            case 26:
                return "Friday";
            case 27:
                return "Saturday";
            default:
                return "UnKnown";
        }
    }


}
