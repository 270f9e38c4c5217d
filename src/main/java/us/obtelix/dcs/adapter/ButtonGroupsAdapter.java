/*
 * Binds one expandable row per button-to-group link, letting the user toggle the link, set minimum
 * and maximum dim levels and pick a dimming rate. Edits are written straight into the bound link
 * objects. Each bound item is also recorded in a map keyed by position, which a caller reads
 * through getButtonGroupJoinData. Row titles come from a separate group list matched by id, and
 * the edit icon hands the row's group cid to OnZoneEditActionListener. updateValue swaps in a new
 * list and clears the map, which refills only as rows are bound again.
 */
package us.obtelix.dcs.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import us.obtelix.dcs.dialog.PopupWindowDialog;
import us.obtelix.dcs.entity.Group;
import us.obtelix.dcs.entity.RCSBGroupJoin;
import us.obtelix.dcs.interfaces.OnZoneEditActionListener;

public class ButtonGroupsAdapter extends RecyclerView.Adapter<ButtonGroupsAdapter.MyViewHolder> {

    /**
     * These are the rows being edited; each bind also stores its item in buttonGroupJoinMap under
     * the same position.
     */
    private List<RCSBGroupJoin> rcSBGroupJoinList;
    private List<Group> groupList;

    /**
     * A value of 2 disables the dim-level sliders and the rate spinner on bound rows, though their
     * stored values are still shown.
     */
    private int buttonType;
    private Activity act;
    private OnZoneEditActionListener editActionListener;
    /**
     * Holds only rows bound so far, so an item whose row was never bound has no entry. It is
     * returned by reference, so later edits show through it.
     */
    private Map<Integer, RCSBGroupJoin> buttonGroupJoinMap = new HashMap<>();
    private boolean isValidData = true;

    public ButtonGroupsAdapter(int buttonType, List<RCSBGroupJoin> rcSBGroupJoinList, List<Group> groupList, Activity act, OnZoneEditActionListener editActionListener) {
        this.buttonType = buttonType;
        this.rcSBGroupJoinList = rcSBGroupJoinList;
        this.groupList = groupList;
        this.act = act;
        this.editActionListener = editActionListener;
    }
    /**
     * Returns the live map while isValidData holds and null otherwise, so callers must handle a
     * null result.
     */
    public Map<Integer, RCSBGroupJoin> getButtonGroupJoinData()
    {
        if(isValidData)
            return buttonGroupJoinMap;
        else
            return null;
    }

    /**
     * The old list object is emptied before the new one takes its place, so a caller still holding
     * it sees it cleared. Map entries from the old list are dropped, and the map refills as rows
     * are bound.
     */
    public void updateValue(List<RCSBGroupJoin> list) {
        rcSBGroupJoinList.clear();
        buttonGroupJoinMap.clear();
        rcSBGroupJoinList = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.button_groups_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // mItem and buttonGroupJoin are the same object. The listeners below capture
        // buttonGroupJoin, so their edits reach the item this row was bound to.
        holder.mItem = rcSBGroupJoinList.get(position);
        final RCSBGroupJoin buttonGroupJoin = rcSBGroupJoinList.get(position);
        buttonGroupJoinMap.put(position, buttonGroupJoin);


        // A recycled holder still carries the listener from its previous item. Clearing it before
        // setChecked keeps this row's value from being written into that old item.
        holder.cb_enable.setOnCheckedChangeListener(null);
        holder.cb_enable.setChecked((holder.mItem.getEnable() == 1));
        if (buttonType == 2) {
            holder.sb_dim_level_min.setEnabled(false);
            holder.sb_dim_level_max.setEnabled(false);
            holder.dimming_rate_spinner.setEnabled(false);
        }

        holder.sb_dim_level_min.setProgress(holder.mItem.getMinDimLevel());
        holder.sb_dim_level_max.setProgress(holder.mItem.getMaxDimLevel());

        // The listener is cleared before setSelection for the same reason. The stored rate is
        // turned into a string and looked up among the fade_rate entries; a rate missing from that
        // array makes getPosition return -1.
        holder.dimming_rate_spinner.setOnItemSelectedListener(null);
        holder.dimming_rate_spinner.setSelection(holder.fadeRateAdapter.getPosition(String.valueOf(holder.mItem.getDimmingRate())));

        /**
         * set the info button clicks
         */
        holder.infoMinBtn.setOnClickListener(v -> {
            // Each info button opens a popup anchored on the tapped view, showing a string
            // resource. The three buttons differ only in which text they show.
            PopupWindowDialog windowDialog = new PopupWindowDialog();
            windowDialog.displayPopupWindow(v, act, act.getString(R.string.info_zone_mndl_sw));
        });

        holder.infoMXBtn.setOnClickListener(v -> {
            PopupWindowDialog windowDialog = new PopupWindowDialog();
            windowDialog.displayPopupWindow(v, act, act.getString(R.string.info_zone_mxdl_sw));
        });

        holder.infoDRBtn.setOnClickListener(v -> {
            PopupWindowDialog windowDialog = new PopupWindowDialog();
            windowDialog.displayPopupWindow(v, act, act.getString(R.string.info_dr_zone_sw));
        });


        // The title is the name of the first group whose id equals the row's group cid. If no
        // group matches, the title text is left empty.
        holder.textView_parentName.setText("");
        for (Group group : groupList) {
            if (holder.mItem.getGroupCid() == group.getGroupId()) {
                holder.textView_parentName.setText(group.getGroupName());
                break;
            }
        }


        holder.editGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the group cid from the current list at the position captured when the row
                // was bound, and passes it to performEditOnGroup.
                editActionListener.performEditOnGroup(rcSBGroupJoinList.get(position).getGroupCid());
            }
        });

        holder.cb_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores 1 for checked and 0 for unchecked, matching the getEnable() == 1 test
                // used when binding.
                int i = isChecked ? 1 : 0;
                buttonGroupJoin.setEnable(i);
            }
        });

        holder.sb_dim_level_min.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The level is saved only when the user releases the slider, not while dragging.
                // Any value the slider allows is stored, with no comparison to the maximum.
                buttonGroupJoin.setMinDimLevel(seekBar.getProgress());
            }
        });

        holder.sb_dim_level_max.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved on release like the minimum, with no comparison to the minimum.
                buttonGroupJoin.setMaxDimLevel(seekBar.getProgress());
            }
        });

        holder.dimming_rate_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The chosen entry's text is parsed as an int, so each fade_rate entry must be a
                // plain integer string or parseInt throws NumberFormatException.
                buttonGroupJoin.setDimmingRate(Integer.parseInt(adapterView.getItemAtPosition(position).toString()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }

    @Override
    public int getItemCount() {
        return rcSBGroupJoinList.size();
    }


    /**
     * Holds a row's views and its own fade-rate adapter. onBindViewHolder uses that adapter to
     * find the spinner position for a stored rate.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RCSBGroupJoin mItem;
        private Context context;

        private TextView textView_parentName;
        private ImageView dropDown;
        private ImageView editGroupName;
        private RelativeLayout relativeLayout_childItems;
        private RelativeLayout rl_parent;
        private CheckBox cb_enable;
        private SeekBar sb_dim_level_min, sb_dim_level_max;
        private Spinner dimming_rate_spinner;
        private Button infoMinBtn;
        private Button infoMXBtn;
        private Button infoDRBtn;
        ArrayAdapter<CharSequence> fadeRateAdapter;

        MyViewHolder(View view) {
            super(view);
            context = view.getContext();

            textView_parentName = view.findViewById(R.id.tv_parentName);
            dropDown = view.findViewById(R.id.drop_down);
            editGroupName = view.findViewById(R.id.iv_edit);
            relativeLayout_childItems = view.findViewById(R.id.rl_child_items);
            rl_parent = view.findViewById(R.id.rl_pName);
            // Rows start collapsed, and the settings section appears only after the header is
            // tapped.
            relativeLayout_childItems.setVisibility(View.GONE);
            cb_enable = view.findViewById(R.id.cb_enable1);
            sb_dim_level_min = view.findViewById(R.id.sb_dim_level_min);
            sb_dim_level_max = view.findViewById(R.id.sb_dim_level_max);
            dimming_rate_spinner = view.findViewById(R.id.fade_rate_spinner1);

            infoMinBtn = view.findViewById(R.id.btn_info_gr_mn_sw);
            infoMXBtn = view.findViewById(R.id.btn_info_gr_mx_sw);
            infoDRBtn = view.findViewById(R.id.btn_info_dr_gr_sw);

            fadeRateAdapter = ArrayAdapter.createFromResource(view.getContext(),
                    R.array.fade_rate, android.R.layout.simple_spinner_item);

            fadeRateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dimming_rate_spinner.setAdapter(fadeRateAdapter);

            // The title, the header and the whole row all send clicks to onClick, but only a click
            // on the view with id rl_pName toggles the section.
            textView_parentName.setOnClickListener(this);
            rl_parent.setOnClickListener(this::onClick);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_pName) {
                // Toggles the settings section and flips the arrow to match: up when expanded,
                // down when collapsed.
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
}
