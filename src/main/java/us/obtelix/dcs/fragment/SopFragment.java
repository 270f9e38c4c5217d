/*
 * Lists the stored SOPs for the current room controller and lets the user open, add or delete one.
 * onCreateView loads the SOP list from the Room database into sopList, hands it to SopsListAdapter
 * and routes taps back through an OnSopListListener. A delete first changes the database and the
 * shown list, then sends a delete command over MainActivity's UART interface. The activity later
 * passes the device's reply to getDataFromActivity, which only reports success or failure in a
 * toast.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import us.obtelix.dcs.adapter.SopsListAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.PopupWindowDialog;
import us.obtelix.dcs.entity.RCGroupSopJoin;
import us.obtelix.dcs.entity.RCZoneSopJoin;
import us.obtelix.dcs.entity.Sop;

public class SopFragment extends Fragment {
    private static final String ARG_COLUMN_COUNT = "column-count";

    private SopsListAdapter sopsListAdapter;
    /**
     * Replaced by loadDataFromDb, so it holds the database rows once onCreateView has run;
     * removeSopFromDb removes entries from it by adapter position.
     */
    private List<Sop> sopList = new ArrayList<>();

    public static SopFragment newInstance(int columnCount) {
        SopFragment fragment = new SopFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sops_list, container, false);

        // Must run before the adapter is built below, or the adapter would receive the initial
        // empty list instead of the loaded one.
        loadDataFromDb();

        RecyclerView recyclerView = view.findViewById(R.id.rv_sop);
        ImageView addSopImage = view.findViewById(R.id.iv_add_sop);
        Button btnInfo = view.findViewById(R.id.btn_info_sop);

        btnInfo.setOnClickListener(v -> new PopupWindowDialog().displayPopupWindow(v, getActivity(), getString(R.string.info_sop)));

        addSopImage.setOnClickListener(v -> {
            // Counts the SOP ids stored for MainActivity.RC_ID on every tap, so the count includes
            // SOPs added or deleted since the list was shown.
            int sopSize = RoomControllerDatabase.getDatabaseInstance(getActivity()).sopDao().getAllSopIdsByRcId(MainActivity.RC_ID).size();
            // At 16 stored SOPs the user gets the limit message and the add screen is not opened.
            if (sopSize == 16) {
                Toast.makeText(requireContext(), getString(R.string.max_sop_reached), Toast.LENGTH_LONG).show();
            } else {
                loadFragment(new AddSopFragment());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        sopsListAdapter = new SopsListAdapter(sopList, getActivity(), new OnSopListListener() {
            @Override
            public void onSopListFragmentInteraction(Sop sop) {
                loadFragment(SopDetailFragment.newInstance(sop));
            }

            @Override
            public void onDelete(Sop sop, int position) {
                SopFragment.this.removeSopFromDb(sop, position);
            }
        });
        recyclerView.setAdapter(sopsListAdapter);

        return view;
    }

    private void loadDataFromDb() {
        RoomControllerDatabase roomControllerDatabase = RoomControllerDatabase.getDatabaseInstance(getActivity());
        sopList = roomControllerDatabase.sopDao().getAllSopByRcId(MainActivity.RC_ID);
    }

    /**
     * Without a UART connection it returns before touching the database, so nothing changes
     * locally while the device cannot be told.
     */
    private void removeSopFromDb(Sop sop, int position) {
        if (MainActivity.mUARTInterface == null) {
            Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_LONG).show();
            return;
        }

        RoomControllerDatabase roomControllerDatabase = RoomControllerDatabase.getDatabaseInstance(getActivity());

        // Each zone and group link to this SOP is kept but set to isEnable 0 and written back,
        // before the SOP's time slices and the SOP row are deleted.
        List<RCZoneSopJoin> rcZoneSopJoinList = roomControllerDatabase.rcZoneSopJoinDao().getAllZoneBySopId(sop.getSopId());
        for (RCZoneSopJoin rcZoneSopJoin : rcZoneSopJoinList) {
            rcZoneSopJoin.setIsEnable(0);
        }
        roomControllerDatabase.rcZoneSopJoinDao().insert(rcZoneSopJoinList);

        List<RCGroupSopJoin> rcGroupSopJoinList = roomControllerDatabase.rcGroupSopJoinDao().getAllGroupBySopId(sop.getSopId());
        for (RCGroupSopJoin rcGroupSopJoin : rcGroupSopJoinList) {
            rcGroupSopJoin.setIsEnable(0);
        }
        roomControllerDatabase.rcGroupSopJoinDao().insert(rcGroupSopJoinList);

        roomControllerDatabase.timeSliceDao().deleteBySOPId(sop.getSopId());

        roomControllerDatabase.sopDao().deleteSopById(sop.getSopId());
        // position is the adapter position from onDelete; removing the same index here and then
        // notifying the adapter keeps list and screen aligned.
        sopList.remove(position);
        sopsListAdapter.notifyItemRemoved(position);

        // Sent after the local delete, so the database no longer has the SOP even if the device
        // reports failure.
        sendSOPDelete(sop.getSopId());
    }


    private void sendSOPDelete(int sopId) {
        try {
            /* delete SOP command; the device uses zero-based SOP ids */
            byte[] data = new byte[7];

            data[0] = 0x23;
            data[1] = 0x24;
            // Bytes 2 and 3 hold the packet length minus the four leading bytes: 7 - 4 = 3, the
            // same rule sendSwitchesSetting computes.
            data[2] = 0x00;
            data[3] = 0x03;

            data[4] = 0x02;
            data[5] = 0x01;
            // For example SOP id 1 is sent as 0.
            data[6] = (byte) (sopId - 1);

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(data);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.delete_fail), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.sop_setting));
            final AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

            final ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
            }
        }
    }

    private void loadFragment(Fragment fragment) {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right,
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right)
                    .replace(R.id.fl_replace, fragment, "FROM-SOP")
                    .addToBackStack(null)
                    .commit();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnSopListListener {
        void onSopListFragmentInteraction(Sop item);

        void onDelete(Sop sop, int position);
    }

    public void getDataFromActivity(int[] list) {
        try {
            /* Response packets passed on by the activity are handled here */
            if (list[4] == 2 && list[5] == 1) {
                if (list[6] == 1) {
                    Toast.makeText(getActivity(), getString(R.string.delete_success), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.delete_fail), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
        }
    }

}
