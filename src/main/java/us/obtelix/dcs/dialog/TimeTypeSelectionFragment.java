/*
 * Shows a dialog with two time types and, when one is tapped, opens the next dialog and closes
 * this one. setTimeSetListener must be called before the dialog is shown, because the click
 * handler passes on the stored listener, type and offset as they stand; without that call they are
 * null, 0 and 0. The first row opens a TimePickerFragment with the offset forced to 0. The second
 * row opens an AstronomicTimeDisplayFragment with the stored offset.
 */
package us.obtelix.dcs.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import us.obtelix.dcs.R;

//show and handle the appearing time Selection fragment
public class TimeTypeSelectionFragment extends DialogFragment {

    /**
     * The row order is the contract used by the click handler: position 0 opens the clock picker
     * and position 1 opens the astronomic dialog.
     */
    final CharSequence[] timeTypes = new CharSequence[]{" 1. Clock Time ", " 2. Astronomic Time "};
    TimePickerFragment.TimeSetListener timeSetListener;
    int type, offset;

    public void setTimeSetListener(TimePickerFragment.TimeSetListener timeSetListener, int type, int offset) {
        this.timeSetListener = timeSetListener;
        this.type = type;
        this.offset = offset;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_type_selection, container, false);
        ListView listView = view.findViewById(R.id.listViewTimeType);
        ArrayAdapter<CharSequence> listAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, timeTypes);
        getDialog().setTitle("Select Time Type");
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            if (position == 0) {
                TimePickerFragment timePickerFragment = new TimePickerFragment();
                // Clock time always gets offset 0, so any offset stored through setTimeSetListener
                // is dropped on this path.
                timePickerFragment.setTimeSetListener(timeSetListener, type, 0);
                if (getFragmentManager() != null)
                    timePickerFragment.show(getFragmentManager(), "Time Type");
            } else if (position == 1) {
                AstronomicTimeDisplayFragment astronomicTimeDisplayFragment = new AstronomicTimeDisplayFragment();
                astronomicTimeDisplayFragment.setTimeSetListener(timeSetListener, type, offset);
                if (getFragmentManager() != null)
                    astronomicTimeDisplayFragment.show(getFragmentManager(), "Astronomic Type");
            }
            // Runs after either branch, so this dialog closes on every tap, even when the fragment
            // manager was null and no follow-up dialog was shown.
            getDialog().dismiss();
        });
        return view;
    }
}
