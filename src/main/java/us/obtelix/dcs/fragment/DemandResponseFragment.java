/*
 * Runs two settings screens in one fragment, chosen by the tag it was added under:
 * "DEMAND_FRAGMENT" shows a dim-level slider for demand response, and any other tag shows a
 * spinner of SOPs for the external time signal. The room controller for MainActivity.RC_ID is
 * loaded from the Room database, and the slider or spinner change only this in-memory copy. Apply
 * shows a progress dialog, sends a seven-byte command over UART and starts a five-second timeout.
 * getDataFromActivity handles the reply; on success it saves the controller and leaves the screen.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.PopupWindowDialog;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.entity.RoomController;
import us.obtelix.dcs.entity.Sop;
import us.obtelix.dcs.util.TextThumbSeekBar;

public class DemandResponseFragment extends Fragment {
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Loaded in loadDataFromDb and changed by the slider or spinner; it is written back only after
     * the device reports success.
     */
    private RoomController rController;
    private byte[] cmd_demand;
    /**
     * Must be set before loadDataFromDb runs, because that method reads it to decide whether to
     * load SOPs.
     */
    private boolean isDemandFragment;
    /**
     * Non-null while a reply is awaited; both the reply handler and the timeout set it to null, so
     * only the first of them acts.
     */
    private ProgressDialogFragment progressDialogFragment = null;
    /**
     * Parallel to sopIDsList: position i names the SOP whose id is at position i, which is how a
     * spinner position is turned into an id.
     */
    private List<String> sopList = new ArrayList<>();
    private List<Integer> sopIDsList = new ArrayList<>();
    private List<Sop> sopDbLists = new ArrayList<>();

    public DemandResponseFragment() {
    }


    public static DemandResponseFragment newInstance(int columnCount) {
        DemandResponseFragment fragment = new DemandResponseFragment();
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
        View view = inflater.inflate(R.layout.fragment_demand_response_list, container, false);
        // The tag is read before loadDataFromDb because the SOP lists are filled only for the
        // time-signal screen.
        isDemandFragment = "DEMAND_FRAGMENT".equals(getTag());
        loadDataFromDb();
        Spinner spinner = view.findViewById(R.id.sop_list_spinner);
        RelativeLayout rlSopSpinner = view.findViewById(R.id.rl_sop_spinner);
        LinearLayout llSlider = view.findViewById(R.id.ll_slider);

        Button btnInfo = view.findViewById(R.id.btn_info);
        Button btnApply = view.findViewById(R.id.ds_apply_btn);
        Button btnCancel = view.findViewById(R.id.cancel_btn);
        TextThumbSeekBar seekBarLimit = view.findViewById(R.id.sb_limit_dim_level);


        ArrayAdapter<String> adapter = new ArrayAdapter<>(view.getContext(),
                android.R.layout.simple_spinner_item, sopList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PopupWindowDialog().displayPopupWindow(view, getActivity(), getString(R.string.info_demand_resp));
            }
        });
        if (!isDemandFragment) {
            llSlider.setVisibility(View.GONE);
            rlSopSpinner.setVisibility(View.VISIBLE);
            // Selects the spinner row whose id matches the stored SOP id; if no row matches, the
            // selection is not changed here.
            for (int i = 0; i < sopIDsList.size(); i++)
                if (sopIDsList.get(i) == rController.getEtsSopId()) {
                    spinner.setSelection(i);
                    break;
                }
        } else {
            // The slider starts at the stored demand-response level.
            seekBarLimit.setProgress(rController.getDrDimLevel());
            rlSopSpinner.setVisibility(View.GONE);
            llSlider.setVisibility(View.VISIBLE);
        }

        seekBarLimit.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Stored when the thumb is released, in memory only until a successful Apply.
                rController.setDrDimLevel(seekBar.getProgress());
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the chosen position to its SOP id through the parallel list.
                rController.setEtsSopId(sopIDsList.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btnCancel.setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        });

        btnApply.setOnClickListener(v -> {
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                return;
            }
            // Shown before sending so that a reply arriving quickly finds a dialog to dismiss.
            progressDialogFragment = ProgressDialogFragment.newInstance("DR_SETTING", getString(R.string.sending_data));
            if (getFragmentManager() != null) {
                progressDialogFragment.show(getFragmentManager(), "DR_Progress_click");
            }
            if (isDemandFragment)
                sendDemandResponse(rController.getDrDimLevel());
            else
                sendTimeClockResponse(rController.getEtsSopId());
            // Timeout: if no reply has cleared progressDialogFragment within 5000 ms, it shows an
            // error and closes the dialog; if the reply came first, the field is null and nothing
            // happens.
            new Handler().postDelayed(() -> {
                if (progressDialogFragment != null) {
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "Error try again...", Toast.LENGTH_SHORT).show();
                    progressDialogFragment.dismissProgressDialog();
                    progressDialogFragment = null;
                }
            }, 5000);
        });
        return view;
    }

    private void insertIntoDb() {
        // Writes the edited controller back; it is called only from the success branch of
        // getDataFromActivity.
        RoomControllerDatabase.getDatabaseInstance(getActivity()).rmDao().insert(rController);
    }

    private void loadDataFromDb() {
        RoomControllerDatabase roomControllerDatabase = RoomControllerDatabase.getDatabaseInstance(getActivity());
        rController = roomControllerDatabase.rmDao().getRcById(MainActivity.RC_ID);
        if (!isDemandFragment) {
            sopDbLists = roomControllerDatabase.sopDao().getAllSopByRcId(MainActivity.RC_ID);
            for (Sop sop : sopDbLists) {
                // Only SOPs with schedule id 6 are offered, and they are added to both lists
                // together to keep their positions aligned.
                if (sop.getScheduleId() == 6) {
                    sopList.add(sop.getSopName());
                    sopIDsList.add(sop.getSopId());
                }
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            if (isDemandFragment)
                getActivity().setTitle(getString(R.string.demand_response_setting));
            else
                getActivity().setTitle(getString(R.string.ext_time_signal));
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Byte 4 is 0x05, the value getDataFromActivity checks to tell a demand-response reply apart.
     * Byte 6 carries the level cast to a byte: 75 becomes 0x4B, and 200 becomes (byte) -56, which
     * has the same bits as 0xC8.
     */
    public void sendDemandResponse(int perValue) {
        try {
            cmd_demand = new byte[7];
            cmd_demand[0] = 0x23;
            cmd_demand[1] = 0x24;
            cmd_demand[2] = 0x00;
            cmd_demand[3] = 0x03;
            cmd_demand[4] = 0x05;
            cmd_demand[5] = 0x00;
            cmd_demand[6] = (byte) perValue;
            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(cmd_demand);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Byte 4 is 0x06, and byte 6 carries the SOP id minus one, so sopId 3 is sent as 2.
     */
    public void sendTimeClockResponse(int sopId) {
        try {
            cmd_demand = new byte[7];
            cmd_demand[0] = 0x23;
            cmd_demand[1] = 0x24;
            cmd_demand[2] = 0x00;
            cmd_demand[3] = 0x03;
            cmd_demand[4] = 0x06;
            cmd_demand[5] = 0x00;
            cmd_demand[6] = (byte) (sopId - 1);
            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(cmd_demand);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Closes and clears the progress dialog first so the pending timeout finds nothing to do.
     * Index 6 gives the outcome and index 4 chooses the messages. For example, a reply with 5 at
     * index 4 and 1 at index 6 saves the controller, shows the demand-response success message and
     * leaves the screen, while 0 at index 6 shows the failure message and stays.
     */
    public void getDataFromActivity(int[] values) {
        try {
            if (progressDialogFragment != null) {
                progressDialogFragment.dismissProgressDialog();
                progressDialogFragment = null;
            }
            if (values[6] == 1) {
                insertIntoDb();
                if (values[4] == 5)
                    Toast.makeText(getActivity(), getString(R.string.dr_setting_success), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getActivity(), getString(R.string.ets_setting_success), Toast.LENGTH_SHORT).show();
                // The screen is left only on success; after a failure it stays open so the user
                // can adjust and apply again.
                getParentFragmentManager().popBackStack();
            } else {
                if (values[4] == 5)
                    Toast.makeText(getActivity(), getString(R.string.dr_setting_fail), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getActivity(), getString(R.string.ets_setting_fail), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }
}
