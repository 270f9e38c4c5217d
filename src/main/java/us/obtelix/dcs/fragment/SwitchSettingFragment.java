/*
 * Lists the switches of the room controller whose id is held in MainActivity.RC_ID and offers
 * three actions per switch: open its button list, rename it, or identify it. Renaming saves the
 * old name, changes the switch in memory, and sends the same settings frame used for button
 * renames, built from the switch's button with cid 1 and that button's zones or groups.
 * Identifying sends a short command with code 14. Both replies come back through
 * getDataFromActivity, which persists a confirmed rename, restores the old name on failure, or
 * stores the reported status on the row at the remembered position.
 */
package us.obtelix.dcs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.SwitchSettingAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.InputDialogFragment;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.entity.RCSBGroupJoin;
import us.obtelix.dcs.entity.RCSBJoin;
import us.obtelix.dcs.entity.RCSBZoneJoin;
import us.obtelix.dcs.entity.RCSwitchJoin;
import us.obtelix.dcs.util.BitsConversion;

/**
 * A fragment representing a list of Switches.
 */
public class SwitchSettingFragment extends Fragment implements SwitchSettingAdapter.OnSwitchActionListener, InputDialogFragment.InputDialogListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Defaults to one column, which gives a vertical list when no argument is passed.
     */
    private int mColumnCount = 1;
    private List<RCSwitchJoin> rcSwitchJoinList = new ArrayList<>();
    private SwitchSettingAdapter switchSettingAdapter;
    private RCSwitchJoin rcSwitchJoin;
    /**
     * Name held before the current rename, restored if preparing the frame throws or the device
     * reports failure.
     */
    private String previousName;
    /**
     * Index of the switch being renamed or identified, -1 until one is chosen. A status reply
     * arriving before then makes the list lookup throw, and the catch in getDataFromActivity
     * absorbs it.
     */
    private int position = -1;
    private ProgressDialogFragment progressDialogFragment = null;

    /**
     * Stores the column count in the arguments so that onCreate can restore it after the framework
     * recreates the fragment.
     */
    public static SwitchSettingFragment newInstance(int columnCount) {
        SwitchSettingFragment fragment = new SwitchSettingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_switchsetting_list, container, false);

        // Loads before the adapter is built because it replaces the rcSwitchJoinList reference,
        // and the adapter takes the list the field points to at that moment.
        loadDataFromDb();

        // Set the adapter
        if (view instanceof RecyclerView) {
            // Only reached when the layout root is itself the RecyclerView; otherwise no adapter
            // is attached and nothing is listed.
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // A count of 1 or less, including 0 or negative values, gives a linear list; 2 or more
            // gives a grid with that many columns.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            // Tapping a switch records it and opens the button list for that switch.
            switchSettingAdapter = new SwitchSettingAdapter(rcSwitchJoinList, this, rcSwitchJoin -> {
                this.rcSwitchJoin = rcSwitchJoin;
                loadFragment(SwitchButtonListSettingFragment.newInstance(this.rcSwitchJoin));
            });
            recyclerView.setAdapter(switchSettingAdapter);
        }
        return view;
    }

    /**
     * load the switches of the current room controller from database
     */
    private void loadDataFromDb(){
        RoomControllerDatabase roomControllerDatabase = RoomControllerDatabase.getDatabaseInstance(getActivity());
        // Loads only the switches that belong to the controller id in MainActivity.RC_ID.
        rcSwitchJoinList = roomControllerDatabase.rcSwitchJoinDao().getAllSwitchesByRCId(MainActivity.RC_ID);
    }

    /**
     * Loads a new fragment to the user's screen.
     * @param fragment is the new fragment to load.
     */
    private void loadFragment(Fragment fragment) {
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right)
                .replace(R.id.fl_replace, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.switch_setting));
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public void performEditOnSwitch(RCSwitchJoin rcSwitchJoin, int position) {
        // Checks the link first so the rename dialog opens only when the result can be sent.
        if (MainActivity.mUARTInterface == null) {
            Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            return;
        }
        this.rcSwitchJoin = rcSwitchJoin;
        this.position = position;
        // Saved before the dialog opens because performActionOnInputDialog later overwrites the
        // name on this same object.
        this.previousName = rcSwitchJoin.getSwName();
        InputDialogFragment dialogFragment = InputDialogFragment.createNewInstance(getString(R.string.re_name),
                getString(R.string.hint_new_name), this);
        dialogFragment.show(getParentFragmentManager(), "Switch Edit Dialog");

    }

    @Override
    public void pefformDeleteOnSwitch(RCSwitchJoin rcSwitchJoin, int position) {

    }

    @Override
    public void identifySwitchSensor(int position, RCSwitchJoin rcSwitchJoin) {
        if (MainActivity.mUARTInterface == null) {
            Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            return;
        }
        this.rcSwitchJoin = rcSwitchJoin;
        this.position = position;
        // The dialog is shown before sending and dismissed by getDataFromActivity when any reply
        // arrives.
        progressDialogFragment = ProgressDialogFragment.newInstance("SWITCH SENSOR TEST", getString(R.string.identifying));
        progressDialogFragment.show(getParentFragmentManager(), "SWITCH_PROGRESS");
        sendSensorIdentityCommand();
    }

    private void sendSensorIdentityCommand(){
        try{
            // Four header bytes plus four data bytes, so byte 3 holds 4, the count of bytes after
            // the header.
            int commandLength = 4 + 4;
            byte[] command = new byte[commandLength];

            command[0] = 35;
            command[1] = 36;
            command[2] = 0;
            command[3] = (byte) (command.length - 4);
            // Command code 14 is the value getDataFromActivity checks to recognise the status
            // reply.
            command[4] = 14;
            command[5] = 0;
            command[6] = (byte) rcSwitchJoin.getSwCid();
            // The data bytes are the switch cid followed by its button count.
            command[7] = (byte) rcSwitchJoin.getSwButtons();
            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(command);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
        }
    }

    @Override
    public void performActionOnInputDialog(String string) {
        try{
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                return;
            }
            // The trimmed text needs at least one ASCII letter, so "Hall 1" is accepted and "42"
            // or blank input is rejected; the untrimmed string is what gets stored.
            if (string.trim().matches(".*[a-zA-Z]+.*")) {
                rcSwitchJoin.setSwName(string);
                RoomControllerDatabase roomControllerDatabase = RoomControllerDatabase.getDatabaseInstance(getActivity());
                // The list slot receives the same object, so a later restore of its name also
                // changes the visible row.
                rcSwitchJoinList.set(position, rcSwitchJoin);
                switchSettingAdapter.notifyDataSetChanged();
                // The frame describes the switch through its button with cid 1. That button's
                // zoneOrG decides whether groups or zones are loaded, and they are always loaded
                // for button cid 1.
                RCSBJoin rcsbJoin = roomControllerDatabase.rcSwitchButtonJoinDao().getBtnByBSRcId(
                        rcSwitchJoin.getRcCid(), rcSwitchJoin.getSwCid(), 1);
                if (rcsbJoin.getZoneOrG() == 1){
                    sendSwitchesSetting(1, rcSwitchJoin,
                            roomControllerDatabase.rcSwitchButtonJoinDao().getBtnCountBySRcId(rcSwitchJoin.getRcCid(), rcSwitchJoin.getSwCid()),
                            rcsbJoin,
                            null,
                            roomControllerDatabase.rcSwitchButtonGroupJoinDao()
                                    .getAllSBGroupsByBtnId(1,
                                            rcSwitchJoin.getSwCid(),
                                            rcSwitchJoin.getRcCid()));
                }else{
                    sendSwitchesSetting(0, rcSwitchJoin,
                            roomControllerDatabase.rcSwitchButtonJoinDao().getBtnCountBySRcId(rcSwitchJoin.getRcCid(), rcSwitchJoin.getSwCid()),
                            rcsbJoin,
                            roomControllerDatabase.rcSwitchButtonZoneJoinDao()
                                    .getAllSwitchButtonsZonesByBtnId(1,
                                            rcSwitchJoin.getSwCid(),
                                            rcSwitchJoin.getRcCid()), null);
                }

            } else {
                Toast.makeText(getActivity(), getString(R.string.name_not_empty), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            // Any exception from the lookups above restores the saved name, redraws the list and
            // reports the rename as failed.
            if (rcSwitchJoin != null) {
                rcSwitchJoin.setSwName(previousName);
            }
            if (switchSettingAdapter != null) {
                switchSettingAdapter.notifyDataSetChanged();
            }
            Toast.makeText(getActivity(), getString(R.string.rename_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     *
     * @param receivedData response from gateways
     */
    public void getDataFromActivity(int[] receivedData) {
        // The dialog is dismissed for every reply, before the frame is inspected.
        if (progressDialogFragment != null){
            progressDialogFragment.dismissProgressDialog();
        }

        try{
            if (receivedData[4] == 14){
                // Byte 6 of the identify reply becomes the status of the switch at the stored
                // position.
                rcSwitchJoinList.get(position).setStatus(receivedData[6]);
                switchSettingAdapter.notifyDataSetChanged();
            }else if (receivedData[4] == 1 && receivedData[5] == 3){
                // This branch runs for bytes 4 and 5 equal to 1 and 3, which answer the settings
                // frame; byte 6 equal to 1 is success.
                if (receivedData[6] == 1) {
                    RoomControllerDatabase roomControllerDatabase = RoomControllerDatabase.getDatabaseInstance(getActivity());
                    // A rename reaches the database only after the device confirms it.
                    roomControllerDatabase.rcSwitchJoinDao().insertSingle(rcSwitchJoin);
                    Toast.makeText(getActivity(), getString(R.string.rename_success), Toast.LENGTH_SHORT).show();
                } else{
                    // On failure the old name is put back on the shared object and the list is
                    // redrawn.
                    rcSwitchJoin.setSwName(previousName);
                    switchSettingAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), getString(R.string.rename_fail), Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
        }
    }

    /**
     *
     * this interface uses for handling with away from detail setting no selected switch
     */
    public interface OnListSwitchListener {
        void onSwitchList(RCSwitchJoin rcSwitchJoin);
    }

    /**
     *
     * @param zoneOrG zone or group type
     * @param rcSwitchJoin switch object
     * @param numBtns switch button count
     * @param rcsbButtonJoin first button of the switch
     * @param rcsbZoneJoins buttons list of zones
     * @param rcsbGroupJoins buttons list of groups
     */
    private void sendSwitchesSetting(int zoneOrG, RCSwitchJoin rcSwitchJoin, int numBtns, RCSBJoin rcsbButtonJoin,
                                     List<RCSBZoneJoin> rcsbZoneJoins, List<RCSBGroupJoin> rcsbGroupJoins){
        // Builds the same frame layout as the button-rename sender, but takes the button as an
        // argument rather than from a field. The layout is two header bytes, a two-byte length,
        // the command pair 1 and 3, switch cid and name, button count, the button fields and name,
        // operation mode, zoneOrG and entry count, followed by five bytes per zone or group.
        try {
            int sizeOfZorG;

            if (zoneOrG == 1){
                sizeOfZorG = rcsbGroupJoins.size();
            }else{
                sizeOfZorG = rcsbZoneJoins.size();
            }

            String switchName = rcSwitchJoin.getSwName();
            String buttonName = rcsbButtonJoin.getBtnName();

            int lenOfSwName = switchName.length();
            int lenOfBtnName = buttonName.length();
            // Switch "Desk", button "On" and three groups give 4 + 15 + 2 + 15 = 36 bytes, of
            // which 32 follow the header.
            int commandLength = lenOfSwName + 15 + lenOfBtnName + (sizeOfZorG *5);

            int bytesCountOfData = commandLength - 4;

            byte[] commands = new byte[commandLength];
            commands[0] = 35;
            commands[1] = 36;
            // A count of at most 255 uses a zero high byte; above that, BitsConversion supplies
            // both bytes.
            if (bytesCountOfData > 255){
                BitsConversion bitsConversion = new BitsConversion();
                byte[] aBytes = bitsConversion.intToByteArr(bytesCountOfData);
                commands[2] = aBytes[0];
                commands[3] = aBytes[1];
            }else{
                commands[2] = 0;
                commands[3] = (byte) bytesCountOfData;
            }
            commands[4] = 1;
            commands[5] = 3;
            commands[6] = (byte) rcSwitchJoin.getSwCid();
            commands[7] = (byte) lenOfSwName;
            int n = 8;
            for(int i=0; i < lenOfSwName; i++){
                commands[n] = (byte) switchName.charAt(i);
                n++;
            }
            commands[n++] = (byte) numBtns;
            // The button cid is sent minus one, so 1 becomes 0; the zone and group cids below are
            // shifted the same way.
            commands[n++] = (byte) (rcsbButtonJoin.getBtnCid() - 1);
            commands[n++] = (byte) rcsbButtonJoin.getBtnType();
            commands[n++] = (byte) lenOfBtnName;
            for(int i=0; i < lenOfBtnName; i++){
                commands[n] = (byte) buttonName.charAt(i);
                n++;
            }
            commands[n++] = (byte) rcsbButtonJoin.getOperationMode();
            commands[n++] = (byte) zoneOrG;
            commands[n++] = (byte) sizeOfZorG;

            if (zoneOrG == 1) {
                for (RCSBGroupJoin groupJoin : rcsbGroupJoins) {
                    commands[n++] = (byte) (groupJoin.getGroupCid() - 1);
                    commands[n++] = (byte) groupJoin.getEnable();
                    commands[n++] = (byte) groupJoin.getMinDimLevel();
                    commands[n++] = (byte) groupJoin.getMaxDimLevel();
                    commands[n++] = (byte) groupJoin.getDimmingRate();
                }
            }else{
                for (RCSBZoneJoin rcsbZoneJoin : rcsbZoneJoins){
                    commands[n++] = (byte) (rcsbZoneJoin.getZoneCid() - 1);
                    commands[n++] = (byte) rcsbZoneJoin.getEnable();
                    commands[n++] = (byte) rcsbZoneJoin.getMinDimLevel();
                    commands[n++] = (byte) rcsbZoneJoin.getMaxDimLevel();
                    commands[n++] = (byte) rcsbZoneJoin.getDimmingRate();
                }
            }

            if (MainActivity.mUARTInterface != null){
                // The progress dialog is skipped when no fragment manager is available, but the
                // frame is still sent.
                if (getFragmentManager() != null){
                    progressDialogFragment = ProgressDialogFragment.newInstance("SWITCH_SETTING", getString(R.string.sending_data));
                    progressDialogFragment.show(getFragmentManager(), "SWITCH_Progress_click");
                }
                MainActivity.mUARTInterface.send(commands);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
        }
    }
}
