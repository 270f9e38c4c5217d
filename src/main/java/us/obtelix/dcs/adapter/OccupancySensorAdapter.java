/*
 * Lists occupancy sensors joined to a room controller, each showing its display name, or its
 * sensor name when the display name is empty, next to an identify bulb. A bound item with status 1
 * lights the bulb for half a second, and then its status is reset to 0. Tapping the bulb records
 * that row's holder and asks the host for a sensor test; the host later calls updateBulbUI to
 * light or dim that recorded row's bulb. Edit taps and row taps go to the two listeners given at
 * construction.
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
import us.obtelix.dcs.entity.RCOSJoin;
import us.obtelix.dcs.fragment.OccupancySensorFragment;

public class OccupancySensorAdapter extends RecyclerView.Adapter<OccupancySensorAdapter.ViewHolder> {

    private List<RCOSJoin> mValues;
    private final OccupancySensorFragment.OnListOSListener mListener;
    private final OnOccupancySensorActionListener occupancySensorActionListener;
    /**
     * Set from the parent in onCreateViewHolder and used for drawables by binding and by
     * updateBulbUI, so neither can run before a holder has been created.
     */
    private Context context;
    private RoomControllerDatabase db;
    /**
     * The holder whose bulb was tapped last; updateBulbUI draws into it, and a tap on another row
     * replaces it.
     */
    private ViewHolder viewHolder;
    private int counter = 0;

    public OccupancySensorAdapter(List<RCOSJoin> items,
                                  OnOccupancySensorActionListener occupancySensorActionListener,
                                  OccupancySensorFragment.OnListOSListener listener) {
        mValues = items;
        mListener = listener;
        this.occupancySensorActionListener = occupancySensorActionListener;
    }

    /**
     * Empties the current list before switching to the new one, so any other code still holding
     * the old list sees it emptied; then every row is redrawn.
     */
    public void updateValue(List<RCOSJoin> rcosJoins) {
        this.mValues.clear();
        mValues = rcosJoins;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_occupance_sensor_row, parent, false);

        db = RoomControllerDatabase.getDatabaseInstance(view.getContext());

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Reads the item at the holder's adapter position rather than at the position argument.
        holder.mItem = mValues.get(holder.getAdapterPosition());
        // An empty display name falls back to the sensor name; equals is called on displayName, so
        // it must not be null.
        holder.mContentView.setText(holder.mItem.displayName.equals("") ? holder.mItem.getOsName() : holder.mItem.displayName);
        if (holder.mItem.getStatus() == 1) {
            final RCOSJoin litItem = holder.mItem;
            holder.mIdentifySensorView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_highlight_light_on_24dp));
            // switch the bulb back off after a short flash
            holder.mIdentifySensorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Status is set to 0 on the item itself, so the flash shows once per status 1
                    // and a later rebind shows the plain bulb. The runnable resets the item that
                    // was bound, and changes the icon only if the row still shows that item.
                    litItem.setStatus(0);
                    if (holder.mItem == litItem) {
                        holder.mIdentifySensorView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lightbulb_outline_white_24dp));
                    }
                }
            }, 500);
        } else {
            holder.mIdentifySensorView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lightbulb_outline_white_24dp));
        }

        holder.mView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onListOSInteraction(holder.mItem);
            }
        });

        // Edit hands the item and its current position to the action listener.
        holder.mEditView.setOnClickListener(v -> occupancySensorActionListener.performEditOnOccupancySensor(holder.mItem, holder.getAdapterPosition()));

        holder.mIdentifySensorView.setOnClickListener(v -> {
            viewHolder = holder;
            // The test result comes back later through updateBulbUI, which draws into the holder
            // stored just above.
            occupancySensorActionListener.pefformSensorTestForOccupancy(holder.mItem, holder.getAdapterPosition());
        });


    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private TextView mIdView;
        private TextView mContentView;
        private ImageView mEditView;
        private ImageView mIdentifySensorView;

        public RCOSJoin mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = view.findViewById(R.id.item_number);
            mContentView = view.findViewById(R.id.content);
            mEditView = view.findViewById(R.id.edit_img);
            mIdentifySensorView = view.findViewById(R.id.bulb_img);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }

    /**
     * Status 1 shows the lit bulb and any other value the outline bulb, on the holder saved by the
     * last bulb tap; viewHolder is set nowhere else, so a bulb tap must come first.
     */
    public void updateBulbUI(int status) {
        if (status == 1) {
            viewHolder.mIdentifySensorView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_highlight_light_on_24dp));
        } else {
            viewHolder.mIdentifySensorView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lightbulb_outline_white_24dp));
        }
    }

    /**
     * this interface is used to communicate between any frag/activity and
     * occupancy adapter
     */
    public interface OnOccupancySensorActionListener {
        /**
         * Called when a row's edit icon is tapped, with that row's item and adapter position.
         */
        void performEditOnOccupancySensor(RCOSJoin rcosJoinData, int position);

        /**
         * Called when a row's bulb is tapped, asking for a sensor test on that item.
         */
        void pefformSensorTestForOccupancy(RCOSJoin rcosJoinData, int position);
    }
}
