/*
 * Lists switch buttons from RCSBJoin records by button name. A row tap goes to the settings
 * fragment's list listener. Edit and delete taps go to the adapter's own action listener together
 * with the row's position at tap time. updateValue replaces the backing list and redraws every
 * row.
 */
package us.obtelix.dcs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.RCSBJoin;
import us.obtelix.dcs.fragment.SwitchButtonListSettingFragment;

public class SwitchButtonsListAdapter extends RecyclerView.Adapter<SwitchButtonsListAdapter.ViewHolder> {
    private List<RCSBJoin> mValues;
    private final SwitchButtonListSettingFragment.OnFragmentSBListListener mListener;
    /**
     * Called without a null check, so it must be non-null whenever an edit or delete icon can be
     * tapped; mListener alone may be null, and row taps are then ignored.
     */
    private final OnSwitchButtonActionListener switchButtonActionListener;

    public SwitchButtonsListAdapter(List<RCSBJoin> mValues, OnSwitchButtonActionListener switchButtonActionListener, SwitchButtonListSettingFragment.OnFragmentSBListListener mListener) {
        this.mValues = mValues;
        this.mListener = mListener;
        this.switchButtonActionListener = switchButtonActionListener;
    }

    public void updateValue(List<RCSBJoin> mValues) {
        // The old list is emptied before the swap, so a caller still holding it sees it empty and
        // must not pass the same list object back in.
        this.mValues.clear();
        this.mValues = mValues;
        notifyDataSetChanged();
    }

    @Override
    public SwitchButtonsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_switch_buttons_row, parent, false);
        return new SwitchButtonsListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SwitchButtonsListAdapter.ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        // The row shows the button name from the bound RCSBJoin.
        holder.mContentView.setText(holder.mItem.getBtnName());
        holder.mView.setOnClickListener(view -> {
            if (null != mListener) {
                // Notify the listener that an item has been selected.
                mListener.onFragmentSBListInteraction(holder.mItem);
            }
        });
        holder.mEditView.setOnClickListener(view -> {
            // The position is read at tap time, so it follows moves made since the bind, and it is
            // -1 if the holder has lost its position.
            switchButtonActionListener.performEditOnSwitchButton(holder.mItem, holder.getAdapterPosition());
        });
        holder.mDeleteView.setOnClickListener(view -> {
            switchButtonActionListener.pefformDeleteOnSwitchButton(holder.mItem, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView mIdView;
        public TextView mContentView;
        public ImageView mEditView, mDeleteView;
        public RCSBJoin mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = view.findViewById(R.id.item_number);
            mContentView = view.findViewById(R.id.content);
            mEditView = view.findViewById(R.id.edit_img);
            mDeleteView = view.findViewById(R.id.delete_img);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }

    /**
     * Callbacks for the edit and delete icons; each receives the tapped record and its adapter
     * position.
     */
    public interface OnSwitchButtonActionListener {
        void performEditOnSwitchButton(RCSBJoin item, int position);

        void pefformDeleteOnSwitchButton(RCSBJoin item, int position);
    }
}
