/*
 * Edits one group: its name, which SOPs are enabled for it and which zones it covers, all read
 * from the database for the controller MainActivity.RC_ID. Save writes the name and join rows,
 * reloads the group's SOP joins and sends one packet built by sendGroupSopSetting through
 * MainActivity.mUARTInterface. A success reply passed to getDataFromActivity adds missing sensor
 * and switch group joins and pops back to the list. GroupListsFragment also calls
 * sendGroupSopSetting on a fresh instance to send a newly created group.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.GroupSopListsAdapter;
import us.obtelix.dcs.adapter.GroupZonesSopAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.PopupWindowDialog;
import us.obtelix.dcs.entity.Group;
import us.obtelix.dcs.entity.RCGroupSopJoin;
import us.obtelix.dcs.entity.RCGroupZoneJoin;
import us.obtelix.dcs.entity.RCOSGroupJoin;
import us.obtelix.dcs.entity.RCOSJoin;
import us.obtelix.dcs.entity.RCPSGroupJoin;
import us.obtelix.dcs.entity.RCPSJoin;
import us.obtelix.dcs.entity.RCSBGroupJoin;
import us.obtelix.dcs.entity.RCSBJoin;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.entity.Sop;
import us.obtelix.dcs.interfaces.OnZoneEditActionListener;
import us.obtelix.dcs.util.BitsConversion;

public class GroupSopFragment extends Fragment implements OnZoneEditActionListener {

    /**
     * Zone rows for this controller, shown by the zone adapter alongside the group's current zone
     * joins.
     */
    private List<RCZoneSopJoin> rcZoneSopJoinList;
    private static final String ARG_PARAM1 = "group";
    private List<String> sopNameList = new ArrayList<>();
    private List<Sop> sopList = new ArrayList<>();
    /**
     * The group's stored SOP joins; reassigned on save to the rows read back from the database.
     */
    private List<RCGroupSopJoin> rcGroupSopJoinList = new ArrayList<>();
    private GroupSopListsAdapter groupSopListsAdapter;
    private Group group;
    private List<RCGroupZoneJoin> rcGroupZoneJoinList = new ArrayList<>();
    private EditText etGroupName;
    private GroupZonesSopAdapter groupZonesSopAdapter;


    public static GroupSopFragment newInstance(Group group) {
        GroupSopFragment fragment = new GroupSopFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, group);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // group comes only from the arguments; onCreateView and loadDataFromDb use it without
            // a null check, so this fragment has to be made through newInstance.
            group = (Group) getArguments().get(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_sop, container, false);
        // Loads before the spinner and adapters are built, since they take these lists.
        loadDataFromDb();

        Spinner spinner = rootView.findViewById(R.id.sop_list_spinner);
        Button btCancel = rootView.findViewById(R.id.cancel_btn);
        Button btSave = rootView.findViewById(R.id.save_btn);
        Button btnInfo = rootView.findViewById(R.id.btn_info_gr_sop);
        etGroupName = rootView.findViewById(R.id.et_group_name);
        etGroupName.setText(group.getGroupName());
        RecyclerView rvZones = rootView.findViewById(R.id.rv_zones);
        RecyclerView rvGroupSop = rootView.findViewById(R.id.rv_group_sop);

        rvZones.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        rvZones.setHasFixedSize(true);

        rvGroupSop.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        rvGroupSop.setHasFixedSize(true);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(rootView.getContext(),
                android.R.layout.simple_spinner_item, sopNameList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);

        btnInfo.setOnClickListener(v -> {
            String msgToShow = getString(R.string.info_gr_sop);
            new PopupWindowDialog().displayPopupWindow(v, getActivity(), msgToShow);

        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Popping the back stack returns to the group list without saving anything.
        btCancel.setOnClickListener(view -> getFragmentManager().popBackStack());

        btSave.setOnClickListener(view -> {
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            } else {
                String groN = etGroupName.getText().toString();
                // Same name rule as when adding a group: the trimmed text needs at least one ASCII
                // letter.
                if (groN.trim().matches(".*[a-zA-Z]+.*")) {
                    RoomControllerDatabase database = RoomControllerDatabase.getDatabaseInstance(getActivity());
                    group.setGroupName(groN);

                    database.groupDao().insertSingle(group);

                    // Only the SOP entries the adapter reports are written, one join row each,
                    // keyed by this controller and group.
                    Map<Integer, Sop> mapOfSop = groupSopListsAdapter.getUpdatedValue();
                    for (Map.Entry<Integer, Sop> entry : mapOfSop.entrySet()) {
                        RCGroupSopJoin item = new RCGroupSopJoin(MainActivity.RC_ID, this.group.getGroupId(),
                                entry.getValue().getSopId(), entry.getValue().getIsEnable());
                        database.rcGroupSopJoinDao().insertSingle(item);
                    }

                    // Read back so the packet reflects every stored SOP join for the group,
                    // including ones not touched in this edit.
                    rcGroupSopJoinList = database.rcGroupSopJoinDao().getAllSopsByGRcId(
                            this.group.getGroupId(), MainActivity.RC_ID);

                    rcGroupZoneJoinList.clear();
                    // Zone joins are rebuilt from every row the zone adapter returns, then written
                    // in one insert.
                    List<RCZoneSopJoin> listOfZones = groupZonesSopAdapter.getUpdatedValue();
                    for (RCZoneSopJoin item : listOfZones) {
                        RCGroupZoneJoin rcGroupZoneJoin = new RCGroupZoneJoin(MainActivity.RC_ID, this.group.getGroupId(),
                                item.getZoneCid(), item.getIsEnable());
                        rcGroupZoneJoinList.add(rcGroupZoneJoin);
                    }
                    database.rcGroupZoneJoinDao().insert(rcGroupZoneJoinList);
                    // The database is written before the send, so it already holds the new values
                    // whether or not a success reply comes.
                    sendGroupSopSetting(group, rcGroupSopJoinList, rcGroupZoneJoinList);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.name_not_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Built after the listeners above, which only read these adapters on click, after
        // onCreateView has returned.
        groupZonesSopAdapter = new GroupZonesSopAdapter(rcZoneSopJoinList, rcGroupZoneJoinList, this);
        rvZones.setAdapter(groupZonesSopAdapter);

        groupSopListsAdapter = new GroupSopListsAdapter(sopList, rcGroupSopJoinList,
                sop -> Toast.makeText(getActivity(), sop.getSopName(), Toast.LENGTH_SHORT).show());
        rvGroupSop.setAdapter(groupSopListsAdapter);

        return rootView;
    }

    /**
     * Reply handler: index 4 equal to 4 marks a group reply and index 6 equal to 1 means success;
     * index 5 is not checked here. Exceptions are dropped silently.
     */
    public void getDataFromActivity(int[] arr) {
        try {
            if (arr[4] == 4) {

                if (arr[6] == 1) {
                    // On success, missing sensor and switch group joins are added before leaving
                    // this screen.
                    insertData();
                    Toast.makeText(getActivity(), getString(R.string.group_setting_success), Toast.LENGTH_SHORT).show();

                    if (getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.group_setting_fail), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Builds default group join rows, with the same fixed values used when a group is added, for
     * each occupancy sensor, photo sensor and switch button of this controller, skipping a device
     * when getByGpRcId finds an RC join row for its controller and this group.
     */
    private void insertData() {
        RoomControllerDatabase database = RoomControllerDatabase.getDatabaseInstance(getActivity());
        List<RCOSGroupJoin> rcosGroupJoins = new ArrayList<>();
        List<RCPSGroupJoin> rcpsGroupJoins = new ArrayList<>();
        List<RCSBGroupJoin> rcsbGroupJoins = new ArrayList<>();


        List<RCOSJoin> rcosJoins = database.rcosJoinDao().getAllOSByRCId(MainActivity.RC_ID);
        for (RCOSJoin item : rcosJoins) {
            if (database.rcGroupJoinDao().getByGpRcId(item.getRcCid(), group.getGroupId()) == null) {
                rcosGroupJoins.add(new RCOSGroupJoin(item.getRcCid(), item.getOsCid(),
                        item.getInstanceNum(), group.getGroupId(), 0));
            }
        }
        database.rcOccupancySensorGroupJoinDao().insert(rcosGroupJoins);


        List<RCPSJoin> rcpsJoins = database.rcpsJoinDao().getAllPSByRCId(MainActivity.RC_ID);
        for (RCPSJoin item : rcpsJoins) {
            if (database.rcGroupJoinDao().getByGpRcId(item.getRcCid(), group.getGroupId()) == null) {
                rcpsGroupJoins.add(new RCPSGroupJoin(item.getRcCid(), item.getPsCid(),
                        item.getInstanceNum(), group.getGroupId(), 0, 0, 0));
            }
        }
        database.rcPhotoSensorGroupJoinDao().insert(rcpsGroupJoins);

        List<RCSBJoin> rcsbJoins = database.rcSwitchButtonJoinDao().getAllSwitchesByRCId(MainActivity.RC_ID);
        for (RCSBJoin item : rcsbJoins) {
            if (database.rcGroupJoinDao().getByGpRcId(item.getRcCid(), group.getGroupId()) == null) {
                rcsbGroupJoins.add(new RCSBGroupJoin(item.getRcCid(), item.getSwitchCid(),
                        item.getBtnCid(), group.getGroupId(), 0, 30, 80, 5));
            }
        }
        database.rcSwitchButtonGroupJoinDao().insert(rcsbGroupJoins);
    }

    /**
     * Builds and sends the group setting packet: header 0x23 0x24, a two-byte length, 0x04, 0x00,
     * the zero-based group id, the name length, the name, a 16-bit SOP mask and an 8-bit zone
     * mask. Any exception, including an out-of-range id below, ends the call with nothing sent and
     * no message.
     */
    public void sendGroupSopSetting(Group group, List<RCGroupSopJoin> rcGroupSopJoins,
                                    List<RCGroupZoneJoin> rcGroupZoneJoins) {
        try {
            String gName = group.getGroupName();
            int nl = gName.length();
            // Header 2, length 2, four single bytes, the name, SOP mask 2 and zone mask 1; for the
            // name "Hall" that is 15 bytes, indices 0 to 14.
            int dataSize = 2 + 2 + 1 + 1 + 1 + 1 + nl + 2 + 1;
            // The length field counts the bytes after the first four: 11 for "Hall".
            int packetSize = dataSize - 4;
            byte[] dataToSend = new byte[dataSize];
            dataToSend[0] = 0x23;
            dataToSend[1] = 0x24;
            // A length over 255 needs both bytes, split by BitsConversion; otherwise the high byte
            // is 0.
            if (packetSize > 255) {
                BitsConversion bitsConversion = new BitsConversion();
                byte[] packetSizeByte = bitsConversion.intToByteArr(packetSize);
                dataToSend[2] = packetSizeByte[0];
                dataToSend[3] = packetSizeByte[1];
            } else {
                dataToSend[2] = 0x00;
                dataToSend[3] = (byte) packetSize;
            }
            dataToSend[4] = 0x04;
            dataToSend[5] = 0x00;
            // Group ids 1 to 8 go out as 0 to 7.
            dataToSend[6] = (byte) (group.getGroupId() - 1);
            dataToSend[7] = (byte) gName.length();
            int count = 8;
            // Each char is cast to one byte, keeping only its low 8 bits; with "Hall", bytes 8 to
            // 11 hold the name and count ends at 12.
            for (int i = 0; i < gName.length(); i++) {
                dataToSend[count++] = (byte) gName.charAt(i);
            }

            // SOP id k sets the character at 16 - k, which is bit k-1 from the least significant
            // end; SOPs 1 and 3 give binary 101, value 5. An id outside 1 to 16 makes setCharAt
            // throw.
            StringBuilder stringBuilder = new StringBuilder("0000000000000000");
            for (RCGroupSopJoin item : rcGroupSopJoins) {
                if (item.getIsEnable() == 1) {
                    stringBuilder.setCharAt(16 - item.getSopCid(), '1');
                }
            }

            String binaryStr = stringBuilder.toString();
            BigInteger bigInteger = new BigInteger(binaryStr, 2);
            int value = bigInteger.intValue();

            // Values up to 255 fit the low byte with 0 above it, so 5 goes out as 0x00 0x05; SOP 9
            // alone gives 256 and takes the BitsConversion path.
            if (value > 255) {
                BitsConversion bitsConversion = new BitsConversion();
                byte[] selectedSopBytes = bitsConversion.intToByteArr(value);
                dataToSend[count++] = selectedSopBytes[0];
                dataToSend[count++] = selectedSopBytes[1];
            } else {
                dataToSend[count++] = 0x00;
                dataToSend[count++] = (byte) value;
            }

            // Zone id k sets bit k-1 the same way, so zones 1 and 2 give 3; this single mask byte
            // lands at the last index, 14 for "Hall".
            StringBuilder stringBuilder1 = new StringBuilder("00000000");
            for (RCGroupZoneJoin item : rcGroupZoneJoins) {
                if (item.getIsEnable() == 1) {
                    stringBuilder1.setCharAt(8 - item.getZoneCid(), '1');
                }
            }

            String binaryStr1 = stringBuilder1.toString();
            BigInteger bigInteger1 = new BigInteger(binaryStr1, 2);
            int value1 = bigInteger1.intValue();
            dataToSend[count] = (byte) value1;

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(dataToSend);
                Log.v("Group Sop Send", new String(dataToSend));
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
    }

    // Load zones, SOPs and group joins from database
    private void loadDataFromDb() {
        RoomControllerDatabase database = RoomControllerDatabase.getDatabaseInstance(getActivity());
        // Zone rows for this controller, then the group's own zone and SOP joins keyed by group id
        // and controller.
        rcZoneSopJoinList = database.rcZoneSopJoinDao().getAllZoneSopsByRCIdGBZoneId(MainActivity.RC_ID);
        rcGroupZoneJoinList = database.rcGroupZoneJoinDao().getAllZonesByGRcId(group.getGroupId(), MainActivity.RC_ID);
        rcGroupSopJoinList = database.rcGroupSopJoinDao().getAllSopsByGRcId(group.getGroupId(), MainActivity.RC_ID);
        // Both lists are cleared and refilled in place, and sopNameList follows the order of
        // sopList, so spinner index i names sopList entry i.
        sopList.clear();
        sopNameList.clear();
        List<Sop> listOfSop = database.sopDao().getAllSopByRcId(MainActivity.RC_ID);
        sopList.addAll(listOfSop);
        for (Sop item : sopList) {
            sopNameList.add(item.getSopName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void performEditOnGroup(int position) {
    }

    @Override
    public void performEditOnZone(int position) {
    }


    public interface OnFragmentGroupSopListener {

        void onFragmentGroupSop(Sop sop);
    }
}
