/*
 * Shows a list of SensorAttributes as rows of sensor names and reports a tapped row to a listener
 * supplied by the sensor technology list fragment. The adapter reads the list object it was given
 * directly, so row count and contents follow that list. Each bind stores the item in its holder,
 * so a tap reports the item that row shows at tap time.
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
import us.obtelix.dcs.fragment.SensorTechnologyListFragment;

public class SensorTechnologyListAdapter extends RecyclerView.Adapter<SensorTechnologyListAdapter.MyViewHolder> {

    private List<SensorAttributes> sensorList;
    private SensorTechnologyListFragment.SensorTechnologyListListener listener;

    public SensorTechnologyListAdapter(List<SensorAttributes> sensorList, SensorTechnologyListFragment.SensorTechnologyListListener listener) {
        this.sensorList = sensorList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sensor_params_list_row, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Rebinding a recycled holder overwrites mItem, so the click lambda below always reads the
        // item currently shown rather than the one bound first.
        holder.mItem = sensorList.get(position);
        holder.textView_parentName.setText(holder.mItem.getSensorName());

        // The position is read when the row is tapped, not when it is bound, so it stays correct
        // after rows above it move; RecyclerView returns NO_POSITION (-1) if the holder no longer
        // has a position.
        holder.mView.setOnClickListener(view -> listener.sendData(holder.getAdapterPosition(), holder.mItem));
    }

    @Override
    public int getItemCount() {
        return sensorList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private TextView textView_parentName;

        private SensorAttributes mItem;
        MyViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            textView_parentName = itemView.findViewById(R.id.tv_parentName);
        }

    }

}
