/*
 * Edits the controller's BACnet network name, location and IP mode, plus the address and port when
 * IP is static. Building the view sends a read request (command 13, sub-command 1), and a mode 1
 * reply fills the form through parseData. Submit encodes the form into a write frame (sub-command
 * 2) and shows a progress dialog. The mode 2 reply dismisses the dialog and reports success when
 * its byte 6 is 1. The isStaticIp flag is shared by the checkbox listener, parseData and the
 * encoder, and it decides both which fields show and which frame form is sent.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.util.BitsConversion;

public class BacNetSettingsFragment extends Fragment{

    private EditText etLocation,etNwName,etIp,etPortNum;
    private TextView tvIp,tvPortNum;
    CheckBox cbIsStaticIP;
    Button btnSubmit,btnCancel;
    /**
     * False for a new instance. It is set by the checkbox and by parsed replies, and read when
     * encoding.
     */
    private boolean isStaticIp;
    /**
     * Kept so the reply handler can dismiss the dialog that sendIPSettingCommand shows.
     */
    private ProgressDialogFragment progressDialogFragment;

    public BacNetSettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bac_net_settings, container, false);
        etLocation = view.findViewById(R.id.et_location);
        etNwName = view.findViewById(R.id.et_nw_name);
        etIp = view.findViewById(R.id.et_ip_address);
        etPortNum = view.findViewById(R.id.et_port_no);
        cbIsStaticIP = view.findViewById(R.id.cb_static_ip);
        tvIp = view.findViewById(R.id.tv_ip_address);
        tvPortNum = view.findViewById(R.id.tv_port_no);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnCancel = view.findViewById(R.id.btnCancel);
        // The checked state is set before the listener below is attached, so this step does not
        // change field visibility. Until a reply or a tap, visibility comes from the layout.
        if(isStaticIp)
        {
            cbIsStaticIP.setChecked(true);
        }else{
            cbIsStaticIP.setChecked(false);
        }
        // Checking shows the IP and port labels and inputs, and unchecking hides them. The flag
        // follows the box, so Submit encodes the matching frame form.
        cbIsStaticIP.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isStaticIp = isChecked;
            if(isChecked)
            {
                tvIp.setVisibility(View.VISIBLE);
                tvPortNum.setVisibility(View.VISIBLE);
                etIp.setVisibility(View.VISIBLE);
                etPortNum.setVisibility(View.VISIBLE);
            }else{
                tvIp.setVisibility(View.GONE);
                tvPortNum.setVisibility(View.GONE);
                etIp.setVisibility(View.GONE);
                etPortNum.setVisibility(View.GONE);
            }
        });
        btnSubmit.setOnClickListener(view1 -> {
            // Name and location are trimmed. IP and port are passed as typed, and only in static
            // mode, so the dynamic path never reads them.
            String name = etNwName.getText().toString().trim();
            String location = etLocation.getText().toString().trim();
            if(isStaticIp)
            {
                String ip = etIp.getText().toString();
                String port = etPortNum.getText().toString();
                sendIPSettingCommand(name,location,ip,port);
            }else{
                sendIPSettingCommand(name,location,null,null);
            }
        });
        // Cancel only pops the back stack and sends nothing.
        btnCancel.setOnClickListener(view12 -> {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        });
        // The read request is sent on each view creation, so returning to this screen reloads the
        // form.
        sendRequestCommand();
        return view;
    }

    private void sendRequestCommand() {
        try {
            // Byte 3 is 2, the count of bytes after it: command 13 and sub-command 1, which reads
            // the settings.
            byte[] buffer= {35,36,0,2,13,0x01};
            if(MainActivity.mUARTInterface != null)
            {
                MainActivity.mUARTInterface.send(buffer);
            }
            else
            {
                Toast.makeText(getActivity(),getString(R.string.please_connect),Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e){}
    }

    /**
     * Frame: 35, 36, 0, count, 13, 2, name length and chars, location length and chars, IP mode (1
     * static, 0 dynamic), then for static four address bytes and two port bytes. Errors show a
     * failure message.
     */
    private void sendIPSettingCommand(String name, String location, String ip, String port) {
        try {
            int totalLength = 0;
            int commandLength = 0;
            int index = 0;
            if(isStaticIp)
            {
                commandLength = 2;
                // Worked sizes: name "AB" and location "R1" give 3 + 3 + 1 = 7 payload bytes for
                // dynamic mode and 7 + 6 = 13 for static. The buffer adds six header bytes, making
                // 13 or 19 bytes, and byte 3 then holds 9 or 15.
                totalLength = (1 + name.length()) + (1 + location.length()) + 1 + 4 + 2;
            }else{
                commandLength = 2;
                totalLength = (1 + name.length()) + (1 + location.length()) + 1;
            }
            byte[] buffer = new byte[6 + totalLength];
            buffer[index++] = 35;
            buffer[index++] = 36;
            buffer[index++] = 0;
            buffer[index++] = (byte) (commandLength + totalLength);     // For command ID and length
            buffer[index++] = 13;                                       // Command ID
            buffer[index++] = 0x02;                                     // Sub-command: write settings
            buffer[index++] = (byte) name.length();                     // Length of nw_name
            for (int i = 0; i < name.length(); i++)                     // Value
            {
                // Each char is cast to byte, keeping only its low 8 bits; the same applies to
                // location below.
                buffer[index++] = (byte) name.charAt(i);
            }
            buffer[index++] = (byte) location.length();                 // Location Length
            for (int i = 0; i < location.length(); i++)                 // Value
            {
                buffer[index++] = (byte) location.charAt(i);
            }
            if(isStaticIp) {
                // An address with fewer than four dot-separated parts, a non-numeric part or a
                // non-numeric port throws. That ends in the fail toast, and nothing is sent.
                String[] split = ip.split("\\.");                           // Ip Adress splitted
                buffer[index++] = 1;                                        // IP Setting 00H - Dynamic 01H - Static
                buffer[index++] = (byte) Integer.parseInt((split[0]));    // Ip Adress 1st Number
                buffer[index++] = (byte) Integer.parseInt((split[1]));    // Ip Adress 2nd Number
                buffer[index++] = (byte) Integer.parseInt((split[2]));    // Ip Adress 3rd Number
                buffer[index++] = (byte) Integer.parseInt((split[3]));    // Ip Adress 4rd Number
                int port_num = Integer.parseInt(port);
                // For 255 or less, the high byte is written as 0 and the port as the low byte, the
                // high-then-low order parseData reads back.
                if(port_num > 255)                                          // Port Number
                {
                    BitsConversion bitsConversion = new BitsConversion();
                    byte[] byte_arr = bitsConversion.intToByteArr(port_num);
                    buffer[index++] = byte_arr[0];
                    buffer[index++] = byte_arr[1];
                }else
                {
                    buffer[index++] = 0;
                    // This is the last byte of the frame, so the index is not advanced.
                    buffer[index] = (byte) port_num;
                }
            } else {
                // Dynamic mode ends the frame with a single 0 mode byte and no address or port.
                buffer[index] = 0;
            }
            if (MainActivity.mUARTInterface != null) {
                // Without a fragment manager the frame is still sent, just with no dialog shown.
                if (getFragmentManager() != null) {
                    progressDialogFragment = ProgressDialogFragment.newInstance("BAC_NET_SETTING", getString(R.string.sending_data));
                    progressDialogFragment.show(getFragmentManager(), "BAC_NET_SETTING");
                }
                MainActivity.mUARTInterface.send(buffer);
            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
        }
    }

    public void getDataFromActivity(final int[] uiCallbackBuffer) {
        try {
            // Any reply passed here dismisses the dialog first, including one with another command
            // byte.
            if (progressDialogFragment != null) progressDialogFragment.dismissProgressDialog();
            if (uiCallbackBuffer[4] == 13) {
                int mode = uiCallbackBuffer[5];
                if(mode == 1) {
                    parseData(uiCallbackBuffer);
                }else if(mode == 2)
                {
                    // Byte 6 of a write reply is the result: 1 shows success, and any other value
                    // shows fail.
                    if(uiCallbackBuffer[6] == 1) {
                        Toast.makeText(requireContext(), getString(R.string.success), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(requireContext(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Read reply layout from index 6: name length and chars, location length and chars, the IP
     * mode flag, four address bytes, then port high and low bytes. Address and port are read and
     * shown even in dynamic mode, where their fields are hidden. A short buffer throws into the
     * caller's catch, and fields set before that point keep their new text.
     */
    private void parseData(int[] uiCallbackBuffer) {
        if(uiCallbackBuffer[5] == 1) {
            int index = 6;
            int nw_name_length = uiCallbackBuffer[index++];
            StringBuilder nw_name = new StringBuilder();
            for (int i = 0; i < nw_name_length; i++) {
                int value = uiCallbackBuffer[index++];
                nw_name.append((char) value);
            }
            etNwName.setText(nw_name.toString());

            int location_length = uiCallbackBuffer[index++];
            StringBuilder location = new StringBuilder();
            for (int i = 0; i < location_length; i++) {
                int value = uiCallbackBuffer[index++];
                location.append((char) value);
            }
            etLocation.setText(location.toString());

            int is_static_ip = uiCallbackBuffer[index++];
            // Setting the checkbox here also fires the listener attached in onCreateView, which
            // applies the same visibility.
            if (is_static_ip == 1) {
                this.isStaticIp = true;
                cbIsStaticIP.setChecked(true);
                tvIp.setVisibility(View.VISIBLE);
                tvPortNum.setVisibility(View.VISIBLE);
                etIp.setVisibility(View.VISIBLE);
                etPortNum.setVisibility(View.VISIBLE);
            } else {
                this.isStaticIp = false;
                cbIsStaticIP.setChecked(false);
                tvIp.setVisibility(View.GONE);
                tvPortNum.setVisibility(View.GONE);
                etIp.setVisibility(View.GONE);
                etPortNum.setVisibility(View.GONE);
            }
            StringBuilder ip = new StringBuilder();
            // Each address byte is printed in decimal, with a dot between bytes and none after the
            // fourth.
            for (int i = 0; i < 4; i++) {
                int value = uiCallbackBuffer[index++];
                ip.append(value);
                if (i != 3) {
                    ip.append(".");
                }
            }
            etIp.setText(ip.toString());

            // The port is big-endian: bytes 1 and 2 give 258.
            int port = uiCallbackBuffer[index++] << 8;
            port = port | uiCallbackBuffer[index];

            etPortNum.setText(String.valueOf(port));
        }
    }
}
