/*
 * Edits which zone each relay of the current room controller drives and sends the result over the
 * UART link in MainActivity. Links and zone names are read from the database in onCreateView and
 * shared by reference with RelayZonesAdapter. onViewCreated then asks the device for live relay
 * status, which getDataFromActivity copies into those rows. Save takes the edited map from the
 * adapter, refuses a zone used twice, sends the map, and stores it only after the device confirms.
 * The add button creates a relay, a zone and the link between them in the database.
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
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.RelayZonesAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.entity.RCRelayZoneJoin;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.entity.Relay;
import us.obtelix.dcs.entity.Zone;

public class RelaySettingFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private RelayZonesAdapter recyclerDataAdapter;
    /**
     * Edited links from the last save. Their values are sent, and they are written to the database
     * when the success reply arrives.
     */
    private Map<Integer, RCRelayZoneJoin> relayZoneMap = new TreeMap<>();
    private List<RCRelayZoneJoin> rcRelayZoneJoinList = new ArrayList<>();
    private List<String> zoneNames = new ArrayList<>();
    /**
     * Scratch set for the duplicate-zone check, emptied after each press of save.
     */
    private Set<Integer> zoneIdSet = new HashSet<>();
    /**
     * Result of the last duplicate check; the settings are sent only while it is true.
     */
    private boolean NO_DUPLICATES = true;

    /**
     * Dialog shown while a request waits for its answer; getDataFromActivity dismisses it.
     */
    private ProgressDialogFragment progressDialogFragment = null;


    public static RelaySettingFragment newInstance(String param1, String param2) {
        RelaySettingFragment fragment = new RelaySettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_relay_setting, container, false);
        // The lists must be loaded before the adapter is built, because the adapter keeps these
        // list objects.
        loadDataFromDb();
        Button saveButton = view.findViewById(R.id.save_btn);
        Button cancelButton = view.findViewById(R.id.cancel_btn);
        Button addRelayBtn = view.findViewById(R.id.add_relay_btn);
        RecyclerView zoneListView = view.findViewById(R.id.rv_relay_zones);

        recyclerDataAdapter = new RelayZonesAdapter(rcRelayZoneJoinList, zoneNames);
        zoneListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        zoneListView.setAdapter(recyclerDataAdapter);
        zoneListView.setHasFixedSize(true);
        saveButton.setOnClickListener(v -> {
            // Without a connection, nothing is read from the adapter and nothing is checked.
            if(MainActivity.mUARTInterface ==null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                return;
            }
            relayZoneMap = recyclerDataAdapter.getUpdatedValue();
            for (Map.Entry<Integer, RCRelayZoneJoin> entry : relayZoneMap.entrySet()) {
                Log.v("DATA", entry.toString());
            }
            for (RCRelayZoneJoin temp : relayZoneMap.values()) {
                // Set.add returns false for a zone already seen. Links to zones 2, 3, 2 stop at
                // the third, the flag turns false, and nothing is sent.
                if (!zoneIdSet.add(temp.getZoneCid())) {
                    NO_DUPLICATES = false;
                    Toast.makeText(getActivity(), "Duplicate Zone Map Not Allowed Select Unique Zone ", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    NO_DUPLICATES = true;
                }
            }
            // Cleared so the next press starts with an empty set.
            zoneIdSet.clear();
            if (NO_DUPLICATES) {
                if (getFragmentManager() != null) {
                    progressDialogFragment = ProgressDialogFragment.newInstance("RELAY_SETTING", getString(R.string.sending_data));
                    progressDialogFragment.show(getFragmentManager(), "Relay_Progress_click");
                }
                // The map values are copied into a new list for the frame builder.
                sendRelaySetting(new ArrayList<>(relayZoneMap.values()));
            }
        });

        cancelButton.setOnClickListener(v -> {
            // Leaving through cancel drops edits that exist only in the adapter.
            if (getFragmentManager() != null)
                getFragmentManager().popBackStack();
        });
        addRelayBtn.setOnClickListener(v -> {
            RoomControllerDatabase db = RoomControllerDatabase.getDatabaseInstance(getActivity());
           // New ids are one above the latest relay and zone ids. With relay 4 and zone 6 as the
           // latest, this adds Relay 5 and zone 7 named "Zone 5", then links them to this
           // controller.
           int lastRelay = db.relayDao().getLatestRelay().getRelayId();
            int lastZone = db.zoneDao().getLatestZone().getZoneId();
            db.relayDao().insertSingle(new Relay(lastRelay+1,1,"Relay "+(lastRelay+1)));
            db.zoneDao().insertSingle(new Zone(lastZone+1,1,"Zone "+(lastRelay+1)));
            RCRelayZoneJoin newRelay = new RCRelayZoneJoin(MainActivity.RC_ID,lastRelay+1,lastZone+1);
            db.rcRelayZoneJoinDao().insertSingle(newRelay);
            // The new zone is a zone of this controller without SOPs, so it is named where the
            // spinner names come from.
            db.rcZoneSopJoinDao().insertSingle(new RCZoneSopJoin(MainActivity.RC_ID,lastZone+1,"Zone "+(lastRelay+1),0,0));
            // The lists are refilled in place rather than replaced, because the adapter keeps
            // references to these same list objects. The shown rows keep their live status.
            rcRelayZoneJoinList.add(newRelay);
            zoneNames.clear();
            zoneNames.addAll(db.rcZoneSopJoinDao().getAllZonesName(MainActivity.RC_ID));
            recyclerDataAdapter.notifyDataSetChanged();
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The dialog opens only when connected; without a connection, sendRelayStatusCommand shows
        // the toast instead.
        if (getFragmentManager() != null && MainActivity.mUARTInterface != null) {
            progressDialogFragment = ProgressDialogFragment.newInstance("RELAY_STATUS", getString(R.string.fetching_relay_data));
            progressDialogFragment.show(getFragmentManager(), "Relay_Progress_click");
        }
        sendRelayStatusCommand();
    }

    private void loadDataFromDb() {
        RoomControllerDatabase db = RoomControllerDatabase.getDatabaseInstance(getActivity());
        // Only relays of the controller whose id is in MainActivity.RC_ID are loaded, along with
        // that controller's zone names.
        rcRelayZoneJoinList = db.rcRelayZoneJoinDao().getAllRelaysByRCId(MainActivity.RC_ID);
        zoneNames = db.rcZoneSopJoinDao().getAllZonesName(MainActivity.RC_ID);
    }

    private List<RCRelayZoneJoin> getFakeRelayZoneJoin() {
        List<RCRelayZoneJoin> rcRelayZoneJoinList = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            RCRelayZoneJoin tempRZ = new RCRelayZoneJoin(0, i, i);
            tempRZ.setDimLevel(i * 10);
            tempRZ.setStatus((i % 2));
            rcRelayZoneJoinList.add(tempRZ);
        }
        return rcRelayZoneJoinList;
    }

    private List<String> getFakeZoneNames() {
        List<String> zoneNames = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            zoneNames.add("zone" + i);
        }
        return zoneNames;
    }

    private void updateStatusAndDimLevel() {
        for (int i = 0; i < rcRelayZoneJoinList.size(); i++) {
            rcRelayZoneJoinList.get(i).setDimLevel(50);
            rcRelayZoneJoinList.get(i).setStatus(1);
        }
        recyclerDataAdapter.notifyDataSetChanged();
    }

    private void insertIntoDb(Collection<RCRelayZoneJoin> rcRelayZoneJoins) {
        RoomControllerDatabase db = RoomControllerDatabase.getDatabaseInstance(getActivity());
        // The collection is copied into a list for the DAO insert.
        db.rcRelayZoneJoinDao().insert(new ArrayList<>(rcRelayZoneJoins));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // Sets the screen title and shows the up arrow; the cast assumes the host is an
            // AppCompatActivity.
            getActivity().setTitle(getString(R.string.relay_setting));
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Six-byte request. Byte 3 is 2, the count of bytes after the four-byte header, and bytes 4
     * and 5 are 0x07, 0x01. Replies with 7 at byte 4 and a non-zero byte 5 are read as status in
     * getDataFromActivity.
     */
    public void sendRelayStatusCommand() {
        try {
            byte[] bytes_arr = new byte[6];
            bytes_arr[0] = (byte) 0x23;
            bytes_arr[1] = (byte) 0x24;
            bytes_arr[2] = (byte) 0x00;
            bytes_arr[3] = (byte) 0x02;
            bytes_arr[4] = (byte) 0x07;
            bytes_arr[5] = (byte) 0x01;
            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(bytes_arr);
                Log.v("Data RELAY Send", new String(bytes_arr));
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }

    }

    public void sendRelaySetting(List<RCRelayZoneJoin> relayZoneJoins) {
        try {
            int length = relayZoneJoins.size();
            // The frame has 7 fixed bytes plus 4 per link. For example, 3 links give 19 bytes, and
            // byte 3 holds 19 - 4 = 15.
            int dataLength = length * 4 + 7;
            byte[] sendData = new byte[dataLength];
            sendData[0] = (byte) 0x23;
            sendData[1] = (byte) 0x24;
            sendData[2] = (byte) 0x00;
            sendData[3] = (byte) (dataLength - 4);
            sendData[4] = (byte) 0x07;
            sendData[5] = (byte) 0x00;
            sendData[6] = (byte) length;
            int i = 7;
            for (RCRelayZoneJoin relayZoneJoin : relayZoneJoins) {
                // Relay and zone cids are sent one lower, so relay 1 with zone 2 goes out as 0 and
                // 1. Status and dim level follow as single bytes.
                sendData[i++] = (byte) (relayZoneJoin.getRelayCid()-1);
                sendData[i++] = (byte) (relayZoneJoin.getZoneCid()-1);
                sendData[i++] = (byte) relayZoneJoin.getStatus();
                sendData[i++] = (byte) relayZoneJoin.getDimLevel();
            }
            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(sendData);
                Log.v("Data RELAY Send", new String(sendData));
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
    }

    public void getDataFromActivity(int[] data) {
        try {
            // Every reply closes the progress dialog first.
            if (progressDialogFragment != null) {
                progressDialogFragment.dismissProgressDialog();
            }
            // Both frames sent from this screen use 7 at byte 4. Byte 5 then separates the
            // settings reply (0) from a status reply.
            if (data[4] == 7) {
                if (data[5] == 0) {
                    if (data[6] == 1) {
                        // Stores the map captured at the last save, not whatever the adapter holds
                        // now.
                        insertIntoDb(relayZoneMap.values());
                        Toast.makeText(getActivity(), getString(R.string.relay_setting_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.relay_setting_fail), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Status reply: data[6] gives the count, and each relay has two values, status
                    // then dim level, matched to rows by position. With a count of 2, data[7] and
                    // data[8] go to row 0 and data[9] and data[10] to row 1. Entries beyond the
                    // list size are skipped.
                    int len = data[6];
                    int index = 7;
                    for (int i = 0; i < len && i < rcRelayZoneJoinList.size(); i++) {
                        rcRelayZoneJoinList.get(i).setStatus(data[index++]);
                        rcRelayZoneJoinList.get(i).setDimLevel(data[index++]);
                    }
                    recyclerDataAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ignored) {
        }

    }
}
