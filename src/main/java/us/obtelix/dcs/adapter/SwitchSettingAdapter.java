/*
 * Lists switches from RCSwitchJoin records, each with a name and a bulb icon that can show a lit
 * identify state. Row taps go to the fragment's list listener, while edit, delete and bulb taps go
 * to the adapter's OnSwitchActionListener. An item whose status is 1 is drawn lit, and the bind
 * schedules a reset two seconds later that sets its status to 0. So setting an item's status to 1
 * and rebinding its row lights the bulb for about two seconds. updateValue replaces the backing
 * list and redraws every row.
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
import us.obtelix.dcs.entity.RCSwitchJoin;
import us.obtelix.dcs.fragment.SwitchSettingFragment;

public class SwitchSettingAdapter extends RecyclerView.Adapter<SwitchSettingAdapter.ViewHolder> {

    /**
     * Not final because updateValue swaps in a new list object.
     */
    private List<RCSwitchJoin> mValues;
    private final SwitchSettingFragment.OnListSwitchListener mListener;
    private final OnSwitchActionListener switchActionListener;

    public SwitchSettingAdapter(List<RCSwitchJoin> items, OnSwitchActionListener switchActionListener, SwitchSettingFragment.OnListSwitchListener listener) {
        mValues = items;
        mListener = listener;
        this.switchActionListener = switchActionListener;
    }

    public void updateValue(List<RCSwitchJoin> mValues){
        // The old list is emptied before the swap, so the argument must be a different list object
        // than the one held.
        this.mValues.clear();
        this.mValues = mValues;
        notifyDataSetChanged();
    }

    @Override
    public SwitchSettingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_switch_setting_row, parent, false);
        return new SwitchSettingAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SwitchSettingAdapter.ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mContentView.setText(holder.mItem.getSwName());
        // Only status 1 lights the bulb; every other value falls to the outline icon.
        if(holder.mItem.getStatus() == 1){
            holder.mIdentifySensor.setImageDrawable(holder.context.getResources().getDrawable
                    (R.drawable.ic_highlight_light_on_24dp));
            // Reset the identify indicator after two seconds.
            final RCSwitchJoin item = holder.mItem;
            // The runnable is queued on the view and runs on the main thread after about 2000 ms.
            // Each bind of a status-1 item queues another one, so binding the same item twice
            // within two seconds queues two resets, and both set status 0.
            holder.mIdentifySensor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable resets the item bound when it was posted, and changes the icon
                    // only if the row still shows that item.
                    item.setStatus(0);
                    if (holder.mItem == item) {
                        holder.mIdentifySensor.setImageDrawable(holder.context.getResources().getDrawable
                                (R.drawable.ic_lightbulb_outline_white_24dp));
                    }
                }
            },2000);
        } else {
            // Setting the outline icon on every other bind keeps a recycled holder from showing
            // the lit bulb of the row it held before.
            holder.mIdentifySensor.setImageDrawable(holder.context.getResources().getDrawable(R.drawable.ic_lightbulb_outline_white_24dp));

        }
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    // Notify the listener that an item has been selected.
                    mListener.onSwitchList(holder.mItem);
                }
            }
        });
        holder.mEditView.setOnClickListener(view -> {
            switchActionListener.performEditOnSwitch(holder.mItem, holder.getAdapterPosition());
        });
        holder.mDeleteView.setOnClickListener(view -> {
            switchActionListener.pefformDeleteOnSwitch(holder.mItem, holder.getAdapterPosition());
        });
        // Identify passes the position first and the item second, the reverse of the edit and
        // delete callbacks; the position is read at tap time.
        holder.mIdentifySensor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchActionListener.identifySwitchSensor(holder.getAdapterPosition(),holder.mItem);
            }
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
        private ImageView mEditView, mDeleteView, mIdentifySensor;
        private RCSwitchJoin mItem;
        /**
         * Taken from the item view and used to load the bulb drawables during bind and in the
         * delayed reset.
         */
        private Context context;
        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = view.findViewById(R.id.item_number);
            mContentView = view.findViewById(R.id.content);
            mEditView = view.findViewById(R.id.edit_img);
            mDeleteView = view.findViewById(R.id.delete_img);
            mIdentifySensor = view.findViewById(R.id.bulb_img);
            context = view.getContext();
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }

    /**
     * Callbacks for a row's edit, delete and bulb icons.
     */
    public interface OnSwitchActionListener{
        void performEditOnSwitch(RCSwitchJoin item, int position);
        void pefformDeleteOnSwitch(RCSwitchJoin item, int position);
        void identifySwitchSensor(int position, RCSwitchJoin rcSwitchJoin);

    }
}
