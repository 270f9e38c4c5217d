/*
 * Shows the stored groups in a list and lets the user add, open or delete one, with at most eight
 * groups whose ids run from 1 to 8. Adding writes the group, its RC join and default sensor and
 * switch joins to the database at once, then sends the group's setting packet over
 * MainActivity.mUARTInterface. Deleting only sends a request packet and remembers the row; the
 * database and the list change later, when getDataFromActivity receives a success reply for it.
 * Opening a group replaces this screen with a GroupSopFragment on the back stack.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.GroupListsAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.InputDialogFragment;
import us.obtelix.dcs.entity.Group;
import us.obtelix.dcs.entity.RCGroupJoin;
import us.obtelix.dcs.entity.RCGroupSopJoin;
import us.obtelix.dcs.entity.RCGroupZoneJoin;
import us.obtelix.dcs.entity.RCOSGroupJoin;
import us.obtelix.dcs.entity.RCOSJoin;
import us.obtelix.dcs.entity.RCPSGroupJoin;
import us.obtelix.dcs.entity.RCPSJoin;
import us.obtelix.dcs.entity.RCSBGroupJoin;
import us.obtelix.dcs.entity.RCSBJoin;

public class GroupListsFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";

    /**
     * Backing list handed to the adapter; once onCreateView has built the adapter, code changes
     * this same list object in place so the adapter sees its rows.
     */
    private List<Group> groupList = new ArrayList<>();
    private GroupListsAdapter groupListsAdapter;
    /**
     * Adapter position of the group awaiting a delete reply, set in onDelete and read by
     * removeGroupFromDb; -1 means none is pending.
     */
    private int position = -1;
    /**
     * Id of the group awaiting a delete reply; 0 means none, since assigned ids start at 1.
     */
    private int gpId = 0;
    /**
     * Tag this fragment was added with, reused as the tag of the GroupSopFragment that replaces
     * it.
     */
    private String fragmentName;


    public static GroupListsFragment newInstance(int columnCount) {
        GroupListsFragment fragment = new GroupListsFragment();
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
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_group_list, container, false);
        // Must run before the adapter is built, because it swaps in a new list object from the DAO
        // and the adapter keeps whichever list it is given.
        loadGroupsFromDb();

        fragmentName = getTag();

        RecyclerView rvGroup = rootView.findViewById(R.id.rv_group);
        ImageView ivAddGroup = rootView.findViewById(R.id.iv_add_group);

        rvGroup.setLayoutManager(new LinearLayoutManager(getActivity()));

        groupListsAdapter = new GroupListsAdapter(groupList, new OnGroupListListener() {
            @Override
            public void onGroupListView(Group group) {
                loadFragment(group);

            }

            @Override
            public void onDelete(Group group, int position) {
                if (MainActivity.mUARTInterface == null) {
                    Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                } else {
                    // Both values are stored before sending, so a success reply that arrives later
                    // can delete the matching row; another delete before that reply replaces them.
                    GroupListsFragment.this.position = position;
                    gpId = group.getGroupId();
                    sendGroupDelete(group.getGroupId());

                }
            }
        });

        rvGroup.setAdapter(groupListsAdapter);

        ivAddGroup.setOnClickListener(view -> {
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            } else {
                RoomControllerDatabase database = RoomControllerDatabase.getDatabaseInstance(getActivity());
                List<Integer> groupIds = database.groupDao().getAllGroupIds();
                // Checked here so the dialog never opens with eight groups, and again in addGroup
                // because the count is read afresh when the name is confirmed.
                if (groupIds.size() == 8) {
                    Toast.makeText(getActivity(), getString(R.string.group_not_greater_eight), Toast.LENGTH_SHORT).show();
                } else {
                    InputDialogFragment addGroups = InputDialogFragment.createNewInstance("AddGroup", "Add Group",
                            this::addGroup);
                    if (getFragmentManager() != null) {
                        addGroups.show(getFragmentManager(), "AddGroup");
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Join rows that point at the group are removed before the group's own RC join row and the
     * group itself. Then the row at the remembered position is dropped from the list and the
     * adapter.
     */
    private void removeGroupFromDb() {
        RoomControllerDatabase database = RoomControllerDatabase.getDatabaseInstance(getActivity());
        database.rcSwitchButtonGroupJoinDao().deleteGroupById(gpId);
        database.rcPhotoSensorGroupJoinDao().deleteGroupById(gpId);
        database.rcOccupancySensorGroupJoinDao().deleteGroupById(gpId);
        database.rcGroupSopJoinDao().deleteByGroupId(gpId);
        database.rcGroupZoneJoinDao().deleteByGroupId(gpId);
        database.rcGroupJoinDao().deleteByGpId(gpId);
        database.groupDao().deleteGroupById(gpId);
        // position must still index this group's row in groupList; notifyItemRemoved keeps the
        // RecyclerView in step without a full rebind.
        groupList.remove(position);
        groupListsAdapter.notifyItemRemoved(position);
    }

    private void sendGroupDelete(int groId) {
        try {
            // Two header bytes 35 and 36, a two-byte count of the bytes after the first four (here
            // 3), then 4, 1 and the zero-based group id; group 3 goes out as 2.
            byte[] dataToEspDelete = {35, 36, 0, 0x03, 0x04, 0x01, (byte) (groId - 1)};
            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(dataToEspDelete);
                Log.v("Group Delete Send", new String(dataToEspDelete));
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("Group Delete Send", "send failed", e);
            // A failed send puts the pending group id and position back to their none values.
            position = -1;
            gpId = 0;
            Toast.makeText(getActivity(), getString(R.string.group_delete_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /*
    * Load group from database
    * */
    private void loadGroupsFromDb() {
        RoomControllerDatabase database = RoomControllerDatabase.getDatabaseInstance(getActivity());
        // Replaces the field with the DAO's list; an adapter built earlier keeps the old object.
        groupList = database.groupDao().getAllGroup();
    }

    /*
    * Add group
    * */
    private void addGroup(String groN) {

        // After trimming, the name must contain at least one ASCII letter, so input such as "123"
        // or blank text is refused with the name_not_empty message.
        if (groN.trim().matches(".*[a-zA-Z]+.*")) {

            RoomControllerDatabase database = RoomControllerDatabase.getDatabaseInstance(getActivity());
            List<Integer> groupIds = database.groupDao().getAllGroupIds();
            if (groupIds.size() == 8) {
                Toast.makeText(getActivity(), getString(R.string.group_not_greater_eight), Toast.LENGTH_SHORT).show();
            } else {
                // Picks the lowest id from 1 to 8 not yet used: with no groups it stays 1, and
                // with ids {1, 2, 4} the loop stops at 3. The size check above leaves a free id
                // when stored ids stay within 1 to 8.
                int groId = 1;
                if (groupIds.size() > 0) {
                    for (int i = 1; i <= 8; i++) {
                        if (!groupIds.contains(i)) {
                            groId = i;
                            break;
                        }
                    }
                }

                Group group = new Group(groId, 1, groN);

                database.groupDao().insertSingle(group);

                // Links the new group to the current room controller, MainActivity.RC_ID.
                RCGroupJoin rcGroupJoin = new RCGroupJoin(MainActivity.RC_ID, groId);
                database.rcGroupJoinDao().insertSingle(rcGroupJoin);

                // refresh group list
                groupList.clear();
                // Refilling the same list object rather than reassigning it keeps the adapter
                // bound to it.
                groupList.addAll(database.groupDao().getAllGroup());
                groupListsAdapter.notifyDataSetChanged();

                //here add default group sensor setting
                List<RCOSGroupJoin> rcosGroupJoins = new ArrayList<>();
                List<RCPSGroupJoin> rcpsGroupJoins = new ArrayList<>();
                List<RCSBGroupJoin> rcsbGroupJoins = new ArrayList<>();

                // Each occupancy sensor, photo sensor and switch button already joined to this
                // controller gets a join row for the new group with fixed default values, so the
                // new group starts with a row for every such device.
                List<RCOSJoin> rcosJoins = database.rcosJoinDao().getAllOSByRCId(MainActivity.RC_ID);
                for (RCOSJoin item : rcosJoins) {
                    rcosGroupJoins.add(new RCOSGroupJoin(item.getRcCid(), item.getOsCid(), item.getInstanceNum(), groId, 0));
                }
                database.rcOccupancySensorGroupJoinDao().insert(rcosGroupJoins);

                List<RCPSJoin> rcpsJoins = database.rcpsJoinDao().getAllPSByRCId(MainActivity.RC_ID);
                for (RCPSJoin item : rcpsJoins) {
                    rcpsGroupJoins.add(new RCPSGroupJoin(item.getRcCid(), item.getPsCid(), item.getInstanceNum(), groId, 0, 0, 0));
                }
                database.rcPhotoSensorGroupJoinDao().insert(rcpsGroupJoins);

                List<RCSBJoin> rcsbJoins = database.rcSwitchButtonJoinDao().getAllSwitchesByRCId(MainActivity.RC_ID);
                for (RCSBJoin item : rcsbJoins) {
                    rcsbGroupJoins.add(new RCSBGroupJoin(item.getRcCid(), item.getSwitchCid(), item.getBtnCid(), groId, 0, 30, 80, 5));
                }
                database.rcSwitchButtonGroupJoinDao().insert(rcsbGroupJoins);

                List<RCGroupSopJoin> rcGroupSopJoins = new ArrayList<>();
                List<RCGroupZoneJoin> rcGroupZoneJoins = new ArrayList<>();

                // The GroupSopFragment is created only to reuse its packet builder; with both
                // lists empty the packet carries the zero-based id, the name and all-zero SOP and
                // zone masks.
                GroupSopFragment groupSopFragment = new GroupSopFragment();
                groupSopFragment.sendGroupSopSetting(group, rcGroupSopJoins, rcGroupZoneJoins);
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.name_not_empty), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.group_setting));
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    /*
    * Load fragment
    * */
    private void loadFragment(Group group) {

        Fragment groupSopFragment = GroupSopFragment.newInstance(group);
        if (getFragmentManager() != null) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            // Replacing into fl_replace with addToBackStack lets Back return to this list.
            ft.replace(R.id.fl_replace, groupSopFragment, fragmentName).addToBackStack(null).commit();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface OnGroupListListener {

        void onDelete(Group group, int position);

        void onGroupListView(Group group);
    }


    /**
     * Handles a reply array from the activity: index 4 equal to 4 marks a group reply, index 5
     * selects create (0) or delete (1), and index 6 equal to 1 means success. Any exception, such
     * as an array shorter than seven entries, is dropped silently.
     */
    public void getDataFromActivity(int[] arr) {

        try {
            if (arr[4] == 4) {
                if (arr[5] == 0) {
                    if (arr[6] == 1) {
                        Toast.makeText(getActivity(), getString(R.string.group_create_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.group_create_fail), Toast.LENGTH_SHORT).show();
                    }
                } else if (arr[5] == 1) {
                    if (arr[6] == 1) {
                        // Only a successful delete reply changes local data, using the group id
                        // and position stored by onDelete.
                        removeGroupFromDb();
                        Toast.makeText(getActivity(), getString(R.string.group_delete_success), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.group_delete_fail), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        } catch (Exception ignored) {

        }

    }

}
