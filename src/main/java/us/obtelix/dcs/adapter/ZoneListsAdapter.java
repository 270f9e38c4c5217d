/*
 * Lists zones from RCZoneSopJoin records by zone name. The edit icon and the whole row both report
 * the tapped record through the same ZoneListsFragment listener method, so the listener cannot
 * tell which of the two was tapped. updateValue replaces the backing list and redraws every row.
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
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.fragment.ZoneListsFragment;

public class ZoneListsAdapter extends RecyclerView.Adapter<ZoneListsAdapter.ViewHolder> {
    private List<RCZoneSopJoin> rcZoneSopJoinList;
    /**
     * Called without a null check from both tap handlers, so it must be non-null while rows can be
     * tapped.
     */
    private ZoneListsFragment.OnZoneListListener zoneListListener;

    public ZoneListsAdapter(List<RCZoneSopJoin> rcZoneSopJoinList, ZoneListsFragment.OnZoneListListener zoneListListener) {
        this.rcZoneSopJoinList = rcZoneSopJoinList;
        this.zoneListListener = zoneListListener;
    }

    public void updateValue(List<RCZoneSopJoin> rcZoneSopJoinList) {
        // The old list is emptied before the swap, so passing the list object already held would
        // leave the adapter with an empty list.
        this.rcZoneSopJoinList.clear();
        this.rcZoneSopJoinList = rcZoneSopJoinList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zones_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = rcZoneSopJoinList.get(position);
        holder.zoneName.setText(holder.mItem.getZoneName());
        // The edit icon reports the same record through the same call as a plain row tap, with no
        // position.
        holder.mEditView.setOnClickListener(view -> {
            zoneListListener.onZoneListFragmentInteraction(holder.mItem);
        });
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zoneListListener.onZoneListFragmentInteraction(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rcZoneSopJoinList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private TextView zoneName;
        public RCZoneSopJoin mItem;
        private ImageView mEditView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            zoneName = view.findViewById(R.id.tv_zoneName);
            mEditView = view.findViewById(R.id.iv_edit);
        }

        @Override
        public String toString() {
            // Appends the shown zone name to the default holder description.
            return super.toString() + " '" + zoneName.getText() + "'";
        }
    }
}
