/*
 * A dialog lists every holiday stored in the Room database so the user can pick some. The holidays
 * are loaded in onCreateView before the adapter is built, and the adapter's callback passes the
 * picked list to the listener given to newInstance, then closes the dialog. The cancel button
 * closes the dialog. The save button closes it only when MainActivity's UART interface is set, and
 * otherwise shows a prompt to connect.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.HolidaySelectionAdapter;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.entity.Holiday;

public class HolidaySelectionFragment extends DialogFragment {
    /**
     * loadDataFromDb replaces this reference outright, so the empty list only stands until
     * onCreateView runs.
     */
    private List<Holiday> holidayList = new ArrayList<>();
    private HolidaySelectionAdapter holidaySelectionAdapter;
    /**
     * Set by newInstance for this instance only; it is not restored when the system recreates
     * the fragment.
     */
    private OnHolidaySelectionFragmentListener selectionFragmentListener;

    public HolidaySelectionFragment() {
        // Required empty public constructor
    }

    /**
     * @param onHolidaySelectionFragmentListener receives the selected holidays
     * @return A new instance of fragment HolidaySelectionFragment.
     */
    public static HolidaySelectionFragment newInstance(OnHolidaySelectionFragmentListener onHolidaySelectionFragmentListener, int whichFragmentType) {
        HolidaySelectionFragment holidaySelectionFragment = new HolidaySelectionFragment();
        holidaySelectionFragment.selectionFragmentListener = onHolidaySelectionFragmentListener;

        return holidaySelectionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is called in onCreate so the theme is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FragmentDialogTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_holiday_selection, container, false);
        // This must run before the adapter is constructed below, because it swaps in a new list
        // object. An adapter built earlier would keep the old empty list.
        loadDataFromDb();

        Button cancelBtn = view.findViewById(R.id.cancel_btn);
        Button saveButton = view.findViewById(R.id.save_btn);
        RecyclerView rvHolidays = view.findViewById(R.id.rv_zone_sops);

        cancelBtn.setOnClickListener(v -> dismiss());

        saveButton.setOnClickListener(v -> {
            // Selections reach the listener only through the adapter callback. This button just
            // checks that a UART link exists before closing.
            if (MainActivity.mUARTInterface == null){
                Toast.makeText(getActivity(), getString(R.string.please_connect), Toast.LENGTH_SHORT).show();
            }else{
                dismiss();
            }
        });

        holidaySelectionAdapter = new HolidaySelectionAdapter(holidayList, list -> {
            // The listener is null when the system recreates the fragment through the empty
            // constructor, since newInstance never ran.
            if (selectionFragmentListener != null) {
                selectionFragmentListener.selectedHolidays(list);
            }
            dismiss();
        });

        rvHolidays.setLayoutManager(new LinearLayoutManager(view.getContext()));
        rvHolidays.setAdapter(holidaySelectionAdapter);
        rvHolidays.setHasFixedSize(true);

        return view;
    }

    /**
     * The caller implements this to receive the holidays the adapter reports as chosen.
     */
    public interface OnHolidaySelectionFragmentListener {
        void selectedHolidays(List<Holiday> holidayList);
    }

    private void loadDataFromDb() {
        // requireActivity throws if the fragment is detached. onCreateView only runs while the
        // fragment is attached.
        RoomControllerDatabase room_db = RoomControllerDatabase.getDatabaseInstance(requireActivity());
        holidayList = room_db.holidayDao().getAllHolidays();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
