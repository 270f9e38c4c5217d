/*
 * Binds a list of room controllers to rows that each show a display name, a MAC address and an
 * online dot, and passes each tap to the host through the rename listener. Every action hands over
 * the item with its current adapter position. Rename, connect and open also set MainActivity.RC_ID
 * first, so that shared static field names the controller being acted on. The online dot is worked
 * out against MainActivity.CONNECTED_RC_ID, so rows show a change to that field only after they
 * are rebound.
 */
package us.obtelix.dcs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.RoomController;
import us.obtelix.dcs.fragment.MainFragment;

/**
 * {@link RecyclerView.Adapter} that displays a list of {@link RoomController} items.
 */
public class MyMainRecyclerViewAdapter extends RecyclerView.Adapter<MyMainRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so changes the owner makes to this list show up after the
     * next notify call.
     */
    private List<RoomController> mValues;
    /**
     * Checked for null before connect and open, but those calls go to renameRCListener; nothing
     * here calls this listener.
     */
    private final MainFragment.OnListMainFragmentInteractionListener mListener;
    private MainFragment.OnRenameRCListener renameRCListener;

    public MyMainRecyclerViewAdapter(List<RoomController> items,
                                     MainFragment.OnListMainFragmentInteractionListener listener,
                                     MainFragment.OnRenameRCListener renameRCListener){
        mValues = items;
        mListener = listener;
        this.renameRCListener = renameRCListener;
    }

    @NonNull
    @Override
    public MyMainRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                   int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_main_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);

        String rcName = holder.mItem.getRcName();
        String updatedName = rcName;

        // Strips a leading "RC_" for display, so "RC_Lobby" shows as "Lobby"; a null or unprefixed
        // name is shown unchanged.
        if (rcName != null && rcName.startsWith("RC_")) {
            if (rcName.startsWith("RC_")) {
                updatedName = rcName.substring(3);
            }
        }

        // The display name goes into cAddr and the MAC address into cName, whatever the view names
        // suggest.
        holder.cAddr.setText(updatedName);
        holder.cName.setText(holder.mItem.getMacAddr());

        // The online dot shows only when this row's id equals the connected id and its status is
        // 1; a different id or any other status shows the offline dot.
        if (MainActivity.CONNECTED_RC_ID == holder.mItem.getRcId() &&
                holder.mItem.getStatus() == 1) {
            holder.onlineImg.setImageResource(R.drawable.circle_online);
        } else {
            holder.onlineImg.setImageResource(R.drawable.circle_offline);
        }

        // Tapping the MAC text starts a rename. getAdapterPosition is read at click time, so it
        // gives the row's current position, or NO_POSITION if the row has been removed.
        holder.cName.setOnClickListener(v -> {
            MainActivity.RC_ID = holder.mItem.getRcId();
            renameRCListener.rcReName(holder.mItem, holder.getAdapterPosition());
        });

        holder.settingImg.setOnClickListener(v -> renameRCListener.settingFragmentLaunch(holder.mItem, holder.getAdapterPosition()));

        holder.downloadImg.setOnClickListener(v -> {
            renameRCListener.loadData(holder.mItem, holder.getAdapterPosition());
        });

        holder.onlineImg.setOnClickListener(v -> {
            if (null != mListener) {
                MainActivity.RC_ID = holder.mItem.getRcId();
                renameRCListener.connectRc(holder.mItem, holder.getAdapterPosition());
            }
        });

        holder.deleteImg.setOnClickListener(v -> renameRCListener.deleteRC(holder.mItem, holder.getAdapterPosition()));

        // The edit icon only shows a short toast.
        holder.ediImg.setOnClickListener(v -> Toast.makeText(holder.itemView.getContext(), "EDIT CLICKED", Toast.LENGTH_SHORT).show());


        // Tapping anywhere else on the row opens the controller screen for this item, again only
        // when mListener is set.
        holder.mView.setOnClickListener(v -> {
            if (null != mListener) {
                MainActivity.RC_ID = holder.mItem.getRcId();
                renameRCListener.sendToRoomControllerFragment(holder.mItem, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        final View mView;
        Context context;
        final TextView cName;
        final TextView cAddr;
        ImageView ediImg;
        ImageView deleteImg;
        ImageView settingImg;
        ImageView onlineImg;
        ImageView downloadImg;
        public RoomController mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            context = view.getContext();
            cName = view.findViewById(R.id.controller_name);
            cAddr = view.findViewById(R.id.controller_mac_addr);
            ediImg = view.findViewById(R.id.edit_img);
            deleteImg = view.findViewById(R.id.delete_img);
            settingImg = view.findViewById(R.id.setting_img);
            onlineImg = view.findViewById(R.id.online_img);
            downloadImg = view.findViewById(R.id.download_img);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + " '" + cName.getText() + "'";
        }
    }
}
