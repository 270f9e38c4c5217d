/*
 * Shows device parameters as label and value rows, one row per list entry. Each row's label is
 * picked from the row's position, so the entries must arrive in a fixed order. setBacNetParamList
 * swaps in a new list and redraws every row.
 */
package us.obtelix.dcs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.obtelix.dcs.R;

public class BacNetDetailsAdapter extends RecyclerView.Adapter<BacNetDetailsAdapter.ViewHolder> {
    Context context;
    List<String> paramList;

    public BacNetDetailsAdapter(Context context, List<String> paramList) {
        this.context = context;
        this.paramList = paramList;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so all visible rows rebind
     * against the new entries.
     */
    public void setBacNetParamList(List<String> paramList) {
        this.paramList = paramList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_bac_net_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String val = paramList.get(position);
        String value = val;
        String tv_param="";
        // Labels follow the one-based position: entry 0 gets the vendor name label and entry 8 the
        // device ID label. Entries from index 9 on match no case, so they show an empty label
        // beside their raw value.
        switch(position+1)
        {
            case 1: tv_param = "Vendor Name:"; break;
            case 2: tv_param = "Vendor Identifier:"; break;
            case 3: tv_param = "Model Name:"; break;
            case 4: tv_param = "Location:"; break;
            case 5: tv_param = "Network Name:"; break;
            case 6: tv_param = "Protocol Version:"; break;
            case 7: tv_param="Protocol_Object_Types_Supported:";
            // Only the seventh entry has its raw text swapped for a summary. "6" is tested before
            // "4", so text holding both, such as "46", gets the longer summary. Text with neither
            // is shown as it is.
            if (val.contains("6")) { value = "Binary:Input,Output,Value; Analog:Input,Output,Value"; }
            else if (val.contains("4"))  { value = "Binary:Input,Output; Analog:Input,Output"; }
            break;
            case 8: tv_param = "IP Address:"; break;
            case 9: tv_param = "Device ID:"; break;
        }
       holder.tv_param.setText(tv_param);
       holder.tv_value.setText(value);
    }

    @Override
    public int getItemCount() {
        return paramList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_param, tv_value;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
                tv_param = itemView.findViewById(R.id.tv_param);
                tv_value = itemView.findViewById(R.id.tv_value);

        }
    }
}
