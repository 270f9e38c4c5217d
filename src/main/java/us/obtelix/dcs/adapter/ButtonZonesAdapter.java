/*
 * Binds one expandable row per button-to-zone link, with an enable checkbox, minimum and maximum
 * dim-level sliders and a dimming-rate spinner. Changes go straight into the bound link objects.
 * Zone titles are read from a second list at the same index, so the two lists must line up by
 * position. Each bound item is recorded in a position-keyed map. The slider checks set one
 * adapter-wide isValidData flag, which decides whether getButtonZoneJoinData returns that map or
 * null. The edit icon passes the row's zone cid to OnZoneEditActionListener.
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.obtelix.dcs.R;
import us.obtelix.dcs.dialog.PopupWindowDialog;
import us.obtelix.dcs.entity.RCSBZoneJoin;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.interfaces.OnZoneEditActionListener;

public class ButtonZonesAdapter extends RecyclerView.Adapter<ButtonZonesAdapter.MyViewHolder> {

    /**
     * Entry i supplies the name shown for row i of rcSBZoneJoinList. It needs at least as many
     * entries, or binding a row throws IndexOutOfBoundsException.
     */
    private List<RCZoneSopJoin> rcZoneSopJoinList;
    private List<RCSBZoneJoin> rcSBZoneJoinList;
    private int buttonType;
    private Activity act;
    private OnZoneEditActionListener editActionListener;
    /**
     * Filled as rows bind, so it holds only rows bound so far, keyed by their position.
     */
    private Map<Integer, RCSBZoneJoin> buttonZoneJoinMap = new HashMap<>();
    /**
     * One flag covers all rows, and whichever slider check ran last sets it. An invalid release in
     * one row followed by a valid release in another leaves it true.
     */
    private boolean isValidData = true;

    public ButtonZonesAdapter(int buttonType, List<RCSBZoneJoin> rcSBZoneJoinList,
                              List<RCZoneSopJoin> rcZoneSopJoinList, Activity act,
                              OnZoneEditActionListener editActionListener) {
        this.buttonType = buttonType;
        this.rcSBZoneJoinList = rcSBZoneJoinList;
        this.rcZoneSopJoinList = rcZoneSopJoinList;
        this.editActionListener = editActionListener;
        this.act = act;

    }

    /**
     * Returns the live map if the most recent slider check passed, otherwise null.
     */
    public Map<Integer, RCSBZoneJoin> getButtonZoneJoinData() {
        if (isValidData)
            return buttonZoneJoinMap;
        else
            return null;
    }

    /**
     * The old list object is emptied before the new one takes its place. Map entries from the old
     * list are dropped, and the map refills as rows are bound.
     */
    public void updateValue(List<RCSBZoneJoin> list) {
        rcSBZoneJoinList.clear();
        buttonZoneJoinMap.clear();
        rcSBZoneJoinList = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.button_zones_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder,final int position) {
        holder.mItem = rcSBZoneJoinList.get(position);
        final RCSBZoneJoin buttonZoneJoin = rcSBZoneJoinList.get(position);
        buttonZoneJoinMap.put(position, buttonZoneJoin);

        holder.textView_parentName.setText(rcZoneSopJoinList.get(position).getZoneName());
        // A recycled holder still carries the listener from its previous item. Clearing it before
        // setChecked keeps this row's value from being written into that old item.
        holder.cb_enable.setOnCheckedChangeListener(null);
        holder.cb_enable.setChecked((buttonZoneJoin.getEnable() == 1));



        // Type 2 disables both sliders and the spinner. Their current values are still bound
        // below.
        if(buttonType==2){
            holder.sb_dim_level_min.setEnabled(false);
            holder.sb_dim_level_max.setEnabled(false);
            holder.fade_rate_spinner.setEnabled(false);
        }
        /**
         * set the info button clicks
         */
        holder.infoMinBtn.setOnClickListener(v -> {
            // Each info button opens a popup anchored on the tapped view with its own string
            // resource.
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


        holder.sb_dim_level_min.setProgress(buttonZoneJoin.getMinDimLevel());
        holder.sb_dim_level_max.setProgress(buttonZoneJoin.getMaxDimLevel());

        // The old listener is cleared before setSelection. The stored rate is looked up as a
        // string among the fade_rate entries, and getPosition gives -1 when it is absent.
        holder.fade_rate_spinner.setOnItemSelectedListener(null);
        holder.fade_rate_spinner.setSelection(holder.fadeRateAdapter.getPosition(String.valueOf(buttonZoneJoin.getDimmingRate())));

        holder.editZoneName.setOnClickListener(v -> {
            // Reads the zone cid from the current list at the position captured when the row was
            // bound.
            editActionListener.performEditOnZone(rcSBZoneJoinList.get(position).getZoneCid());
        });

        holder.cb_enable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Stores 1 for checked and 0 for unchecked, matching the getEnable() == 1 test used
            // when binding.
            int i = isChecked ? 1 : 0;
            buttonZoneJoin.setEnable(i);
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
                // The new minimum is compared with the stored maximum, not the other slider's
                // position. With a stored maximum of 70, a release at 70 or 80 is rejected: the
                // flag goes false, a toast shows, and the item keeps its old minimum. A release at
                // 69 is stored.
                if(seekBar.getProgress()>=buttonZoneJoin.getMaxDimLevel()){
                    isValidData = false;
                    Toast.makeText(holder.context, "Min Dim Level should be less than Max Dim Level", Toast.LENGTH_SHORT).show();
                }else {
                    isValidData = true;
                    buttonZoneJoin.setMinDimLevel(seekBar.getProgress());
                }
            }
        });

        holder.sb_dim_level_max.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               // Pushes any position below 1 back to 1 while the slider moves.
               if(seekBar.getProgress()<1){
                   seekBar.setProgress(1);
               }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The release is rejected when the stored minimum is equal or greater. With a
                // minimum of 30, a release at 20 or 30 shows a toast, sets the flag false and
                // keeps the old maximum, while 31 is stored.
                if(buttonZoneJoin.getMinDimLevel()>=seekBar.getProgress()){
                    isValidData = false;
                    Toast.makeText(holder.context, "Max Dim Level should be greater than Min Dim Level", Toast.LENGTH_SHORT).show();
                }else {
                    isValidData = true;

                buttonZoneJoin.setMaxDimLevel(seekBar.getProgress());
                }
            }
        });

        holder.fade_rate_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen entry's text is parsed as an int, so fade_rate entries must be plain
                // integer strings or parseInt throws NumberFormatException.
                buttonZoneJoin.setDimmingRate(Integer.parseInt(parent.getItemAtPosition(position).toString()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    @Override
    public int getItemCount() {
        return rcSBZoneJoinList.size();
    }


    /**
     * Holds a row's views and its own fade-rate adapter. The saved context is used for the arrow
     * drawables and for the slider toasts.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RCSBZoneJoin mItem;
        private Context context;

        private TextView textView_parentName;
        private ImageView dropDown;
        private ImageView editZoneName;
        private RelativeLayout relativeLayout_childItems;
        private RelativeLayout rl_parent;
        private CheckBox cb_enable;
        private SeekBar sb_dim_level_min, sb_dim_level_max;
        private Spinner fade_rate_spinner;
        private Button infoMinBtn;
        private Button infoMXBtn;
        private Button infoDRBtn;
       ArrayAdapter<CharSequence> fadeRateAdapter;

        MyViewHolder(View view) {
            super(view);
            context = view.getContext();
            textView_parentName = view.findViewById(R.id.tv_parentName);
            dropDown = view.findViewById(R.id.drop_down);
            editZoneName = view.findViewById(R.id.iv_edit);
            relativeLayout_childItems = view.findViewById(R.id.rl_child_items);
            rl_parent = view.findViewById(R.id.rl_pName);
            // Rows start collapsed, and the settings section appears only after the header is
            // tapped.
            relativeLayout_childItems.setVisibility(View.GONE);
            cb_enable = view.findViewById(R.id.cb_enable1);
            sb_dim_level_min = view.findViewById(R.id.sb_dim_level_min);
            sb_dim_level_max = view.findViewById(R.id.sb_dim_level_max);
            fade_rate_spinner = view.findViewById(R.id.fade_rate_spinner1);

            infoMinBtn = view.findViewById(R.id.btn_info_zone_mn_sw);
            infoMXBtn = view.findViewById(R.id.btn_info_zone_mx_sw);
            infoDRBtn = view.findViewById(R.id.btn_info_dr_zone_sw);

            fadeRateAdapter = ArrayAdapter.createFromResource(view.getContext(),
                    R.array.fade_rate, android.R.layout.simple_spinner_item);

            fadeRateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            fade_rate_spinner.setAdapter(fadeRateAdapter);


            // The title, the header and the whole row all send clicks to onClick, but only the
            // view with id rl_pName toggles the section.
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
