/*
 * Sends two commands to the controller over the UART interface held statically on MainActivity: a
 * time sync built from the phone's clock, and a daylight-saving on/off flag driven by a checkbox.
 * Each send shows a progress dialog, and the reply arrives later through getDataFromActivity,
 * which dismisses the dialog and shows a result toast. For a daylight-saving reply it either
 * stores the flag through the shared ROOM_CONTROLLER record or reverts the checkbox. The isDLS
 * field carries the requested state from send to reply, and the checkbox listener is detached
 * whenever the box is set in code so no command is echoed.
 */
package us.obtelix.dcs.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.enums.Category;
import us.obtelix.dcs.util.DayOfWeekLocal;

/**
 * This Fragment use to perform Time Sync Process With the DCS Controller.
 */
public class TimeSyncDayLightSavingFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private ProgressDialogFragment progressDialogFragment;
    /**
     * State asked for by the last daylight-saving command; the reply handler reads it to decide
     * what to store on success or which way to revert the box on failure.
     */
    private boolean isDLS;
    private CheckBox cbDLS;
    /**
     * Held in a field so it can be reattached after the checkbox is changed in code with the
     * listener removed.
     */
    private CompoundButton.OnCheckedChangeListener dlsListener;

    public TimeSyncDayLightSavingFragment() {
        // Required empty public constructor
    }

    public static TimeSyncDayLightSavingFragment newInstance(String param1, String param2) {
        TimeSyncDayLightSavingFragment fragment = new TimeSyncDayLightSavingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_time_sync_day_light_saving, container, false);
        Button timeSync = view.findViewById(R.id.btn_time_sync);
        cbDLS = view.findViewById(R.id.cb_dls);
        // The time sync needs no input; each tap builds a fresh packet from the current clock.
        timeSync.setOnClickListener(v -> sendTimeSyncReset());

        // The saved state is applied before the listener is attached below, so restoring the
        // checkbox sends no command.
        if (MainActivity.ROOM_CONTROLLER.getIsDLSEnable() == 1) {
            cbDLS.setChecked(true);
        }

        // Checked maps to flag 1 and unchecked to flag 0; every user toggle sends a command at
        // once.
        dlsListener = (compoundButton, isChecked) -> {
            if (isChecked) {
                sendDLSCommand(1);
            } else {
                sendDLSCommand(0);
            }
        };
        cbDLS.setOnCheckedChangeListener(dlsListener);

        return view;
    }

    /**
     * Create a packet to send RC with a current time and assign it to the RC internal clock.
     * And set the day of week according to the current time.
     */
    @SuppressLint("SimpleDateFormat")
    private void sendTimeSyncReset() {

        int timeSyncPacketLength, hourCount, startIndex;
        try {
            byte[] timeSyncPacket;
            timeSyncPacketLength = 9;
            // Two marker bytes plus two length bytes plus a 9-byte payload make 13 bytes; the
            // payload is category, sub category, day, month, year, hour, minute, second and
            // weekday.
            timeSyncPacket = new byte[2 + 2 + timeSyncPacketLength];
            timeSyncPacket[0] = (byte) (35);                // # byte
            timeSyncPacket[1] = (byte) (36);                      // $ byte
            timeSyncPacket[2] = (byte) (0);                   // high byte of length
            // 13 - 4 = 9, so the length fits in the low byte and the high byte stays zero.
            timeSyncPacket[3] = (byte) (timeSyncPacket.length - 4);  // low byte of length
            timeSyncPacket[4] = (byte) Category.TIME_SYNC.getCategory();
            timeSyncPacket[5] = (byte) (0);          // TIME_SYNC_RESET sub category

            startIndex = 6;
            // Locale.US keeps the weekday abbreviation in English whatever the device language,
            // since that text is handed to DayOfWeekLocal.getDay; the formatted string has three
            // space-separated parts: date, time and weekday.
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss EEE", Locale.US);

            String currentDateWithTime = inputFormat.format(new Date());

            String[] temp = currentDateWithTime.split(" ");
            String DATE_TEXT = temp[0];

            //Date in day-month-year
            String[] dd_mm_yy = DATE_TEXT.split("-");
            // Day and month go into indices 6 and 7; the two-digit year (0 to 99) fits
            // Byte.parseByte and goes into index 8.
            timeSyncPacket[startIndex++] = (byte) (Integer.parseInt(dd_mm_yy[0]));
            timeSyncPacket[startIndex++] = (byte) (Integer.parseInt(dd_mm_yy[1]));
            timeSyncPacket[startIndex++] = (Byte.parseByte(dd_mm_yy[2]));

            String TIME_TEXT = temp[1];

            //Time in hour:minute:seconds
            String[] hhmmss = TIME_TEXT.split(":");
            // The three time fields fill indices 9, 10 and 11, e.g. "14:07:09" gives bytes 14, 7
            // and 9; startIndex then ends at 12, the last slot.
            for (hourCount = 0; hourCount < hhmmss.length; hourCount++) {
                timeSyncPacket[startIndex++] = (byte) (Integer.parseInt(hhmmss[hourCount]));
            }

            String DAY_OF_WEEK = temp[2];

            DayOfWeekLocal dayOfWeekLocal = new DayOfWeekLocal();
            int currentDay = dayOfWeekLocal.getDay(DAY_OF_WEEK);

            timeSyncPacket[startIndex] = (byte) (currentDay);


            // The progress dialog is shown only when a UART interface exists; without one the
            // packet is dropped and only a toast appears.
            if (null != MainActivity.mUARTInterface) {
                progressDialogFragment = ProgressDialogFragment.newInstance("TIME_SYNC_SETTING", getString(R.string.sending_data));
                progressDialogFragment.show(getParentFragmentManager(), "TS_Progress_click");
                MainActivity.mUARTInterface.send(timeSyncPacket);

            } else {
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * b is 1 to enable and 0 to disable; the 7-byte packet's length field is 3, covering category,
     * sub category 1 and the flag.
     */
    private void sendDLSCommand(int b) {
        try {

            byte[] dlsPacket = new byte[]{(byte) 35, (byte) 36, (byte) 0, (byte) 3, (byte) Category.TIME_SYNC.getCategory(), (byte) 1,
                    (byte) b};

            // Recorded before sending so the asynchronous reply can tell which state was
            // requested.
            isDLS = b == 1;
            if (null != MainActivity.mUARTInterface) {
                progressDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.day_light_saving), getString(R.string.sending_data));
                progressDialogFragment.show(getParentFragmentManager(), "dls_click");
                MainActivity.mUARTInterface.send(dlsPacket);

            } else {
                // With no connection the box goes back to its prior state, e.g. a user check (b =
                // 1) is undone with setChecked(false); the listener is removed first so the revert
                // does not call sendDLSCommand again.
                cbDLS.setOnCheckedChangeListener(null);
                cbDLS.setChecked(!isDLS);
                cbDLS.setOnCheckedChangeListener(dlsListener);
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Handles a response packet received from the DCS device.
     * data[4] - represent category of packet format.
     * data[5] - represent sub category of the received packet (0 time sync, 1 day light saving).
     * data[6] - equals 1 if the device reports success.
     *
     * @param data Array of values received from the DCS device.
     */
    public void getDataFromActivity(int[] data) {

            // The dialog is dismissed for any reply, including categories this method otherwise
            // ignores.
            if (null != progressDialogFragment)
                progressDialogFragment.dismissProgressDialog();

            try {
                // Only TIME_SYNC replies are handled, and within them only sub categories 0 and 1;
                // anything else falls through silently.
                if (data[4] == Category.TIME_SYNC.getCategory()) {
                    switch (data[5]) {
                        case 0:
                            if (data[6] == 1) {
                                Toast.makeText(requireContext(), getString(R.string.success), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(requireContext(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 1:
                            if (data[6] == 1) {
                                // On success the shared controller record takes the new flag and
                                // is written back whole, so onCreateView restores the checkbox
                                // from it next time.
                                RoomControllerDatabase roomControllerDatabase = RoomControllerDatabase.getDatabaseInstance(requireActivity());
                                MainActivity.ROOM_CONTROLLER.setIsDLSEnable(isDLS ? 1 : 0);
                                roomControllerDatabase.rmDao().insert(MainActivity.ROOM_CONTROLLER);
                                Toast.makeText(requireContext(), getString(R.string.success), Toast.LENGTH_SHORT).show();
                            } else {
                                // The listener is off while the box is reverted, so no command
                                // goes out for the restored value.
                                cbDLS.setOnCheckedChangeListener(null);
                                // On failure the box is flipped back to the opposite of the
                                // requested state, e.g. a rejected enable (isDLS true) unchecks
                                // it.
                                cbDLS.setChecked(!isDLS);
                                cbDLS.setOnCheckedChangeListener(dlsListener);
                                Toast.makeText(requireContext(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            } catch (Exception ignored) {
            }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
