/*
 * Asks the controller for a status snapshot of its inputs and lists the results. onCreateView
 * attaches an adapter to sensorList and then sends command 0x13 over the UART interface held by
 * MainActivity. The reply arrives through getDataFromActivity, which walks the 4-byte records for
 * sensor types 1 to 4. It resolves names through Room for the current controller, appends a row
 * for each record and refreshes the adapter. A progress dialog covers the time between the request
 * and the matching reply.
 */
package us.obtelix.dcs.fragment;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.SensorsCheckAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.entity.RCPSJoin;
import us.obtelix.dcs.entity.SensorAttributes;
import us.obtelix.dcs.interfaces.OnZoneEditActionListener;

public class SensorsCheckFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ProgressDialogFragment progressDialogFragment;

    private SensorsCheckAdapter sensorsCheckAdapter;
    private List<SensorAttributes> sensorList = new ArrayList<>();

    public SensorsCheckFragment() {
        // Required empty public constructor
    }

    public static SensorsCheckFragment newInstance(String param1, String param2) {
        SensorsCheckFragment fragment = new SensorsCheckFragment();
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
        View view = inflater.inflate(R.layout.fragment_sensors_check, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.rv_sensors_params);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Both callbacks do nothing, so edit actions on rows have no effect on this screen.
        sensorsCheckAdapter = new SensorsCheckAdapter(sensorList, new OnZoneEditActionListener() {
            @Override
            public void performEditOnZone(int zoneId) {

            }

            @Override
            public void performEditOnGroup(int groupId) {

            }
        });

        recyclerView.setAdapter(sensorsCheckAdapter);

        // The request is sent only after the adapter exists, because handling the reply calls
        // sensorsCheckAdapter.notifyDataSetChanged.
        sensorCheckCommand();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.sensor_check));
            ActionBar mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (mActionBar != null) {
                mActionBar.setDisplayHomeAsUpEnabled(true);
                mActionBar.setHomeButtonEnabled(true);
            }
        }
    }

    private void sensorCheckCommand() {
        try {
            // This 7-byte frame has length byte 3 and command 0x13. Bytes 5 and 6 stay zero, as
            // Java zero-fills new arrays.
            byte[] data = new byte[7];

            data[0] = '#';
            data[1] = '$';

            data[2] = 0;
            data[3] = (byte) (data.length - 4);

            data[4] = 0x13;

            if (MainActivity.mUARTInterface != null) {
                progressDialogFragment = ProgressDialogFragment.newInstance("SENSOR CHECK", getString(R.string.sending_data));
                // getParentFragmentManager throws when the fragment is not attached. The empty
                // catch then drops the request silently.
                progressDialogFragment.show(getParentFragmentManager(), "SENSOR-CHECK");
                MainActivity.mUARTInterface.send(data);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Parses a 0x13 reply whose byte 2 is 0 and whose byte 3 is the payload length. Records start
     * at index 5 and are read as 4 bytes each, so a length of 12 gives 3 records. Rows are
     * appended and the list is never cleared, so a second reply adds duplicates.
     */
    public void getDataFromActivity(int[] AT_data) {
        try {
            // There is no length check. A short array throws, and the catch below logs it.
            if (AT_data[4] == 0x13) {
                if (progressDialogFragment != null) {
                    progressDialogFragment.dismissProgressDialog();
                }
                int index = 5;
                // A nonzero high length byte skips parsing entirely, even though the dialog has
                // already been dismissed.
                if (AT_data[2] == 0x00) {
                    int numMessages = AT_data[3] / 4;
                    for (int i = 0; i < numMessages; i++) {
                        int sensorType = AT_data[index++];
                        int instance;
                        int value;
                        // An unknown type matches no case. Only its type byte is consumed, so the
                        // next iteration starts reading inside that record.
                        switch (sensorType) {
                            // Reads the CID, the instance and the value in that order. The name
                            // lookup uses the CID, the controller and the instance. A null result
                            // throws and stops parsing of the records that follow.
                            case 0x01:
                                int osCid = AT_data[index++];
                                int osNum = AT_data[index++];
                                value = AT_data[index++];
                                String osName = RoomControllerDatabase.getDatabaseInstance(getActivity()).rcosJoinDao().getByOsRCId(osCid, MainActivity.RC_ID, osNum).getOsName();
                                sensorList.add(new SensorAttributes(1,
                                        osCid, osNum,
                                        osName,
                                        "param1",
                                        0,
                                        value,
                                        0, 0
                                        , 0
                                ));
                                sensorsCheckAdapter.notifyDataSetChanged();
                                break;
                            // One CID can map to several database rows, and the device sends one
                            // consecutive record per row. For example, with two rows and the
                            // record starting at 5, the first row reads instance 7 and value 8.
                            // The second skips to 11 and reads instance 11 and value 12, and i++
                            // counts that record. If phList is empty, the record's last two bytes
                            // are not consumed.
                            case 0x02:
                                int psCid = AT_data[index++];
                                List<RCPSJoin> phList = RoomControllerDatabase.getDatabaseInstance(getActivity()).rcpsJoinDao().getByPsRcId(psCid, MainActivity.RC_ID);
                                for (int k = 0; k < phList.size(); k++){
                                    if ( k > 0){
                                        // Skip type and CID of the next record
                                        index += 2;
                                        i++;
                                    }
                                    instance = AT_data[index++];
                                    String phName = phList.get(k).getPsName();
                                    value = AT_data[index++];
                                    sensorList.add(new SensorAttributes(2,
                                            psCid, instance,
                                            phName,
                                            "param1",
                                            0,
                                            value,
                                            0, 0
                                            , 0
                                    ));
                                }

                                sensorsCheckAdapter.notifyDataSetChanged();
                                break;
                            // The name lookup happens before the number and state bytes are read.
                            // The index order stays CID, number, state.
                            case 0x03:
                                int sCid = AT_data[index++];
                                String name = RoomControllerDatabase.getDatabaseInstance(getActivity()).rcSwitchJoinDao().getSwitchesBySWRCId(sCid, MainActivity.RC_ID).getSwName();
                                int sNum = AT_data[index++];
                                int sState = AT_data[index++];
                                sensorList.add(new SensorAttributes(3,
                                        sCid, sNum,
                                        name,
                                        "param1",
                                        0,
                                        sState,
                                        0, 0
                                        , 0
                                ));
                                sensorsCheckAdapter.notifyDataSetChanged();
                                break;

                            // Relays have no database lookup. The name is built from the id, so id
                            // 3 becomes "RELAY3".
                            case 0x04:
                                int rId = AT_data[index++];
                                int rNum = AT_data[index++];
                                int rState = AT_data[index++];
                                sensorList.add(new SensorAttributes(4,
                                        rId, rNum,
                                        "RELAY" + rId,
                                        "param1",
                                        0,
                                        rState,
                                        0, 0
                                        , 0
                                ));
                                sensorsCheckAdapter.notifyDataSetChanged();
                                break;
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Rows added before the failure stay in the list.
            Log.e("SensorsCheckFragment", "Failed to parse sensor check reply", e);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
