/*
 * Shows a fixed list of six sensor entries, two each labelled OS, PS and SWITCH, in a
 * RecyclerView, and sets the screen title with an up button. The list comes from loadTestData, not
 * from any device. The adapter's zone and group edit callbacks have empty bodies.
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
import java.util.List;

import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.SensorReCommisionAdapter;
import us.obtelix.dcs.interfaces.OnZoneEditActionListener;
import us.obtelix.dcs.model.RCAttributes;

public class DaliRecommissionFragment extends Fragment {


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dali_recommission, container, false);

        // The adapter gets the list, 0 and a listener whose two edit callbacks are empty, so any
        // call to them does nothing here.
        SensorReCommisionAdapter recommissionAdapter = new SensorReCommisionAdapter(loadTestData(), 0, new OnZoneEditActionListener() {
            @Override
            public void performEditOnZone(int positionZone) {

            }

            @Override
            public void performEditOnGroup(int positonGroup) {

            }
        });
        RecyclerView rvSensors = view.findViewById(R.id.rv_sensors_recommission);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        rvSensors.setLayoutManager(layoutManager);
        rvSensors.setAdapter(recommissionAdapter);
        // Fixed size tells RecyclerView that item changes do not change its own size, which holds
        // for this constant list.
        rvSensors.setHasFixedSize(true);
        return view;
    }

    /**
     * Builds a new list on each call: numbers 1 and 2 for each of OS, PS and SWITCH, all with
     * false.
     */
    private List<RCAttributes> loadTestData() {
        List<RCAttributes> groupZone = new ArrayList<>();

        groupZone.add(new RCAttributes(1, "OS", false));
        groupZone.add(new RCAttributes(2, "OS", false));
        groupZone.add(new RCAttributes(1, "PS", false));
        groupZone.add(new RCAttributes(2, "PS", false));
        groupZone.add(new RCAttributes(1, "SWITCH", false));
        groupZone.add(new RCAttributes(2, "SWITCH", false));

        return groupZone;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.dali_recommission_setting));
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }
}
