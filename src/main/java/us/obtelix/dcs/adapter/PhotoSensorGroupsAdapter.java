/*
 * Edits a photo sensor's group links, with one collapsible row per link showing the group name, an
 * enable checkbox, a priority mode spinner and an offset seek bar. Each control writes straight
 * into its RCPSGroupJoin, and getUpdatedValue returns that same edited list for saving. The offset
 * bar panel is shown only for the second priority mode. Tapping the row header expands or
 * collapses the detail area; that state is kept in the views, and every bind resets it to
 * collapsed.
 */
package us.obtelix.dcs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.obtelix.dcs.R;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.entity.Group;
import us.obtelix.dcs.entity.RCPSGroupJoin;
import us.obtelix.dcs.interfaces.OnZoneEditActionListener;

public class PhotoSensorGroupsAdapter extends RecyclerView.Adapter<PhotoSensorGroupsAdapter.MyViewHolder> {
    private List<Group> groupList;
    /**
     * The rows: its size is the item count, while groupList only supplies labels.
     */
    private List<RCPSGroupJoin> rcpsGroupJoinList;
    private int lastSelectedPosition = -1;
    private OnZoneEditActionListener zoneEditActionListener;
    private RoomControllerDatabase db;

    public PhotoSensorGroupsAdapter(List<RCPSGroupJoin> rcpsGroupJoinList, List<Group> groupList, OnZoneEditActionListener zoneEditActionListener) {
        this.rcpsGroupJoinList = rcpsGroupJoinList;
        this.groupList = groupList;
        this.zoneEditActionListener = zoneEditActionListener;
    }

    public List<RCPSGroupJoin> getUpdatedValue() {
        return rcpsGroupJoinList;
    }

    /**
     * Clears the old list before adopting the new one, which empties it for any other holder of
     * that reference; then all rows are redrawn.
     */
    public void updateValue(List<RCPSGroupJoin> rcpsGroupJoins) {
        this.rcpsGroupJoinList.clear();
        this.rcpsGroupJoinList = rcpsGroupJoins;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ps_zones_list_row, parent, false);
        db = RoomControllerDatabase.getDatabaseInstance(view.getContext());

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.mItem = rcpsGroupJoinList.get(position);
        // Collapses the row and resets the arrow, since a recycled holder may still be expanded
        // from the item it showed before.
        holder.relativeLayout_childItems.setVisibility(View.GONE);
        holder.dropDown.setImageDrawable(ContextCompat.getDrawable(holder.context, R.drawable.ic_arrow_drop_down_white_24dp));

        holder.cb_enable.setChecked(holder.mItem.getIsEnable() == 1);
        // isPrimary is 1-based and spinner positions are 0-based: isPrimary 2 selects position 1,
        // the mode that shows the offset bar.
        holder.prioritySpinner.setSelection(holder.mItem.getIsPrimary() - 1);
        holder.sbOffset.setProgress(holder.mItem.getOffSet());

        // The label comes from the first group whose id matches; if none matches, the text stays
        // empty.
        holder.textView_parentName.setText("");
        for (Group group : groupList) {
            if (holder.mItem.getGroupCid() == group.getGroupId()) {
                holder.textView_parentName.setText(group.getGroupName());
                break;
            }
        }

        // Writes 1 or 0 into the item at the holder's position at change time.
        holder.cb_enable.setOnCheckedChangeListener((buttonView, isChecked) ->
                rcpsGroupJoinList.get(holder.getAdapterPosition()).setIsEnable(isChecked ? 1 : 0));


        holder.prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the mode back as 1-based, then shows the offset bar only for position 1
                // and hides it for every other position.
                rcpsGroupJoinList.get(holder.getAdapterPosition()).setIsPrimary(position + 1);
                if (position == 1)
                    holder.llSb.setVisibility(View.VISIBLE);
                else
                    holder.llSb.setVisibility(View.GONE);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        holder.sbOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The offset is saved only when a drag ends, not at each progress step, so the
                // item keeps the value where the drag stopped.
                rcpsGroupJoinList.get(holder.getAdapterPosition()).setOffSet(seekBar.getProgress());

            }
        });

    }

    @Override
    public int getItemCount() {
        return rcpsGroupJoinList.size();
    }

    /**
     * Holds one row's views and a spinner adapter built from the ps_priority_mode array, and
     * handles the expand toggle for the row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView textView_parentName;

        private RelativeLayout relativeLayout_childItems;

        private RelativeLayout rl_parent;
        private ImageView dropDown;
        private RCPSGroupJoin mItem;
        private Context context;
        private SeekBar sbOffset;
        private LinearLayout llSb;
        private CheckBox cb_enable;
        private Spinner prioritySpinner;
        private ArrayAdapter<CharSequence> priorityAdapter;

        MyViewHolder(View mView) {
            super(mView);
            context = mView.getContext();
            textView_parentName = mView.findViewById(R.id.tv_parentName);
            dropDown = mView.findViewById(R.id.drop_down);
            relativeLayout_childItems = mView.findViewById(R.id.rl_child_items);
            rl_parent = mView.findViewById(R.id.rl_pName);
            // Each new holder starts collapsed. The expanded state lives in the view, not the
            // item, and every bind collapses it again, so a recycled holder starts collapsed.
            relativeLayout_childItems.setVisibility(View.GONE);
            sbOffset = mView.findViewById(R.id.sb_dim_level1_offset);
            llSb = mView.findViewById(R.id.ll_sb);
            cb_enable = mView.findViewById(R.id.cb_enable);
            prioritySpinner = mView.findViewById(R.id.priority_mode_spinner);
            priorityAdapter = ArrayAdapter.createFromResource(mView.getContext(), R.array.ps_priority_mode, android.R.layout.simple_spinner_item);
            priorityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prioritySpinner.setAdapter(priorityAdapter);
            // Clicks on the name text, on the header and on the whole row all reach onClick, but
            // only the header's id is handled there.
            textView_parentName.setOnClickListener(this);
            rl_parent.setOnClickListener(this);
            mView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                // Toggles the detail area and flips the arrow to match: a visible area becomes
                // gone with a down arrow, and anything else becomes visible with an up arrow.
                case R.id.rl_pName:
                    if (relativeLayout_childItems.getVisibility() == View.VISIBLE) {
                        dropDown.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down_white_24dp));
                        relativeLayout_childItems.setVisibility(View.GONE);
                    } else {
                        dropDown.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_up_white_24dp));
                        relativeLayout_childItems.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
}
