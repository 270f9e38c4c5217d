/*
 * Renders a list of energy readings, each row showing three phases. onCreateViewHolder inflates
 * one row layout, and MyViewHolder looks up its text views once. onBindViewHolder then copies the
 * id, voltage, current, rp and ap of the first three entries in the item's phase list into the
 * matching ps1, ps2 and ps3 views, along with a time cut from the item's timestamp. The EnergyType
 * given at construction stays fixed for the adapter's life and only decides whether the month
 * title is shown.
 */
package us.obtelix.dcs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.Energy;
import us.obtelix.dcs.entity.Phase;
import us.obtelix.dcs.enums.EnergyType;

/**
 * Adapter for Energy list to display the list on UI
 */
public class EnergyHistoryAdapter extends RecyclerView.Adapter<EnergyHistoryAdapter.MyViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list appear after the next notify
     * call on this adapter.
     */
    private List<Energy> energyList;
    /**
     * Only compared against SNAPSHOT during binding.
     */
    private EnergyType fromWhere;

    public EnergyHistoryAdapter(List<Energy> energyList, EnergyType type) {
        this.energyList = energyList;
        this.fromWhere = type;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.energy_history_list_row, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.mItem = energyList.get(position);

        // The timestamp must not be null, since its length is read. When it is longer than 11
        // characters, everything from index 11 on is kept, so a 19-character value yields its last
        // 8 characters. Anything of 11 characters or fewer falls back to 00:00.
        String timestamp = holder.mItem.getTimestamp();

        // Only in SNAPSHOT mode is the month title made visible, and it receives the whole
        // timestamp rather than the cut time.
        if (EnergyType.SNAPSHOT == fromWhere) {
            holder.month.setVisibility(View.VISIBLE);
            holder.month.setText(timestamp);
        }

        // Time part of the timestamp, starting at index 11
        String time = timestamp.length() > 11 ? timestamp.substring(11) : "00:00";

        List<Phase> phaseList = holder.mItem.getPhaseList();
        // Exactly three phases are read, so every item's phase list needs at least three entries
        // or get throws IndexOutOfBoundsException; extra entries are ignored. Index 0 fills the
        // ps1 views, 1 fills ps2 and 2 fills ps3.
        for (int i = 0; i < 3; i++) {

            Phase phase = phaseList.get(i);

            // Concatenating with an empty string turns each value into its text form for setText.
            String id = phase.getId() + "";
            String voltage = phase.getVoltage() + "";
            String current = phase.getCurrent() + "";
            String rp = phase.getRp() + "";
            String ap = phase.getAp() + "";

            if (i == 0) {
                holder.ps1.setText(id);
                holder.ps1Volt.setText(voltage);
                holder.ps1Curr.setText(current);
                holder.ps1RP.setText(rp);
                holder.ps1AP.setText(ap);
                // The same time string goes to all three phases of a row.
                holder.ps1Time.setText(time);
            } else if (i == 1) {
                holder.ps2.setText(id);
                holder.ps2Volt.setText(voltage);
                holder.ps2Curr.setText(current);
                holder.ps2RP.setText(rp);
                holder.ps2AP.setText(ap);
                holder.ps2Time.setText(time);
            } else {
                holder.ps3.setText(id);
                holder.ps3Volt.setText(voltage);
                holder.ps3Curr.setText(current);
                holder.ps3RP.setText(rp);
                holder.ps3AP.setText(ap);
                holder.ps3Time.setText(time);
            }
        }

    }

    @Override
    public int getItemCount() {
        return energyList.size();
    }

    /**
     * Caches the row's views so binding does not repeat findViewById; mItem holds the Energy last
     * bound into this holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView month;
        private TextView ps1;
        private TextView ps2;
        private TextView ps3;
        private TextView ps1Volt;
        private TextView ps1Curr;
        private TextView ps1RP;
        private TextView ps1AP;
        private TextView ps1Time;
        private TextView ps2Volt;
        private TextView ps2Curr;
        private TextView ps2RP;
        private TextView ps2AP;
        private TextView ps2Time;
        private TextView ps3Volt;
        private TextView ps3Curr;
        private TextView ps3RP;
        private TextView ps3AP;
        private TextView ps3Time;

        private Energy mItem;


        MyViewHolder(View view) {
            super(view);
            month = view.findViewById(R.id.tv_month_title);
            ps1 = view.findViewById(R.id.tv_ps1);
            ps2 = view.findViewById(R.id.tv_ps2);
            ps3 = view.findViewById(R.id.tv_ps3);
            ps1Volt = view.findViewById(R.id.tv_ps1_voltage);
            ps1Curr = view.findViewById(R.id.tv_ps1_current);
            ps1RP = view.findViewById(R.id.tv_ps1_rp);
            ps1AP = view.findViewById(R.id.tv_ps1_ap);
            ps1Time = view.findViewById(R.id.tv_ps1_time);

            ps2Volt = view.findViewById(R.id.tv_ps2_voltage);
            ps2Curr = view.findViewById(R.id.tv_ps2_current);
            ps2RP = view.findViewById(R.id.tv_ps2_rp);
            ps2AP = view.findViewById(R.id.tv_ps2_ap);
            ps2Time = view.findViewById(R.id.tv_ps2_time);


            ps3Volt = view.findViewById(R.id.tv_ps3_voltage);
            ps3Curr = view.findViewById(R.id.tv_ps3_current);
            ps3RP = view.findViewById(R.id.tv_ps3_rp);
            ps3AP = view.findViewById(R.id.tv_ps3_ap);
            ps3Time = view.findViewById(R.id.tv_ps3_time);
        }
    }


}
