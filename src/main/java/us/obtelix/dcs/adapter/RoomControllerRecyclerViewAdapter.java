package us.obtelix.dcs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import us.obtelix.dcs.R;
import us.obtelix.dcs.fragment.RoomControllerFragment;
import us.obtelix.dcs.model.RCAttributes;

/**
 * {@link RecyclerView.Adapter} that lists the room controller menu entries by name. A tap passes
 * the entry and its row position (0 for the first) to the listener.
 */
public class RoomControllerRecyclerViewAdapter extends RecyclerView.Adapter<RoomControllerRecyclerViewAdapter.ViewHolder> {

    private final List<RCAttributes> mValues;
    private final RoomControllerFragment.OnListFragmentInteractionListener mListener;

    /**
     * The entries are copied in key order when the adapter is made; later changes to the map are
     * not shown.
     */
    public RoomControllerRecyclerViewAdapter(Map<Integer, RCAttributes> items,
                                             RoomControllerFragment.OnListFragmentInteractionListener listener) {
        mValues = new ArrayList<>(new TreeMap<>(items).values());
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_roomcontroller_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.mName.setText(holder.mItem.getaName());

        holder.mView.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.onListRoomControllerFragmentInteraction(holder.mItem, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final View mView;
        final TextView mName;
        public RCAttributes mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mName = view.findViewById(R.id.rc_attribute_name);
        }
    }
}
