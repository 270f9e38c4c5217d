/*
 * Edits the settings of one occupancy sensor, held in an RCOSJoin passed in through the fragment
 * arguments, and sends them to the device. onCreateView loads the sensor's zone and group rows
 * from the Room database, fills the widgets from rcosJoin, and wires listeners that write each
 * change straight into that same object while tracking isValidData. Save copies the active
 * adapter's rows into rcosJoin and calls sendOSZGSetting, which packs a binary packet and writes
 * it to MainActivity.mUARTInterface. The device's reply is handled by getDataFromActivity, which
 * on success stores rcosJoin and the active list and leaves the screen. Renaming a zone is a
 * two-step exchange: performEditOnZone stores zoneId and opens a dialog, and
 * performActionOnInputDialog reads zoneId back when the name arrives.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.OccupancySensorGroupsAdapter;
import us.obtelix.dcs.adapter.OccupancySensorZonesAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.InputDialogFragment;
import us.obtelix.dcs.dialog.PopupWindowDialog;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.entity.Group;
import us.obtelix.dcs.entity.RCOSGroupJoin;
import us.obtelix.dcs.entity.RCOSJoin;
import us.obtelix.dcs.entity.RCOSZoneJoin;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.entity.Zone;
import us.obtelix.dcs.interfaces.OnZoneEditActionListener;
import us.obtelix.dcs.util.BitsConversion;

public class OSDetailSettingFragment extends Fragment implements OnZoneEditActionListener, InputDialogFragment.InputDialogListener {

    /**
     * Bundle key under which newInstance stores the serialized RCOSJoin and onCreate reads it
     * back.
     */
    private static final String ARG_PARAM1 = "rcOsJoin";
    private OccupancySensorZonesAdapter zonesAdapter;
    private OccupancySensorGroupsAdapter groupsAdapter;

    /**
     * The single object every listener mutates, so Save always sends the widgets' latest accepted
     * values; it is also the row written to the database after a successful reply.
     */
    private RCOSJoin rcosJoin;
    private ProgressDialogFragment progressDialogFragment = null;
    /**
     * These four lists are replaced by loadDataFromDb; the two join lists are later replaced again
     * on Save with the adapters' edited rows.
     */
    private List<RCOSZoneJoin> rcOSZoneJoinList = new ArrayList<>();
    private List<RCOSGroupJoin> rcOSGroupJoinList = new ArrayList<>();
    private List<RCZoneSopJoin> rcZoneSopJoinList = new ArrayList<>();
    private List<Group> groupList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * Mirrors rcosJoin.getZoneOrG() == 0 and decides which adapter Save reads and which list the
     * reply handler stores.
     */
    private boolean isZone = true;
    /**
     * Set by performEditOnZone and read by performActionOnInputDialog once the dialog returns a
     * name.
     */
    private int zoneId;
    /**
     * False while partial-off is on and the dim level is not above the partial dim level; Save
     * refuses to send while it is false. It is only recomputed when a seek bar is released or the
     * checkbox changes.
     */
    private boolean isValidData = true;

    public OSDetailSettingFragment() {
    }

    /**
     * Every later method reads rcosJoin, so the fragment has to be created through this factory
     * rather than the bare constructor.
     */
    public static OSDetailSettingFragment newInstance(RCOSJoin rcosJoin) {
        OSDetailSettingFragment fragment = new OSDetailSettingFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, rcosJoin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rcosJoin = (RCOSJoin) getArguments().get(ARG_PARAM1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            String toolbarTitle = "";
            // An empty display name falls back to the sensor's own name for the title.
            if (rcosJoin.displayName.equals("")) {
                toolbarTitle = rcosJoin.getOsName();
            } else {
                toolbarTitle = rcosJoin.displayName;
            }
            getActivity().setTitle(toolbarTitle);
            // The cast requires the host activity to be an AppCompatActivity.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_occupancy_sensor_detail_setting, container, false);
        // Must run before the adapters are built at the end of this method, because they are
        // constructed over these lists.
        loadDataFromDb();
        mRecyclerView = view.findViewById(R.id.rv_os_zones);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRecyclerView.setHasFixedSize(true);
        Spinner glowLightSpinner = view.findViewById(R.id.glow_light_spinner);
        Spinner dimmingRateSpinner = view.findViewById(R.id.dimming_rate_spinner);
        Spinner opModeSpinner = view.findViewById(R.id.op_mode_spinner);
        SeekBar dimLevel = view.findViewById(R.id.sb_on_dim_level_os);
        CheckBox cbPartialDim = view.findViewById(R.id.cb_partial_off);
        LinearLayout llPartialDimLevel = view.findViewById(R.id.ll_partial_dim_level);
        SeekBar partialDimLevel = view.findViewById(R.id.sb_partial_dim_level);
        Button saveBtn = view.findViewById(R.id.save_btn);
        Button infoDl = view.findViewById(R.id.btn_info_dl);
        Button infoDr = view.findViewById(R.id.btn_info_dr);
        Button infoOp = view.findViewById(R.id.btn_info_op);
        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        RadioButton rbGroup = view.findViewById(R.id.rb_group_os);
        RadioButton rbZone = view.findViewById(R.id.rb_zone_os);
        if (getActivity() != null) {
            ArrayAdapter<CharSequence> glowAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.glow_period, R.layout.spinner_text_padding);
            glowAdapter.setDropDownViewResource(R.layout.spinner_text_padding);
            glowLightSpinner.setAdapter(glowAdapter);
            ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.fade_rate, android.R.layout.simple_spinner_item);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            dimmingRateSpinner.setAdapter(arrayAdapter);
            ArrayAdapter<CharSequence> arrayAdapter2 = ArrayAdapter.createFromResource(getActivity(), R.array.operations_mode, android.R.layout.simple_spinner_item);
            arrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            opModeSpinner.setAdapter(arrayAdapter2);
            //Set values
            glowLightSpinner.setSelection(glowAdapter.getPosition(String.valueOf(rcosJoin.getDelayTime())));
            dimmingRateSpinner.setSelection(arrayAdapter.getPosition(String.valueOf(rcosJoin.getDimmingRate())));
            opModeSpinner.setSelection(rcosJoin.getOperationMode());

        }
        dimLevel.setProgress(rcosJoin.getDimLevel());
        // Only a partialOff value of 1 counts as on; it also reveals the partial dim level row.
        if (rcosJoin.getPartialOff() == 1) {
            cbPartialDim.setChecked(true);
            llPartialDimLevel.setVisibility(View.VISIBLE);
        } else {
            cbPartialDim.setChecked(false);
            llPartialDimLevel.setVisibility(View.GONE);
        }
        partialDimLevel.setProgress(rcosJoin.getPartialDimLevel());

        //Zone or Group
        if (rcosJoin.getZoneOrG() == 1) {
            isZone = false;
            rbGroup.setChecked(true);
        } else {
            isZone = true;
            rbZone.setChecked(true);
        }
//Info
        infoDl.setOnClickListener(v -> new PopupWindowDialog().displayPopupWindow(v, getActivity(), getResources().getString(R.string.info_dl)));
        infoDr.setOnClickListener(v -> new PopupWindowDialog().displayPopupWindow(v, getActivity(), getResources().getString(R.string.info_dr)));
        infoOp.setOnClickListener(v -> new PopupWindowDialog().displayPopupWindow(v, getActivity(), getResources().getString(R.string.info_op)));
        // The item text is parsed back to an integer, so every glow_period entry must be a plain
        // number or parseInt throws. The spinner also reports the selection made above, which
        // writes the same value back.
        glowLightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // An item was selected
                String selected = adapterView.getItemAtPosition(pos).toString();
                rcosJoin.setDelayTime(Integer.parseInt(selected));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Nothing selected
            }
        });

//Save button
        saveBtn.setOnClickListener(v -> {
            // Checked before reading the adapters so nothing is copied into rcosJoin when there is
            // no link to send over.
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                return;
            }
            if (isZone) {
                if (isValidData) {
                    // The edited rows become both the field, which the reply handler stores, and
                    // the list the packet's zone mask is built from.
                    rcOSZoneJoinList = zonesAdapter.getUpdatedData();
                    rcosJoin.setRcOSZoneJoinList(rcOSZoneJoinList);
                    // A showProgress of 1 opens the progress dialog before sending.
                    sendOSZGSetting(rcosJoin, 1);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.invalid_dl_partial_dl), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (isValidData) {
                    rcOSGroupJoinList = groupsAdapter.getUpdateValue();
                    rcosJoin.setRcOSGroupJoinList(rcOSGroupJoinList);
                    sendOSZGSetting(rcosJoin, 1);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.invalid_dl_partial_dl), Toast.LENGTH_SHORT).show();
                }

            }
        });
//Cancel button
        cancelBtn.setOnClickListener(view1 -> {
            getParentFragmentManager().popBackStack();
        });

        dimLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // With partial-off on, the dim level must be strictly above the partial dim level:
            // with partial 20, releasing at 20 is rejected. A rejected value is not stored, so
            // rcosJoin keeps the previous dim level while the bar shows the new one.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (cbPartialDim.isChecked()) {
                    if (seekBar.getProgress() <= rcosJoin.getPartialDimLevel()) {
                        isValidData = false;
                        Toast.makeText(getActivity(), getString(R.string.dl_gt_partial_dl), Toast.LENGTH_SHORT).show();
                    } else {
                        isValidData = true;
                        rcosJoin.setDimLevel(seekBar.getProgress());
                    }
                } else {
                    isValidData = true;
                    rcosJoin.setDimLevel(seekBar.getProgress());
                }
            }
        });
        dimmingRateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // An item was selected
                String selected = adapterView.getItemAtPosition(pos).toString();
                // Same text-to-integer parse as the delay spinner, so fade_rate entries must be
                // numbers.
                rcosJoin.setDimmingRate(Integer.parseInt(selected));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Nothing selected
            }
        });
        opModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // The position itself is stored, matching how the spinner was preselected from
                // getOperationMode.
                rcosJoin.setOperationMode(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Nothing selected
            }
        });
        cbPartialDim.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                // Turning partial-off on re-checks the rule against the values already stored in
                // rcosJoin; turning it off clears the flag because the rule only applies while
                // partial-off is on.
                isValidData = rcosJoin.getDimLevel() > rcosJoin.getPartialDimLevel();
                rcosJoin.setPartialOff(1);
                llPartialDimLevel.setVisibility(View.VISIBLE);
            } else {
                isValidData = true;
                rcosJoin.setPartialOff(0);
                llPartialDimLevel.setVisibility(View.GONE);
            }
        });
        partialDimLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Snaps the bar back to 1, so the partial dim level can never be set to 0.
                if (seekBar.getProgress() < 1) {
                    seekBar.setProgress(1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The mirror of the dim-level rule: with dim level 50, releasing at 50 or above is
                // rejected and the old partial level is kept.
                if (seekBar.getProgress() >= rcosJoin.getDimLevel()) {
                    isValidData = false;
                    Toast.makeText(getActivity(), getString(R.string.dl_gt_partial_dl), Toast.LENGTH_SHORT).show();
                } else {
                    isValidData = true;
                    rcosJoin.setPartialDimLevel(seekBar.getProgress());
                }
            }
        });
//Group radio Button
        rbGroup.setOnClickListener(radioGroup1 -> {
            // Each click builds a fresh adapter over the lists loaded from the database and
            // switches the mode that Save and the reply handler use.
            rcosJoin.setZoneOrG(1);
            isZone = false;
            groupsAdapter = new OccupancySensorGroupsAdapter(groupList, rcOSGroupJoinList, OSDetailSettingFragment.this);
            mRecyclerView.setAdapter(groupsAdapter);
        });
//Zone radio Button
        rbZone.setOnClickListener(radioGroup12 -> {
            rcosJoin.setZoneOrG(0);
            isZone = true;
            zonesAdapter = new OccupancySensorZonesAdapter(rcZoneSopJoinList, rcOSZoneJoinList, OSDetailSettingFragment.this);
            mRecyclerView.setAdapter(zonesAdapter);
        });
        // Initial adapter follows the mode read from rcosJoin above.
        if (isZone) {
            zonesAdapter = new OccupancySensorZonesAdapter(rcZoneSopJoinList, rcOSZoneJoinList, this);
            mRecyclerView.setAdapter(zonesAdapter);
        } else {
            groupsAdapter = new OccupancySensorGroupsAdapter(groupList, rcOSGroupJoinList, this);
            mRecyclerView.setAdapter(groupsAdapter);
        }
        return view;
    }

    public void sendOSZGSetting(RCOSJoin rcosJoin, int showProgress) {
        try {
            int index = 0;
            String osName = rcosJoin.getOsName();
            int osNameLen = osName.length();
            // The packet is 18 bytes plus one per name character: 2 header, 2 length, 2 fixed
            // ones, cid, instance, name length, the name, 2 delay bytes, 6 setting bytes and 1
            // mask byte, which fills the array exactly. The length field excludes the first 4
            // bytes, so a 6-character name gives a 24-byte packet with length 20.
            int pktLength = 14 + osNameLen + 4;
            byte result[] = new byte[pktLength];
            result[index++] = (byte) 0x23;
            result[index++] = (byte) 0x24;
            //payload length, two bytes
            if (pktLength - 4 > 255) {
                byte[] lengthBytes = new BitsConversion().intToByteArr(pktLength - 4);
                result[index++] = lengthBytes[0];
                result[index++] = lengthBytes[1];
            } else {
                // Up to 255 the length is sent as a zero high byte followed by the value; larger
                // lengths take their two bytes from BitsConversion.
                result[index++] = 0;
                result[index++] = (byte) (pktLength - 4);
            }
            result[index++] = 1;
            result[index++] = 1;
            result[index++] = (byte) rcosJoin.getOsCid();
            result[index++] = (byte) rcosJoin.getInstanceNum();
            result[index++] = (byte) osNameLen; //device name length
            for (int i = 0; i < osNameLen; i++) {
                // Each character is cast to a byte, keeping only its low 8 bits.
                result[index++] = (byte) osName.charAt(i);
            }
            if (rcosJoin.getDelayTime() > 255) {
                byte[] bytes = new BitsConversion().intToByteArr(rcosJoin.getDelayTime());
                result[index++] = bytes[0];
                result[index++] = bytes[1];
            } else {
                // Same two-byte layout as the length: a delay of 30 is sent as 0, 30.
                result[index++] = 0;
                result[index++] = (byte) rcosJoin.getDelayTime(); //delay Time

            }
            // Each single-byte field keeps only the low 8 bits of its value.
            result[index++] = (byte) rcosJoin.getOperationMode(); //Operation Mode
            result[index++] = (byte) rcosJoin.getDimLevel(); //Dim Level
            result[index++] = (byte) rcosJoin.getDimmingRate(); //dim rate
            result[index++] = (byte) rcosJoin.getPartialOff(); //partial off
            result[index++] = (byte) rcosJoin.getPartialDimLevel(); //partial dim level
            result[index++] = (byte) rcosJoin.getZoneOrG();  // group/zone
            // One character per zone row in list order; reversing the string makes the first row
            // bit 0. Enables 1,1,0 give "110", reversed "011", which is 3. Only the low 8 bits
            // survive the byte cast, so rows past the eighth do not reach the packet.
            if (rcosJoin.getZoneOrG() == 0) {  //Means Zone

                StringBuilder stringBuilder = new StringBuilder();
                if (rcosJoin.getRcOSZoneJoinList() != null) {
                    for (RCOSZoneJoin zoneJoin : rcosJoin.getRcOSZoneJoinList()) {
                        if (zoneJoin.getEnable() == 1) {
                            stringBuilder.append("1");
                        } else {
                            stringBuilder.append("0");
                        }
                    }
                }
                // An empty list would make BigInteger throw on the empty string, so it is sent as
                // mask 0 instead.
                if (!stringBuilder.toString().isEmpty()) {
                    BigInteger bigNumber = new BigInteger(stringBuilder.reverse().toString(), 2);
                    result[index++] = (byte) bigNumber.intValue();
                } else {
                    result[index++] = 0;
                }
            } else {
                // Starting from eight zeros fixes the width, so each group's bit position depends
                // on its cid rather than on list order.
                String binary = "00000000";
                StringBuilder stringBuilder = new StringBuilder(binary);
                if (rcosJoin.getRcOSGroupJoinList() != null) {
                    for (RCOSGroupJoin groupJoin : rcosJoin.getRcOSGroupJoinList()) {
                        if (groupJoin.getEnable() == 1) {
                            // Group cids are 1-based: cid 1 sets char 0, which becomes bit 0 after
                            // the reverse. Groups 1 and 3 give "10100000", reversed to "00000101",
                            // which is 5. A cid outside 1..8 throws here, the catch below reports
                            // it, and nothing is sent.
                            stringBuilder.setCharAt(groupJoin.getGroupCid() - 1, '1');
                        }

                    }
                }
                if (!stringBuilder.toString().isEmpty()) {
                    BigInteger bigNumber = new BigInteger(stringBuilder.reverse().toString(), 2);
                    result[index++] = (byte) bigNumber.intValue();
                } else {
                    result[index++] = 0;
                }

            }

            // Re-checked here because this method is public and can be called without the Save
            // handler's check. The dialog opened below stays up until the reply handler or the
            // catch dismisses it.
            if (MainActivity.mUARTInterface != null) {
                if (showProgress == 1) {
                    progressDialogFragment = ProgressDialogFragment.newInstance("OCC_SETTING", getString(R.string.sending_data));
                    progressDialogFragment.show(getParentFragmentManager(), "OCC_Progress_click");
                }
                MainActivity.mUARTInterface.send(result);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure while building or sending closes the progress dialog and reports a
            // failed setting; no partial packet is sent.
            if (progressDialogFragment != null) {
                progressDialogFragment.dismissProgressDialog();
            }
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.occ_setting_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void loadDataFromDb() {
        RoomControllerDatabase databaseInstance = RoomControllerDatabase.getDatabaseInstance(getActivity());
        // The sensor's zone and group join rows are selected by sensor cid, room controller cid
        // and instance number; the zone rows are selected by controller cid only, and every group
        // is loaded.
        rcOSGroupJoinList = databaseInstance.rcOccupancySensorGroupJoinDao().getAllGroupsByOSRcId(rcosJoin.getOsCid(), rcosJoin.getRcCid(), rcosJoin.getInstanceNum());
        groupList = databaseInstance.groupDao().getAllGroup();
        rcZoneSopJoinList = databaseInstance.rcZoneSopJoinDao().getAllZoneSopsByRCIdGBZoneId(rcosJoin.getRcCid());
        rcOSZoneJoinList = databaseInstance.rcOccupancySensorZoneJoinDao().getAllZonesByOSRcId(rcosJoin.getOsCid(), rcosJoin.getRcCid(), rcosJoin.getInstanceNum());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void performEditOnGroup(int groupId) {

    }

    @Override
    public void performEditOnZone(int zoneId) {
        // Kept for performActionOnInputDialog, which the dialog calls back without the id.
        this.zoneId = zoneId;
        InputDialogFragment.createNewInstance("Edit Zone Name", "Enter New Name", this)
                .show(getParentFragmentManager(), "Edit Zone Dialog");
    }

    @Override
    public void performActionOnInputDialog(String data) {
        RoomControllerDatabase databaseInstance = RoomControllerDatabase.getDatabaseInstance(getActivity());
        // The renamed zone is written back through insertSingle, and the zone adapter is refreshed
        // with rows for MainActivity.RC_ID rather than rcosJoin's controller cid.
        Zone zone = databaseInstance.zoneDao().getById(zoneId);
        zone.setZoneName(data);
        databaseInstance.zoneDao().insertSingle(zone);
        zonesAdapter.updateValue(databaseInstance.rcZoneSopJoinDao().getAllZoneSopsByRCIdGBZoneId(MainActivity.RC_ID));

    }

    public void getDataFromActivity(int[] msg) {
        // The progress dialog is closed first, whatever the reply turns out to be.
        if (progressDialogFragment != null) {
            progressDialogFragment.dismissProgressDialog();
        }
        try {
            int index = 0;
            // Offsets 4 and 5 hold the same 1, 1 bytes that sendOSZGSetting writes after the
            // length. Only such replies are handled. A reply shorter than 7 values throws and is
            // reported by the catch.
            if (msg[index + 4] == 0x01 && msg[index + 5] == 0x01) {
                // Offset 6 is the status: 1 stores rcosJoin and the active mode's list, then
                // leaves the screen, while any other value only reports failure. Replies without
                // the 1, 1 marker are ignored silently.
                if (msg[index + 6] == 1) {
                    RoomControllerDatabase databaseInstance = RoomControllerDatabase.getDatabaseInstance(getActivity());
                    databaseInstance.rcosJoinDao().insertSingle(rcosJoin);
                    if (isZone) {
                        // Only the list for the current mode is stored; it is the one Save copied
                        // from the adapter.
                        databaseInstance.rcOccupancySensorZoneJoinDao().insert(rcOSZoneJoinList);
                    } else {
                        databaseInstance.rcOccupancySensorGroupJoinDao().insert(rcOSGroupJoinList);
                    }
                    Toast.makeText(getActivity(), getString(R.string.occ_setting_success), Toast.LENGTH_SHORT).show();
                    getParentFragmentManager().popBackStack();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.occ_setting_fail), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.occ_setting_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
