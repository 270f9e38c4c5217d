/*
 * Lists the occupancy sensors joined to the current room controller (MainActivity.RC_ID) and opens
 * the detail screen for a tapped row. onCreateView reads the joined rows from Room and merges rows
 * that share a CID, using filterOSList to pick a display name. It then wraps each remaining row as
 * a type 1 SensorAttributes and passes the list to the adapter. A tap replaces the fl_replace
 * container with SensorTechnologyDetailFragment and adds the change to the back stack.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.SensorTechnologyListAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.entity.RCOSJoin;
import us.obtelix.dcs.entity.SensorAttributes;

public class SensorTechnologyListFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private List<SensorAttributes> sensorList= new ArrayList<>();

    public SensorTechnologyListFragment() {
        // Required empty public constructor
    }

    public static SensorTechnologyListFragment newInstance(String param1, String param2) {
        SensorTechnologyListFragment fragment = new SensorTechnologyListFragment();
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
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sensor_technology_list, container, false);

        // Runs before the adapter is built. It clears and refills the same list object, so the
        // adapter sees the result.
        loadDataFromDb();

        RecyclerView recyclerView = view.findViewById(R.id.rv_sensors_list_params);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);


        SensorTechnologyListAdapter sensorTechnologyListAdapter = new SensorTechnologyListAdapter(sensorList,
                (sensorId, sensorParam) -> loadFragment(SensorTechnologyDetailFragment.newInstance(sensorParam)));
        recyclerView.setAdapter(sensorTechnologyListAdapter);

        return view;
    }

    private void loadDataFromDb() {
        sensorList.clear();
        List<RCOSJoin> osListFiltered = filterOSList(RoomControllerDatabase.getDatabaseInstance(getActivity())
                .rcosJoinDao().getAllOSByRCId(MainActivity.RC_ID));
        for (RCOSJoin rcosJoin : osListFiltered) {
            // An empty display name falls back to the OS name. filterOSList sets an empty name
            // when neither of two merged rows matches "Occupancy <digits>".
            String displayName = rcosJoin.displayName.equals("") ? rcosJoin.getOsName() : rcosJoin.displayName;
            // Type 1 is what makes the detail fragment send its load request.
            sensorList.add(new SensorAttributes(1,
                    rcosJoin.getOsCid(), rcosJoin.getInstanceNum(),
                    displayName,
                    "param1",
                    0, 0, 0, 0, 0
                    ));
        }
    }

    /**
     * Sorts the caller's list in place by OS name, then keeps only the first row for each CID.
     * Every later row with that CID rewrites the kept row's displayName, so with three or more
     * rows the last one decides. For example, "Occupancy 1" and "PIR" with the same CID keep
     * "Occupancy 1" and display "PIR", while two "Occupancy" names display "Occupancy Dual Tech".
     */
    private List<RCOSJoin> filterOSList(List<RCOSJoin> osList) {
        List<RCOSJoin> filteredList = new ArrayList<>();
        // Sort the list by OS name
        Collections.sort(osList, (o1, o2) -> o1.getOsName().compareTo(o2.getOsName()));
        for (RCOSJoin rcosJoin: osList) {
            RCOSJoin retrievedOS = getOSIfPresent(rcosJoin.getOsCid(), filteredList);
            if (retrievedOS != null) {
                String newName = rcosJoin.getOsName().trim();
                // Pattern.matches needs the whole string to match, so "Occupancy " must be
                // followed only by digits, or by nothing. Only the newer name is trimmed before
                // this check.
                if (Pattern.matches("Occupancy \\d*", newName)) {
                    retrievedOS.displayName = "Occupancy Dual Tech";
                } else if (Pattern.matches("Occupancy \\d*", retrievedOS.getOsName())) {
                    retrievedOS.displayName = newName;
                } else {
                    retrievedOS.displayName = "";
                }
            } else {
                filteredList.add(rcosJoin);
            }
        }
        return filteredList;
    }

    /**
     * Does a linear scan and returns the first row with the CID, or null. Because it is called
     * once per input row, the filtering cost grows with the square of the list length.
     */
    private RCOSJoin getOSIfPresent(int osCid, List<RCOSJoin> osList) {
        for (RCOSJoin localOS: osList) {
            if (localOS.getOsCid() == osCid) {
                return localOS;
            }
        }

        return null;
    }

    /**
     * addToBackStack lets Back return to this list. Nothing happens if the fragment manager is
     * null.
     */
    private void loadFragment(Fragment fragment) {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                            android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .replace(R.id.fl_replace, fragment)
                    .addToBackStack(null).commit();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.sensor_technology));
            ActionBar mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (mActionBar != null) {
                mActionBar.setDisplayHomeAsUpEnabled(true);
                mActionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface SensorTechnologyListListener {
        void sendData(int mode, SensorAttributes params);
    }

}
