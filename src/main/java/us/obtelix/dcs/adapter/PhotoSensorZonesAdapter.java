/*
 * Lists links between a photo sensor and a zone as rows that can expand. Each row has an enable
 * checkbox, a priority spinner and an offset seek bar. User edits are written straight into the
 * items of rcpsZoneJoinList, and getUpdatedValue returns that same list so a caller can read the
 * edits back. Zone names come from a second list, matched by zone id. Tapping the header row
 * toggles the child section, and each bind collapses it again.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.RCPSZoneJoin;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.interfaces.OnZoneEditActionListener;

public class PhotoSensorZonesAdapter extends RecyclerView.Adapter<PhotoSensorZonesAdapter.MyViewHolder> {
    private List<RCPSZoneJoin> rcpsZoneJoinList;
    private List<RCZoneSopJoin> rcZoneSopJoinList;
    private Map<Integer, RCPSZoneJoin> photoSensorZoneJoinMap = new HashMap<>();
    private OnZoneEditActionListener zoneEditActionListener;
    private int lastSelectedPosition = -1;

    /**
     * The holder acts as its own click listener for the name text, the header and the root view.
     * Only a click whose view id is rl_pName toggles the section; the id check stops the others.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RCPSZoneJoin mItem;
        private TextView textView_parentName;
        private ImageView dropDown;
        private RelativeLayout relativeLayout_childItems;
        private RelativeLayout rl_parent;
        private LinearLayout llSb;
        private SeekBar sbOffset;
        private CheckBox cb_enable;
        private Spinner prioritySpinner;
        private ArrayAdapter<CharSequence> priorityAdapter;
        private Context context;

        MyViewHolder(View view) {
            super(view);
            context = view.getContext();
            textView_parentName = view.findViewById(R.id.tv_parentName);
            dropDown = view.findViewById(R.id.drop_down);
            relativeLayout_childItems = view.findViewById(R.id.rl_child_items);
            rl_parent = view.findViewById(R.id.rl_pName);
            llSb = view.findViewById(R.id.ll_sb);
            // The child section is collapsed when the holder is created, and binding collapses
            // it again, so a recycled holder does not keep its previous expanded state.
            relativeLayout_childItems.setVisibility(View.GONE);
            sbOffset = view.findViewById(R.id.sb_dim_level1_offset);
            cb_enable = view.findViewById(R.id.cb_enable);
            prioritySpinner = view.findViewById(R.id.priority_mode_spinner);
            // Spinner entries come from the ps_priority_mode string array. Spinner indices start
            // at 0, while the stored isPrimary values start at 1.
            priorityAdapter = ArrayAdapter.createFromResource(view.getContext(),
                    R.array.ps_priority_mode, android.R.layout.simple_spinner_item);
            priorityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            prioritySpinner.setAdapter(priorityAdapter);
            textView_parentName.setOnClickListener(this);
            rl_parent.setOnClickListener(this);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_pName) {
                //check if card is open or close
                if (relativeLayout_childItems.getVisibility() == View.VISIBLE) {
                    dropDown.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down_white_24dp));
                    relativeLayout_childItems.setVisibility(View.GONE);
                } else {
                    dropDown.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_up_white_24dp));
                    relativeLayout_childItems.setVisibility(View.VISIBLE);
                }
            }
        }

    }


    public PhotoSensorZonesAdapter(List<RCPSZoneJoin> rcpsZoneJoinList,
                                   List<RCZoneSopJoin> rcZoneSopJoinList,
                                   OnZoneEditActionListener zoneEditActionListener) {
        this.rcpsZoneJoinList = rcpsZoneJoinList;
        this.rcZoneSopJoinList = rcZoneSopJoinList;
        this.zoneEditActionListener = zoneEditActionListener;
    }

    /**
     * Returns the live list that the row listeners change, not a copy.
     */
    public List<RCPSZoneJoin> getUpdatedValue() {
        return rcpsZoneJoinList;
    }

    public void updateValue(List<RCPSZoneJoin> rcpsZoneJoinList) {
        // This empties the list that is currently held. Passing that same object back in would
        // leave the adapter with zero rows.
        this.rcpsZoneJoinList.clear();
        this.rcpsZoneJoinList = rcpsZoneJoinList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ps_zones_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The row reads getAdapterPosition instead of the position argument.
        holder.mItem = rcpsZoneJoinList.get(holder.getAdapterPosition());
        // An isEnable of 1 checks the box, and any other value leaves it unchecked. The checkbox
        // listener from the earlier bind is still attached at this point. It looks up the item by
        // getAdapterPosition when it is called, so it writes the new item's own value back to that
        // item.
        holder.cb_enable.setChecked((holder.mItem.getIsEnable() == 1));
        // isPrimary 1 selects index 0 and isPrimary 2 selects index 1. Only the spinner listener
        // shows or hides the offset bar, so the bar follows the selection once the spinner reports
        // it.
        holder.prioritySpinner.setSelection(holder.mItem.getIsPrimary() - 1);
        holder.sbOffset.setProgress(holder.mItem.getOffSet());
        holder.relativeLayout_childItems.setVisibility(View.GONE);
        holder.dropDown.setImageDrawable(ContextCompat.getDrawable(holder.context, R.drawable.ic_arrow_drop_down_white_24dp));
        // The zone name is looked up by zoneCid with a linear search. If no entry matches, the
        // text is left empty.
        holder.textView_parentName.setText("");
        for (RCZoneSopJoin zoneSopJoin : rcZoneSopJoinList) {
            if (zoneSopJoin.getZoneCid() == holder.mItem.getZoneCid()) {
                holder.textView_parentName.setText(zoneSopJoin.getZoneName());
                break;
            }
        }

        // The item is looked up by its adapter position when the checkbox changes, so the change
        // goes to the row's current item: checked stores 1 and unchecked stores 0.
        holder.cb_enable.setOnCheckedChangeListener((buttonView, isChecked) -> rcpsZoneJoinList.get(holder.getAdapterPosition()).setIsEnable(isChecked ? 1 : 0));

        holder.prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The spinner index plus one is stored as isPrimary, so index 0 stores 1. Index 1
                // (isPrimary 2) is the only choice that shows the offset seek bar.
                rcpsZoneJoinList.get(holder.getAdapterPosition()).setIsPrimary(position + 1);
                if (position == 1) {
                    holder.llSb.setVisibility(View.VISIBLE);
                } else {
                    holder.llSb.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        holder.sbOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The offset is saved only when a drag ends, so values passed during the drag are
                // not stored. The setProgress call in bind also never writes to the item.
                rcpsZoneJoinList.get(holder.getAdapterPosition()).setOffSet(seekBar.getProgress());
            }
        });
    }


    @Override
    public int getItemCount() {
        return rcpsZoneJoinList.size();
    }

}
