/*
 * Shows the DALI options screen: one button opens the recommission screen and another asks for
 * confirmation before sending a bus reset over the UART link. The confirmation dialog calls back
 * into onDialogInteraction, which calls sendDaliReset; that shows a progress dialog and sends the
 * command, and the reply later arrives through getResponseFromBle, which closes the progress
 * dialog and reports the result. While the fragment is started, a local DEVICE_DISCONNECTED
 * broadcast also closes the progress dialog and shows a disconnect notice. The progress dialog
 * field is shared by the send methods, the reply handler and the receiver.
 */
package us.obtelix.dcs.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.dialog.ProgressDialogResetFragment;
import us.obtelix.dcs.dialog.TwoButtonDialogFragment;
import us.obtelix.dcs.util.RemoveRCTables;

public class DaliResetOptionsFragment extends Fragment implements TwoButtonDialogFragment.OnDialogInteractionListener {

    /**
     * Assigned in onAttach; attaching to a host that does not implement this interface throws
     * instead.
     */
    private MainFragment.OnListMainFragmentInteractionListener mListener;
    Button btnDaliRecommission,btnDaliReset,btnDaliAddDevice;
    /**
     * Set by either send method and dismissed by the reply handler or the disconnect receiver,
     * whichever runs first.
     */
    private ProgressDialogResetFragment progressDialogFragment = null;
    /**
     * Holds the result dialog built in getResponseFromBle; its button lambda reads this field,
     * which is assigned before the dialog can be shown.
     */
    private    TwoButtonDialogFragment confirmationDialog;
    private TwoButtonDialogFragment confirmDialog;
    public DaliResetOptionsFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dali_reset_options, container, false);

        btnDaliRecommission = view.findViewById(R.id.btn_dali_recommission);
        btnDaliReset = view.findViewById(R.id.btn_dali_full_reset);
        btnDaliAddDevice = view.findViewById(R.id.btn_dali_add_device);


        btnDaliRecommission.setOnClickListener(v -> {
          // The target screen is added to the back stack, so Back returns to these options.
          loadFragment(new DaliRecommissionFragment());
        });
        btnDaliReset.setOnClickListener(v -> {
            // The connection is checked before the confirmation is offered, so the user is not
            // asked to confirm a reset that cannot be sent.
            if (MainActivity.mUARTInterface!=null){
                // The "Dali Reset" tag and this fragment as listener route the Ok press to
                // onDialogInteraction, which matches on that exact tag.
                TwoButtonDialogFragment confirmationDialog = TwoButtonDialogFragment.createNewInstance("Do You Want To Reset BUS ?",
                        "You will lose all Settings", 2, "Dali Reset", this);
                if (getFragmentManager()!=null)
                    confirmationDialog.show(getFragmentManager(), "Dali Reset");
            }else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();

            }
        });
        btnDaliAddDevice.setOnClickListener(v -> {
        });

        return view;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.dali_setting));
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.v("SWITCH MAIN", "onAttach()");
        // Fails fast when the host activity does not implement the listener, rather than failing
        // later on use.
        if (context instanceof MainFragment.OnListMainFragmentInteractionListener)
            mListener = (MainFragment.OnListMainFragmentInteractionListener) context;
        else
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
    }

    /**
     * Replaces the content of fl_replace with slide animations for both entering and popping, and
     * records the change on the back stack.
     */
    private void loadFragment(Fragment fragment) {
        if (getFragmentManager()!=null)
            getFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                    android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(R.id.fl_replace, fragment).addToBackStack(null).commit();
    }

    /**
     * Handles link loss while a reset may be pending: it closes any progress dialog so it does not
     * stay open, then shows a one-button notice.
     */
    private BroadcastReceiver disConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("DEVICE_DISCONNECTED".equals(intent.getAction())) {
                if (progressDialogFragment != null)
                    progressDialogFragment.dismissProgressDialog();
                confirmDialog = TwoButtonDialogFragment.createNewInstance(getString(R.string.dis_connected),
                        getString(R.string.device_dis_connected), 1, "",
                        (tag, button) -> confirmDialog.dismiss());
                if (getFragmentManager() != null) {
                    confirmDialog.show(getFragmentManager(), "DEVICE_DISCONNECTED");
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so disconnects are handled only while the
        // fragment is started.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(disConnectReceiver,
                new IntentFilter("DEVICE_DISCONNECTED"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(disConnectReceiver);
    }
    /**
     * Builds a fixed seven-byte command whose byte 4 is 0x0B, which is 11, the value
     * getResponseFromBle looks for in the reply. The progress dialog is shown before sending so
     * that a quick reply has a dialog to dismiss.
     */
    private void sendDaliReset() {
        byte[] cmd;
        cmd = new byte[7];
        cmd[0] = 0x23;
        cmd[1] = 0x24;
        cmd[2] = 0x00;
        cmd[3] = 0x03;
        cmd[4] = 0x0B;
        cmd[5] = 0x00;
        cmd[6] = 0x01;
        if (MainActivity.mUARTInterface != null){
            if (getFragmentManager() != null) {
                progressDialogFragment = ProgressDialogResetFragment.newInstance("DALI_RESET", "Resetting....");
                progressDialogFragment.show(getFragmentManager(), "DALI_RESET");
            }
            MainActivity.mUARTInterface.send(cmd);
            Log.v("DALI RESET Send", new String(cmd));
        }else {
            Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Same frame and flow as sendDaliReset except that byte 4 is 0x0C; it is reached from
     * onDialogInteraction with the "Factory Reset" tag.
     */
    private void sendFactoryReset() {
        byte[] cmd;
        cmd = new byte[7];
        cmd[0] = 0x23;
        cmd[1] = 0x24;
        cmd[2] = 0x00;
        cmd[3] = 0x03;
        cmd[4] = 0x0C;
        cmd[5] = 0x00;
        cmd[6] = 0x01;
        if (MainActivity.mUARTInterface != null){
            if (getFragmentManager() != null) {
                progressDialogFragment = ProgressDialogResetFragment.newInstance("DALI_RESET", "Resetting....");
                progressDialogFragment.show(getFragmentManager(), "DALI_RESET");
            }
            MainActivity.mUARTInterface.send(cmd);
            Log.v("Data Factory RESET Send", new String(cmd));
        }else {
            Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Acts only on replies longer than four values whose value at index 4 is 11, the code sent by
     * sendDaliReset. Index 6 decides the outcome: for example a reply with 11 at index 4 and 1 at
     * index 6 clears the stored tables and shows the success dialog, while any other value at
     * index 6 shows the failure dialog.
     */
    public void getResponseFromBle(int[] Values) {
        if (Values.length>4){
            try {
                if (Values[4] == 11){
                    if (Values[6] == 1){
                        // Stored tables are cleared only after the device confirms the reset, so a
                        // failed reset keeps them.
                        new RemoveRCTables().removeAllSensorsRCTables(getActivity());
                        if (progressDialogFragment != null)
                            progressDialogFragment.dismissProgressDialog();
                        confirmationDialog = TwoButtonDialogFragment.createNewInstance(getString(R.string.dali_reset),
                                getString(R.string.dali_reset_success), 1, "",
                                (tag, button) -> confirmationDialog.dismiss());
                        if (getFragmentManager() != null) {
                            confirmationDialog.show(getFragmentManager(), "DALI_RESET");
                        }
                    }else {
                        if (progressDialogFragment != null)
                            progressDialogFragment.dismissProgressDialog();
                        confirmationDialog = TwoButtonDialogFragment.createNewInstance(getString(R.string.dali_reset),
                                getString(R.string.dali_reset_fail), 1, "",
                                (tag, button) -> confirmationDialog.dismiss());
                        if (getFragmentManager() != null) {
                            confirmationDialog.show(getFragmentManager(), "DALI_RESET");
                        }
                    }

                }
            }catch (Exception e){
            }
        }
    }
    @Override
    public void onDialogInteraction(String tag, String button) {
        // Only the Ok button acts; any other button, or an unmatched tag, does nothing.
        if (button.equals("Ok")) {
            switch (tag) {
                case "Dali Reset":
                    sendDaliReset();
                    break;
                case "Factory Reset":
                    sendFactoryReset();
                    break;
            }
        }
    }

}
