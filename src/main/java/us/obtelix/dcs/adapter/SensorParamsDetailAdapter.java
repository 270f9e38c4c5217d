/*
 * Shows a list of sensor parameters as rows of four kinds: a seek-bar row, an eight-checkbox
 * bit-mask row, a five-option radio row, and a technology row with spinners and a coverage seek
 * bar. Each item's layout type picks the kind. onCreateViewHolder builds the holder for the code
 * returned by getItemViewType, and onBindViewHolder fills it from the item at the holder's adapter
 * position. Edits are written back into the SensorAttributes objects held in the list. Each row's
 * button passes the edited item to the constructor's listener, with the row position plus one as
 * its id.
 */
package us.obtelix.dcs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.SensorAttributes;
import us.obtelix.dcs.fragment.SensorParamsDetailFragment;
import us.obtelix.dcs.util.TextThumbSeekBar;

public class SensorParamsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Layout type codes compared with SensorAttributes.getLayoutType(). getItemViewType and
     * onBindViewHolder both read the same item field, so a row's holder class always matches the
     * cast in onBindViewHolder. Any other code gets a seek-bar holder that onBindViewHolder never
     * fills.
     */
    private final static int NORMAL_TYPE = 1;
    private final static int EVENT_FILTER_TYPE = 2;
    private final static int EVENT_SCHEME_TYPE = 3;
    private final static int OCCUPANCY_TECHNOLOGY_TYPE = 4;

    private List<SensorAttributes> sensorAttributesList;
    /**
     * Eight-character bit buffer shared by every event-filter row, since it lives on the adapter
     * rather than a holder. Index 0 holds bit 7 and index 7 holds bit 0, so the string reads as a
     * normal binary number. For example, "00000101" is 5.
     */
    private StringBuilder sbCb = new StringBuilder("00000000");
    /**
     * Receives the send requests from every row type. Each call carries the row's adapter position
     * plus one and the SensorAttributes object from the list.
     */
    private SensorParamsDetailFragment.OnSendListenerSensorParam listenerSensorParam;

    /**
     * The list reference is stored as given, so the setParamValue and other setter calls made by
     * the holders change the caller's SensorAttributes objects directly.
     */
    public SensorParamsDetailAdapter(List<SensorAttributes> att, SensorParamsDetailFragment.OnSendListenerSensorParam listenerSensorParam) {
        this.sensorAttributesList = att;
        this.listenerSensorParam = listenerSensorParam;
    }

    /**
     * Swaps in a new list and redraws every row. Holders always read sensorAttributesList through
     * the adapter, so later clicks and edits act on the new list.
     */
    public void updateData(List<SensorAttributes> att) {
        this.sensorAttributesList = att;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A layout is inflated before the switch so that a type code outside 1 to 4 still gets a
        // normal row holder, returned after the switch.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sensor_params_detail_list_row, parent, false);
        switch (viewType) {
            case NORMAL_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sensor_params_detail_list_row, parent, false);
                return new MyViewHolder(v);
            case EVENT_FILTER_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sensor_params_detail_ef_list_row, parent, false);
                return new EventFilterVH(v);
            case EVENT_SCHEME_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sensor_params_detail_es_list_row, parent, false);
                return new EventSchemaHolder(v);
            case OCCUPANCY_TECHNOLOGY_TYPE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sensor_params_detail_technology_list_row, parent, false);
                return new SensorTechnologyHolder(v);
        }
        return new MyViewHolder(v);
    }

    /**
     * Returns the item's own layout type as the RecyclerView view type, so rows are only recycled
     * into holders of the same class. A null list yields 0, which onCreateViewHolder treats as a
     * normal row.
     */
    @Override
    public int getItemViewType(int position) {
        if (sensorAttributesList != null) {
            return sensorAttributesList.get(position).getLayoutType();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The item is looked up by the holder's current adapter position rather than the passed
        // index. Each branch stores the item in the holder's mItem before setData, because every
        // setData reads mItem.
        int layoutType = sensorAttributesList.get(holder.getAdapterPosition()).getLayoutType();
        switch (layoutType) {
            case NORMAL_TYPE: {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                myViewHolder.mItem = sensorAttributesList.get(holder.getAdapterPosition());
                myViewHolder.setData();
            }
            break;
            case EVENT_FILTER_TYPE: {
                EventFilterVH eventFilterVH = (EventFilterVH) holder;
                eventFilterVH.mItem = sensorAttributesList.get(holder.getAdapterPosition());
                eventFilterVH.setData(eventFilterVH.mItem);
            }
            break;
            case EVENT_SCHEME_TYPE: {
                EventSchemaHolder esh = (EventSchemaHolder) holder;
                esh.mItem = sensorAttributesList.get(holder.getAdapterPosition());
                esh.setData();
            }
            break;
            case OCCUPANCY_TECHNOLOGY_TYPE: {
                SensorTechnologyHolder sensorTechnologyHolder = (SensorTechnologyHolder) holder;
                sensorTechnologyHolder.mItem = sensorAttributesList.get(holder.getAdapterPosition());
                sensorTechnologyHolder.setData();
            }
            break;
        }
    }

    /**
     * The count comes straight from the list, so the list must not be null once the adapter is
     * attached.
     */
    @Override
    public int getItemCount() {
        return sensorAttributesList.size();
    }

    /**
     * Row with a name, a seek bar for the value, and a send button. The value is stored in the
     * item only when a drag ends.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements SeekBar.OnSeekBarChangeListener,
            View.OnClickListener {

        private TextView paramName;
        private Button btnSend;
        private TextThumbSeekBar sbParamValue;
        /**
         * Set by onBindViewHolder before setData and reassigned from the list in
         * onProgressChanged.
         */
        private SensorAttributes mItem;

        MyViewHolder(View itemView) {
            super(itemView);
            paramName = itemView.findViewById(R.id.tv_param_name);
            btnSend = itemView.findViewById(R.id.btn_send);
            sbParamValue = itemView.findViewById(R.id.sb_param_value);
            btnSend.setOnClickListener(this);
            sbParamValue.setOnSeekBarChangeListener(this);
        }

        /**
         * setProgress runs both before and after setMax. SeekBar clamps progress to the current
         * maximum, so a value above the old maximum is only applied by the second call once the
         * new maximum is in place.
         */
        private void setData() {
            paramName.setText(mItem.getParamName());
            sbParamValue.setProgress(mItem.getParamValue());
            sbParamValue.setMax(mItem.getMaxValue());
            sbParamValue.setProgress(mItem.getParamValue());
        }

        /**
         * Sends the item at the current position as it stands. Its value is whatever
         * onStopTrackingTouch last stored, not necessarily where the thumb is now.
         */
        @Override
        public void onClick(View view) {
            listenerSensorParam.sendData(getAdapterPosition() + 1,
                    sensorAttributesList.get(getAdapterPosition()));
        }

        /**
         * Keeps the thumb at or above the item's minimum, because the bar itself starts at zero.
         * For example, with minimum 5 a drag to 2 is reset to 5. That setProgress fires this
         * callback again with 5, which passes the check.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            mItem = sensorAttributesList.get(getAdapterPosition());
            if (seekBar.getProgress() < mItem.getMinValue()) {
                seekBar.setProgress(mItem.getMinValue());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        /**
         * Writes the value only when the user releases the thumb. The setProgress calls in setData
         * and in onProgressChanged's clamp therefore never change the stored value by themselves.
         */
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            sensorAttributesList.get(getAdapterPosition()).setParamValue(seekBar.getProgress());
        }
    }

    /**
     * Row of eight checkboxes that edit an eight-bit mask. Checkbox n stands for bit n minus 1.
     * The shared sbCb buffer collects the bits, and onClick turns them back into an integer and
     * sends it.
     */
    class EventFilterVH extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener,
            View.OnClickListener {

        private SensorAttributes mItem;

        private LinearLayout llEF2;
        private Button btnSend;
        private CheckBox cb1;
        private CheckBox cb2;
        private CheckBox cb3;
        private CheckBox cb4;
        private CheckBox cb5;
        private CheckBox cb6;
        private CheckBox cb7;
        private CheckBox cb8;

        /**
         * Every checkbox uses this holder as its listener, so each check change, whether from the
         * user or from setData, goes through onCheckedChanged.
         */
        EventFilterVH(@NonNull View itemView) {
            super(itemView);
            btnSend = itemView.findViewById(R.id.btn_set);
            cb1 = itemView.findViewById(R.id.cb1);
            cb2 = itemView.findViewById(R.id.cb2);
            cb3 = itemView.findViewById(R.id.cb3);
            cb4 = itemView.findViewById(R.id.cb4);
            cb5 = itemView.findViewById(R.id.cb5);
            cb6 = itemView.findViewById(R.id.cb6);
            cb7 = itemView.findViewById(R.id.cb7);
            cb8 = itemView.findViewById(R.id.cb8);
            llEF2 = itemView.findViewById(R.id.ll_ef2);

            btnSend.setOnClickListener(this);

            cb1.setOnCheckedChangeListener(this);
            cb2.setOnCheckedChangeListener(this);
            cb3.setOnCheckedChangeListener(this);
            cb4.setOnCheckedChangeListener(this);
            cb5.setOnCheckedChangeListener(this);
            cb6.setOnCheckedChangeListener(this);
            cb7.setOnCheckedChangeListener(this);
            cb8.setOnCheckedChangeListener(this);
        }

        /**
         * Chooses labels and visibility by the item's type (1, 2 or 3), then checks the boxes from
         * the item's value. setChecked only fires onCheckedChanged when the state actually
         * changes, so sbCb only tracks changes. Any other type leaves the labels, visibility and
         * checks from the holder's previous binding.
         */
        public void setData(SensorAttributes sa) {
            switch (sa.getType()) {
                case 1: {
                    cb1.setText(R.string.occupied);
                    cb2.setText(R.string.vacant);
                    cb3.setText(R.string.repeat);

                    cb4.setText(R.string.movement);
                    cb5.setText(R.string.no_movement);
                    cb2.setVisibility(View.VISIBLE);
                    cb3.setVisibility(View.VISIBLE);
                    cb4.setVisibility(View.VISIBLE);
                    llEF2.setVisibility(View.VISIBLE);
                    // Type 1 hides the last three boxes but still sets their checked state from
                    // bits 5 to 7 below. onClick reads those hidden states when it rebuilds the
                    // value.
                    cb6.setVisibility(View.GONE);
                    cb7.setVisibility(View.GONE);
                    cb8.setVisibility(View.GONE);

                    // Reversing the eight-digit binary string puts bit i at index i. For example, 6
                    // becomes "00000110", reversed to "01100000", so only cb2 and cb3 are checked.
                    String strValue = new StringBuilder(String.format("%8s", Integer.toBinaryString(sa.getParamValue())).replace(' ', '0')).reverse().toString();
                    // For values from 0 to 255 the padded string is exactly eight characters, one
                    // per checkbox.
                    for (int i = 0, len = strValue.length(); i < len; i++) {
                        // Copies bit i into sbCb at index 7 - i. For value 6, sbCb ends as
                        // "00000110".
                        sbCb.setCharAt(7 - i, strValue.charAt(i));
                        switch (i) {
                            case 0:
                                cb1.setChecked((strValue.charAt(0) == '1'));
                                break;
                            case 1:
                                cb2.setChecked((strValue.charAt(1) == '1'));
                                break;
                            case 2:
                                cb3.setChecked((strValue.charAt(2) == '1'));
                                break;
                            case 3:
                                cb4.setChecked((strValue.charAt(3) == '1'));
                                break;
                            case 4:
                                cb5.setChecked((strValue.charAt(4) == '1'));
                                break;
                            case 5:
                                cb6.setChecked((strValue.charAt(5) == '1'));
                                break;
                            case 6:
                                cb7.setChecked((strValue.charAt(6) == '1'));
                                break;
                            case 7:
                                cb8.setChecked((strValue.charAt(7) == '1'));
                                break;
                        }
                    }
                }
                break;

                // Type 2 relabels only cb1 and hides cb2 to cb4 and the second box group. The
                // remaining boxes keep the labels set by any earlier type 1 or 3 binding of this
                // holder.
                case 2: {
                    cb1.setText(R.string.illumines);
                    cb2.setVisibility(View.GONE);
                    cb3.setVisibility(View.GONE);
                    cb4.setVisibility(View.GONE);
                    llEF2.setVisibility(View.GONE);
                    // Unlike type 1, types 2 and 3 do not write sbCb directly. It changes
                    // through onCheckedChanged and is refilled from the checkboxes on Set.
                    String strValue = new StringBuilder(String.format("%8s", Integer.toBinaryString(sa.getParamValue())).replace(' ', '0')).reverse().toString();
                    for (int i = 0, len = strValue.length(); i < len; i++) {
                        switch (i) {
                            case 0:
                                cb1.setChecked((strValue.charAt(0) == '1'));
                                break;
                            case 1:
                                cb2.setChecked((strValue.charAt(1) == '1'));
                                break;
                            case 2:
                                cb3.setChecked((strValue.charAt(2) == '1'));
                                break;
                            case 3:
                                cb4.setChecked((strValue.charAt(3) == '1'));
                                break;
                            case 4:
                                cb5.setChecked((strValue.charAt(4) == '1'));
                                break;
                            case 5:
                                cb6.setChecked((strValue.charAt(5) == '1'));
                                break;
                            case 6:
                                cb7.setChecked((strValue.charAt(6) == '1'));
                                break;
                            case 7:
                                cb8.setChecked((strValue.charAt(7) == '1'));
                                break;
                        }
                    }
                }
                break;

                // Type 3 labels and shows all eight boxes, so each bit of the value is visible and
                // editable.
                case 3: {
                    cb1.setText(R.string.released);
                    cb2.setText(R.string.pressed);
                    cb3.setText(R.string.short_press);
                    cb4.setText(R.string.long_press);
                    cb5.setText(R.string.lp_start);
                    cb6.setText(R.string.lp_repeat);
                    cb7.setText(R.string.lp_stop);
                    cb8.setText(R.string.stuck);
                    cb2.setVisibility(View.VISIBLE);
                    cb3.setVisibility(View.VISIBLE);
                    cb4.setVisibility(View.VISIBLE);
                    cb6.setVisibility(View.VISIBLE);
                    cb7.setVisibility(View.VISIBLE);
                    cb8.setVisibility(View.VISIBLE);
                    llEF2.setVisibility(View.VISIBLE);
                    // Same bit decoding as type 1. For value 9, "00001001" reversed is "10010000",
                    // so cb1 and cb4 are checked.
                    String strValue = new StringBuilder(String.format("%8s", Integer.toBinaryString(sa.getParamValue())).replace(' ', '0')).reverse().toString();
                    for (int i = 0, len = strValue.length(); i < len; i++) {
                        switch (i) {
                            case 0:
                                cb1.setChecked((strValue.charAt(0) == '1'));
                                break;
                            case 1:
                                cb2.setChecked((strValue.charAt(1) == '1'));
                                break;
                            case 2:
                                cb3.setChecked((strValue.charAt(2) == '1'));
                                break;
                            case 3:
                                cb4.setChecked((strValue.charAt(3) == '1'));
                                break;
                            case 4:
                                cb5.setChecked((strValue.charAt(4) == '1'));
                                break;
                            case 5:
                                cb6.setChecked((strValue.charAt(5) == '1'));
                                break;
                            case 6:
                                cb7.setChecked((strValue.charAt(6) == '1'));
                                break;
                            case 7:
                                cb8.setChecked((strValue.charAt(7) == '1'));
                                break;
                        }
                    }
                }
                break;
            }
        }

        /**
         * Mirrors one checkbox into the shared buffer: cb1 sets index 7 (bit 0) and cb8 sets index
         * 0 (bit 7). A box is found by comparing view ids, so the eight boxes must have distinct
         * ids in the row layout.
         */
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (compoundButton.getId() == cb1.getId()) {
                if (isChecked)
                    sbCb.setCharAt(7, '1');
                else
                    sbCb.setCharAt(7, '0');
            } else if (compoundButton.getId() == cb2.getId()) {
                if (isChecked)
                    sbCb.setCharAt(6, '1');
                else
                    sbCb.setCharAt(6, '0');
            } else if (compoundButton.getId() == cb3.getId()) {
                if (isChecked)
                    sbCb.setCharAt(5, '1');
                else
                    sbCb.setCharAt(5, '0');
            } else if (compoundButton.getId() == cb4.getId()) {
                if (isChecked)
                    sbCb.setCharAt(4, '1');
                else
                    sbCb.setCharAt(4, '0');
            } else if (compoundButton.getId() == cb5.getId()) {
                if (isChecked)
                    sbCb.setCharAt(3, '1');
                else
                    sbCb.setCharAt(3, '0');
            } else if (compoundButton.getId() == cb6.getId()) {
                if (isChecked)
                    sbCb.setCharAt(2, '1');
                else
                    sbCb.setCharAt(2, '0');
            } else if (compoundButton.getId() == cb7.getId()) {
                if (isChecked)
                    sbCb.setCharAt(1, '1');
                else
                    sbCb.setCharAt(1, '0');
            } else if (compoundButton.getId() == cb8.getId()) {
                if (isChecked)
                    sbCb.setCharAt(0, '1');
                else
                    sbCb.setCharAt(0, '0');
            }
        }

        /**
         * Rebuilds the whole buffer from this row's eight boxes before parsing. Without this, bits
         * left in sbCb by another filter row that shares the buffer could leak into this value.
         * Hidden boxes are read too.
         */
        @Override
        public void onClick(View view) {
            CheckBox[] boxes = {cb1, cb2, cb3, cb4, cb5, cb6, cb7, cb8};
            for (int i = 0; i < boxes.length; i++) {
                sbCb.setCharAt(7 - i, boxes[i].isChecked() ? '1' : '0');
            }
            // Parses the buffer as base 2. For example, with cb2 and cb3 checked the buffer is
            // "00000110" and the value is 6. With all eight checked the value is 255.
            int value = Integer.parseInt(sbCb.toString(), 2);
            // The value is stored in the list item before sending, so the listener and later
            // bindings both see the new mask.
            mItem = sensorAttributesList.get(getAdapterPosition());
            mItem.setParamValue(value);
            int id = getAdapterPosition() + 1;
            listenerSensorParam.sendData(id, mItem);
        }
    }

    /**
     * Row with a radio group of five choices. The checked button's index, 0 to 4, becomes the
     * item's value as soon as it is chosen.
     */
    class EventSchemaHolder extends RecyclerView.ViewHolder implements RadioGroup.OnCheckedChangeListener,
            View.OnClickListener {

        private SensorAttributes mItem;

        private Button btnSend;
        private RadioButton rb0;
        private RadioButton rb1;
        private RadioButton rb2;
        private RadioButton rb3;
        private RadioButton rb4;
        private RadioGroup radioGroup;

        EventSchemaHolder(@NonNull View itemView) {
            super(itemView);
            btnSend = itemView.findViewById(R.id.btn_set);
            radioGroup = itemView.findViewById(R.id.rg_es);
            rb0 = itemView.findViewById(R.id.rb0);
            rb1 = itemView.findViewById(R.id.rb1);
            rb2 = itemView.findViewById(R.id.rb2);
            rb3 = itemView.findViewById(R.id.rb3);
            rb4 = itemView.findViewById(R.id.rb4);
            radioGroup.setOnCheckedChangeListener(this);
            btnSend.setOnClickListener(this);
        }

        /**
         * Writes the selection into the list item right away rather than on Set. The checks made
         * by setData also arrive here and store the same value back.
         */
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            if (i == rb0.getId()) {
                sensorAttributesList.get(getAdapterPosition()).setParamValue(0);
            } else if (i == rb1.getId()) {
                sensorAttributesList.get(getAdapterPosition()).setParamValue(1);
            } else if (i == rb2.getId()) {
                sensorAttributesList.get(getAdapterPosition()).setParamValue(2);
            } else if (i == rb3.getId()) {
                sensorAttributesList.get(getAdapterPosition()).setParamValue(3);
            } else if (i == rb4.getId()) {
                sensorAttributesList.get(getAdapterPosition()).setParamValue(4);
            }
        }

        /**
         * Sends the item as it is. Its value already reflects the last radio choice.
         */
        @Override
        public void onClick(View view) {
            listenerSensorParam.sendData(getAdapterPosition() + 1, sensorAttributesList.get(getAdapterPosition()));
        }

        /**
         * Checks the button that matches the stored value. A value outside 0 to 4 checks nothing
         * new, so the group keeps whatever the holder showed before.
         */
        private void setData() {
            switch (mItem.getParamValue()) {
                case 0:
                    rb0.setChecked(true);
                    break;
                case 1:
                    rb1.setChecked(true);
                    break;
                case 2:
                    rb2.setChecked(true);
                    break;
                case 3:
                    rb3.setChecked(true);
                    break;
                case 4:
                    rb4.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Row for the occupancy technology, its coverage, and the initial and maintain triggers.
     * Spinner positions are stored as integers in the item. The technology index also controls
     * which extra controls are visible.
     */
    class SensorTechnologyHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AdapterView.OnItemSelectedListener {

        private SensorAttributes mItem;
        private ViewGroup triggerContainer;
        private Button btnSend;
        private Spinner technologySpinner;
        private ViewGroup coverageContainer;
        private TextThumbSeekBar coverageSeekbar;
        private Spinner triggerInitialSpinner;
        private Spinner triggerMaintainSpinner;


        SensorTechnologyHolder(@NonNull View itemView) {
            super(itemView);
            btnSend = itemView.findViewById(R.id.btn_set);
            technologySpinner = itemView.findViewById(R.id.technology_spinner);
            coverageSeekbar = itemView.findViewById(R.id.coverage_seekbar);
            triggerInitialSpinner = itemView.findViewById(R.id.trigger_initial_spinner);
            triggerMaintainSpinner = itemView.findViewById(R.id.trigger_maintain_spinner);
            coverageContainer = itemView.findViewById(R.id.coverage_area_container);
            triggerContainer = itemView.findViewById(R.id.trigger_container);

            technologySpinner.setOnItemSelectedListener(this);
            triggerInitialSpinner.setOnItemSelectedListener(this);
            triggerMaintainSpinner.setOnItemSelectedListener(this);

            // Spinner entries come from string array resources. The item's stored integers are
            // used directly as positions in these arrays.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(itemView.getContext(), R.array.sensor_technology, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            technologySpinner.setAdapter(adapter);

            ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(itemView.getContext(), R.array.sensor_trigger, android.R.layout.simple_spinner_item);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            triggerInitialSpinner.setAdapter(adapter2);

            // Both trigger spinners list the same array but get separate adapter objects, so each
            // spinner has its own adapter.
            ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(itemView.getContext(), R.array.sensor_trigger, android.R.layout.simple_spinner_item);
            adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            triggerMaintainSpinner.setAdapter(adapter3);

            btnSend.setOnClickListener(this);
        }

        /**
         * Coverage is only copied from the seek bar when Set is pressed. The spinner values were
         * already written in onItemSelected, so the sent item carries all four fields.
         */
        @Override
        public void onClick(View view) {
            mItem.setOccupancyCoverage(coverageSeekbar.getProgress());
            listenerSensorParam.sendData(getAdapterPosition() + 1, sensorAttributesList.get(getAdapterPosition()));
        }

        /**
         * Restores the spinners and seek bar from mItem, then applies the visibility for the
         * stored technology. Spinner selections made here can also come back through
         * onItemSelected and be written to mItem.
         */
        private void setData() {
            if (mItem.getLayoutType() == OCCUPANCY_TECHNOLOGY_TYPE) {
                technologySpinner.setSelection(mItem.getParamValue());
                // Coverage is applied only in the range 0 to 255. Outside it, the seek bar keeps
                // the progress from the holder's previous binding, and that progress is what Set
                // will store.
                if ((mItem.getOccupancyCoverage() >= 0) && (mItem.getOccupancyCoverage() <= 255))
                    coverageSeekbar.setProgress(mItem.getOccupancyCoverage());
                triggerInitialSpinner.setSelection(mItem.getOccupancyTriggerInitial());
                triggerMaintainSpinner.setSelection(mItem.getOccupancyTriggerMaintain());
                handleCoverageAndTriggerVisibility();
            }
        }

        /**
         * Technology 0 hides coverage and triggers, 1 shows only coverage, and 2 shows both. Other
         * values leave the current visibility unchanged.
         */
        private void handleCoverageAndTriggerVisibility() {
            switch (mItem.getParamValue()) {
                case 0: {
                    coverageContainer.setVisibility(View.GONE);
                    triggerContainer.setVisibility(View.GONE);
                }
                break;
                case 1: {
                    coverageContainer.setVisibility(View.VISIBLE);
                    triggerContainer.setVisibility(View.GONE);
                }
                break;
                case 2: {
                    coverageContainer.setVisibility(View.VISIBLE);
                    triggerContainer.setVisibility(View.VISIBLE);
                }
                break;
            }
        }

        /**
         * One listener serves all three spinners and tells them apart by view id. A technology
         * change also updates visibility at once, so the coverage and trigger controls appear or
         * hide while the user is still choosing.
         */
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            switch (adapterView.getId()) {
                case R.id.technology_spinner:
                    mItem.setParamValue(i);
                    handleCoverageAndTriggerVisibility();
                    break;
                case R.id.trigger_initial_spinner:
                    mItem.setOccupancyTriggerInitial(i);
                    break;
                case R.id.trigger_maintain_spinner:
                    mItem.setOccupancyTriggerMaintain(i);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }
}
