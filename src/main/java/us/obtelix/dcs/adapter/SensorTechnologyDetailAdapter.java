/*
 * Shows a list of SensorAttributes in a RecyclerView, choosing one of four row layouts from each
 * item's layout type, and lets the user edit each item's value and send it through the fragment's
 * listener. The adapter and its four holder classes share sensorAttributesList and
 * listenerSensorParam. Each holder copies its item into widgets in setData and writes user changes
 * back into the same SensorAttributes objects in the shared list. Its button then calls sendData
 * with an index and the item. Event-filter rows keep an eight-bit mask as a binary string,
 * event-scheme rows map five radio buttons to values 0 to 4, technology rows edit a mode plus
 * coverage and two trigger choices, and normal rows edit a value with a seek bar bounded by the
 * item's minimum and maximum.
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
import us.obtelix.dcs.fragment.SensorTechnologyDetailFragment;
import us.obtelix.dcs.util.TextThumbSeekBar;

/**
 * One adapter serves all four row kinds, so onCreateViewHolder and onBindViewHolder must agree on
 * which holder class belongs to each layout type: onBindViewHolder casts the holder without
 * checking and would throw ClassCastException on a mismatch.
 */
public class SensorTechnologyDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every send button ends by calling sendData on this listener with an index and the edited
     * item.
     */
    private SensorTechnologyDetailFragment.SensorTechnologyDetailListener listenerSensorParam;
    /**
     * Stored as given, not copied, so edits made by the holders change the caller's
     * SensorAttributes objects. It must be non-null whenever RecyclerView asks for getItemCount.
     */
    private List<SensorAttributes> sensorAttributesList;

    /**
     * View-type codes compared with SensorAttributes.getLayoutType(). Any other code gets a
     * normal-row layout in onCreateViewHolder and no binding in onBindViewHolder.
     */
    private static final int NORMAL_TYPE = 1;
    private static final int EVENT_FILTER_TYPE = 2;
    private static final int EVENT_SCHEME_TYPE = 3;
    private static final int OCCUPANCY_TECHNOLOGY_TYPE = 4;

    public SensorTechnologyDetailAdapter(List<SensorAttributes> sensorAttributesList, SensorTechnologyDetailFragment.SensorTechnologyDetailListener listenerSensorParam) {
        this.sensorAttributesList = sensorAttributesList;
        this.listenerSensorParam = listenerSensorParam;
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, so RecyclerView treats all rows as
     * changed and rebinds the visible ones from the new list.
     */
    public void updateData(List<SensorAttributes> sensorAttributesList) {
        this.sensorAttributesList = sensorAttributesList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only the default branch uses this view; each named case inflates its own layout before
        // building its holder.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sensor_params_detail_list_row, parent, false);
        switch (viewType) {
            case NORMAL_TYPE:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.sensor_params_detail_list_row, parent, false);
                return new MyViewHolder(v);
            case EVENT_FILTER_TYPE:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.sensor_params_detail_ef_list_row, parent, false);
                return new EventFilterVH(v);
            case EVENT_SCHEME_TYPE:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.sensor_params_detail_es_list_row, parent, false);
                return new EventSchemaHolder(v);

            case OCCUPANCY_TECHNOLOGY_TYPE:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.sensor_params_detail_technology_list_row, parent, false);
                return new SensorTechnologyHolder(v);

            default:
                return new MyViewHolder(v);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (sensorAttributesList != null) {
            return sensorAttributesList.get(position).getLayoutType();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The layout type is read again from the item rather than taken from the holder, then the
        // holder is cast to match. mItem must be assigned before setData, because three of the
        // four setData methods read mItem instead of taking a parameter.
        switch (sensorAttributesList.get(holder.getAdapterPosition()).getLayoutType()) {
            case NORMAL_TYPE:
                ((MyViewHolder) holder).mItem = sensorAttributesList.get(holder.getAdapterPosition());
                ((MyViewHolder) holder).setData();
                break;
            case EVENT_FILTER_TYPE:
                ((EventFilterVH) holder).mItem = sensorAttributesList.get(holder.getAdapterPosition());
                ((EventFilterVH) holder).setData(((EventFilterVH) holder).mItem);
                break;
            case EVENT_SCHEME_TYPE:
                ((EventSchemaHolder) holder).mItem = sensorAttributesList.get(holder.getAdapterPosition());
                ((EventSchemaHolder) holder).setData();
                break;
            case OCCUPANCY_TECHNOLOGY_TYPE:
                ((SensorTechnologyHolder) holder).mItem = sensorAttributesList.get(holder.getAdapterPosition());
                ((SensorTechnologyHolder) holder).setData();
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Dereferences the list directly, so updateData must not be passed null.
        return sensorAttributesList.size();
    }

    /**
     * Checkbox cb1 stands for bit 0 and cb8 for bit 7. Toggling a box rewrites one character of
     * sbCb, and the set button parses sbCb in base 2 to get the value that is stored and sent.
     */
    class EventFilterVH extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        private CheckBox cb1, cb2, cb3, cb4, cb5, cb6, cb7, cb8;
        private Button btnSend;
        private SensorAttributes mItem;
        private LinearLayout llEF2;
        /**
         * Eight-character binary image of the event-filter bitmask, one per EventFilterVH row.
         * Index 0 is bit 7 and index 7 is bit 0. For example, "00000101" is 5.
         */
        private StringBuilder sbCb = new StringBuilder("00000000");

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
            // Listeners are attached once here and stay with the holder when it is recycled.
            // CompoundButton.setChecked calls onCheckedChanged when the state changes, so the
            // setChecked calls in setData also update sbCb.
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
         * Chooses labels and visible boxes from the item's sensor type: 1 uses five boxes, 2 only
         * cb1, and 3 all eight. Any other type leaves the widgets as they were last bound.
         */
        public void setData(SensorAttributes sensorAttributes) {
            switch (sensorAttributes.getType()) {
                case 1:
                    cb1.setText(R.string.occupied);
                    cb2.setText(R.string.vacant);
                    cb3.setText(R.string.repeat);
                    cb4.setText(R.string.movement);
                    cb5.setText(R.string.no_movement);
                    cb2.setVisibility(View.VISIBLE);
                    cb3.setVisibility(View.VISIBLE);
                    cb4.setVisibility(View.VISIBLE);
                    llEF2.setVisibility(View.VISIBLE);
                    cb6.setVisibility(View.GONE);
                    cb7.setVisibility(View.GONE);
                    cb8.setVisibility(View.GONE);
                    // Bits of the value, least significant first: reversing the string puts bit 0 at
                    // index 0. For example, 6 is "00000110", which reverses to "01100000", so cb2
                    // and cb3 are checked.
                    String chrCb = new StringBuilder(String.format("%8s", Integer.toBinaryString(sensorAttributes.getParamValue())).replace(' ', '0')).reverse().toString();
                    int len = chrCb.length();

                    // The binary string is padded to eight digits, so every position is written.
                    // The value must fit in 8 bits: a ninth
                    // digit would write sbCb at index -1 and throw.
                    for (int i = 0; i < len; i++) {
                        // Puts bit i at index 7 - i, which restores most-significant-first order.
                        // For 6, i = 1 writes index 6 and i = 2 writes index 5, giving "00000110".
                        sbCb.setCharAt(7 - i, chrCb.charAt(i));
                        switch (i) {
                            case 0:
                                cb1.setChecked(chrCb.charAt(0) == '1');
                                break;
                            case 1:
                                cb2.setChecked(chrCb.charAt(1) == '1');
                                break;
                            case 2:
                                cb3.setChecked(chrCb.charAt(2) == '1');
                                break;
                            case 3:
                                cb4.setChecked(chrCb.charAt(3) == '1');
                                break;
                            case 4:
                                cb5.setChecked(chrCb.charAt(4) == '1');
                                break;
                            case 5:
                                cb6.setChecked(chrCb.charAt(5) == '1');
                                break;
                            case 6:
                                cb7.setChecked(chrCb.charAt(6) == '1');
                                break;
                            case 7:
                                cb8.setChecked(chrCb.charAt(7) == '1');
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 2:
                    cb1.setText(R.string.illumines);
                    // Only cb1 gets a label in this branch, and the other boxes are hidden or
                    // their containing layout is. The boxes are still decoded below, so their
                    // checked state follows the value's bits.
                    cb2.setVisibility(View.GONE);
                    cb3.setVisibility(View.GONE);
                    cb4.setVisibility(View.GONE);
                    llEF2.setVisibility(View.GONE);
                    // Same reversed, zero-padded binary decoding as type 1, so index i of chrCb2
                    // is bit i of the value.
                    String chrCb2 = new StringBuilder(String.format("%8s", Integer.toBinaryString(sensorAttributes.getParamValue())).replace(' ', '0')).reverse().toString();
                    int len2 = chrCb2.length();

                    for (int i = 0; i < len2; i++) {
                        switch (i) {
                            case 0:
                                cb1.setChecked(chrCb2.charAt(0) == '1');
                                break;
                            case 1:
                                cb2.setChecked(chrCb2.charAt(1) == '1');
                                break;
                            case 2:
                                cb3.setChecked(chrCb2.charAt(2) == '1');
                                break;
                            case 3:
                                cb4.setChecked(chrCb2.charAt(3) == '1');
                                break;
                            case 4:
                                cb5.setChecked(chrCb2.charAt(4) == '1');
                                break;
                            case 5:
                                cb6.setChecked(chrCb2.charAt(5) == '1');
                                break;
                            case 6:
                                cb7.setChecked(chrCb2.charAt(6) == '1');
                                break;
                            case 7:
                                cb8.setChecked(chrCb2.charAt(7) == '1');
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 3:
                    // Labels all eight boxes and makes each of them visible, including those
                    // inside llEF2, since this type uses every bit.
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
                    cb5.setVisibility(View.VISIBLE);
                    cb6.setVisibility(View.VISIBLE);
                    cb7.setVisibility(View.VISIBLE);
                    cb8.setVisibility(View.VISIBLE);
                    llEF2.setVisibility(View.VISIBLE);
                    // Same decoding as the other two types. Each of the eight indexes is read,
                    // because the string is padded to eight digits.
                    String chrCb3 = new StringBuilder(String.format("%8s", Integer.toBinaryString(sensorAttributes.getParamValue())).replace(' ', '0')).reverse().toString();
                    int len3 = chrCb3.length();

                    for (int i = 0; i < len3; i++) {
                        switch (i) {
                            case 0:
                                cb1.setChecked(chrCb3.charAt(0) == '1');
                                break;
                            case 1:
                                cb2.setChecked(chrCb3.charAt(1) == '1');
                                break;
                            case 2:
                                cb3.setChecked(chrCb3.charAt(2) == '1');
                                break;
                            case 3:
                                cb4.setChecked(chrCb3.charAt(3) == '1');
                                break;
                            case 4:
                                cb5.setChecked(chrCb3.charAt(4) == '1');
                                break;
                            case 5:
                                cb6.setChecked(chrCb3.charAt(5) == '1');
                                break;
                            case 6:
                                cb7.setChecked(chrCb3.charAt(6) == '1');
                                break;
                            case 7:
                                cb8.setChecked(chrCb3.charAt(7) == '1');
                                break;
                            default:
                                break;
                        }
                    }
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Boxes are matched by view id, so every box needs a distinct id in the layout. Box
            // cbN writes sbCb index 8 - N. For example, checking cb3 on "00000000" gives
            // "00000100", which is 4.
            if (buttonView.getId() == cb1.getId()) {
                if (isChecked)
                    sbCb.setCharAt(7, '1');
                else
                    sbCb.setCharAt(7, '0');
            } else if (buttonView.getId() == cb2.getId()) {
                if (isChecked)
                    sbCb.setCharAt(6, '1');
                else
                    sbCb.setCharAt(6, '0');
            } else if (buttonView.getId() == cb3.getId()) {
                if (isChecked)
                    sbCb.setCharAt(5, '1');
                else
                    sbCb.setCharAt(5, '0');
            } else if (buttonView.getId() == cb4.getId()) {
                if (isChecked)
                    sbCb.setCharAt(4, '1');
                else
                    sbCb.setCharAt(4, '0');
            } else if (buttonView.getId() == cb5.getId()) {
                if (isChecked)
                    sbCb.setCharAt(3, '1');
                else
                    sbCb.setCharAt(3, '0');
            } else if (buttonView.getId() == cb6.getId()) {
                if (isChecked)
                    sbCb.setCharAt(2, '1');
                else
                    sbCb.setCharAt(2, '0');
            } else if (buttonView.getId() == cb7.getId()) {
                if (isChecked)
                    sbCb.setCharAt(1, '1');
                else
                    sbCb.setCharAt(1, '0');
            } else if (buttonView.getId() == cb8.getId()) {
                if (isChecked)
                    sbCb.setCharAt(0, '1');
                else
                    sbCb.setCharAt(0, '0');
            }
        }

        @Override
        public void onClick(View v) {
            // sbCb is always eight characters of '0' or '1', so it parses to a value from 0 to
            // 255.
            int val = Integer.parseInt(sbCb.toString(), 2);
            // The item is fetched again at the holder's current position, not taken from mItem, so
            // it is the list entry that row shows now.
            mItem = sensorAttributesList.get(getAdapterPosition());
            mItem.setParamValue(val);
            // The index sent is the adapter position plus one: the row at position 2 sends 3.
            listenerSensorParam.sendData(getAdapterPosition() + 1, mItem);
        }
    }

    /**
     * The technology spinner picks a mode stored in paramValue, and the mode controls which
     * containers and buttons show. The coverage seek bar works in percent, while the item stores
     * coverage on a 0 to 255 scale.
     */
    class SensorTechnologyHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AdapterView.OnItemSelectedListener {
        private Spinner technologySpinner, triggerInitialSpinner,
                triggerMaintainSpinner;

        private TextThumbSeekBar coverageSeekbar;
        private Button btnSend;
        private SensorAttributes mItem;
        private ViewGroup coverageContainer, triggerContainer;

        SensorTechnologyHolder(View itemView) {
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

            // Spinner positions are stored as values without any mapping, so the order of entries
            // in each string array defines the numbers the item receives.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(itemView.getContext(),
                    R.array.sensor_technology, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            technologySpinner.setAdapter(adapter);


            ArrayAdapter<CharSequence> adapterTi = ArrayAdapter.createFromResource(itemView.getContext(),
                    R.array.sensor_trigger, android.R.layout.simple_spinner_item);
            adapterTi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            triggerInitialSpinner.setAdapter(adapterTi);


            ArrayAdapter<CharSequence> adapterTM = ArrayAdapter.createFromResource(itemView.getContext(),
                    R.array.sensor_trigger, android.R.layout.simple_spinner_item);
            adapterTM.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            triggerMaintainSpinner.setAdapter(adapterTM);


            // Only onStopTrackingTouch writes back, so the item's coverage changes when the user
            // releases the thumb, not while dragging.
            coverageSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // Math.ceil absorbs floating-point error in the scaling: 50 * 2.55 comes out just
                // under 127.5 and is raised to 128, and 100 gives 255.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seek bar percent (0-100) scaled to 0-255
                    mItem.setOccupancyCoverage((int) Math.ceil(coverageSeekbar.getProgress() * 2.55));
                }
            });


            btnSend.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Coverage is recomputed from the current progress before sending, so the item matches
            // the bar even if no touch has ended since binding. This row always sends index 6
            // instead of using its position.
            mItem.setOccupancyCoverage((int) Math.ceil(coverageSeekbar.getProgress() * 2.55));
            // The item sent is looked up by position; when the list and mItem agree it is the same
            // object updated above.
            listenerSensorParam.sendData(6, sensorAttributesList.get(getAdapterPosition()));
        }

        private void setData() {

            // Only items whose layout type is the technology type are bound, and otherwise the
            // widgets keep their previous values.
            if (mItem.getLayoutType() == OCCUPANCY_TECHNOLOGY_TYPE) {
                technologySpinner.setSelection(mItem.getParamValue());
                if (mItem.getOccupancyCoverage() >= 0 && mItem.getOccupancyCoverage() <= 255)
                    coverageSeekbar.setProgress((int) (mItem.getOccupancyCoverage() / 2.55));
                triggerInitialSpinner.setSelection(mItem.getOccupancyTriggerInitial());
                triggerMaintainSpinner.setSelection(mItem.getOccupancyTriggerMaintain());

                // Runs after the selections are applied so the containers and button match the
                // stored mode.
                handleCoverageAndTriggerVisibility();
            }

        }

        private void handleCoverageAndTriggerVisibility() {
            // Mode 0 hides both containers and the send button and disables the spinner. Mode 1
            // shows coverage only, with the spinner still disabled. Mode 2 shows coverage and
            // triggers and enables the spinner. Any other mode leaves visibility and enabled state
            // unchanged.
            switch (mItem.getParamValue()) {
                case 0:
                    coverageContainer.setVisibility(View.GONE);
                    triggerContainer.setVisibility(View.GONE);
                    technologySpinner.setEnabled(false);
                    btnSend.setVisibility(View.GONE);
                    break;
                case 1:
                    coverageContainer.setVisibility(View.VISIBLE);
                    triggerContainer.setVisibility(View.GONE);
                    technologySpinner.setEnabled(false);
                    btnSend.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    coverageContainer.setVisibility(View.VISIBLE);
                    triggerContainer.setVisibility(View.VISIBLE);
                    technologySpinner.setEnabled(true);
                    btnSend.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Spinners are told apart by view id. A technology choice updates paramValue and
            // re-runs the visibility rules at once, while the trigger choices are stored by
            // position only.
            switch (parent.getId()) {
                case R.id.technology_spinner:
                    mItem.setParamValue(position);
                    handleCoverageAndTriggerVisibility();
                    break;
                case R.id.trigger_initial_spinner:
                    mItem.setOccupancyTriggerInitial(position);
                    break;
                case R.id.trigger_maintain_spinner:
                    mItem.setOccupancyTriggerMaintain(position);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Five radio buttons in one group stand for the values 0 to 4. A choice is written to the list
     * item at once, and the button sends that item.
     */
    class EventSchemaHolder extends RecyclerView.ViewHolder implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
        private Button btnSend;
        private RadioButton rb0, rb1, rb2, rb3, rb4;
        private RadioGroup radioGroup;
        private SensorAttributes mItem;

        EventSchemaHolder(View itemView) {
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

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Writes to the list entry at the current position, not to mItem. Checking a button
            // from setData also fires this listener, which writes the same value back.
            if (checkedId == rb0.getId()) {
                sensorAttributesList.get(getAdapterPosition()).setParamValue(0);
            } else if (checkedId == rb1.getId()) {
                sensorAttributesList.get(getAdapterPosition()).setParamValue(1);
            } else if (checkedId == rb2.getId()) {
                sensorAttributesList.get(getAdapterPosition()).setParamValue(2);
            } else if (checkedId == rb3.getId()) {
                sensorAttributesList.get(getAdapterPosition()).setParamValue(3);
            } else if (checkedId == rb4.getId()) {
                sensorAttributesList.get(getAdapterPosition()).setParamValue(4);
            }
        }

        @Override
        public void onClick(View v) {
            // Sends the list entry at the current position with a one-based index, so a row at
            // position 0 sends 1.
            listenerSensorParam.sendData(getAdapterPosition() + 1, sensorAttributesList.get(getAdapterPosition()));
        }

        private void setData() {
            // Values from 0 to 4 check the matching button, and any other value changes no button.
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
     * A plain parameter row: a label and a seek bar whose maximum comes from the item, with the
     * item's minimum enforced as the bar moves.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
        private TextView paramName;
        private Button btnSend;
        private SensorAttributes mItem;
        private TextThumbSeekBar sbParamValue;

        MyViewHolder(View itemView) {
            super(itemView);
            paramName = itemView.findViewById(R.id.tv_param_name);
            btnSend = itemView.findViewById(R.id.btn_send);
            sbParamValue = itemView.findViewById(R.id.sb_param_value);
            btnSend.setOnClickListener(this);
            sbParamValue.setOnSeekBarChangeListener(this);
        }

        private void setData() {
            paramName.setText(mItem.getParamName());
            // This first setProgress is clamped to the bar's old maximum. The call after setMax
            // sets the value again within the new range. With an old maximum of 100, a value of
            // 200 and a new maximum of 255, the first call gives 100 and the second gives 200.
            sbParamValue.setProgress(mItem.getParamValue());
            sbParamValue.setMax(mItem.getMaxValue());
            sbParamValue.setProgress(mItem.getParamValue());
        }

        @Override
        public void onClick(View v) {
            // Sends the list entry at the current position with a one-based index, like the other
            // row types.
            listenerSensorParam.sendData(getAdapterPosition() + 1, sensorAttributesList.get(getAdapterPosition()));
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // mItem is refreshed from the list here, because this callback can run while binding,
            // during the setProgress calls in setData.
            mItem = sensorAttributesList.get(getAdapterPosition());
            // A progress below the item's minimum is pushed back up to it, so the bar never rests
            // below the minimum. With a minimum of 10, a drag to 3 is reset to 10.
            if (seekBar.getProgress() < mItem.getMinValue()) {
                seekBar.setProgress(mItem.getMinValue());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The value is stored only when the user releases the thumb, and the send button then
            // sends the stored value.
            sensorAttributesList.get(getAdapterPosition()).setParamValue(seekBar.getProgress());
        }
    }
}
