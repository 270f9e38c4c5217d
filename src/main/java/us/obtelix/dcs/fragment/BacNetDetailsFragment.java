/*
 * Lists BACnet detail values read from the controller. Each resume sends a request with command 13
 * and sub-command 0. getDataFromActivity receives the reply as an int array and splits it into
 * length-prefixed parameters starting at index 6. getBacNetParamFromByteArray decodes each
 * parameter into text and appends it to the list the RecyclerView adapter shows. The list, counter
 * and position fields are rewritten on every reply, so each reply replaces the previous contents.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.BacNetDetailsAdapter;

public class BacNetDetailsFragment extends Fragment {

    RecyclerView rv_bac_net_details;
    BacNetDetailsAdapter adapter;

    /**
     * Shared with the adapter; cleared before each reply is parsed.
     */
    List<String> bac_net_param_list = new ArrayList<>();

    /**
     * paramLength and param_start_index track the walk through the reply: the current parameter's
     * length and the index of its first value byte.
     */
    int paramLength = 0;
    int param_start_index = 0;
    /**
     * Reset for each reply, so the fourth parameter of each reply is left out of the list.
     */
    int counter = 0;

    public BacNetDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bac_net_details, container, false);
        rv_bac_net_details = view.findViewById(R.id.rv_bac_net_details);
        rv_bac_net_details.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_bac_net_details.setHasFixedSize(true);

        // The adapter is given the same list object that parsing fills, so new items appear after
        // notifyDataSetChanged without rebinding.
        adapter = new BacNetDetailsAdapter(getActivity(),bac_net_param_list);
        rv_bac_net_details.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        sendRequestCommand();
    }

    private void sendRequestCommand() {
        try {
            // Byte 3 is 2, the count of bytes after it: command 13 and sub-command 0. A missing
            // UART link shows a connect prompt instead.
            byte[] buffer= {35,36,0,2,13,0x00};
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

    public void getDataFromActivity(final int[] uiCallbackBuffer) {
        try {
            if (uiCallbackBuffer[4] == 13) {
                int mode = uiCallbackBuffer[5];
                int param_index = 0;
                switch (mode) {
                    case 0: {
                        param_start_index = 6;
                        paramLength = 0;
                        bac_net_param_list.clear();
                        counter = 0;
                        // Each step moves past the previous parameter, reads its length byte, then
                        // its values. With a length of 3 at index 6, the values sit at 7 to 9 and
                        // the next length is read at 10. The loop stops when the next length index
                        // reaches the end. A length that runs past the end throws, the catch below
                        // swallows it, and entries already added stay listed.
                        while (param_start_index + paramLength < uiCallbackBuffer.length) {
                            param_start_index = param_start_index + paramLength;
                            paramLength = uiCallbackBuffer[param_start_index];
                            param_start_index++;
                            counter ++;
                            getBacNetParamFromByteArray(param_index, uiCallbackBuffer, param_start_index, paramLength);
                            param_index++;
                        }
                    }
                    break;
                    // Any sub-command other than 0 only shows a not-supported toast and leaves the
                    // list as it was.
                    default:
                    {
                        Toast.makeText(getActivity(),"BACnet not supported",Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        } catch (Exception e) {}
    }

    /**
     * param_index picks the decoding. Indexes 0 to 6 are characters, 7 and 8 are byte values
     * joined with dots, and later ones are a two-byte big-endian number.
     */
    private void getBacNetParamFromByteArray(int param_index, int[] uiCallbackBuffer, int start_index, int param_length) {
        StringBuilder value = new StringBuilder();
        if (param_index < 7) {
            for (int index = start_index; index < start_index + param_length; index++) {
                value.append((char) uiCallbackBuffer[index]);
            }
        }else if(param_index < 9){
            // Values are written in decimal with a dot between them and none after the last, so 1,
            // 2, 3 become "1.2.3".
            for (int index = start_index; index < start_index + param_length; index++) {
                if(index == start_index + param_length - 1)
                {
                    value.append(uiCallbackBuffer[index]);
                }else {
                    value.append(uiCallbackBuffer[index]).append(".");
                }
            }
        }
        else {
            // Reads exactly two bytes whatever the length byte says, high byte first; bytes 1 then
            // 2 give 258.
            int val = ((uiCallbackBuffer[start_index]<< 8 ) | (uiCallbackBuffer[start_index + 1]));
            value.append(val);
        }
        // counter was incremented just before this call, so it equals 4 while param_index 3 is
        // decoded. param_index still advances past it, so the decoding chosen for later parameters
        // is unchanged.
        if(counter != 4 ) {
            bac_net_param_list.add(value.toString());
            adapter.notifyDataSetChanged();
        }
    }
}
