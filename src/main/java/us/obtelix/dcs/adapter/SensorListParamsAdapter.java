/*
 * Shows sensor names in a list. Tapping a row calls the fragment's OnListenerSensorParam.sendData
 * with the row's adapter position at click time and its SensorAttributes item.
 */
package us.obtelix.dcs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.SensorAttributes;
import us.obtelix.dcs.fragment.SensorListParamsFragment;

public class SensorListParamsAdapter extends RecyclerView.Adapter<SensorListParamsAdapter.MyViewHolder> {

    private List<SensorAttributes> sensorList;
    private SensorListParamsFragment.OnListenerSensorParam listenerSensorParam;

    public SensorListParamsAdapter(List<SensorAttributes> sensorList,
                                   SensorListParamsFragment.OnListenerSensorParam listenerSensorParam) {
        this.sensorList = sensorList;
        this.listenerSensorParam = listenerSensorParam;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sensor_params_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.mItem = sensorList.get(position);
        holder.textView_parentName.setText(holder.mItem.getSensorName());
        // The click listener is replaced on each bind. It reads holder.mItem when clicked, so a
        // recycled row reports the item it currently shows.
        holder.mView.setOnClickListener(view -> listenerSensorParam.sendData(holder.getAdapterPosition(),holder.mItem));
    }

    @Override
    public int getItemCount() {
        return sensorList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private SensorAttributes mItem;
        private TextView textView_parentName;
        private View mView;


        MyViewHolder(View view) {
            super(view);
            mView = view;
            textView_parentName = view.findViewById(R.id.tv_parentName);
        }



    }
}
