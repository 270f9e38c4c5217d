/*
 * Shows the buttons of one switch, which is passed in as an argument, and lets the user rename a
 * button over the UART link. Tapping a row opens SwitchButtonDetailSettingFragment for that
 * button. The edit action stores the button and its list position and opens an
 * InputDialogFragment; the dialog's callback renames the button in memory, refreshes the list and
 * sends a settings frame built by sendSwitchesSetting. The reply arrives through
 * getDataFromActivity, and only then is the renamed button written to the database. The fields
 * rcsbJoin and position carry the selection across these three steps, so each step relies on the
 * one before it having run.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import us.obtelix.dcs.adapter.SwitchButtonsListAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.InputDialogFragment;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.entity.RCSBGroupJoin;
import us.obtelix.dcs.entity.RCSBJoin;
import us.obtelix.dcs.entity.RCSBZoneJoin;
import us.obtelix.dcs.entity.RCSwitchJoin;
import us.obtelix.dcs.util.BitsConversion;

/**
 * A fragment to show the buttons of each switch and its detail settings
 */
public class SwitchButtonListSettingFragment extends Fragment implements SwitchButtonsListAdapter.OnSwitchButtonActionListener, InputDialogFragment.InputDialogListener {
    /**
     * Bundle key under which newInstance stores the switch and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "rcSwitchJoin";
    private RCSwitchJoin rcSwitchJoin;
    private List<RCSBJoin> rcSBJoinList = new ArrayList<>();
    private SwitchButtonsListAdapter switchButtonsListAdapter;
    private ProgressDialogFragment progressDialogFragment = null;
    /**
     * List index of the button being renamed; performEditOnSwitchButton sets it and the rename
     * callback uses it to replace that row.
     */
    private int position;
    /**
     * The button currently being edited or opened; it is the object that gets renamed, encoded
     * into the frame and saved after a success reply.
     */
    private RCSBJoin rcsbJoin;


    /**
     * Passes the switch through the arguments Bundle as a Serializable, so a fragment recreated by
     * the framework still finds it in onCreate.
     */
    public static SwitchButtonListSettingFragment newInstance(RCSwitchJoin rcSwitchJoin) {
        SwitchButtonListSettingFragment fragment = new SwitchButtonListSettingFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, rcSwitchJoin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v("SWITCH LIST", "onCreate()");
        if (getArguments() != null) {
            // Bundle.get returns Object, hence the cast; with no arguments the field stays null
            // and loadDataFromDb leaves the list empty.
            rcSwitchJoin = (RCSwitchJoin) getArguments().get(ARG_PARAM1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // The title is the switch name, so rcSwitchJoin must already have been set in
            // onCreate, which the lifecycle runs first.
            getActivity().setTitle(rcSwitchJoin.getSwName());
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_switch_buttons_list, container, false);
        // Runs before the adapter is built because loadDataFromDb replaces the rcSBJoinList
        // reference, and the adapter receives whatever list the field points to when it is
        // constructed; the rename path later edits that same list in place.
        loadDataFromDb();
        RecyclerView recyclerView = view.findViewById(R.id.rv_switch_btn);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setHasFixedSize(true);

        Button buttonApply = view.findViewById(R.id.apply_switch_setting_btn);
        Button buttonCancel = view.findViewById(R.id.switch_setting_cancel_btn);

        buttonApply.setOnClickListener(view12 -> {
            progressDialogFragment = ProgressDialogFragment.newInstance("SWITCH_SETTING", getString(R.string.sending_data));
            progressDialogFragment.show(getParentFragmentManager(), "SWITCH_Progress_click");
        });

        buttonCancel.setOnClickListener(view1 -> getParentFragmentManager().popBackStack());

        // A row click records the tapped button and opens its detail screen; the fragment itself
        // also serves as the listener for the edit and delete actions.
        switchButtonsListAdapter = new SwitchButtonsListAdapter(rcSBJoinList, this, rcsbJoin -> {
            this.rcsbJoin = rcsbJoin;
            loadFragment(SwitchButtonDetailSettingFragment.newInstance(this.rcsbJoin));
        });
        recyclerView.setAdapter(switchButtonsListAdapter);
        return view;
    }

    /**
     *  load data from database
     */
    private void loadDataFromDb(){
        // Buttons are queried by switch cid together with room controller cid, so switches that
        // share a cid under different controllers stay apart.
        RoomControllerDatabase roomControllerDatabase = RoomControllerDatabase.getDatabaseInstance(getActivity());
        if (rcSwitchJoin != null) {
            rcSBJoinList = roomControllerDatabase.rcSwitchButtonJoinDao().getCountButtonsBySwitchId(rcSwitchJoin.getSwCid(), rcSwitchJoin.getRcCid());
        }
    }

    /**
     * Opens a dialog to rename the selected button
     * @param rcsbJoin selected button
     * @param position position of the button in the list
     */
    @Override
    public void performEditOnSwitchButton(RCSBJoin rcsbJoin, int position) {
        // Checks the link before opening the dialog, so a rename is never accepted when there is
        // nowhere to send it.
        if (MainActivity.mUARTInterface == null) {
            Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            return;
        }
        this.rcsbJoin = rcsbJoin;
        this.position = position;
        // Passing this makes performActionOnInputDialog the callback that receives the typed name.
        InputDialogFragment dialogFragment = InputDialogFragment.createNewInstance(getString(R.string.re_name),
                getString(R.string.hint_new_name), this);
        dialogFragment.show(getParentFragmentManager(), "Button Edit Dialog");

    }

    @Override
    public void pefformDeleteOnSwitchButton(RCSBJoin rcsbJoin, int position) {}

    /**
     * @param string new button name from input dialog
     */
    @Override
    public void performActionOnInputDialog(String string) {
        try{
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                return;
            }
            // The trimmed text must contain at least one ASCII letter: "Lamp 2" passes, while "
            // 12" or blank input is rejected. The untrimmed string is what gets stored.
            if (string.trim().matches(".*[a-zA-Z]+.*")) {
                rcsbJoin.setBtnName(string);
                RoomControllerDatabase roomControllerDatabase = RoomControllerDatabase.getDatabaseInstance(getActivity());
                // Replaces the row at the remembered position and redraws, so the new name shows
                // before the device has answered.
                rcSBJoinList.set(position, rcsbJoin);
                switchButtonsListAdapter.notifyDataSetChanged();
                // A zoneOrG of 1 means the button targets groups, and any other value means zones.
                // Only the matching list is fetched and the other argument is null, which
                // sendSwitchesSetting does not read in that mode.
                if (rcsbJoin.getZoneOrG() == 1){
                    sendSwitchesSetting(1, rcSwitchJoin, roomControllerDatabase
                            .rcSwitchButtonJoinDao().getBtnCountBySRcId(rcsbJoin.getRcCid(),rcsbJoin.getSwitchCid()),
                            null ,
                            roomControllerDatabase.rcSwitchButtonGroupJoinDao()
                            .getAllSBGroupsByBtnId(rcsbJoin.getBtnCid(),
                                    rcsbJoin.getSwitchCid(),
                                    rcsbJoin.getRcCid()));
                }else{
                    sendSwitchesSetting(0, rcSwitchJoin, roomControllerDatabase
                            .rcSwitchButtonJoinDao().getBtnCountBySRcId(rcsbJoin.getRcCid(),rcsbJoin.getSwitchCid()),
                            roomControllerDatabase.rcSwitchButtonZoneJoinDao()
                            .getAllSwitchButtonsZonesByBtnId(rcsbJoin.getBtnCid(),
                                    rcsbJoin.getSwitchCid(),
                                    rcsbJoin.getRcCid()), null);
                }

            } else {
                Toast.makeText(getActivity(), getString(R.string.name_not_empty), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
        }
    }

    /**
     *
     * @param zoneOrG zone or group type
     * @param rcSwitchJoin switch object
     * @param numBtns switch button count
     * @param rcsbZoneJoins buttons list of zones
     * @param rcsbGroupJoins buttons list of groups
     */
    private void sendSwitchesSetting(int zoneOrG, RCSwitchJoin rcSwitchJoin, int numBtns,
                                     List<RCSBZoneJoin> rcsbZoneJoins, List<RCSBGroupJoin> rcsbGroupJoins) {
        // Encodes one button of a switch as a single frame and sends it, showing a progress dialog
        // that getDataFromActivity dismisses. The layout is two fixed header bytes, then a
        // two-byte count of the bytes after the first four, then the command pair 1 and 3. Next
        // come the switch cid, switch name length and characters, button count, button cid minus
        // one, button type, button name length and characters, operation mode, zoneOrG and entry
        // count, followed by five bytes per zone or group.
        try {
            int sizeOfZorG;

            if (zoneOrG == 1) {
                sizeOfZorG = rcsbGroupJoins.size();
            } else {
                sizeOfZorG = rcsbZoneJoins.size();
            }

            String switchName = rcSwitchJoin.getSwName();
            String buttonName = rcsbJoin.getBtnName();

            int lenOfSwName = switchName.length();
            int lenOfBtnName = buttonName.length();
            // Fifteen fixed bytes plus both names plus five bytes per entry: switch "Hall", button
            // "Up" and two zones give 4 + 15 + 2 + 10 = 31 bytes.
            int commandLength = lenOfSwName + 15 + lenOfBtnName + (sizeOfZorG * 5);

            // Counts everything after the four header bytes, which is 27 in the example above.
            int bytesCountOfData = commandLength - 4;

            byte[] commands = new byte[commandLength];
            commands[0] = 35;
            commands[1] = 36;
            // A count up to 255 fits in the low byte with a zero high byte; a larger count is
            // split into two bytes by BitsConversion.
            if (bytesCountOfData > 255) {
                BitsConversion bitsConversion = new BitsConversion();
                byte[] aBytes = bitsConversion.intToByteArr(bytesCountOfData);
                commands[2] = aBytes[0];
                commands[3] = aBytes[1];
            } else {
                commands[2] = 0;
                commands[3] = (byte) bytesCountOfData;
            }
            commands[4] = 1;
            commands[5] = 3;
            commands[6] = (byte) rcsbJoin.getSwitchCid();
            commands[7] = (byte) lenOfSwName;
            int n = 8;
            for (int i = 0; i < lenOfSwName; i++) {
                // Each char is cast to byte, which keeps only its low eight bits.
                commands[n] = (byte) switchName.charAt(i);
                n++;
            }
            commands[n++] = (byte) numBtns;
            // The cid is sent reduced by one, so button cid 1 goes out as 0; the zone and group
            // cids below get the same shift.
            commands[n++] = (byte) (rcsbJoin.getBtnCid() - 1);
            commands[n++] = (byte) rcsbJoin.getBtnType();
            commands[n++] = (byte) lenOfBtnName;
            for (int i = 0; i < lenOfBtnName; i++) {
                commands[n] = (byte) buttonName.charAt(i);
                n++;
            }
            commands[n++] = (byte) rcsbJoin.getOperationMode();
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
            } else {
                for (RCSBZoneJoin rcsbZoneJoin : rcsbZoneJoins) {
                    commands[n++] = (byte) (rcsbZoneJoin.getZoneCid() - 1);
                    commands[n++] = (byte) rcsbZoneJoin.getEnable();
                    commands[n++] = (byte) rcsbZoneJoin.getMinDimLevel();
                    commands[n++] = (byte) rcsbZoneJoin.getMaxDimLevel();
                    commands[n++] = (byte) rcsbZoneJoin.getDimmingRate();
                }
            }

            // The progress dialog is shown just before sending so that the reply handler has a
            // dialog to dismiss.
            if (MainActivity.mUARTInterface != null) {
                progressDialogFragment = ProgressDialogFragment.newInstance("SWITCH_SETTING", getString(R.string.sending_data));
                progressDialogFragment.show(getParentFragmentManager(), "SWITCH_Progress_click");
                MainActivity.mUARTInterface.send(commands);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
        }
    }

    /**
     * @param receivedData response from gateways
     */
    public void getDataFromActivity(int[] receivedData){
        // Handles a reply frame given as an int array. Bytes 4 and 5 equal to 1 and 3 match the
        // command pair sent by sendSwitchesSetting, and byte 6 equal to 1 means success.
        try{
            if (progressDialogFragment != null)
                progressDialogFragment.dismissProgressDialog();

            if (receivedData[4] == 1 && receivedData[5] == 3){
                if (receivedData[6] == 1) {
                    RoomControllerDatabase roomControllerDatabase = RoomControllerDatabase.getDatabaseInstance(getActivity());
                    // The renamed button reaches the database only here; on failure only a message
                    // is shown.
                    roomControllerDatabase.rcSwitchButtonJoinDao().insertSingle(rcsbJoin);
                    Toast.makeText(getActivity(), getString(R.string.rename_success), Toast.LENGTH_SHORT).show();
                } else{
                    Toast.makeText(getActivity(), getString(R.string.rename_fail), Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * this interface uses for handling with away from detail setting of selected button
     */
    public interface OnFragmentSBListListener {
        void onFragmentSBListInteraction(RCSBJoin sb_btn_join);
    }

    /**
     * Loads a new fragment to the user's screen just as when a new activity is started.
     * @param fragment is the new fragment to load.
     */
    private void loadFragment(Fragment fragment) {
        // Replaces the content of fl_replace and adds the transaction to the back stack, so Back
        // returns to this list.
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right)
                .replace(R.id.fl_replace, fragment)
                .addToBackStack(null)
                .commit();
    }


}
