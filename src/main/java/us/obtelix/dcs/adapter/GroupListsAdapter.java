/*
 * Shows groups by name and forwards user actions to a GroupListsFragment listener. Tapping a row's
 * delete icon reports the group and its current position for deletion, and tapping elsewhere on
 * the row reports the group for viewing. updateValue swaps in a fresh list and redraws all rows.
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
import us.obtelix.dcs.entity.Group;
import us.obtelix.dcs.fragment.GroupListsFragment;

/**
 * Adapter class for Group list
 */
public class GroupListsAdapter extends RecyclerView.Adapter<GroupListsAdapter.ViewHolder> {

    private List<Group> groupList;
    private GroupListsFragment.OnGroupListListener groupListListener;

    public GroupListsAdapter(List<Group> groupList, GroupListsFragment.OnGroupListListener listener) {
        this.groupList = groupList;
        this.groupListListener = listener;
    }

    /**
     * Clears the list held so far before replacing the reference, so a caller still holding that
     * old list object finds it empty.
     */
    public void updateValue(List<Group> list) {
        groupList.clear();
        groupList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.groups_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Listeners are set again on every bind, so a recycled holder always reports the group it
        // currently shows.
        holder.mItem = groupList.get(position);
        holder.groupName.setText(holder.mItem.getGroupName());

        // getAdapterPosition is read at click time, not bind time, so the reported position
        // follows any moves made since the row was bound.
        holder.ivDelete.setOnClickListener(view -> groupListListener.onDelete(holder.mItem, holder.getAdapterPosition()));

        // Set listener to row
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupListListener.onGroupListView(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupList.size();
    }

    /**
     * toString appends the shown group name, which makes holders easy to tell apart in logs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivDelete;
        private ImageView mEditView;
        private TextView groupName;
        private View mView;
        public Group mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            groupName = view.findViewById(R.id.tv_groupName);
            ivDelete = view.findViewById(R.id.iv_delete);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + groupName.getText() + "'";
        }
    }
}
