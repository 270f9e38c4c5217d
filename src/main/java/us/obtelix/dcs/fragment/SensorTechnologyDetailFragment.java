/*
 * Shows and edits the technology settings of one sensor, which is handed in through the argument
 * bundle. When the view is created, it builds a one-row list with default values. For type 1
 * sensors it also sends a read request through the UART interface that MainActivity holds in a
 * static field. The reply comes back through getDataFromActivity, which rebuilds the row from the
 * reply bytes and passes it to the adapter. When the adapter's listener fires, the edited
 * attributes are saved to Room and then packed into a write frame. A progress dialog is shown
 * before each send and dismissed when a reply with command 0x14 arrives or the send throws.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.SensorTechnologyDetailAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.entity.SensorAttributes;

public class SensorTechnologyDetailFragment extends Fragment {

    private static final String SENSOR_ATTRIBUTE = "SENSOR-ATTR";

    private SensorAttributes sensorAttributes;
    private List<SensorAttributes> sensorList = new ArrayList<>();
    /**
     * Holds the combined trigger values that may be sent, where the value is (initial << 2) |
     * maintain. For example, initial 3 and maintain 3 give 15, which is accepted, while initial 1
     * and maintain 0 give 4, which is rejected.
     */
    private List<Integer> validTriggers = Arrays.asList(0, 2, 5, 6, 10, 11, 14, 15);

    /**
     * Holds the most recently shown dialog. Both send methods and the reply handler use it, so a
     * reply dismisses whichever request opened it last.
     */
    private ProgressDialogFragment progressDialogFragment;

    private SensorTechnologyDetailAdapter sensorTechnologyDetailAdapter;

    public SensorTechnologyDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The attributes go into the arguments bundle, so the fragment can be recreated from it.
     * onCreate reads them back, which means SensorAttributes must be Serializable.
     */
    public static SensorTechnologyDetailFragment newInstance(SensorAttributes attributes) {
        SensorTechnologyDetailFragment fragment = new SensorTechnologyDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(SENSOR_ATTRIBUTE, attributes);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // sensorAttributes must be set here, because onCreateView and loadData read it without
            // a null check.
            this.sensorAttributes = (SensorAttributes) getArguments().getSerializable(SENSOR_ATTRIBUTE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sensor_technology_detail, container, false);

        // This must run before the adapter is built, because loadData replaces sensorList with a
        // new list instead of filling the existing one.
        loadData();

        RecyclerView recyclerView = view.findViewById(R.id.rv_sensors_list_params);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // The row is written to the database first, on the calling thread, and only then sent. An
        // edit is therefore stored even when sendSensorParamCommand later rejects its trigger or
        // finds no connection.
        sensorTechnologyDetailAdapter = new SensorTechnologyDetailAdapter(sensorList, new SensorTechnologyDetailListener() {
            @Override
            public void sendData(int HV_mode, SensorAttributes params) {
                RoomControllerDatabase.getDatabaseInstance(getActivity()).sensorAttributesDao().insertSingle(params);
                sendSensorParamCommand(HV_mode, params);
            }
        });

        // Only type 1 sensors ask the device for current values. For any other type, loadData
        // added nothing, so the list stays empty.
        if (sensorAttributes.getType() == 1) {
            sendLoadDataCommand();
        }
        recyclerView.setAdapter(sensorTechnologyDetailAdapter);

        return view;
    }

    private void loadData() {
        loadData(0, 0, 0);
    }

    /**
     * Splits the packed trigger byte into two 2-bit fields, because >> binds tighter than &. For
     * example, 14 (binary 1110) gives initial 14>>2&3 = 3 and maintain 14&3 = 2. The method builds
     * a new list, so callers must hand it to the adapter again.
     */
    private void loadData(int parameterValue, int occupancyCoverage, int occupancyTrigger) {
        if (sensorAttributes.getType() == 1) {
            sensorList = new ArrayList<>(1);

            // Split occupancy trigger into initial (bits 2-3) and maintain (bits 0-1)
            int occupancyTriggerInitial = occupancyTrigger >> 2 & 3; // Right shift 2 bits and AND with 0x03
            int occupancyTriggerMaintain = occupancyTrigger & 3; // AND with 0x03

            sensorList.add(new SensorAttributes(sensorAttributes.getType(), sensorAttributes.getSensorId(), sensorAttributes.getInstanceNumber(),
                    sensorAttributes.getSensorName(), "Technology", parameterValue, 0, 0, 3, 4, occupancyCoverage, occupancyTriggerInitial, occupancyTriggerMaintain));
        }
    }

    private void sendLoadDataCommand() {
        try {
            // Frame layout: the markers '#' and '$', a two-byte length that counts the bytes after
            // the 4-byte header (here 5), command 0x14, the sensor type, id and instance, then
            // sub-command 7. A reply status of 0x07 is handled in getDataFromActivity as the
            // answer to this request.
            byte[] data = new byte[2 + 2 + 5];
            int length = data.length;
            data[0] = '#';
            data[1] = '$';

            data[2] = 0;
            data[3] = (byte) (length - 4);

            data[4] = 0x14;
            data[5] = (byte) sensorAttributes.getType();
            data[6] = (byte) sensorAttributes.getSensorId();
            data[7] = (byte) sensorAttributes.getInstanceNumber();
            data[8] = 7;

            // A null interface means there is no link, so only a toast is shown and no dialog is
            // left open.
            if (MainActivity.mUARTInterface != null) {
                if (getFragmentManager() != null) {
                    progressDialogFragment = ProgressDialogFragment.newInstance("ASTRO_SETTING", getString(R.string.loading_data));
                    progressDialogFragment.show(getFragmentManager(), "Astro_Progress_click");
                }
                MainActivity.mUARTInterface.send(data);
            } else {
                Toast.makeText(getActivity(), getString(R.string.load_sensor_data_failed), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // The dialog may already be showing if send threw, so it is dismissed here. The
            // getActivity check skips the toast once the fragment is detached.
            if (progressDialogFragment != null) {
                progressDialogFragment.dismissProgressDialog();
            }
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.load_sensor_data_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void sendSensorParamCommand(int HV_mode, SensorAttributes params) {
        try {
            // This is the same header as the read request, but with 8 payload bytes: HV_mode, the
            // parameter value, coverage and the packed trigger. Each (byte) cast keeps only the
            // low 8 bits.
            byte[] data = new byte[2 + 2 + 8];
            int length = data.length;
            data[0] = '#';
            data[1] = '$';

            data[2] = 0;
            data[3] = (byte) (length - 4);

            data[4] = 0x14;
            data[5] = (byte) sensorAttributes.getType();
            data[6] = (byte) sensorAttributes.getSensorId();
            data[7] = (byte) sensorAttributes.getInstanceNumber();


            // Occupancy Trigger bits
            int occupancyTrigger = (params.getOccupancyTriggerInitial() << 2 | params.getOccupancyTriggerMaintain());
            data[8] = (byte) HV_mode;
            data[9] = (byte) params.getParamValue();

            data[10] = (byte) params.getOccupancyCoverage();
            // The check runs after the frame is filled but before any dialog or send. An invalid
            // combination therefore returns with nothing transmitted.
            if (validTriggers.contains(occupancyTrigger)) {
                data[11] = (byte) occupancyTrigger;
            } else {
                Toast.makeText(getActivity(), getString(R.string.invalid_trigger_mode),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if (MainActivity.mUARTInterface != null) {

                if (getFragmentManager() != null) {
                    progressDialogFragment = ProgressDialogFragment.newInstance("ASTRO_SETTING", getString(R.string.sending_data));
                    progressDialogFragment.show(getFragmentManager(), "Astro_Progress_click");
                }
                MainActivity.mUARTInterface.send(data);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (progressDialogFragment != null) {
                progressDialogFragment.dismissProgressDialog();
            }
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Receives a reply from the host activity as ints, and ignores anything that is not longer
     * than 8 entries with command 0x14. Byte 8 is the status. 0x01 means success, and 0x07 carries
     * read results in bytes 14 to 16. With 0x07, an array shorter than 17 throws inside the try
     * and is dropped by the empty catch.
     */
    public void getDataFromActivity(int[] AT_data) {
        try {
            if (AT_data.length > 8 && AT_data[4] == 0x14) {
                if (progressDialogFragment != null) {
                    progressDialogFragment.dismissProgressDialog();
                }

                if (AT_data[8] == 0x01) {
                    Toast.makeText(getActivity(), getString(R.string.success),
                            Toast.LENGTH_SHORT).show();
                } else if (AT_data[8] == 0x07){
                    // Bytes 14, 15 and 16 are the parameter value, the coverage and the packed
                    // trigger. loadData rebuilds the list only for type 1, so for other types the
                    // adapter receives the unchanged list.
                    loadData(AT_data[14], AT_data[15], AT_data[16]);
                    sensorTechnologyDetailAdapter.updateData(sensorList);
                }
                else {
                    Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets the title and the up arrow. The cast assumes the host is an AppCompatActivity.
     */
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

    /**
     * Implemented anonymously in onCreateView. The adapter calls it with the edited row and the
     * mode byte to send.
     */
    public interface SensorTechnologyDetailListener {
        void sendData(int HV_mode, SensorAttributes params);
    }

}
