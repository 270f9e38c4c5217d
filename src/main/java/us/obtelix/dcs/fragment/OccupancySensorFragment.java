/*
 * Lists the occupancy sensors of the current room controller (MainActivity.RC_ID) from the local
 * database, merging rows that share a sensor ID into one entry, and lets the user open a detail
 * screen, rename a sensor or run an identify test. Rename and identify each build a DCSP byte
 * packet, show a progress dialog and send the packet over MainActivity.mUARTInterface. The
 * device's reply comes back later through getDataFromActivity, which dismisses the dialog and
 * updates the list. That handler relies on the rcosJoin and position fields stored when the action
 * started.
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
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.OccupancySensorAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.InputDialogFragment;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.entity.RCOSGroupJoin;
import us.obtelix.dcs.entity.RCOSJoin;
import us.obtelix.dcs.entity.RCOSZoneJoin;
import us.obtelix.dcs.util.BitsConversion;

/**
 * Acts as the adapter's row-action listener (rename, test) and as the rename dialog's callback, so
 * the selected sensor is carried between these callbacks in fields.
 */
public class OccupancySensorFragment extends Fragment implements OccupancySensorAdapter.OnOccupancySensorActionListener, InputDialogFragment.InputDialogListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private OccupancySensorAdapter occupancySensorAdapter;
    private List<RCOSJoin> rcosJoinList;
    /**
     * Sensor currently being acted on; set by item click, rename and test, then read by the packet
     * builders and the reply handler.
     */
    private RCOSJoin rcosJoin;
    /**
     * Index in rcosJoinList of the last renamed or tested row; stays -1 until one of those actions
     * runs.
     */
    private int position = -1;
    /**
     * Kept so getDataFromActivity can dismiss whichever progress dialog was shown last.
     */
    private ProgressDialogFragment progressDialogFragment = null;
    /**
     * Name and display name from before the last rename, restored if the device rejects it; null
     * means no rename has been applied yet.
     */
    private String previousOsName = null;
    private String previousDisplayName = null;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public OccupancySensorFragment() {
    }

    /**
     * The column count goes into the arguments bundle so it survives recreation; onCreate reads it
     * back.
     */
    public static OccupancySensorFragment newInstance(int columnCount) {
        OccupancySensorFragment fragment = new OccupancySensorFragment();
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
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_occupance_sensor_list, container, false);

        //get all occupancy sensors from database on the screen load and store on rcosJoinList
        loadDataFromDb();

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // A count of 1 or less gives a vertical list; e.g. 2 gives a two-column grid.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }

            // The adapter receives rcosJoinList itself, so entries changed later in this class
            // show up after notifyDataSetChanged. The click lambda records the tapped sensor
            // before opening its detail screen.
            occupancySensorAdapter = new OccupancySensorAdapter(rcosJoinList, this, rcosJoin -> {
                OccupancySensorFragment.this.rcosJoin = rcosJoin;
                //call fragment on item click
                loadFragment(OSDetailSettingFragment.newInstance(this.rcosJoin));
            });
            recyclerView.setAdapter(occupancySensorAdapter);
        }
        return view;
    }

    //load the respective fragment using this method
    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        // Replaces the content of fl_replace and adds the change to the back stack, so Back
        // returns to this list.
        fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.fl_replace, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void loadDataFromDb() {
        // The query runs synchronously on the calling thread.
        List<RCOSJoin> allOSlist = RoomControllerDatabase.getDatabaseInstance(getActivity())
                .rcosJoinDao()
                .getAllOSByRCId(MainActivity.RC_ID);

        rcosJoinList = filterOSList(allOSlist);
    }

    private List<RCOSJoin> filterOSList(List<RCOSJoin> allOSlist) {
        List<RCOSJoin> filteredList = new ArrayList<>();

        //sorting list of rcosJoinList based on os name
        Collections.sort(allOSlist, (s1, s2) -> s1.getOsName().compareTo(s2.getOsName()));

        for (RCOSJoin rcosJoin : allOSlist) {
            // Linear search of the rows kept so far, so the merge is quadratic in the number of
            // rows.
            RCOSJoin osIfPresent = getOSIfPresent(rcosJoin.getOsCid(), filteredList);
            //Already Occupancy sensor is there
            if (osIfPresent != null) {
                String trimOS = rcosJoin.getOsName().trim();
                // Merge rule for a second row with the same ID. If its trimmed name is "Occupancy"
                // plus digits, the kept row shows "Occupancy Dual Tech". Else, if the kept row's
                // name has that form, it shows the duplicate's name, e.g. kept "Occupancy 1" plus
                // "PIR Hall" shows "PIR Hall". Otherwise the display name is blank. With three
                // rows, the last one decides.
                if (Pattern.matches("Occupancy \\d*", trimOS)) {
                    osIfPresent.displayName = "Occupancy Dual Tech";
                } else if (Pattern.matches("Occupancy \\d*", osIfPresent.getOsName())) {
                    osIfPresent.displayName = trimOS;
                } else {
                    osIfPresent.displayName = "";
                }
            } else {
                // The first row seen for an ID is kept unchanged.
                filteredList.add(rcosJoin);
            }
        }
        return filteredList;
    }

    //Check whether occupancy sensor already present
    private RCOSJoin getOSIfPresent(int osCid, List<RCOSJoin> filteredList) {
        for (RCOSJoin rcosJoin : filteredList) {
            if (rcosJoin.getOsCid() == osCid) {
                return rcosJoin;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.occupy_sensor_setting));
            // Assumes the host is an AppCompatActivity; the cast throws otherwise.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public void performEditOnOccupancySensor(RCOSJoin rcosJoin, int position) {
        // Stored so performActionOnInputDialog knows which sensor and row to rename once the
        // dialog returns text.
        this.rcosJoin = rcosJoin;
        this.position = position;
        InputDialogFragment.createNewInstance(getString(R.string.re_name), getString(R.string.hint_new_name), this)
                .show(getParentFragmentManager(), "Occ Edit Dialog");
    }

    @Override
    public void pefformSensorTestForOccupancy(RCOSJoin rcosJoin, int position) {
        // Checked before any state change, so a disconnected tap leaves the fields and the screen
        // untouched.
        if (MainActivity.mUARTInterface == null) {
            Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            return;
        }
        this.rcosJoin = rcosJoin;
        this.position = position;
        //ident message
        progressDialogFragment = ProgressDialogFragment.newInstance("OCC SENSOR TEST", getString(R.string.identifying));
        progressDialogFragment.show(getParentFragmentManager(), "OCC_PROGRESS");
        //Send identity command
        sendSensorIdentityCommand();
    }

    /**
     * send identity command for particular sensor
     */
    private void sendSensorIdentityCommand() {
        try {
            // Layout: two header bytes, two length bytes, then four payload bytes (command 14,
            // zero, sensor ID, instance number), giving 8 bytes in all. The byte casts keep only
            // the low 8 bits of the ID and instance.
            int payloadByteCount = 4;
            int datalength = payloadByteCount + 4;
            byte[] packet = new byte[datalength];
            int i = 0;
            packet[i++] = 0x23; // DCSP header byte#1
            packet[i++] = 0x24; // DCSP header byte#2
            packet[i++] = 0; // payload length byte#1 (for network)
            // The length counts only the bytes after the 4-byte header, here 4.
            packet[i++] = (byte) (datalength - 4); // payload length byte#2
            packet[i++] = 14; // command type
            packet[i++] = 0; // payload byte#1
            packet[i++] = (byte) rcosJoin.getOsCid(); // occupancy sensor ID
            packet[i] = (byte) rcosJoin.getInstanceNum();
            //sending identity command
            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(packet);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void performActionOnInputDialog(String input) {
        //Occupancy setting rename and sending programming mode message
        try {
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                return;
            }

            // Accepts input only if it contains at least one ASCII letter; e.g. "  12 " is
            // rejected, "Hall 2" accepted. The untrimmed text is stored as the name.
            if (input.trim().matches(".*[a-zA-Z]+.*")) {
                // The new name is applied to the list before the device answers; the old values
                // are saved so a rejection reply can restore them.
                previousOsName = rcosJoin.getOsName();
                previousDisplayName = rcosJoin.displayName;
                rcosJoin.setOsName(input);
                rcosJoin.displayName = "";
                rcosJoinList.set(position, rcosJoin);
                occupancySensorAdapter.notifyDataSetChanged();
                //Send Occupancy setting command to room controller
                sendOSZGSetting(rcosJoin);
            } else {
                //Display message here
                Toast.makeText(getActivity(), getString(R.string.name_not_empty), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sending occupancy rename setting command to device
     *
     * @param rcos Occupancy sensor setting entity
     */
    private void sendOSZGSetting(RCOSJoin rcos) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            int finalValue = 0;
            RoomControllerDatabase databaseInstance = RoomControllerDatabase.getDatabaseInstance(getActivity());

            // Zone or group flag 0 selects zones, any other value groups. Each row's enable flag
            // becomes one bit, and reversing makes the first row the least significant bit:
            // enables 1,0,1,1 give "1011", reversed "1101", which is 13. An empty list leaves the
            // mask at 0.
            if (rcos.getZoneOrG() == 0) {
                //get RC ZONES
                List<RCOSZoneJoin> rcosZoneJoins =
                        databaseInstance.rcOccupancySensorZoneJoinDao().getAllZonesByOSRcId(rcos.getOsCid(),
                                rcos.getRcCid(), rcos.getInstanceNum());
                //getting zones
                for (RCOSZoneJoin rcosZn : rcosZoneJoins) {
                    if (rcosZn.getEnable() == 1) {
                        stringBuilder.append("1");
                    } else {
                        stringBuilder.append("0");
                    }
                }
                if (!stringBuilder.toString().isEmpty()) {
                    stringBuilder.reverse();
                    finalValue = new BigInteger(stringBuilder.toString(), 2).intValue();
                }
            } else {
                //Get Groups for occupancy sensor
                List<RCOSGroupJoin> rCOccupancyGroupJoins =
                        databaseInstance.rcOccupancySensorGroupJoinDao().getAllGroupsByOSRcId(rcos.getOsCid(),
                                rcos.getRcCid(), rcos.getInstanceNum());
                //getting groups
                for (RCOSGroupJoin rcos1 : rCOccupancyGroupJoins) {
                    if (rcos1.getEnable() == 1) {
                        stringBuilder.append("1");
                    } else {
                        stringBuilder.append("0");
                    }
                }
                if (!stringBuilder.toString().isEmpty()) {
                    stringBuilder.reverse();
                    finalValue = new BigInteger(stringBuilder.toString(), 2).intValue();
                }
            }
            String name = rcos.getOsName();
            int nameLength = name.length();
            // Fourteen fixed payload bytes: command, sub-type, ID, instance and name length (5),
            // delay (2), five mode and dim bytes, and the zone/group flag and mask (2). E.g. the
            // name "Hall" gives a payload of 18 and a packet of 22 bytes.
            int payloadByteCount = 14 + nameLength;
            int datalength = payloadByteCount + 4;
            byte[] packet = new byte[datalength];
            int i = 0;
            packet[i++] = 0x23; // DCSP header byte#1
            packet[i++] = 0x24; // DCSP header byte#2
            // Lengths above 255 use the first two bytes returned by BitsConversion.intToByteArr;
            // smaller ones are written as 0 followed by the value.
            if (payloadByteCount > 255) {
                byte[] bytes = new BitsConversion().intToByteArr(payloadByteCount);
                packet[i++] = bytes[0]; // payload length byte#1
                packet[i++] = bytes[1]; // payload length byte#2
            } else {
                packet[i++] = 0; // payload length byte#1 (for network)
                packet[i++] = (byte) payloadByteCount; // payload length byte#2
            }
            packet[i++] = 1; // command type
            packet[i++] = 1; // command sub-type

            packet[i++] = (byte) rcos.getOsCid(); // occupancy sensor_ID
            packet[i++] = (byte) rcos.getInstanceNum(); // occupancy sensor instance
            packet[i++] = (byte) nameLength; // occupancy sensor name length

            int j;
            for (j = 0; j < nameLength; j++) {
                // nameLength counts chars, and only the low 8 bits of each char are sent.
                packet[i++] = (byte) name.charAt(j);
            }

            // The delay uses the same two-byte rule as the payload length.
            if (rcos.getDelayTime() > 255) {
                byte[] bytes = new BitsConversion().intToByteArr(rcos.getDelayTime());
                packet[i++] = bytes[0]; // occ. sensor action delay time byte#1
                packet[i++] = bytes[1]; // occ. sensor action delay time byte#2
            } else {
                packet[i++] = 0; // occupancy action delay time
                packet[i++] = (byte) rcos.getDelayTime(); // occ. sensor action delay time
            }

            packet[i++] = (byte) rcos.getOperationMode(); // occ. sensor mode
            packet[i++] = (byte) rcos.getDimLevel(); // occ. sensor dim level
            packet[i++] = (byte) rcos.getDimmingRate(); // occ. sensor dimming rate
            packet[i++] = (byte) rcos.getPartialOff(); // occ. sensor partial off value
            packet[i++] = (byte) rcos.getPartialDimLevel(); // occ. sensor partial dim value

            packet[i++] = (byte) rcos.getZoneOrG(); // occ. sensor zone or group
            // Only the low 8 bits of the mask are sent, so enabled entries beyond the eighth do
            // not reach the device.
            packet[i] = (byte) finalValue; // occ. sensor zone or group value

            if (MainActivity.mUARTInterface != null) {
                // The dialog opens just before sending and closes when getDataFromActivity
                // receives the reply.
                progressDialogFragment = ProgressDialogFragment.newInstance("OCC_SETTING", getString(R.string.sending_data));
                progressDialogFragment.show(getParentFragmentManager(), "OCC_Progress_click");
                MainActivity.mUARTInterface.send(packet);
            } else {
                //Display message here
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Receives a device reply whose bytes follow the request layout: index 4 is the command type,
     * 5 the sub-type and 6 the result. Any reply closes the open progress dialog first.
     */
    public void getDataFromActivity(int[] commandBytes) {
        //dismiss all dialog if any when activity result given
        if (progressDialogFragment != null) {
            progressDialogFragment.dismissProgressDialog();
        }

        try {
            //for sensor identify operation
            if (commandBytes[4] == 14) {  //command character
                // An identify reply stores its result byte as the status of the row saved in
                // position.
                rcosJoinList.get(position).setStatus(commandBytes[6]);
                occupancySensorAdapter.notifyDataSetChanged();
            } else if (commandBytes[4] == 1 && commandBytes[5] == 1) {    // 0x01 0x01 - rename setting reply
                // Only a result of 1 writes the new name to the database, so the stored name
                // changes only after the device confirms. Any other result restores the previous
                // name in memory, and the database keeps the old one.
                if (commandBytes[6] == 1) {//means rename success
                    RoomControllerDatabase.getDatabaseInstance(getActivity())
                            .rcosJoinDao()
                            .updateNameByRcIdAndOSId(rcosJoin.getRcCid(), rcosJoin.getOsCid(),
                                    rcosJoin.getOsName());
                    Toast.makeText(getActivity(), getString(R.string.rename_success), Toast.LENGTH_SHORT).show();
                } else {
                    if (previousOsName != null) {
                        rcosJoin.setOsName(previousOsName);
                        rcosJoin.displayName = previousDisplayName;
                        occupancySensorAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(getActivity(), getString(R.string.rename_fail), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
        }
    }

    public interface OnListOSListener {
        void onListOSInteraction(RCOSJoin rcosJoin);
    }
}
