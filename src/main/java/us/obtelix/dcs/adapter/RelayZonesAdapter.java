/*
 * Lists relays, each with a zone spinner, an on/off switch and a dim-level seek bar. Each bind
 * records the row's item in relayZoneJoinMap under its adapter position. Edits are written to that
 * item, and getUpdatedValue hands out the map so a caller can read the edited relays back by
 * position. Zone spinner entries come from zoneNameList, with zone id n at index n-1.
 */
package us.obtelix.dcs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.RCRelayZoneJoin;
import us.obtelix.dcs.util.TextThumbSeekBar;

public class RelayZonesAdapter extends RecyclerView.Adapter<RelayZonesAdapter.ViewHolder> {

    private List<RCRelayZoneJoin> mValues;
    /**
     * Keyed by adapter position, and a TreeMap keeps the keys in ascending order. It holds only
     * rows that have been bound since the last updateValue.
     */
    private Map<Integer,RCRelayZoneJoin> relayZoneJoinMap = new TreeMap<>();
    private List<String> zoneNameList;

    public RelayZonesAdapter(List<RCRelayZoneJoin> rcRelayZoneJoinList,List<String> zoneNameList) {
        mValues = rcRelayZoneJoinList;
        this.zoneNameList = zoneNameList;
    }

    /**
     * relayZoneJoinMap is cleared. Entries are added again as positions bind.
     */
    public void updateValue(List<RCRelayZoneJoin> rcRelayZoneJoinList) {
        mValues.clear();
        relayZoneJoinMap.clear();
        mValues = rcRelayZoneJoinList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, not a copy. Rows that have not been bound since the last update are
     * missing from it.
     */
    public Map<Integer,RCRelayZoneJoin> getUpdatedValue()
    {
        return relayZoneJoinMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.relays_zones_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position at bind time is used as the map key by all listeners below
        final int adapterPosition = holder.getAdapterPosition();
        // relayCid 3, for example, gives the label "Relay3".
        holder.mItem = mValues.get(adapterPosition);
        holder.mContentView.setText("Relay"+holder.mItem.getRelayCid());
        relayZoneJoinMap.put(adapterPosition,holder.mItem);
        // The old listeners are removed before the widgets get their values. Otherwise the setter
        // calls below would fire listeners from an earlier bind and write into the map under that
        // bind's position.
        holder.zone_spinner.setOnItemSelectedListener(null);
        // Zone id 1 selects spinner index 0.
        holder.zone_spinner.setSelection(holder.mItem.getZoneCid()-1);
        holder.statusSwitch.setOnCheckedChangeListener(null);
        holder.dimLevelSeekbar.setOnSeekBarChangeListener(null);
        holder.statusSwitch.setChecked(holder.mItem.getStatus() != 0);
        holder.dimLevelSeekbar.setProgress(holder.mItem.getDimLevel());


        holder.zone_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // Spinner index 2, for example, stores zoneCid 3. The item is put back under
                    // the position from bind time.
                    holder.mItem.setZoneCid(pos+1);
                    relayZoneJoinMap.put(adapterPosition,holder.mItem);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The map entry under the bind position is the same object as holder.mItem, which was put
        // there earlier in this bind. Checked stores status 1 and unchecked stores 0.
        holder.statusSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> relayZoneJoinMap.get(adapterPosition).setStatus(isChecked ? 1 : 0));

        holder.dimLevelSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Every change to the progress is saved, including each step of a drag. The
                // listener was removed during the bind's own setProgress call, so that call does
                // not save anything.
                relayZoneJoinMap.get(adapterPosition).setDimLevel(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }



    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View mView;
        private final TextView mContentView;
        private ArrayAdapter<String> zoneSpinnerAdapter;
        private Spinner zone_spinner;
        private Switch statusSwitch;
        private TextThumbSeekBar dimLevelSeekbar;

        private RCRelayZoneJoin mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mContentView = view.findViewById(R.id.relay_name);
            zone_spinner = view.findViewById(R.id.zone_list_spinner1);
            statusSwitch = view.findViewById(R.id.sw_status);
            dimLevelSeekbar = view.findViewById(R.id.sb_dim_level);
            // Each holder builds its own ArrayAdapter over the shared zoneNameList.
            zoneSpinnerAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item,zoneNameList);
            zoneSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            zone_spinner.setAdapter(zoneSpinnerAdapter);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
