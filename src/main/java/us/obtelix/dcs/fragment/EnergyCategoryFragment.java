/*
 * Shows the energy menu, where three buttons open EnergyGraphTabFragment for an instantaneous,
 * history or snapshot EnergyType. It also has a collapsible panel that reads and writes two phase
 * voltages and two power factors over MainActivity.mUARTInterface. Opening the panel sends a read
 * request, and the reply comes back as an int array through getDataFromActivity, which hands it to
 * parseData to fill the four text boxes. Sending parses the boxes into fields, builds a 15-byte
 * frame from them, and shows a progress dialog that the next reply to getDataFromActivity
 * dismisses.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.dialog.PopupWindowDialog;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.enums.EnergyType;
import us.obtelix.dcs.util.BitsConversion;

public class EnergyCategoryFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Holds the four boxes; its visibility is the open or closed state that btnPhaseVoltage
     * toggles and that a successful set reply clears.
     */
    private RelativeLayout rlPhaseVolt;
    private EditText etp2Volt,etp3Volt,etp2pf,etp3pf;
    /**
     * Last parsed values, starting at 0; a blank box leaves the earlier value in place, but a
     * frame is only sent when all four boxes are filled.
     */
    private int phase2Volt,phase3Volt;
    private double phase2pf,phase3pf;
    /**
     * Set only when a set frame is actually sent; getDataFromActivity dismisses it on the next
     * reply of any kind.
     */
    private ProgressDialogFragment progressDialogFragment;

    public static EnergyCategoryFragment newInstance(String param1, String param2) {
        EnergyCategoryFragment fragment = new EnergyCategoryFragment();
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
        // The field view references are only valid after this runs, and the click handlers and
        // parseData depend on them.
        View v = inflater.inflate(R.layout.fragment_energy_category, container, false);

        Button btnInfoEnergySetting = v.findViewById(R.id.btn_info_energy_setting);
        Button btnInfoSetVolt = v.findViewById(R.id.btn_info_set_volt);
        Button btnInstantEnergy = v.findViewById(R.id.btn_instant_energy);
        Button btnHistoricalEnergy = v.findViewById(R.id.btn_historical_energy);
        Button btnHistoricalMonthEnergy = v.findViewById(R.id.btn_historical_month_energy);
        Button btnPhaseVoltage = v.findViewById(R.id.btn_phase_voltage);
        Button btnSendPhaseVoltage = v.findViewById(R.id.btn_send_phase_voltage);
        etp2Volt = v.findViewById(R.id.et_phase2_voltage);
        etp3Volt = v.findViewById(R.id.et_phase3_voltage);
        etp2pf = v.findViewById(R.id.et_phase2_pf);
        etp3pf = v.findViewById(R.id.et_phase3_pf);
        rlPhaseVolt = v.findViewById(R.id.rl_phase_voltage);

        btnInfoEnergySetting.setOnClickListener(v1 -> {
             PopupWindowDialog popupWindowDialog = new PopupWindowDialog();
             popupWindowDialog.displayPopupWindow(v1,getActivity(),getString(R.string.info_energy_setting));
        });
        btnInfoSetVolt.setOnClickListener(v12 -> {
            PopupWindowDialog popupWindowDialog = new PopupWindowDialog();
            popupWindowDialog.displayPopupWindow(v12,getActivity(),getString(R.string.info_set_voltage));
        });
        // Opening the panel first requests the current settings so the boxes fill in when the
        // reply arrives; closing it sends nothing.
        btnPhaseVoltage.setOnClickListener(v13 -> {
            if(rlPhaseVolt.getVisibility()==View.GONE) {
                getPhaseVoltageCommand();
                rlPhaseVolt.setVisibility(View.VISIBLE);
            }else{
                rlPhaseVolt.setVisibility(View.GONE);
            }
        });
        btnInstantEnergy.setOnClickListener(v1 -> loadFragment(EnergyType.INSTANTANEOUS));

        btnHistoricalEnergy.setOnClickListener(v1 -> loadFragment(EnergyType.HISTORY));

        btnHistoricalMonthEnergy.setOnClickListener(v1 -> loadFragment(EnergyType.SNAPSHOT));

        // Each box is parsed as soon as it is non-empty, before the all-filled check, so a
        // malformed number shows the fail toast, while earlier valid boxes are already stored.
        // E.g. "230", "", "0.9", "-0.8" stores 230, 0.9 and -0.8 but shows the empty-fields toast
        // and sends nothing.
        btnSendPhaseVoltage.setOnClickListener(v1 -> {
            try {
                String phase2volt = etp2Volt.getText().toString().trim();
                if(!phase2volt.isEmpty()) {
                    phase2Volt = Integer.parseInt(phase2volt);
                }
                String phase3volt = etp3Volt.getText().toString().trim();
                if(!phase3volt.isEmpty()) {
                    phase3Volt = Integer.parseInt(phase3volt);
                }
                String phase2PowerFactor = etp2pf.getText().toString().trim();
                if(!phase2PowerFactor.isEmpty()) {
                    phase2pf = Double.parseDouble(phase2PowerFactor);
                }
                String phase3PowerFactor = etp3pf.getText().toString().trim();
                if(!phase3PowerFactor.isEmpty()) {
                    phase3pf = Double.parseDouble(phase3PowerFactor);
                }
                if(!phase2volt.isEmpty() && !phase3volt.isEmpty() && !phase2PowerFactor.isEmpty() && !phase3PowerFactor.isEmpty()) {
                    sendPhaseVoltageCommand();
                }else{
                    Toast.makeText(requireContext(), getString(R.string.voltage_should_not_empty), Toast.LENGTH_SHORT).show();
                }
            } catch (NumberFormatException e) {
                Toast.makeText(requireContext(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
            }
        });

        return v;
    }

    /**
     * Sends the seven-byte read request, whose byte 4 (0x0A) and byte 6 (0x06) are the values
     * getDataFromActivity matches to route the reply to parseData. Any exception from the send or
     * the toast is swallowed.
     */
    private void getPhaseVoltageCommand(){
        try {
                byte[] getVoltageCommand = {(byte) 0x23, (byte) 0x24, (byte) 0x00, (byte) 0x03, (byte) 0x0A, (byte) 0x00, (byte) 0x06};
                if (MainActivity.mUARTInterface != null) {
                    MainActivity.mUARTInterface.send(getVoltageCommand);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                }

        }catch (Exception ignored){}
    }

    /**
     * Frame layout: bytes 0-6 are the header, with byte 6 set to 0x05, the code the set reply
     * carries in data[6]. Bytes 7-8 and 9-10 hold the phase 2 and phase 3 voltages high byte
     * first, and bytes 11-14 hold the sign and magnitude of each power factor. Byte 3 is 0x0B here
     * and 0x03 in the read request, and in both it equals the number of bytes after it.
     */
    private void sendPhaseVoltageCommand(){
        try{
                byte[] setVoltageCommand = new byte[15];
                setVoltageCommand[0] = (byte)0x23;
                setVoltageCommand[1] = (byte)0x24;
                setVoltageCommand[2] = (byte)0x00;
                setVoltageCommand[3] = (byte)0x0B;
                setVoltageCommand[4] = (byte)0x0A;
                setVoltageCommand[5] = (byte)0x00;
                setVoltageCommand[6] = (byte)0x05;
                // A value up to 0xFF goes in the low byte with a zero high byte, so 230 becomes
                // 0x00, 0xE6, the same (high << 8) | low order parseData decodes. Larger values
                // take the first two bytes returned by BitsConversion.intToByteArr.
                if (phase2Volt>0xFF) {
                    byte[] voltageByte = new BitsConversion().intToByteArr(phase2Volt);
                    setVoltageCommand[7] = voltageByte[0];
                    setVoltageCommand[8] = voltageByte[1];
                }else{
                    setVoltageCommand[7] = (byte)0x00;
                    setVoltageCommand[8] = (byte)phase2Volt;
                }
                if (phase3Volt>0xFF) {
                    byte[] voltageByte = new BitsConversion().intToByteArr(phase3Volt);
                    setVoltageCommand[9] = voltageByte[0];
                    setVoltageCommand[10] = voltageByte[1];
                }else{
                    setVoltageCommand[9] = (byte)0x00;
                    setVoltageCommand[10] = (byte)phase3Volt;
                }

                // Sign byte 0 marks a negative factor and 1 a positive one; parseData reads it
                // back the same way. The magnitude is the factor times 100 rounded, so -0.85
                // becomes 0x00, 85 and 0.29 becomes 0x01, 29 (not 28 from 28.999...).
                if (phase2pf<0){
                    setVoltageCommand[11] = (byte)0x00;
                    setVoltageCommand[12] =  (byte)Math.round(Math.abs(phase2pf * 100)) ;
                }else{
                    setVoltageCommand[11] = (byte)0x01;
                    setVoltageCommand[12] =  (byte)Math.round(phase2pf * 100) ;
                }

                if (phase3pf<0){
                    setVoltageCommand[13] = (byte)0x00;
                    setVoltageCommand[14] =  (byte)Math.round(Math.abs(phase3pf * 100));
                }else{
                    setVoltageCommand[13] = (byte)0x01;
                    setVoltageCommand[14] =  (byte)Math.round(phase3pf * 100);
                }

                // Showing the dialog before the send means a reply arriving right after it still
                // finds progressDialogFragment set. With no connection the built frame is dropped
                // and only the toast appears.
                if (MainActivity.mUARTInterface != null) {
                    progressDialogFragment = ProgressDialogFragment.newInstance("VOLTAGE_SETTING",getString(R.string.sending_data));
                    progressDialogFragment.show(getParentFragmentManager(), "voltage");
                    MainActivity.mUARTInterface.send(setVoltageCommand);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
                }
        }catch (Exception ignored){}
    }

    /**
     * Receives replies for this screen and dismisses any pending dialog first, whatever the reply
     * is. For code 0x05, data[7] of 1 means success and anything else means failure; code 0x06
     * carries the read values. An array too short for these indexes throws and is dropped by the
     * catch with nothing shown.
     */
    public void getDataFromActivity(int[] data) {
        if(progressDialogFragment!=null)progressDialogFragment.dismissProgressDialog();
        try {
            if (data[4] == 0x0A) {  /// Energy functionality
                switch (data[6]) {
                    case 0x05: /// volt set
                        if(data[7]==1){
                            Toast.makeText(getActivity(), getString(R.string.success), Toast.LENGTH_SHORT).show();

                            // A successful set closes the panel; a failure leaves it open with the
                            // entered values.
                            rlPhaseVolt.setVisibility(View.GONE);
                        }else{
                            Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();

                        }
                        break;
                    case 0x06:  /// volt get
                        parseData(data);
                        break;
                }
            }
        }catch (Exception ignored){}
    }

    /**
     * Decodes the read reply in the layout sendPhaseVoltageCommand writes: voltages as (high << 8)
     * | low, so 0x01, 0x04 gives 260, and each power factor as magnitude / 100, with sign byte 0
     * meaning negative. Each int is used as given, so each byte is expected in 0..255.
     */
    private void parseData(int[] data) {
        int phase2volt = (data[7] << 8) | data[8] ;
        etp2Volt.setText(String.valueOf(phase2volt));
        int phase3volt = (data[9] << 8) | data[10];
        etp3Volt.setText(String.valueOf(phase3volt));

        int p2Sign = data[11];
        // The positive text is written first and only replaced for sign 0, so any other sign value
        // shows as positive; 85 becomes "0.85" or "-0.85".
        double phase2val=data[12]/100.00;
        etp2pf.setText(phase2val+"");
        if(p2Sign==0){
            etp2pf.setText("-"+phase2val);
        }
        int p3Sign = data[13];
        double phase3val=data[14]/100.00;
        etp3pf.setText(phase3val+"");
        if(p3Sign==0){
            etp3pf.setText("-"+phase3val);
        }
    }

    /**
     * Replaces the content of fl_replace with the tab fragment and adds the change to the back
     * stack, so Back returns to this menu; the same slide pair animates both the forward change
     * and its pop.
     */
    private void loadFragment(EnergyType energyType) {
        EnergyGraphTabFragment energyGraphTabFragment = EnergyGraphTabFragment.newInstance(energyType);

        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right)
                .replace(R.id.fl_replace, energyGraphTabFragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // To change the title and back navigation of action bar.
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.energy_monitor));
            // The cast requires the host to be an AppCompatActivity.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }

    }
}
