/*
 * Shows a single-choice list of the seven weekdays. Tapping a day reports a schedule id and that
 * day's label to the listener, then closes the dialog shortly after. Ids run from 21 for Sunday to
 * 27 for Saturday, following the array order.
 */
package us.obtelix.dcs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import us.obtelix.dcs.R;

public class WeekDayFragment extends DialogFragment {
    /**
     * The labels keep their surrounding spaces and are passed to the listener unchanged as the
     * schedule name.
     */
    String[] weekDays = new String[]{" Sunday ", " Monday ", " Tuesday ", " Wednesday ", " Thursday ", " Friday ", " Saturday "};
    ScheduleFragment.ScheduleSelectionListener scheduleSelectionListener;
    private AlertDialog alertDialog;

    public void setScheduleSelectionListener(ScheduleFragment.ScheduleSelectionListener scheduleSelectionListener) {
        this.scheduleSelectionListener = scheduleSelectionListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.FragmentDialogTheme);
        alertDialogBuilder.setTitle("Select The Schedule");
        // Item 0 starts checked, but the callback fires only on a tap, so nothing is reported
        // until the user picks a day.
        alertDialogBuilder.setSingleChoiceItems(weekDays, 0, (dialog, which) -> {
            // Worked example: Wednesday is index 3, so it gives scheduleId 24.
            int scheduleId = 21 + which;
            String sName = weekDays[which];
            if (scheduleSelectionListener != null) scheduleSelectionListener.selectSchedule(scheduleId, sName);
            // Dismissal is posted 250 ms later on the list view, so the newly checked row stays
            // visible briefly before the dialog closes.
            alertDialog.getListView().postDelayed(dialog::dismiss, 250);
        });
        // The click handler reads this field. Taps can only happen after the dialog exists, so the
        // field is set by then.
        alertDialog = alertDialogBuilder.create();
        return alertDialog;
    }
}
