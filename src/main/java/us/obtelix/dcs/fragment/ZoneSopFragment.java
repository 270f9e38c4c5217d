/*
 * Edits one zone: its name and which SOPs are enabled in it. The zone row arrives as a
 * serializable argument; onCreateView loads the controller's SOPs and the zone's existing rows,
 * then fills a spinner and the SOP list adapter. Save checks the name, writes each SOP's state and
 * the name to the database, rebuilds a 16-bit mask from the stored rows and sends it with the name
 * through sendZoneSopSetting. The controller's reply comes back through getDataFromActivity, which
 * returns to the previous screen on success.
 */
package us.obtelix.dcs.fragment;

import android.annotation.SuppressLint;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.ZoneSopListsAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.PopupWindowDialog;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.entity.Sop;
import us.obtelix.dcs.enums.Category;
import us.obtelix.dcs.interfaces.OnZoneEditActionListener;
import us.obtelix.dcs.util.BitsConversion;

/**
 * This Fragment use to perform a Zone settings: the zone name and the SOPs enabled in it.
 */
public class ZoneSopFragment extends Fragment implements OnZoneEditActionListener {

    private static final String ARG_PARAM1 = "id";
    /**
     * Its zone and controller ids key every query here, while its name, SOP id and enable fields
     * are overwritten while saving.
     */
    private RCZoneSopJoin rcZoneSopJoin;
    /**
     * Appended in the same order as sopList, so spinner positions line up with the SOP entries.
     */
    private List<String> sopNameList = new ArrayList<>();
    private List<Sop> sopList = new ArrayList<>();
    private ZoneSopListsAdapter zoneSopListsAdapter;
    private EditText etZoneName;
    private List<RCZoneSopJoin> rcZoneSopJoinList = new ArrayList<>();

    public ZoneSopFragment() {
        // Required empty public constructor
    }

    public static ZoneSopFragment newInstance(RCZoneSopJoin rcZoneSopIdJoin) {
        ZoneSopFragment fragment = new ZoneSopFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, rcZoneSopIdJoin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rcZoneSopJoin = (RCZoneSopJoin) getArguments().get(ARG_PARAM1);
        }
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_zone_sop, container, false);
        // Must run before the adapters below are built, since it fills the lists they wrap, and it
        // reads rcZoneSopJoin's ids, so the argument must be present.
        loadDataFromDb();
        Spinner spinner = view.findViewById(R.id.sop_list_spinner);
        Button btnCancel = view.findViewById(R.id.cancel_btn);
        Button btnSave = view.findViewById(R.id.save_btn);
        etZoneName = view.findViewById(R.id.et_zone_name);
        RecyclerView recyclerView = view.findViewById(R.id.rv_zone_sops);
        etZoneName.setText(rcZoneSopJoin.getZoneName());
        Button infoZoneSop = view.findViewById(R.id.btn_info_zone_sop);
        infoZoneSop.setOnClickListener(v -> new PopupWindowDialog().
                displayPopupWindow(v, getActivity(), getString(R.string.info_zone_sop)));

        ArrayAdapter<String> sopAdapter = new ArrayAdapter<>(view.getContext(),
                android.R.layout.simple_spinner_item, sopNameList);

        sopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(sopAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Cancel leaves without writing anything to the database.
        btnCancel.setOnClickListener(view12 -> {
            if (getFragmentManager() != null)
                getFragmentManager().popBackStack();
        });

        btnSave.setOnClickListener(view1 -> {

            // Checked before any database write, so nothing is stored while disconnected.
            if (null == MainActivity.mUARTInterface) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                return;
            }

            String zoneName = etZoneName.getText().toString();
            // The trimmed name must contain at least one ASCII letter: "Zone 1" passes, while
            // "123" or a blank name is rejected; the untrimmed text is what gets saved.
            Pattern pattern = Pattern.compile(".*[a-zA-Z]+.*");
            Matcher matcher = pattern.matcher(zoneName.trim());

            if (matcher.matches()) {

                RoomControllerDatabase rcDB = RoomControllerDatabase.getDatabaseInstance(getActivity());

                // zoneSopListsAdapter is assigned in onCreateView, before any click can reach this
                // listener.
                List<Sop> sopLists = zoneSopListsAdapter.getUpdatedValue();

                StringBuilder zoneSopBit;

                rcZoneSopJoin.setZoneName(zoneName);
                // Each changed SOP is written by reusing the same rcZoneSopJoin object with a new
                // SOP id and state; then every row of the zone takes the zone name.
                for (Sop value : sopLists) {
                    rcZoneSopJoin.setSopCid(value.getSopId());
                    rcZoneSopJoin.setIsEnable(value.getIsEnable());
                    rcDB.rcZoneSopJoinDao().insertSingle(rcZoneSopJoin);
                }
                rcDB.rcZoneSopJoinDao().setZonesName(rcZoneSopJoin.getZoneName(), rcZoneSopJoin.getRcCid(), rcZoneSopJoin.getZoneCid());

                // Re-read after the writes so the mask reflects both untouched rows and the ones
                // just updated.
                List<RCZoneSopJoin> zoneSopsList = rcDB.rcZoneSopJoinDao().getZoneSopsByZRcId(rcZoneSopJoin.getZoneCid(), rcZoneSopJoin.getRcCid());

                // One bit per SOP, SOP 1 is the lowest bit
                zoneSopBit = new StringBuilder("0000000000000000");
                for (RCZoneSopJoin zoneSop : zoneSopsList) {
                    if (zoneSop.getIsEnable() == 1) {
                        // SOP id n sets index 16 - n, so SOP 1 sets the rightmost character; SOPs
                        // 1 and 3 enabled give "0000000000000101", which is 5. Ids must lie
                        // between 1 and 16, or setCharAt throws.
                        zoneSopBit.setCharAt(16 - zoneSop.getSopCid().intValue(), '1');
                    }
                }

                // Parsed in base 2; sixteen bits reach at most 65535, which fits an int.
                BigInteger bits = new BigInteger(zoneSopBit.toString(), 2);
                int transferIntZoneSop = bits.intValue();
                sendZoneSopSetting(rcZoneSopJoin, transferIntZoneSop);

            } else {
                Toast.makeText(getActivity(), getString(R.string.name_not_empty), Toast.LENGTH_SHORT).show();
            }

        });

        // Selects the spinner entry whose SOP id matches the row's SOP id; the name comes from
        // sopNameList, so getPosition finds it.
        if (rcZoneSopJoin != null) {
            for (Sop sop : sopList) {
                if (rcZoneSopJoin.getSopCid().intValue() == sop.getSopId()) {
                    etZoneName.setText(rcZoneSopJoin.getZoneName());
                    int spinnerPosition = sopAdapter.getPosition(sop.getSopName());
                    spinner.setSelection(spinnerPosition);
                    break;
                }
            }
        }
        // Gets every SOP of the controller plus this zone's stored rows, with an empty click
        // callback.
        zoneSopListsAdapter = new ZoneSopListsAdapter(sopList, rcZoneSopJoinList, selectedSop -> {

        });

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(zoneSopListsAdapter);
        recyclerView.setHasFixedSize(true);

        return view;
    }


    /**
     * Handles a response packet received from the DCS device.
     * data[4] - represent category of packet format.
     * data[6] - equals 1 if the zone setting succeeded.
     *
     * @param rcData Array of values received from the DCS device.
     */
    public void getDataFromActivity(int[] rcData) {

            try {

                // Only ZONES replies are acted on; byte 6 equal to 1 means success and pops back
                // to the zone list, any other value keeps the screen open.
                if (rcData[4] == Category.ZONES.getCategory()) {
                    if (rcData[6] == 1) {

                        Toast.makeText(getActivity(), getString(R.string.zone_setting_success), Toast.LENGTH_SHORT).show();
                        if (getFragmentManager() != null) {
                            getFragmentManager().popBackStack();
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.zone_setting_fail), Toast.LENGTH_SHORT).show();
                    }
                }


            } catch (Exception ignored) {
            }


    }


    /**
     * This method send a Packet having details about zone under given sub category.
     * The packet includes name of zone and which type of sop is assign to that zone.
     *
     * @param rcZoneSopJoin rcZoneSopJoin object.
     * @param sopMask       bit mask of the SOPs enabled in that zone.
     */
    public void sendZoneSopSetting(RCZoneSopJoin rcZoneSopJoin, int sopMask) {
        try {
            byte[] tx;
            int startIndex;
            int packetZoneLength;
            int hs;
            String zoneName = rcZoneSopJoin.getZoneName();
            int lengthOfNameFied = zoneName.length();
            // Ten fixed bytes: 4 for marker and length, then category, sub category, zone number,
            // name length and 2 mask bytes. E.g. a 5-character name gives packetLength 15 and a
            // length field of 11.
            int headerLength = 4 + 1 + 5;   //marker and length 4 bytes, category, sub category, zone number, name length, 2 bytes of SOP bits.
            int packetLength = headerLength + lengthOfNameFied;
            packetZoneLength = packetLength - 4;
            tx = new byte[packetLength];
            tx[0] = (byte) (35);          // # byte
            tx[1] = (byte) (36);          // $ byte
            // Lengths above 255 are split by BitsConversion.intToByteArr, whose first two bytes
            // fill positions 2 and 3.
            if (packetZoneLength > 255) {
                BitsConversion bitsConversion = new BitsConversion();
                byte[] lowHigh;
                lowHigh = bitsConversion.intToByteArr(packetZoneLength);
                tx[2] = lowHigh[0];
                tx[3] = lowHigh[1];
            } else {
                tx[2] = (byte) (0);         // high
                tx[3] = (byte) (packetZoneLength);     // low
            }
            tx[4] = (byte) Category.ZONES.getCategory();
            tx[5] = (byte) (0);         //SET_ZONE_NAME sub category.

            // Zone ids are 1-based here and the packet's zone number 0-based, so zone 1 goes out
            // as 0.
            tx[6] = (byte) (rcZoneSopJoin.getZoneCid() - 1);     //Zone number.
            // The (byte) cast keeps only the low 8 bits, so the length byte is exact only up to
            // 255 characters.
            tx[7] = (byte) (zoneName.length());     //Name of the zone length.

            startIndex = 8;

            for (int i = 0; i < zoneName.length(); i++) {

                // Each character becomes one byte holding its low 8 bits, so ASCII names map one
                // character to one byte.
                tx[startIndex + i] = (byte) zoneName.charAt(i);
            }

            // hs = 8 + name length; the two mask bytes take the last two slots of the array.
            hs = startIndex + zoneName.length();

            // A mask up to 255 fits the low byte, e.g. 5 goes out as 0, 5; larger masks go through
            // BitsConversion.
            if (sopMask > 255) {
                BitsConversion bitsConversion = new BitsConversion();
                byte[] lowHigh = bitsConversion.intToByteArr(sopMask);
                tx[hs] = lowHigh[0];
                tx[hs + 1] = lowHigh[1];
            } else {
                tx[hs] = (byte) (0);         // high
                tx[hs + 1] = (byte) (sopMask);     // low
            }

            if (null != MainActivity.mUARTInterface) {
                MainActivity.mUARTInterface.send(tx);
                // Logs the raw packet decoded with the platform default charset.
                Log.v("Zone Sop Send", new String(tx));
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * It load all data from database into list format.
     */
    private void loadDataFromDb() {

        // sopList is cleared and refilled in place, while rcZoneSopJoinList is replaced by the
        // query's result.
        RoomControllerDatabase rcDB = RoomControllerDatabase.getDatabaseInstance(getActivity());
        sopList.clear();
        List<Sop> sopLists = rcDB.sopDao().getAllSopByRcId(MainActivity.RC_ID);
        sopList.addAll(sopLists);

        rcZoneSopJoinList = rcDB.rcZoneSopJoinDao().getZoneSopsByZRcId(rcZoneSopJoin.getZoneCid(), rcZoneSopJoin.getRcCid());

        for (Sop sop : sopList) {

            sopNameList.add(sop.getSopName());

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void performEditOnZone(int position) {

    }

    @Override
    public void performEditOnGroup(int position) {

    }

    public interface OnZoneSopFragmentListener {
        void onZoneSopListener(Sop item);
    }
}
