/*
 * Shows a platform date picker opened on today's date and reports the chosen day to a
 * ScheduleFragment.ScheduleSelectionListener. It reports schedule value 3 with a
 * day-month-two-digit-year string.
 */
package us.obtelix.dcs.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import us.obtelix.dcs.R;

public class DatePickerFragment extends DialogFragment  {



    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

            if (scheduleSelectionListener != null){
                // Month is zero-based, hence the +1. Numbers are not zero-padded, so 5 March 2024
                // becomes "5-3-24", and 5 March 2007 becomes "5-3-7" because 2007 % 100 is 7.
                scheduleSelectionListener.selectSchedule(3,(dayOfMonth)+"-"+(month+1)+"-"+(year%100));
            }

        }
    };

    ScheduleFragment.ScheduleSelectionListener scheduleSelectionListener;

    public void setScheduleSelectionListener(ScheduleFragment.ScheduleSelectionListener scheduleSelectionListener1){
        scheduleSelectionListener = scheduleSelectionListener1;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default values for the picker
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(requireContext(), R.style.AlertDialogButton,
                dateSetListener, year, month, day);
    }

}
