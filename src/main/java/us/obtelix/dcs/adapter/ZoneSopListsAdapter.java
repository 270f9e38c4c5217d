/*
 * Shows a list of SOP rows in a RecyclerView, each with a name, a schedule label and an enable
 * checkbox. When a row is bound, the first RCZoneSopJoin whose sopCid equals the Sop id overrides
 * the checkbox and the Sop's own enable flag, so the join list decides the enabled state. A user
 * tap on the checkbox writes the new flag back to the Sop and to the matching join row. Taps on
 * the row or on its edit icon pass the Sop to the fragment listener, and callers read the edited
 * Sops back through getUpdatedValue.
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

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.entity.Sop;
import us.obtelix.dcs.fragment.ZoneSopFragment;

public class ZoneSopListsAdapter extends RecyclerView.Adapter<ZoneSopListsAdapter.ViewHolder> {
    /**
     * Backing rows; updateValue empties the previous list object before adopting the new one, so a
     * caller still holding the old reference sees it empty.
     */
    private List<Sop> sopList;
    /**
     * Per-zone enable state matched to Sops by sopCid; the adapter changes these objects in place
     * and keeps the same list for its whole life.
     */
    private List<RCZoneSopJoin> rcZoneSopJoinList;
    private ZoneSopFragment.OnZoneSopFragmentListener zoneListListener;

    public ZoneSopListsAdapter(List<Sop> sopList,
                               List<RCZoneSopJoin> rcZoneSopJoinList,
                               ZoneSopFragment.OnZoneSopFragmentListener zoneListListener) {
        this.sopList = sopList;
        this.zoneListListener = zoneListListener;
        this.rcZoneSopJoinList = rcZoneSopJoinList;
    }

    /**
     * Clears the old list, takes the given list as it is and redraws every row.
     */
    public void updateValue(List<Sop> sopList) {
        this.sopList.clear();
        this.sopList = sopList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, including isEnable changes made while binding and by checkbox taps.
     */
    public List<Sop> getUpdatedValue() {
        return sopList;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zones_sop_list_row, parent, false);
        return new ZoneSopListsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Looks the item up by the holder's adapter position; the checkbox listener uses the same
        // index again later.
        holder.mItem = sopList.get(holder.getAdapterPosition());
        holder.sopName.setText(holder.mItem.getSopName());
        holder.scName.setText(getScheduleStr(holder.mItem.getScheduleId()));
        // Default from the Sop itself, kept when no join row matches this Sop id.
        holder.cbSop.setChecked(holder.mItem.getIsEnable()==1);
        // The first join row whose sopCid equals the Sop id wins and also rewrites the Sop's flag:
        // a Sop with isEnable 0 and a join row with 1 shows checked and sets the Sop to 1; any
        // join value other than 1 counts as disabled.
        for (RCZoneSopJoin item :rcZoneSopJoinList){
            if (item.getSopCid() == holder.mItem.getSopId()){
                if(item.getIsEnable()==1){
                    holder.cbSop.setChecked(true);
                    holder.mItem.setIsEnable(1);
                }else {
                    holder.cbSop.setChecked(false);
                    holder.mItem.setIsEnable(0);
                }
                break;
            }
        }
        holder.mEditView.setOnClickListener(view -> {
            zoneListListener.onZoneSopListener(holder.mItem);
        });
        // The isPressed check lets only user taps through, so the setChecked calls made while
        // binding a recycled holder, whose earlier listener is still attached, change nothing
        // here.
        holder.cbSop.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if(compoundButton.isPressed()) {
                // Updates the Sop, then only the first matching join row; the return ends the
                // lambda once that row is found.
                sopList.get(holder.getAdapterPosition()).setIsEnable(isChecked?1:0);
                for (RCZoneSopJoin item :rcZoneSopJoinList){
                    if (item.getSopCid() == holder.mItem.getSopId()){
                        item.setIsEnable(isChecked?1:0);
                        return;
                    }
                }
            }
        });
        holder.mView.setOnClickListener(view -> {
            zoneListListener.onZoneSopListener(holder.mItem);
        });
    }

    @Override
    public int getItemCount() {
        return sopList.size();
    }

    /**
     * Maps a schedule id to its display label; ids not listed here, such as 2 or 7, give
     * "UnKnown".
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


    /**
     * Looks up the row's views once per inflated layout; mItem is reassigned on every bind and is
     * the object that the click listeners hand to the fragment.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private TextView sopName;
        private ImageView mEditView;
        private CheckBox cbSop;
        private TextView scName;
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

}
