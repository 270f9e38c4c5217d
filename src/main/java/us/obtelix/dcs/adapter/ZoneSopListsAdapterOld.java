/*
 * Shows the same SOP rows as ZoneSopListsAdapter, but a checkbox change also keeps at most the
 * changed Sop enabled within its schedule. Binding sets the checkbox from the Sop and then from
 * the first matching RCZoneSopJoin. While it does so the onBind flag is raised, so the holder's
 * listener skips the schedule pass. When the checkbox changes outside binding, each other enabled
 * Sop with the same scheduleId is set to 0, the changed flags are copied into their join rows and
 * every row is rebound. Taps on the row and on the edit icon pass the Sop to the fragment
 * listener.
 */
package us.obtelix.dcs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.entity.Sop;
import us.obtelix.dcs.fragment.ZoneSopFragment;

public class ZoneSopListsAdapterOld extends RecyclerView.Adapter<ZoneSopListsAdapterOld.ViewHolder> {
    private List<Sop> sopList;
    private List<RCZoneSopJoin> rcZoneSopJoinList;
    private ZoneSopFragment.OnZoneSopFragmentListener zoneListListener;
    /**
     * Raised only around the setChecked calls in onBindViewHolder, which call onCheckedChanged
     * straight away; one flag is shared by every holder.
     */
    private boolean onBind;

    public ZoneSopListsAdapterOld(List<Sop> sopList,
                                  List<RCZoneSopJoin> rcZoneSopJoinList,
                                  ZoneSopFragment.OnZoneSopFragmentListener zoneListListener) {
        this.sopList = sopList;
        this.zoneListListener = zoneListListener;
        this.rcZoneSopJoinList = rcZoneSopJoinList;
    }

    /**
     * Clears the old list, adopts the given one and redraws every row.
     */
    public void updateValue(List<Sop> sopList) {
        this.sopList.clear();
        this.sopList = sopList;
        notifyDataSetChanged();
    }

    public List<Sop> getUpdatedValue() {
        return sopList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zones_sop_list_row, parent, false);
        return new ZoneSopListsAdapterOld.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = sopList.get(holder.getAdapterPosition());
        holder.sopName.setText(holder.mItem.getSopName());
        holder.scName.setText(getScheduleStr(holder.mItem.getScheduleId()));
        // Set back to false once the checkbox state has been set, whether or not a join row
        // matches.
        onBind = true;
        // This setChecked already reaches onCheckedChanged, which writes the flag to the Sop at
        // this position but, with onBind true, skips the schedule pass.
        holder.cbSop.setChecked(holder.mItem.getIsEnable() == 1);
        for (RCZoneSopJoin item :rcZoneSopJoinList){
            if (item.getSopCid() == holder.mItem.getSopId()){
                if(item.getIsEnable()==1){
                    holder.cbSop.setChecked(true);
                    holder.mItem.setIsEnable(1);
                }else {
                    holder.cbSop.setChecked(false);
                    holder.mItem.setIsEnable(0);
                }
                onBind = false;
                break;
            }
        }
        onBind = false;
        holder.mEditView.setOnClickListener(view -> {
            zoneListListener.onZoneSopListener(holder.mItem);
        });
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoneListListener.onZoneSopListener(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sopList.size();
    }

    /**
     * Same id-to-label mapping as in ZoneSopListsAdapter; unlisted ids give "UnKnown".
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


    public class ViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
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
            // Registered once per holder rather than on each bind, so the callback reads whatever
            // mItem and adapter position are current when the change happens.
            cbSop.setOnCheckedChangeListener(this);
        }

        @Override
        public String toString() {

            return super.toString() + " '" + sopName.getText() + "'";
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Runs on every change, including those made while binding, because it comes before
            // the onBind check.
            sopList.get(getAdapterPosition()).setIsEnable(isChecked?1:0);
            if(!onBind) {
                // Keep only the toggled SOP enabled among those sharing its schedule
                List<Sop> seletSops = new ArrayList<>();
                // Example: Sops A, B and C share schedule 1 and only B is enabled; checking A
                // leaves A at 1, sets B to 0 and collects A and B, while the disabled C is neither
                // changed nor collected.
                for (Sop item : sopList) {
                    if(mItem.getScheduleId() == item.getScheduleId()){
                        if(item.getSopId() == mItem.getSopId()){
                            seletSops.add(item);
                        }else {
                            if(item.getIsEnable()==1) {
                                seletSops.add(item);
                                item.setIsEnable(0);
                            }
                        }
                    }
                }
                // Copies each collected flag into every join row with that sopCid, unlike the bind
                // loop, which stops at the first match.
                for (Sop item : seletSops){
                    for (RCZoneSopJoin rczone :rcZoneSopJoinList){
                        if (rczone.getSopCid() == item.getSopId()){
                            rczone.setIsEnable(item.getIsEnable());
                        }
                    }
                }
                seletSops.clear();
                // Rebinding redraws the rows that were just disabled; their setChecked calls run
                // with onBind raised, so they do not start the pass again.
                notifyDataSetChanged();
            }

        }
    }

}
