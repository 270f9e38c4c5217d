/*
 * Edits the settings of one switch button: its operation mode, whether it drives zones or groups,
 * and the per-zone or per-group entries shown in a RecyclerView. The button arrives as an RCSBJoin
 * argument; the spinner and radio buttons change that object and the fragment's lists in memory
 * only. Save packs everything into one command and sends it over MainActivity's UART interface;
 * the database is written only when getDataFromActivity receives a matching success reply. Zone
 * and group names can also be renamed through an InputDialogFragment, whose result comes back to
 * performActionOnInputDialog.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.ButtonGroupsAdapter;
import us.obtelix.dcs.adapter.ButtonZonesAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.InputDialogFragment;
import us.obtelix.dcs.dialog.PopupWindowDialog;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.entity.Group;
import us.obtelix.dcs.entity.RCSBGroupJoin;
import us.obtelix.dcs.entity.RCSBJoin;
import us.obtelix.dcs.entity.RCSBZoneJoin;
import us.obtelix.dcs.entity.RCSwitchJoin;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.entity.Zone;
import us.obtelix.dcs.interfaces.OnZoneEditActionListener;
import us.obtelix.dcs.util.BitsConversion;

public class SwitchButtonDetailSettingFragment extends Fragment implements OnZoneEditActionListener , InputDialogFragment.InputDialogListener {
    private static final String ARG_PARAM1 = "RCSBJoin";
    private RCSBJoin rcsbJoin;
    private ButtonZonesAdapter buttonZonesAdapter;
    private ButtonGroupsAdapter buttonGroupsAdapter;
    private RecyclerView mRecyclerView;
    private int zoneId;
    private Group editGroup;

    private List<RCSBZoneJoin> rcSBZoneJoinList = new ArrayList<>();
    private List<RCSBGroupJoin> rcSBGroupJoinList = new ArrayList<>();
    /**
     * Kept equal to rcsbJoin's zone-or-group value (true for 0, false for 1); it picks which
     * adapter Save reads and which list is stored after a success reply.
     */
    private boolean isZone = true;
    private List<Group> groupList = new ArrayList<>();
    private List<RCZoneSopJoin> zoneSopList = new ArrayList<>();
    /**
     * Set only when sendSwitchesSetting shows a dialog; getDataFromActivity dismisses it when any
     * reply arrives.
     */
    private ProgressDialogFragment progressDialogFragment = null;

    public static SwitchButtonDetailSettingFragment newInstance(RCSBJoin rcsbJoin) {
        SwitchButtonDetailSettingFragment fragment = new SwitchButtonDetailSettingFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, rcsbJoin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Every later lifecycle method uses rcsbJoin without a null check, so the fragment
            // must be created with newInstance.
            rcsbJoin = (RCSBJoin) getArguments().get(ARG_PARAM1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(rcsbJoin.getBtnName());
            final AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            final ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_switch_button_detail_setting, container, false);

        // The lists must be loaded before the adapters below are built from them.
        loadDataFromDb();

        mRecyclerView = view.findViewById(R.id.rv_btn_zones);
        Button saveBtn = view.findViewById(R.id.save_btn);
        Button cancelButton = view.findViewById(R.id.cancel_btn);
        RadioButton groupRB = view.findViewById(R.id.rb_group);
        RadioButton zoneRB = view.findViewById(R.id.rb_zones);
        Button btnInfoSw = view.findViewById(R.id.btn_info_sw);
        RelativeLayout omSpinnerRL = view.findViewById(R.id.rl_switch_btn_spinner1);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mRecyclerView.setHasFixedSize(true);
        Spinner spinner = view.findViewById(R.id.operation_mode_spinner);

        // Only 1 selects groups; any other stored value is treated as zones.
        if (rcsbJoin.getZoneOrG() == 1) {
            isZone = false;
            groupRB.setChecked(true);
        } else {
            isZone = true;
            zoneRB.setChecked(true);
        }

        // For button type 2 the operation mode is shown but cannot be changed.
        if (rcsbJoin.getBtnType() == 2) {
            spinner.setEnabled(false);
        }

        btnInfoSw.setOnClickListener(v -> new PopupWindowDialog().displayPopupWindow(v, getActivity(), getString(R.string.info_om_sw)));

        final ArrayAdapter<CharSequence> operationMode = ArrayAdapter.createFromResource(container.getContext(), R.array.operations_mode_btn, R.layout.spinner_text_padding);
        operationMode.setDropDownViewResource(R.layout.spinner_text_padding);

        spinner.setAdapter(operationMode);
        // The stored operation mode is used directly as the spinner index, so it must lie inside
        // the range of the operations_mode_btn array.
        spinner.setSelection(rcsbJoin.getOperationMode());

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only changes the in-memory object; the new mode is written to the database after
                // a successful reply.
                rcsbJoin.setOperationMode(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        saveBtn.setOnClickListener(v -> {

            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                return;
            }

            RoomControllerDatabase roomControllerDatabase = RoomControllerDatabase.getDatabaseInstance(getActivity());
            // The switch row gives the switch name and button count that the packet needs.
            RCSwitchJoin rcSwitchJoin = roomControllerDatabase.rcSwitchJoinDao().getSwitchesBySWRCId(rcsbJoin.getSwitchCid(), rcsbJoin.getRcCid());
            if (isZone) {
                if (buttonZonesAdapter.getButtonZoneJoinData() != null) {
                    // The list is rebuilt from the adapter's map values, so the stored list after
                    // a success reply is whatever the adapter holds, not the rows originally
                    // loaded.
                    rcSBZoneJoinList = new ArrayList<>(buttonZonesAdapter.getButtonZoneJoinData().values());
                    rcsbJoin.setRcSBZoneJoinList(rcSBZoneJoinList);
                    sendSwitchesSetting(rcSwitchJoin, rcsbJoin, 1);
                } else {
                    Toast.makeText(getActivity(), "Invalid Data", Toast.LENGTH_SHORT).show();
                }
            } else {
                rcSBGroupJoinList = new ArrayList<>(buttonGroupsAdapter.getButtonGroupJoinData().values());
                rcsbJoin.setRcSBGroupJoinList(rcSBGroupJoinList);
                sendSwitchesSetting(rcSwitchJoin, rcsbJoin, 1);
            }
        });

        cancelButton.setOnClickListener(v -> {
            getParentFragmentManager().popBackStack();
        });

        // Switching mode rebuilds the adapter from the fragment's current list and changes
        // rcsbJoin at once, so the choice is sent on the next Save.
        groupRB.setOnClickListener(v -> {
            isZone = false;
            rcsbJoin.setZoneOrG(1);
            buttonGroupsAdapter = new ButtonGroupsAdapter(rcsbJoin.getBtnType(), rcSBGroupJoinList, groupList, getActivity(), SwitchButtonDetailSettingFragment.this);
            mRecyclerView.setAdapter(buttonGroupsAdapter);
        });

        zoneRB.setOnClickListener(v -> {
            isZone = true;
            rcsbJoin.setZoneOrG(0);
            buttonZonesAdapter = new ButtonZonesAdapter(rcsbJoin.getBtnType(), rcSBZoneJoinList, zoneSopList, getActivity(), SwitchButtonDetailSettingFragment.this);
            mRecyclerView.setAdapter(buttonZonesAdapter);
        });

        // Shows the list matching the mode read from rcsbJoin above; only one adapter exists until
        // the user switches mode.
        if (isZone) {
            buttonZonesAdapter = new ButtonZonesAdapter(rcsbJoin.getBtnType(), rcSBZoneJoinList, zoneSopList, getActivity(), SwitchButtonDetailSettingFragment.this);
            mRecyclerView.setAdapter(buttonZonesAdapter);
        } else {
            buttonGroupsAdapter = new ButtonGroupsAdapter(rcsbJoin.getBtnType(), rcSBGroupJoinList, groupList, getActivity(), SwitchButtonDetailSettingFragment.this);
            mRecyclerView.setAdapter(buttonGroupsAdapter);
        }
        return view;
    }

    private void loadDataFromDb() {
        RoomControllerDatabase roomControllerDatabase = RoomControllerDatabase.getDatabaseInstance(getActivity());
        rcSBZoneJoinList = roomControllerDatabase.rcSwitchButtonZoneJoinDao().getAllSwitchButtonsZonesByBtnId(rcsbJoin.getBtnCid(),rcsbJoin.getSwitchCid(),rcsbJoin.getRcCid());
        // Zone SOP rows are read for the whole room controller and all groups are read, not only
        // those linked to this button.
        zoneSopList = roomControllerDatabase.rcZoneSopJoinDao().getAllZoneSopsByRCIdGBZoneId(rcsbJoin.getRcCid());
        rcSBGroupJoinList = roomControllerDatabase.rcSwitchButtonGroupJoinDao().getAllSBGroupsByBtnId(rcsbJoin.getBtnCid(),rcsbJoin.getSwitchCid(),rcsbJoin.getRcCid());
        groupList = roomControllerDatabase.groupDao().getAllGroup();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void performEditOnZone(int id) {
        this.zoneId = id;
        // Cleared so that performActionOnInputDialog takes the zone branch; performEditOnGroup
        // sets it for the group branch.
        editGroup = null;

        InputDialogFragment.createNewInstance("Edit Zone Name", "Enter New Name", this).show(getParentFragmentManager(), "Edit Zone Dialog");

    }

    @Override
    public void performActionOnInputDialog(String value) {
        RoomControllerDatabase roomControllerDatabase = RoomControllerDatabase.getDatabaseInstance(getActivity());
        // A non-null editGroup means the dialog came from a group rename; otherwise the stored
        // zoneId is loaded, renamed and written back.
        if (editGroup != null) {
            editGroup.setGroupName(value);
            roomControllerDatabase.groupDao().insertSingle(editGroup);
            buttonGroupsAdapter.notifyDataSetChanged();
            return;
        }
        Zone zone = roomControllerDatabase.zoneDao().getById(zoneId);
        zone.setZoneName(value);
        roomControllerDatabase.zoneDao().insertSingle(zone);
    }

    public void getDataFromActivity(int[] list) {
        try {
            /* Response packets passed on by the activity are handled here */
            if (progressDialogFragment != null) {
                progressDialogFragment.dismissProgressDialog();
            }
            // Entries 4 and 5 match the command bytes 0x01 0x03 written by sendSwitchesSetting;
            // entry 6 equal to 1 means the device accepted the setting.
            if (list[4] == 1 && list[5] == 3) {
                if (list[6] == 1) {

                    RoomControllerDatabase roomControllerDatabase = RoomControllerDatabase.getDatabaseInstance(getActivity());

                    // Only now are the button row and the list for the current mode stored; the
                    // list for the other mode is left as it is in the database.
                    roomControllerDatabase.rcSwitchButtonJoinDao().insertSingle(rcsbJoin);
                    if (isZone) {
                        roomControllerDatabase.rcSwitchButtonZoneJoinDao().insert(rcSBZoneJoinList);
                    } else {
                        roomControllerDatabase.rcSwitchButtonGroupJoinDao().insert(rcSBGroupJoinList);
                    }
                    Toast.makeText(getActivity(), getString(R.string.switch_setting_success), Toast.LENGTH_SHORT).show();
                    getParentFragmentManager().popBackStack();
                } else {
                    // On failure the in-memory edits stay, so the user can press Save again.
                    Toast.makeText(getActivity(), getString(R.string.switch_setting_fail), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void performEditOnGroup(int id) {
        // If no loaded group has this id, no dialog opens and editGroup keeps its previous value.
        for (Group group : groupList) {
            if (group.getGroupId() == id) {
                editGroup = group;
                InputDialogFragment.createNewInstance("Edit Group Name", "Enter New Name", this).show(getParentFragmentManager(), "Edit Group Dialog");
                break;
            }
        }
    }

    /**
     * Packet size is 15 fixed bytes, plus one byte per name character, plus five bytes per zone or
     * group. For example, a switch named "Hall", a button named "Up" and 3 zones give 15 + 4 + 2 +
     * 15 = 36 bytes. With showProgress 1 a progress dialog stays up until a reply arrives; other
     * values send without it.
     */
    public void sendSwitchesSetting(RCSwitchJoin rcSwitchJoin, RCSBJoin rcsbJoin, int showProgress) {
        // Any exception, for example a null name or list, is dropped by the empty catch and
        // nothing is sent.
        try {


            // The entry count comes from rcsbJoin's own lists, which Save has just set from the
            // adapter.
            int listSize = 0;
            if (rcsbJoin.getZoneOrG() == 0) {
                List<RCSBZoneJoin> rcSBZoneJoinList = rcsbJoin.getRcSBZoneJoinList();
                listSize = rcSBZoneJoinList.size();
            } else {
                List<RCSBGroupJoin> rcSBGroupJoinList = rcsbJoin.getRcSBGroupJoinList();
                listSize = rcSBGroupJoinList.size();
            }

            String switchName = rcSwitchJoin.getSwName();
            String buttonName = rcsbJoin.getBtnName();

            byte[] dataToSend = new byte[15 + switchName.length() + buttonName.length() + (listSize * 5)];

            // Counts every byte after the two header bytes and the two length bytes; the 36-byte
            // example gives 32, written as 0x00 then 32.
            int lengthOfBLEPacket = dataToSend.length - 4;
            int index = 0;

            dataToSend[index++] = 0x23;
            dataToSend[index++] = 0x24;

            // Above 255 the length needs both bytes, so it is taken from the first two bytes
            // returned by BitsConversion.intToByteArr.
            if (lengthOfBLEPacket > 255) {
                byte[] lengthInHex = new BitsConversion().intToByteArr(lengthOfBLEPacket);
                dataToSend[index++] = lengthInHex[0];
                dataToSend[index++] = lengthInHex[1];
            } else {
                dataToSend[index++] = 0x00;
                dataToSend[index++] = (byte) lengthOfBLEPacket;
            }

            /* Command: switch setting */
            dataToSend[index++] = 0x01;
            dataToSend[index++] = 0x03;

            /* Switch configuration*/
            dataToSend[index++] = (byte) rcsbJoin.getSwitchCid();
            dataToSend[index++] = (byte) switchName.length();

            for (int i = 0; i < switchName.length(); i++) {
                // Each char is cut to its low 8 bits, so the length byte counts characters; a name
                // longer than 255 characters does not fit the one-byte length.
                dataToSend[index++] = (byte) switchName.charAt(i);
            }

            dataToSend[index++] = (byte) rcSwitchJoin.getSwButtons();
            // Button and zone or group ids go out zero-based, for example button 1 as 0.
            dataToSend[index++] = (byte) (rcsbJoin.getBtnCid() - 1);
            dataToSend[index++] = (byte) rcsbJoin.getBtnType();
            dataToSend[index++] = (byte) buttonName.length();

            for (int i = 0; i < buttonName.length(); i++) {
                dataToSend[index++] = (byte) buttonName.charAt(i);
            }
            dataToSend[index++] = (byte) rcsbJoin.getOperationMode();

            // The flag byte is 0 for zones and 1 for groups, followed by the count and five bytes
            // per entry, matching the five bytes per entry in the array size.
            if (rcsbJoin.getZoneOrG() == 0) {
                dataToSend[index++] = 0x00;
                dataToSend[index++] = (byte) listSize;

                for (RCSBZoneJoin rcsbZoneJoin : rcsbJoin.getRcSBZoneJoinList()) {
                    dataToSend[index++] = (byte) (rcsbZoneJoin.getZoneCid() - 1);
                    dataToSend[index++] = (byte) rcsbZoneJoin.getEnable();
                    dataToSend[index++] = (byte) rcsbZoneJoin.getMinDimLevel();
                    dataToSend[index++] = (byte) rcsbZoneJoin.getMaxDimLevel();
                    dataToSend[index++] = (byte) rcsbZoneJoin.getDimmingRate();
                }
            } else {
                dataToSend[index++] = 0x01;
                dataToSend[index++] = (byte) listSize;

                for (RCSBGroupJoin rcsbGroupJoin : rcsbJoin.getRcSBGroupJoinList()) {
                    dataToSend[index++] = (byte) (rcsbGroupJoin.getGroupCid() - 1);
                    dataToSend[index++] = (byte) rcsbGroupJoin.getEnable();
                    dataToSend[index++] = (byte) rcsbGroupJoin.getMinDimLevel();
                    dataToSend[index++] = (byte) rcsbGroupJoin.getMaxDimLevel();
                    dataToSend[index++] = (byte) rcsbGroupJoin.getDimmingRate();
                }
            }

            if (MainActivity.mUARTInterface != null) {
                // The progress dialog appears only when connected and showProgress is 1, and it is
                // shown before the bytes are sent so that a quick reply can dismiss it.
                if (showProgress == 1) {
                    progressDialogFragment = ProgressDialogFragment.newInstance("SWITCH_SETTING", getString(R.string.sending_data));
                    progressDialogFragment.show(getParentFragmentManager(), "SWITCH_Progress_click");
                }
                MainActivity.mUARTInterface.send(dataToSend);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }

    }
}
