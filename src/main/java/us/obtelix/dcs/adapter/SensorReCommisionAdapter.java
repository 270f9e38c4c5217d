/*
 * Lists room-controller attributes as rows, each labelled with its name followed by its id, with a
 * recommission icon on every row. The constructor takes the list, a group-or-zone flag and a
 * zone-edit listener and keeps them in fields. The database handle is fetched each time a row is
 * created. Binding only sets the label and a click listener on the icon.
 */
package us.obtelix.dcs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.obtelix.dcs.R;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.interfaces.OnZoneEditActionListener;
import us.obtelix.dcs.model.RCAttributes;

public class SensorReCommisionAdapter extends RecyclerView.Adapter<SensorReCommisionAdapter.MyViewHolder> {

    private List<RCAttributes> rcAttributesList;
    private int lastSelectedPosition = -1;
    private RoomControllerDatabase db;
    private int grouporzone;
    private OnZoneEditActionListener zoneEditActionListener;

    /**
     * The list is kept by reference, so getItemCount follows its current size.
     */
    public SensorReCommisionAdapter(List<RCAttributes> rcAttributesList, int grouporzone, OnZoneEditActionListener zoneEditActionListener) {
        this.rcAttributesList = rcAttributesList;
        this.zoneEditActionListener = zoneEditActionListener;
        this.grouporzone = grouporzone;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sensor_recommision_list_row, parent, false);
        // The instance is looked up from each new row's context and replaces the value already in
        // the field.
        db = RoomControllerDatabase.getDatabaseInstance(itemView.getContext());
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Reads the item by bind position and keeps it on the holder for that row's later use.
        holder.mItem = rcAttributesList.get(position);

        // Name and id are joined with no separator, so the name "Sensor" with id 4 shows as
        // "Sensor4".
        holder.sName.setText(holder.mItem.getaName() + holder.mItem.getaId());

        holder.ivRecommission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return rcAttributesList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView sName;
        private Context context;
        private ImageView ivRecommission;
        private RCAttributes mItem;


        MyViewHolder(View view) {
            super(view);
            context = view.getContext();
            sName = view.findViewById(R.id.sensor_name);
            ivRecommission = view.findViewById(R.id.iv_recommission);
        }

    }
}
