/*
 * Shows SOPs by name with info, edit and delete controls, and routes delete and row taps to the
 * SOP fragment's listener. The activity passed in supplies the info text and is handed to the
 * popup dialog. The context captured in onCreateViewHolder is used for the toast on edit.
 * updateValue replaces the backing list and redraws every row.
 */
package us.obtelix.dcs.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.obtelix.dcs.R;
import us.obtelix.dcs.dialog.PopupWindowDialog;
import us.obtelix.dcs.entity.Sop;
import us.obtelix.dcs.fragment.SopFragment;

public class SopsListAdapter extends RecyclerView.Adapter<SopsListAdapter.ViewHolder> {
    private List<Sop> sopList;
    private Activity act;
    /**
     * Assigned in each onCreateViewHolder call, so it is set before any holder exists to be
     * tapped.
     */
    private Context context;
    private SopFragment.OnSopListListener sopsListListener;

    public SopsListAdapter(List<Sop> sopList, Activity act, SopFragment.OnSopListListener sopsListListener) {
        this.sopList = sopList;
        this.sopsListListener = sopsListListener;
        this.act = act;
    }

    public void updateValue(List<Sop> sopList) {
        // The old list is emptied before the new one is kept, so the argument must be a different
        // list object than the current one.
        this.sopList.clear();
        this.sopList = sopList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sops_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is looked up by the position argument.
        holder.mItem = sopList.get(position);
        holder.sopName.setText(holder.mItem.getSopName());

        holder.infoSopBtn.setOnClickListener(view -> {
            // A new dialog is built on each tap and shown for the tapped button, using the
            // activity for both the text lookup and the display.
            PopupWindowDialog dialog = new PopupWindowDialog();
            dialog.displayPopupWindow(view, act, act.getString(R.string.info_sop));
        });

        holder.mEditView.setOnClickListener(view -> {
            Toast.makeText(context, "EDIT", Toast.LENGTH_SHORT).show();
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete reports the item with its position at tap time, which is -1 (NO_POSITION)
                // if the holder has lost its position.
                sopsListListener.onDelete(holder.mItem,holder.getAdapterPosition());
            }
        });
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row tap reports only the SOP, without a position.
                sopsListListener.onSopListFragmentInteraction(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sopList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private TextView sopName;
        public Sop mItem;
        private ImageView mEditView, ivDelete;
        private Button infoSopBtn;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            sopName = view.findViewById(R.id.tv_sopName);
            mEditView = view.findViewById(R.id.iv_edit);
            ivDelete = view.findViewById(R.id.iv_delete);
            infoSopBtn = view.findViewById(R.id.btn_info_sop);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + sopName.getText() + "'";
        }
    }

}
