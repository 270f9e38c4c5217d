package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.RoomController;

/**
 * Shows the Bluetooth name, address and link state of the connected controller, as MainActivity
 * keeps them. It sends nothing.
 */
public class BluetoothSettingFragment extends Fragment {

    public BluetoothSettingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bluetooth_setting, container, false);
        TextView tvName = view.findViewById(R.id.tv_ble_name);
        TextView tvAddress = view.findViewById(R.id.tv_ble_address);
        TextView tvState = view.findViewById(R.id.tv_ble_state);

        // ROOM_CONTROLLER is the connected controller only while CONNECTED_RC_ID names it; after a
        // disconnect CONNECTED_RC_ID is 0 and name and address stay empty.
        RoomController rc = MainActivity.ROOM_CONTROLLER;
        if (rc != null && MainActivity.CONNECTED_RC_ID != 0
                && MainActivity.CONNECTED_RC_ID == rc.getRcId()) {
            tvName.setText(rc.getRcName());
            tvAddress.setText(rc.getMacAddr());
        }
        tvState.setText(MainActivity.DEVICE_STATUS == 1 ? "Connected" : "Disconnected");
        return view;
    }
}
