/*
 * Shows each sensor parameter as a row with its name, a seek bar holding its value and a send
 * button, backed by the list passed to the constructor. Dragging the seek bar writes the value
 * back into that list's item when the touch ends. The send button hands the row's 1-based position
 * and its item to the listener, which does the sending.
 */
package us.obtelix.dcs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.SensorAttributes;
import us.obtelix.dcs.fragment.SensorParamsDetailFragment;

public class SensorParamsDetailAdapterOld extends RecyclerView.Adapter<SensorParamsDetailAdapterOld.MyViewHolder> {

    /**
     * The caller's own list; the seek bar edits its items in place, so the caller sees the new
     * values.
     */
    private List<SensorAttributes> sensorAttributesList;
    private SensorParamsDetailFragment.OnSendListenerSensorParam listenerSensorParam;

    public SensorParamsDetailAdapterOld(List<SensorAttributes> sensorAttributesList, SensorParamsDetailFragment.OnSendListenerSensorParam listenerSensorParam) {
        this.sensorAttributesList = sensorAttributesList;
        this.listenerSensorParam = listenerSensorParam;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sensor_params_detail_list_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Reads the item through the holder's current adapter position and keeps it on the holder,
        // so the click and seek bar listeners below act on the item this row was last bound to.
        holder.mItem = sensorAttributesList.get(holder.getAdapterPosition());

        holder.paramName.setText(holder.mItem.getParamName());
        holder.sbParamValue.setProgress(holder.mItem.getParamValue());
        holder.btnSend.setOnClickListener(view -> {
            // Positions are sent 1-based: the third row, at adapter position 2, is sent as 3.
            listenerSensorParam.sendData(holder.getAdapterPosition() + 1, holder.mItem);

        });

        holder.sbParamValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The parameter value must not drop below 1
                if (seekBar.getProgress() < 1) {
                    // Dragging to 0 snaps the bar back to 1; setProgress calls this method again,
                    // which then sees 1 and does nothing more.
                    seekBar.setProgress(1);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The item is updated only when the drag ends, not on each progress step, so it
                // holds the clamped value of at least 1.
                holder.mItem.setParamValue(seekBar.getProgress());
            }
        });

    }

    @Override
    public int getItemCount() {
        return sensorAttributesList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView paramName;
        private EditText etParam;
        private Button btnSend;
        private SeekBar sbParamValue;
        private SensorAttributes mItem;

        MyViewHolder(View view) {
            super(view);
            paramName = view.findViewById(R.id.tv_param_name);
            etParam = view.findViewById(R.id.et_param_value);
            btnSend = view.findViewById(R.id.btn_send);
            sbParamValue = view.findViewById(R.id.sb_param_value);

        }

    }

}
