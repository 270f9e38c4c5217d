/*
 * Shows photo sensors as rows with a name and edge label and a bulb icon, and passes taps on to
 * two listeners. A row tap goes to the fragment's OnListPSListener. Bulb and edit taps go to
 * OnPhotoSensorActionListener, with the item and its adapter position at click time. updateValue
 * swaps the backing list and redraws every row. An item whose status is 1 shows a lit bulb for two
 * seconds, and then its status is set back to 0.
 */
package us.obtelix.dcs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.obtelix.dcs.R;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.entity.RCPSJoin;
import us.obtelix.dcs.fragment.PhotoSensorSettingFragment;

/**
 * A simple {@link RecyclerView.Adapter} that performs a number of
 * actions on a sensor using callback's.
 */
public class PhotoSensorSettingAdapter extends RecyclerView.Adapter<PhotoSensorSettingAdapter.ViewHolder> {

    /**
     * Backing list for the rows. It starts as the caller's list and is replaced by reference in
     * updateValue.
     */
    private List<RCPSJoin> mValues;
    private RoomControllerDatabase db;
    private final PhotoSensorSettingFragment.OnListPSListener mListener;
    private final OnPhotoSensorActionListener photoSensorActionListener;

    /**
     * Callbacks fired from row views. The position passed is the holder's adapter position when
     * the tap happens, not the position from bind time.
     */
    public interface OnPhotoSensorActionListener {

        void identifyPhotoSensor(RCPSJoin rcpsJoin,int position);

        void performEditOnPhotoSensor(RCPSJoin rcpsJoin,int position);

        void pefformDeletePhotoSensor(int position);

    }

    public PhotoSensorSettingAdapter(List<RCPSJoin> rcpsList,
                                     OnPhotoSensorActionListener photoSensorActionListener,
                                     PhotoSensorSettingFragment.OnListPSListener listener) {
        mValues = rcpsList;
        mListener = listener;
        this.photoSensorActionListener = photoSensorActionListener;
    }

    public void updateValue(List<RCPSJoin> rcpsList) {
        // This clears the list object that is currently held, which is the caller's list from the
        // constructor or from the last update. If rcpsList is that same object, it is emptied
        // before the assignment and the adapter shows zero rows.
        mValues.clear();
        mValues = rcpsList;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_photosensor_setting_row, parent, false);
        db = RoomControllerDatabase.getDatabaseInstance(view.getContext());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        // selectedPoint 2 gives "CL" and any other value gives "OL". For example, a sensor named
        // PS1 with point 2 shows "PS1 : CL".
        String sensor_edge = (holder.mItem.getSelectedPoint() == 2 ? "CL" : "OL");
        String sensor_name_value = holder.mItem.getPsName() + " : " + sensor_edge;
        holder.mContentView.setText(sensor_name_value);
        // Status 1 shows the lit icon for 2000 ms. After that the item's status is set back to 0,
        // so the row shows the unlit icon when it is bound again. The delayed task resets the
        // item that was bound, and changes the icon only if the row still shows that item.
        if (holder.mItem.getStatus() == 1) {
            final RCPSJoin litItem = holder.mItem;
            holder.mIdentifySensor.setImageDrawable(holder.context.getResources().getDrawable(R.drawable.ic_highlight_light_on_24dp));
            holder.mIdentifySensor.postDelayed(() -> {
                litItem.setStatus(0);
                if (holder.mItem == litItem) {
                    holder.mIdentifySensor.setImageDrawable(
                            holder.context.getResources().getDrawable(R.drawable.ic_lightbulb_outline_white_24dp));
                }
            }, 2000);

        } else {
            holder.mIdentifySensor.setImageDrawable(holder.context.getResources().getDrawable(R.drawable.ic_lightbulb_outline_white_24dp));
        }
        // Listeners are set again on every bind and replace the earlier ones. They read
        // holder.mItem when clicked, so a recycled holder reports its current item.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListPSInteraction(holder.mItem);
                }
            }
        });

        holder.mIdentifySensor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, or before a layout pass has placed it.
                photoSensorActionListener.identifyPhotoSensor(holder.mItem,holder.getAdapterPosition());
            }
        });

        holder.mEditView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoSensorActionListener.performEditOnPhotoSensor(holder.mItem,holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * Caches the row's child views once per inflated row. Its context is used to load the bulb
     * drawables during binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;
        private TextView mIdView;
        private TextView mContentView;
        private ImageView mDeleteView, mEditView, mIdentifySensor;
        private RCPSJoin mItem;
        private Context context;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            context = view.getContext();
            mIdView = view.findViewById(R.id.item_number);
            mContentView = view.findViewById(R.id.content);
            mEditView = view.findViewById(R.id.edit_img);
            mDeleteView = view.findViewById(R.id.delete_img);
            mIdentifySensor = view.findViewById(R.id.bulb_img);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
