/*
 * Shows the controller's astronomic time-zone settings. Latitude, longitude and time zone come
 * from the local Room database row with id 1. System time, dawn, dusk and the daylight-saving flag
 * come from the controller over UART. A time-sync request frame is sent when the view is built and
 * again on each button press, and the reply arrives later through getDataFromActivity. That method
 * writes into the views bound in onCreateView, so it relies on onCreateView having run, and it
 * also copies each reply's daylight-saving flag into MainActivity.ROOM_CONTROLLER.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.Locale;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.entity.AstronomicTZ;
import us.obtelix.dcs.enums.Category;

public class AstronomicTZViewFragment extends Fragment {

    private TextView tvLatitudeValue,tvLongitudeValue,tvTimeZoneValue;
    private TextView systemTime,dawn,dusk;
    private Button btnGetValue;
    private AstronomicTZ astronomicTZ;
    private CheckBox cbDLS;

    /**
     * Returns a new fragment with no arguments on every call; nothing is cached.
     */
    public static AstronomicTZViewFragment getInstance() {
        return new AstronomicTZViewFragment();
    }

    public AstronomicTZViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Titles the host activity and turns on its action-bar up arrow; this is skipped when no
        // activity is attached.
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.astronomical_tz));
            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_astronomic_view, container, false);
        // The request goes out before the views are looked up; only the later reply touches them,
        // through getDataFromActivity.
        sendCommandToGetValue();
        loadFromDb();
        tvLatitudeValue = view.findViewById(R.id.tvLatitudeValue);
        tvLongitudeValue = view.findViewById(R.id.tvLongitudeValue);
        tvTimeZoneValue = view.findViewById(R.id.tvTimeZoneValue);
        cbDLS = view.findViewById(R.id.cb_dls);

        systemTime = view.findViewById(R.id.tv_system_time);
        dawn = view.findViewById(R.id.tv_dawn);
        dusk = view.findViewById(R.id.tv_dusk);

        btnGetValue = view.findViewById(R.id.btn_st_astronomic);

        // When no row with id 1 exists, the three location fields keep whatever text the layout
        // gives them.
        if (this.astronomicTZ != null) {
            tvLatitudeValue.setText(": " + astronomicTZ.getLatitude());
            tvLongitudeValue.setText(": " + astronomicTZ.getLongitude());
            tvTimeZoneValue.setText(": " + astronomicTZ.getTz());
        }
        btnGetValue.setOnClickListener(v -> {
            sendCommandToGetValue();
        });
        return view;
    }
    private void sendCommandToGetValue()
    {
        // Bytes 4 to 6 carry the TIME_SYNC category, sub-command 2 and a zero. Byte 3 holds 3, the
        // count of bytes after it. Sub-command 2 matches the reply check in getDataFromActivity.
        // Without a UART link the frame is dropped and only a connect prompt is shown.
        byte[] buffer = {35, 36, 0, 3, (byte) Category.TIME_SYNC.getCategory(),(byte) 2, 0};
        if (MainActivity.mUARTInterface != null) {
            MainActivity.mUARTInterface.send(buffer);
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reads row 1 synchronously on the calling thread and keeps it in astronomicTZ, which may be
     * null.
     */
    private void loadFromDb() {
        RoomControllerDatabase db = RoomControllerDatabase.getDatabaseInstance(getActivity());
        this.astronomicTZ = db.astronomicTZDao().getById(1);
    }

    /**
     * Reply layout: index 6 is the daylight-saving flag, 7 the day, 8 the month and 9 a two-digit
     * year. Indexes 10 to 12 hold hour, minute and second, 13 and 14 the dawn hour and minute, and
     * 15 and 16 the dusk hour and minute. Any other category or sub-command is ignored. Any
     * exception, such as one from a short buffer, is swallowed, and views set before it keep their
     * new text.
     */
    public void getDataFromActivity(final int[] uiCallbackBuffer) {
        try {
            if(uiCallbackBuffer[4] == Category.TIME_SYNC.getCategory() && uiCallbackBuffer[5] == 2) {
                int is_dls = uiCallbackBuffer[6];
                MainActivity.ROOM_CONTROLLER.setIsDLSEnable(is_dls);
                // Only the value 1 checks the box; any other flag value is still stored as is but
                // shown unchecked.
                cbDLS.setChecked(is_dls == 1);
                String day = String.format(Locale.US,"%02d", uiCallbackBuffer[7]);
                String month = String.format(Locale.US,"%02d", uiCallbackBuffer[8]);
                // The year byte is padded to two digits and prefixed with 20, giving the form
                // 20YY-MM-DD.
                String year = "20" + String.format(Locale.US,"%02d", uiCallbackBuffer[9]);

                String date_time = (year + "-" + month + "-" + day);

                int hour = uiCallbackBuffer[10];
                int minute = uiCallbackBuffer[11];
                int second = uiCallbackBuffer[12];

                // Two spaces separate date and time, and each part is zero-padded, so hour 7,
                // minute 5 and second 9 read 07:05:09.
                date_time = date_time + "  " + String.format(Locale.US,"%02d", hour) + ":" +  String.format(Locale.US,"%02d", minute) + ":" + String.format(Locale.US,"%02d", second);
                systemTime.setText(": " + date_time);

                int dawn_hour = uiCallbackBuffer[13];
                int dawn_minute = uiCallbackBuffer[14];

                // Dawn and dusk show only hours and minutes; for example, 5 and 42 give 05:42.
                String dawn_time = String.format(Locale.US,"%02d", dawn_hour) + ":" +  String.format(Locale.US,"%02d", dawn_minute);
                dawn.setText(": " + dawn_time);

                int dusk_hour = uiCallbackBuffer[15];
                int dusk_minute = uiCallbackBuffer[16];

                String dusk_time = String.format(Locale.US,"%02d", dusk_hour) + ":" +  String.format(Locale.US,"%02d", dusk_minute);
                dusk.setText(": " + dusk_time);


            }
        }catch (Exception ignore){}
    }
}
