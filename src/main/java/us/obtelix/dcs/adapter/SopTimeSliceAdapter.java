/*
 * Lists SOP time slices and forwards row taps and delete taps to one of two fragment listeners,
 * chosen by the constructor that built the adapter. Each constructor sets one listener and leaves
 * the other null, and every click handler null-checks both. This lets one adapter serve both the
 * SOP detail screen and the add-SOP screen. updateValue replaces the backing list and redraws
 * every row.
 */
package us.obtelix.dcs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.TimeSlice;
import us.obtelix.dcs.fragment.AddSopFragment;
import us.obtelix.dcs.fragment.SopDetailFragment;

public class SopTimeSliceAdapter extends RecyclerView.Adapter<SopTimeSliceAdapter.ViewHolder> {

    /**
     * Not final because updateValue swaps in a new list object.
     */
    private List<TimeSlice> mValues;
    private final SopDetailFragment.OnSopTimeSliceListener mListener;
    private final AddSopFragment.OnAddSopTimeSliceListener listener;

    public SopTimeSliceAdapter(List<TimeSlice> mValues, SopDetailFragment.OnSopTimeSliceListener mListener) {
        this.mValues = mValues;
        this.mListener = mListener;
        // The unused listener is set to null so the click handlers skip it; with the detail
        // constructor only mListener is ever called.
        this.listener = null;
    }

    public SopTimeSliceAdapter(List<TimeSlice> mValues, AddSopFragment.OnAddSopTimeSliceListener listener) {
        this.mValues = mValues;
        this.listener = listener;
        this.mListener = null;
    }

    /**
     * The current list is cleared before the new one is kept. A caller still holding the old list
     * sees it empty, and the argument must be a different list object than the one held, or it is
     * emptied too.
     */
    public void updateValue(List<TimeSlice> tsList) {
        mValues.clear();
        mValues = tsList;
        // Without per-item change information, every visible row is rebound from the new list.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sop_time_slice_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        // Both text views are filled with the time slice name.
        holder.mIdView.setText(holder.mItem.getTsName());
        holder.mContentView.setText(holder.mItem.getTsName());

        // The row tap calls mListener first and then listener; since a constructor leaves one of
        // them null, only one call happens per tap.
        holder.mView.setOnClickListener(view -> {
            if (null != mListener) {
                // Notify the listener that an item has been selected.
                mListener.onSopTimeSliceInteraction(holder.mItem, holder.getAdapterPosition());
            }
            if (null != listener) {
                // Notify the listener that an item has been selected.
                listener.onAddSopTimeSliceInteraction(holder.mItem, holder.getAdapterPosition());
            }
        });
        holder.mEditView.setOnClickListener(view -> {

        });
        // Delete checks the add-SOP listener first; with one constructor-set listener, exactly one
        // onDeleteTS call is made, passing the position at tap time (-1 if the holder has lost its
        // position).
        holder.ivDelete.setOnClickListener(view -> {
            if (null != listener) {
                listener.onDeleteTS(holder.mItem, holder.getAdapterPosition());
            }
            if (null != mListener) {
                mListener.onDeleteTS(holder.mItem, holder.getAdapterPosition());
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
        private ImageView mEditView;
        public TimeSlice mItem;
        private ImageView ivDelete;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = view.findViewById(R.id.item_number);
            mContentView = view.findViewById(R.id.content);
            mEditView = view.findViewById(R.id.edit_img);
            ivDelete = view.findViewById(R.id.iv_delete);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
