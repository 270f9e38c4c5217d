/*
 * Lists sensors with their names and an online or offline status dot, in rows that carry a
 * collapsible child section and an offset seek bar. Binding fills the name and status from the
 * SensorAttributes at that position. The expanded or collapsed state is held only in each holder's
 * views, not in the data. A recycled row therefore keeps whatever child visibility it last had.
 * Holders load their icons through the context taken from their own item view.
 */
package us.obtelix.dcs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.SensorAttributes;
import us.obtelix.dcs.interfaces.OnZoneEditActionListener;

public class SensorsCheckAdapter extends RecyclerView.Adapter<SensorsCheckAdapter.MyViewHolder> {

    private List<SensorAttributes> sensorList;
    private OnZoneEditActionListener zoneEditActionListener;

    public SensorsCheckAdapter(List<SensorAttributes> sensorList, OnZoneEditActionListener zoneEditActionListener) {
        this.sensorList = sensorList;
        this.zoneEditActionListener = zoneEditActionListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sensors_check_list_row, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The holder keeps the bound item so later handlers on the holder can read the sensor the
        // row currently shows.
        holder.mItem = sensorList.get(position);
        holder.textView_parentName.setText(holder.mItem.getSensorName());

        // Status 1 shows the online icon, any other status the offline one.
        if (holder.mItem.getStatus() == 1){
            holder.ivStatus.setImageDrawable(ContextCompat.getDrawable(holder.context,
                    R.drawable.circle_online));
        } else {
            holder.ivStatus.setImageDrawable(ContextCompat.getDrawable(holder.context,
                    R.drawable.circle_offline));
        }

        // Setting a listener replaces any earlier one, so a recycled holder never keeps the seek
        // bar listener from the row it showed before.
        holder.sbOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return sensorList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textView_parentName;
        private ImageView dropDown, ivStatus;
        private RelativeLayout rl_parent;
        private RelativeLayout relativeLayout_childItems;
        /**
         * Taken from the item view once per holder and used to load the status and arrow drawables
         * in both onBindViewHolder and onClick.
         */
        private Context context;
        private TextView tvParam1;
        private TextView tvParam2;
        private TextView tvParam3;
        private SeekBar sbOffset;

        private SensorAttributes mItem;

        MyViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            textView_parentName = itemView.findViewById(R.id.tv_parentName);
            dropDown = itemView.findViewById(R.id.drop_down);
            ivStatus = itemView.findViewById(R.id.iv_status);
            relativeLayout_childItems = itemView.findViewById(R.id.rl_child_items);
            tvParam1 = itemView.findViewById(R.id.tv_param1_value);
            tvParam2 = itemView.findViewById(R.id.tv_param2_value);
            tvParam3 = itemView.findViewById(R.id.tv_param3_value);
            rl_parent = itemView.findViewById(R.id.rl_pName);
            // The child section starts hidden when a holder is created; after that only onClick
            // changes its visibility.
            relativeLayout_childItems.setVisibility(View.GONE);
            sbOffset = itemView.findViewById(R.id.sb_dim_level1_offset);
            // The name label and the whole row share this holder as their click handler; onClick
            // then decides by the clicked view's id whether to act.
            textView_parentName.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only a click on the view with id rl_pName toggles the section. A visible section is
            // hidden and the arrow points down. Any other state (GONE or INVISIBLE) is shown and
            // the arrow points up, so the arrow points up while the row is expanded.
            if (view.getId() == R.id.rl_pName){
                if (relativeLayout_childItems.getVisibility() == View.VISIBLE) {
                    dropDown.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.ic_arrow_drop_down_white_24dp));
                    relativeLayout_childItems.setVisibility(View.GONE);
                } else {
                    dropDown.setImageDrawable(ContextCompat.getDrawable(context,
                            R.drawable.ic_arrow_drop_up_white_24dp));
                    relativeLayout_childItems.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
