/*
 * Lists the room controller's zones in a RecyclerView, loading them from the database for the
 * controller id held on MainActivity. One column or fewer gives a vertical list, more gives a grid
 * of that many columns. Tapping a zone reaches loadFragment through the adapter callback, which
 * swaps in a ZoneSopFragment for that zone on the back stack under this fragment's own tag. Once
 * the activity exists the title and up navigation are set.
 */
package us.obtelix.dcs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import us.obtelix.dcs.adapter.ZoneListsAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.entity.RCZoneSopJoin;

/**
 * This Fragment use to display the list of Zones.
 */

@SuppressWarnings("ALL")
public class ZoneListsFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Default when no arguments are given; any value of 1 or less, including 0 or a negative,
     * picks the linear layout.
     */
    private int mColumnCount = 1;

    /**
     * Replaced rather than filled by loadZonesFromDb, so the adapter holds whichever list object
     * exists when it is constructed.
     */
    List<RCZoneSopJoin> rcZoneSopJoinList = new ArrayList<>();

    private String fragmentName;

    public ZoneListsFragment() {
    }

    @SuppressWarnings("unused")
    public static ZoneListsFragment newInstance(int columnCount) {
        ZoneListsFragment fragment = new ZoneListsFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_zones_list, container, false);
        // Must run before the adapter is built below, because loadZonesFromDb replaces the list
        // field rather than filling it.
        loadZonesFromDb();
        // Saved so the replacing fragment is added under the same tag this one was given.
        fragmentName = getTag();
        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            // The method reference makes a tapped zone open its settings screen.
            recyclerView.setAdapter(new ZoneListsAdapter(rcZoneSopJoinList, this::loadFragment));
        }
        return view;
    }

    /**
     * It take the data from the database and assign it into RcZoneSopJoin List
     */
    private void loadZonesFromDb() {
        // Filters by the static MainActivity.RC_ID rather than by any argument of this fragment.
        rcZoneSopJoinList = RoomControllerDatabase.getDatabaseInstance(getActivity()).rcZoneSopJoinDao().getAllZoneSopsByRCIdGBZoneId(MainActivity.RC_ID);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.zone_setting));
            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
            }
        }
    }

    /**
     * The same slide animations serve entering, exiting and popping, and addToBackStack lets Back
     * return to this list.
     */
    private void loadFragment(RCZoneSopJoin zone) {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right)
                    .replace(R.id.fl_replace, ZoneSopFragment.newInstance(zone), fragmentName)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnZoneListListener {

        void onZoneListFragmentInteraction(RCZoneSopJoin item);

    }
}
