/*
 * Shows the photo sensors of the current room controller in a list and drives three actions on
 * them over the UART link held in MainActivity: opening a detail screen, renaming, and an identify
 * test. The rows are read from the database once, in onCreateView, and the adapter receives that
 * same list. Renaming and identifying first record the chosen row in rcpsJoin and its index in
 * position, then send a frame and show a progress dialog. Replies come back through
 * getDataFromActivity, which closes the dialog and relies on that same rcpsJoin and position, so
 * one request should be answered before the next starts.
 */
package us.obtelix.dcs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.PhotoSensorSettingAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.InputDialogFragment;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.entity.RCPSGroupJoin;
import us.obtelix.dcs.entity.RCPSJoin;
import us.obtelix.dcs.entity.RCPSZoneJoin;
import us.obtelix.dcs.util.BitsConversion;

public class PhotoSensorSettingFragment extends Fragment implements PhotoSensorSettingAdapter.OnPhotoSensorActionListener, InputDialogFragment.InputDialogListener {
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Number of list columns, read back from the arguments in onCreate; 1 or less gives a
     * single-column list and anything larger a grid.
     */
    private int mColumnCount = 1;

    /**
     * Filled by loadDataFromDb and passed to the adapter by reference, so changes to its elements
     * appear after notifyDataSetChanged.
     */
    private List<RCPSJoin> rcpsJoinList;
    /**
     * Row of the current action, set by the row click, edit and identify handlers and read later
     * by the frame builders and by the reply handler.
     */
    private RCPSJoin rcpsJoin;
    private PhotoSensorSettingAdapter photoSensorSettingAdapter;

    /**
     * Index of that row in rcpsJoinList. It stays -1 until an edit or identify is started.
     */
    private int position = -1;
    /**
     * Dialog shown while a frame waits for its answer; getDataFromActivity dismisses it on the
     * next reply.
     */
    private ProgressDialogFragment progressDialogFragment = null;

    /**
     * The column count travels in the argument bundle so it is restored with the fragment;
     * onCreate reads it back.
     */
    public static PhotoSensorSettingFragment newInstance(int columnCount) {
        PhotoSensorSettingFragment fragment = new PhotoSensorSettingFragment();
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
        View view = inflater.inflate(R.layout.fragment_photosensorsetting_list, container, false);
        // The list must exist before the adapter is built below, because the adapter is given
        // rcpsJoinList itself.
        loadDataFromDb();
        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // For example, a column count of 0 or 1 gives a vertical list, and 3 gives a
            // three-column grid.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            // The lambda handles a row click: it remembers the row and swaps in that sensor's
            // detail screen.
            photoSensorSettingAdapter = new PhotoSensorSettingAdapter(rcpsJoinList, PhotoSensorSettingFragment.this, psSetting -> {
                rcpsJoin = psSetting;
                PSDetailSettingFragment psDSF = PSDetailSettingFragment.newInstance(rcpsJoin);
                loadFragment(psDSF);
            });
            recyclerView.setAdapter(photoSensorSettingAdapter);
        }
        return view;
    }

    private void loadDataFromDb() {
        RoomControllerDatabase db = RoomControllerDatabase.getDatabaseInstance(getActivity());
        // Only sensors of the controller whose id is in MainActivity.RC_ID are listed.
        rcpsJoinList = db.rcpsJoinDao().getAllPSByRCId(MainActivity.RC_ID);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the screen title and shows the up arrow in the host's action bar; the cast assumes
        // the host is an AppCompatActivity.
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.photo_sensor_setting));
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public void performEditOnPhotoSensor(RCPSJoin psSetting, int position) {
        rcpsJoin = psSetting;
        this.position = position;
        InputDialogFragment
                .createNewInstance(getString(R.string.re_name),
                        getString(R.string.hint_new_name), PhotoSensorSettingFragment.this)
                .show(getParentFragmentManager(), "Photo Edit Dialog");

    }

    @Override
    public void pefformDeletePhotoSensor(int position) {

    }
    @Override
    public void identifyPhotoSensor(RCPSJoin psSetting, int position) {
        // The connection is checked before anything is stored or shown, so no progress dialog
        // appears when nothing can be sent.
        if(MainActivity.mUARTInterface ==null) {
            Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept for the status reply, which getDataFromActivity writes into the row at this index.
        this.rcpsJoin = psSetting;
        this.position = position;
        progressDialogFragment = ProgressDialogFragment.newInstance("PHOTO SENSOR TEST", getString(R.string.identifying));
        progressDialogFragment.show(getParentFragmentManager(), "PHOTO_PROGRESS");
        sendSensorIdentityCommand();
    }


    /**
     * Eight-byte frame. Byte 3 holds the count of bytes after the four-byte header, here 8 - 4 =
     * 4. The last two bytes pick the sensor by its cid and instance number, each cut to one byte.
     */
    private void sendSensorIdentityCommand() {
        try {
            byte[] bytes = new byte[8];
            bytes[0] = (byte) 0x23;
            bytes[1] = (byte) 0x24;
            bytes[2] = (byte) 0x00;
            bytes[3] = (byte) (bytes.length - 4);
            bytes[4] = (byte) 0x0E;
            bytes[5] = (byte) 0x00;
            bytes[6] = (byte) rcpsJoin.getPsCid();
            bytes[7] = (byte) rcpsJoin.getInstanceNum();
            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(bytes);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Steps run in order: connection check, name check, then a resend of the full sensor settings
     * with the new name. The row is stored when the device confirms, and a failure reply only
     * shows a toast.
     */
    @Override
    public void performActionOnInputDialog(String newName) {
        try {
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                return;
            }
            // The trimmed name must contain at least one ASCII letter, so "A1" passes and "  42 "
            // is refused; the untrimmed text is what gets stored.
            if (!newName.trim().matches(".*[a-zA-Z]+.*")) {
                Toast.makeText(getActivity(), getString(R.string.name_not_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            // The name goes into the shared row object before the device answers, so the list
            // shows it at once; the database copy changes only on a success reply.
            rcpsJoin.setPsName(newName);
            RoomControllerDatabase db = RoomControllerDatabase.getDatabaseInstance(getActivity());
            // Uses the index saved by performEditOnPhotoSensor.
            rcpsJoinList.set(position, rcpsJoin);
            photoSensorSettingAdapter.notifyDataSetChanged();
            // A value of 1 means the sensor drives groups and anything else means zones. Only the
            // list for that choice is loaded; the other argument is null, and sendPSZGSetting
            // reads only the list that matches its flag.
            if (rcpsJoin.getZoneOrG() == 1) {
                List<RCPSGroupJoin> rcpsGroupJoinList = db.rcPhotoSensorGroupJoinDao()
                        .getAllPSGroupsByPsInstanceRcId(rcpsJoin.getRcCid(), rcpsJoin.getPsCid(), rcpsJoin.getInstanceNum());
                sendPSZGSetting(1, null, rcpsGroupJoinList);
            } else {
                List<RCPSZoneJoin> rcpsZoneJoinList = db.rcPhotoSensorZoneJoinDao()
                        .getAllPSZonesByPsInstanceRcId(rcpsJoin.getRcCid(), rcpsJoin.getPsCid(), rcpsJoin.getInstanceNum());
                sendPSZGSetting(0, rcpsZoneJoinList, null);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Builds the full settings frame, so a rename also resends limits, set points and every linked
     * zone or group. The size is 22 fixed bytes plus the name plus 4 per entry. For example, name
     * "Lobby" with 2 groups gives 22 + 5 + 8 = 35 bytes and a payload length of 31.
     */
    private void sendPSZGSetting(int isOpGroups, List<RCPSZoneJoin> rcpsZoneJoinList, List<RCPSGroupJoin> rcpsGroupJoinList) {
        try {
            String psName = rcpsJoin.getPsName();
            // The name length is its char count and goes out as one byte at index 8.
            int lengthOfName = psName.length();
            int lengthZOrG;
            if (isOpGroups == 1)
                lengthZOrG = rcpsGroupJoinList.size();
            else
                lengthZOrG = rcpsZoneJoinList.size();

            int dataLength = 22 + lengthOfName + lengthZOrG * 4;
            int payloadLength = dataLength - 4;
            byte[] sendData = new byte[dataLength];
            sendData[0] = (byte) 0x23;
            sendData[1] = (byte) 0x24;
            // Length fields take two bytes. Up to 255 the high byte is zero; above that the first
            // two bytes of BitsConversion.intToByteArr are used.
            if (payloadLength > 255) {
                BitsConversion bc = new BitsConversion();
                byte[] payloadLengthArr = bc.intToByteArr(payloadLength);
                sendData[2] = payloadLengthArr[0];
                sendData[3] = payloadLengthArr[1];
            } else {
                sendData[2] = (byte) 0x00;
                sendData[3] = (byte) (payloadLength);
            }
            sendData[4] = (byte) 0x01;
            sendData[5] = (byte) 0x02;
            sendData[6] = (byte) rcpsJoin.getPsCid();
            sendData[7] = (byte) rcpsJoin.getInstanceNum();
            sendData[8] = (byte) lengthOfName;
            int index = 9;
            for (int i = 0; i < lengthOfName; i++) {
                // Each char is cut to its low 8 bits, so the name costs one byte per character;
                // "Lobby" fills indexes 9 to 13.
                sendData[index++] = (byte) psName.charAt(i);
            }

            // minFC and maxFC follow the same two-byte rule as the length; for example, minFC 100
            // goes out as 0x00 followed by 100.
            int minFC = rcpsJoin.getMinFC();
            if (minFC > 255) {
                BitsConversion bc = new BitsConversion();
                byte[] temp = bc.intToByteArr(minFC);
                sendData[index++] = temp[0];
                sendData[index++] = temp[1];
            } else {
                sendData[index++] = (byte) 0x00;
                sendData[index++] = (byte) minFC;
            }

            int maxFC = rcpsJoin.getMaxFC();
            if (maxFC > 255) {
                BitsConversion bc = new BitsConversion();
                byte[] temp = bc.intToByteArr(maxFC);
                sendData[index++] = temp[0];
                sendData[index++] = temp[1];
            } else {
                sendData[index++] = (byte) 0x00;
                sendData[index++] = (byte) maxFC;
            }
            // Seven one-byte settings follow, then the zone-or-group flag and the entry count.
            // With the 9 bytes up to the name length and the 4 limit bytes, they make up the 22
            // fixed bytes.
            sendData[index++] = (byte) rcpsJoin.getSelectedPoint();
            sendData[index++] = (byte) rcpsJoin.getSetPointOne();
            sendData[index++] = (byte) rcpsJoin.getSetPointTwo();
            sendData[index++] = (byte) rcpsJoin.getDimmingRate();
            sendData[index++] = (byte) rcpsJoin.getIsHoldOff();
            sendData[index++] = (byte) rcpsJoin.getThreshold();
            sendData[index++] = (byte) rcpsJoin.getForceOffOption();
            sendData[index++] = (byte) isOpGroups;
            sendData[index++] = (byte) lengthZOrG;
            if (isOpGroups == 1) {
                for (RCPSGroupJoin rpcsGroupJoin : rcpsGroupJoinList) {
                    // Each entry takes four bytes, and the cid is sent one lower, so group 1 goes
                    // out as 0.
                    sendData[index++] = (byte) (rpcsGroupJoin.getGroupCid()-1);
                    sendData[index++] = (byte) rpcsGroupJoin.getIsEnable();
                    sendData[index++] = (byte) rpcsGroupJoin.getIsPrimary();
                    sendData[index++] = (byte) rpcsGroupJoin.getOffSet();
                }
            } else {
                for (RCPSZoneJoin rcpsZoneJoin : rcpsZoneJoinList) {
                    sendData[index++] = (byte) (rcpsZoneJoin.getZoneCid()-1);
                    sendData[index++] = (byte) rcpsZoneJoin.getIsEnable();
                    sendData[index++] = (byte) rcpsZoneJoin.getIsPrimary();
                    sendData[index++] = (byte) rcpsZoneJoin.getOffSet();
                }
            }
            if (MainActivity.mUARTInterface != null) {
                // The dialog opens before the send so the reply handler has something to close.
                if (getFragmentManager() != null) {
                    progressDialogFragment = ProgressDialogFragment.newInstance("PHOTO_SETTING", getString(R.string.sending_data));
                    progressDialogFragment.show(getFragmentManager(), "PHOTO_Progress_click");
                }
                MainActivity.mUARTInterface.send(sendData);
                Log.v("Data Photo Send", new String(sendData));
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {}
    }

    public void getDataFromActivity(int[] data) {
        // Every reply closes the progress dialog, whatever its type.
        if (progressDialogFragment != null)
            progressDialogFragment.dismissProgressDialog();

        try {
            // 14 is the same value as the 0x0E command byte of sendSensorIdentityCommand, and
            // data[6] becomes the status of the row at position. While position is still -1, get
            // throws into the empty catch and the list is left as it was.
            if (data[4] == 14) {
                rcpsJoinList.get(position).setStatus(data[6]);
                photoSensorSettingAdapter.notifyDataSetChanged();
            } else if (data[4] == 1 && data[5] == 2) {
                if (data[6] == 1) {
                    RoomControllerDatabase.getDatabaseInstance(getActivity()).rcpsJoinDao().insertSingle(rcpsJoin);
                    Toast.makeText(getActivity(), getString(R.string.rename_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.rename_fail), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces the content of fl_replace and pushes the change onto the back stack, so Back
     * returns to this list.
     */
    private void loadFragment(Fragment fragment) {
        if (getFragmentManager() != null) {
            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right,
                            android.R.anim.slide_in_left,
                            android.R.anim.slide_out_right)
                    .replace(R.id.fl_replace, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Callback contract that carries one selected sensor row.
     */
    public interface OnListPSListener {
        void onListPSInteraction(RCPSJoin item);
    }
}
