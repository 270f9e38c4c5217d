/*
 * Shows a two-page ViewPager, a list page and a graph page, for the EnergyType passed to
 * newInstance. onResume sends the request command for that type and onPause sends the exit
 * command, both through MainActivity.mUARTInterface. Replies arrive through getDataFromActivity
 * and go to whichever page is showing. The list page hands its List<Energy> back through getData,
 * which forwards it to the graph page, and selecting the graph page replots it for HISTORY and
 * SNAPSHOT.
 */
package us.obtelix.dcs.fragment;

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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.EnergyGraphTabAdapter;
import us.obtelix.dcs.entity.Energy;
import us.obtelix.dcs.enums.EnergyType;

public class EnergyGraphTabFragment extends Fragment implements EnergyMonitorListFragment.EnergyTabListListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ViewPager viewPager;
    private EnergyGraphTabAdapter adapter;
    /**
     * Kept so getData and onPageSelected can reach the graph page directly instead of going
     * through the adapter.
     */
    private EnergyMonitorGraphFragment energyMonitorGraphFragment;
    private EnergyMonitorListFragment energyMonitorListFragment;
    /**
     * Read from the arguments in onCreate and null without them; then onResume sends the
     * instantaneous command and onPageSelected plots nothing.
     */
    private EnergyType whichFragment;

    public EnergyGraphTabFragment() {
        // Required empty public constructor
    }

    public static EnergyGraphTabFragment newInstance(EnergyType energyType) {
        EnergyGraphTabFragment fragment = new EnergyGraphTabFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, energyType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            whichFragment = (EnergyType) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_energy_graph_tab, container, false);
       viewPager = v.findViewById(R.id.viewPager);
        TabLayout tabLayout = v.findViewById(R.id.tabLayout);

        adapter = new EnergyGraphTabAdapter(getChildFragmentManager());
        // New pages are built first and are replaced by any page of the same class that the child
        // manager already holds.
        energyMonitorListFragment = EnergyMonitorListFragment.newInstance(whichFragment);
        energyMonitorGraphFragment = EnergyMonitorGraphFragment.newInstance(whichFragment);
        // Reuse page fragments that the child fragment manager has already restored.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof EnergyMonitorListFragment) {
                energyMonitorListFragment = (EnergyMonitorListFragment) f;
            } else if (f instanceof EnergyMonitorGraphFragment) {
                energyMonitorGraphFragment = (EnergyMonitorGraphFragment) f;
            }
        }

        // The order of the addFragment calls fixes list at position 0 and graph at 1, which the
        // position check in onPageSelected relies on.
        adapter.addFragment(energyMonitorListFragment, "List");
        adapter.addFragment(energyMonitorGraphFragment, "Graph");

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Registered after the restore loop so a restored list page also reports to this instance.
        energyMonitorListFragment.setEnergyTabListListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 is the graph page; INSTANTANEOUS gets no replot here.
                if (position == 1) {
                    if (EnergyType.SNAPSHOT == whichFragment) {
                        energyMonitorGraphFragment.plotMonthData();
                    } else if (EnergyType.HISTORY == whichFragment) {
                        energyMonitorGraphFragment.plotHistoryData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any type other than HISTORY and SNAPSHOT, null included, gets the instantaneous request.
        // Because onPause sends exit, each return to this screen sends the request again.
        if (EnergyType.HISTORY == whichFragment) {
            sendEnergyHistoryCommand();
        } else if (EnergyType.SNAPSHOT == whichFragment) {
            sendEnergyHistoryMonthCommand();
        } else {
            sendEnergyInstantaneousCommand();
        }
    }

    @Override
    public void onPause() {
        // Exit is sent before super.onPause on every pause, including when another fragment
        // replaces this one.
        sendEnergyExitCommand();
        super.onPause();
    }

    /**
     * Sub: Commands
     */
    private void sendEnergyInstantaneousCommand() {
        // The four senders share one seven-byte frame and differ only in byte 6: 0x02 here, 0x03
        // for history, 0x04 for month and 0x00 for exit. Only this sender shows the connect toast
        // when the send throws.
        try {
                byte[] getInstantEnergyCommand = {(byte) 0x23, (byte) 0x24, (byte) 0x00, (byte) 0x03, (byte) 0x0A, (byte) 0x00, (byte) 0x02};
                if (MainActivity.mUARTInterface != null) {
                    MainActivity.mUARTInterface.send(getInstantEnergyCommand);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                }
        }catch (Exception e){
            Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
        }
    }

    private void sendEnergyHistoryCommand(){
        try {
                    byte[] getHistoryEnergyCommand = {(byte) 0x23, (byte) 0x24, (byte) 0x00, (byte) 0x03, (byte) 0x0A, (byte) 0x00, (byte) 0x03};
                    if (MainActivity.mUARTInterface != null) {
                        MainActivity.mUARTInterface.send(getHistoryEnergyCommand);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                    }
        }catch (Exception ignored){}
    }

    private void sendEnergyHistoryMonthCommand(){
        try {
                    byte[] getHistoryMonthEnergyCommand = {(byte) 0x23, (byte) 0x24, (byte) 0x00, (byte) 0x03, (byte) 0x0A, (byte) 0x00, (byte) 0x04};
                    if (MainActivity.mUARTInterface != null) {
                        MainActivity.mUARTInterface.send(getHistoryMonthEnergyCommand);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                    }
        }catch (Exception ignored){}
    }

    private void sendEnergyExitCommand(){
        try {
                    byte[] getExitEnergyCommand = {(byte) 0x23, (byte) 0x24, (byte) 0x00, (byte) 0x03, (byte) 0x0A, (byte) 0x00, (byte) 0x00};
                    if (MainActivity.mUARTInterface != null) {
                        MainActivity.mUARTInterface.send(getExitEnergyCommand);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                    }
        }catch (Exception ignored){}
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // To change the title and back navigation of action bar.
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.energy_monitor));
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Must run only after onCreateView has set adapter and viewPager. The reply goes only to the
     * page the adapter returns for the current position, so a reply arriving while the other page
     * is shown never reaches the hidden one.
     */
    public void getDataFromActivity(int[] data) {
        //check current selected fragment and send result what result it has received.
        Fragment fragment = (Fragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());

        if (fragment instanceof EnergyMonitorListFragment) {
            EnergyMonitorListFragment listFragment = (EnergyMonitorListFragment) fragment;
            listFragment.getDataFromParentFragment(data);

        } else if (fragment instanceof EnergyMonitorGraphFragment) {
            EnergyMonitorGraphFragment graphFragment = (EnergyMonitorGraphFragment) fragment;
            graphFragment.getDataFromParentFragment(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Relays the list page's data to the graph page through the field set in onCreateView, so it
     * depends on that view having been created.
     */
    @Override
    public void getData(List<Energy> energyList, EnergyType energyType) {
        //get data from list fragment
        this.energyMonitorGraphFragment.getDataFromMainFragment(energyList, energyType);
    }
}
