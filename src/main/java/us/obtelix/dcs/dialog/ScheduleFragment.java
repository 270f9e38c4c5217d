/*
 * Lets the user pick a schedule kind from six options and reports the result to a
 * ScheduleSelectionListener as a numeric type plus a text value. Daily and External Time Signal
 * report at once. Weekday and Select Date open further dialogs that receive the same listener. The
 * two holiday options open dialogs that call back into this fragment through selectedHolidays or
 * selectedDate, which format and forward the choice. Each tap closes the list 250 ms later, and
 * without a listener no option does anything but close.
 */
package us.obtelix.dcs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import us.obtelix.dcs.R;
import us.obtelix.dcs.entity.Holiday;
import us.obtelix.dcs.fragment.HolidaySelectionFragment;
import us.obtelix.dcs.fragment.HolidaysFragment;

public class ScheduleFragment extends DialogFragment implements HolidaysFragment.SelectedDateListener, HolidaySelectionFragment.OnHolidaySelectionFragmentListener {


    private AlertDialog alertDialog;

    ScheduleSelectionListener scheduleSelectionListener;

    /**
     * Row order sets the reported types: Daily 1 and External Time Signal 6 (index + 1), Select
     * Date 3 through DatePickerFragment, and the holiday rows 4 or 5 through the callbacks below.
     * Weekday's value comes from WeekDayFragment.
     */
    String[] scheduleTypes = {"Daily", "Weekday", "Select Date", "Single Holiday", "Multiple Days(Range)", "External Time Signal"};



    public ScheduleFragment() {

    }

    public void setScheduleSelectionListener(ScheduleSelectionListener scheduleSelectionListener1){
        scheduleSelectionListener = scheduleSelectionListener1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FragmentDialogTheme);
        View view = getActivity().getLayoutInflater().inflate(R.layout.schedule_title_row, null);

        Button btn_info_schedule = view.findViewById(R.id.btn_info_schedule);
        btn_info_schedule.setOnClickListener(view1 -> new PopupWindowDialog().displayPopupWindow(view1, getActivity(), getString(R.string.info_schedule)));

        builder.setCustomTitle(view);

        // Row 0 starts checked, yet Daily is reported only when it is actually tapped.
        builder.setSingleChoiceItems(scheduleTypes, 0, (dialog, which) -> {

            switch (which) {
                case 0:
                    if (scheduleSelectionListener != null) {
                        scheduleSelectionListener.selectSchedule(which + 1, "Daily");
                    }
                    break;
                case 1:
                    if (scheduleSelectionListener != null) {
                        WeekDayFragment weekDayFragment = new WeekDayFragment();
                        weekDayFragment.setScheduleSelectionListener(scheduleSelectionListener);
                        if (getFragmentManager() != null)
                            weekDayFragment.show(getFragmentManager(), "Week_Days");
                    }
                    break;
                case 2:
                    if (scheduleSelectionListener != null) {
                        DatePickerFragment datePickerFragment = new DatePickerFragment();
                        datePickerFragment.setScheduleSelectionListener(scheduleSelectionListener);
                        if (getFragmentManager() != null)
                            datePickerFragment.show(getFragmentManager(), "Select_Date");
                    }
                    break;
                case 3:
                    if (scheduleSelectionListener != null) {
                        // This fragment, not the listener, is handed over, so the answer arrives
                        // in selectedHolidays.
                        DialogFragment holidaySelectionFragment = HolidaySelectionFragment.newInstance(this, 0);
                        if (getFragmentManager() != null)
                            holidaySelectionFragment.show(getFragmentManager(), "Single_Holiday");
                    }
                    break;
                case 4:
                    if (scheduleSelectionListener != null) {
                        // Here too this fragment is the target, so the chosen dates come back
                        // through selectedDate.
                        DialogFragment holidaysFragment = HolidaysFragment.newInstance(this, 1);
                        if (getFragmentManager() != null)
                            holidaysFragment.show(getFragmentManager(), "Multiple_Holiday");
                    }
                    break;
                case 5:
                    if (scheduleSelectionListener != null) {
                        scheduleSelectionListener.selectSchedule(which + 1, "External Time Signal");
                    }
                    break;
            }
            // Closes the list 250 ms after the tap for every option, after any follow-up dialog
            // has been shown.
            alertDialog.getListView().postDelayed(dialog::dismiss, 250);
        });
        alertDialog = builder.create();
        return alertDialog;
    }

    @Override
    public void selectedDate(List<Date> dates) {
        if (dates.size() > 1) {
            String startV = new SimpleDateFormat("dd-MM-yy", Locale.US).format(dates.get(0));
            String endV = new SimpleDateFormat("dd-MM-yy", Locale.US).format(dates.get(dates.size() - 1));
            scheduleSelectionListener.selectSchedule(5, startV + ":" + endV);
        } else if (dates.size() == 1) {
            scheduleSelectionListener.selectSchedule(4, new SimpleDateFormat("dd-MM-yy", Locale.US).format(dates.get(0)));
        }
    }

    @Override
    public void selectedHolidays(List<Holiday> holidays) {
        // Only the first holiday is used; its date string is passed as is with type 4. An empty
        // list reports nothing.
        if (holidays.size() > 0) {
            scheduleSelectionListener.selectSchedule(4, holidays.get(0).getHolidayDate());
        }
    }

    public interface ScheduleSelectionListener {

        void selectSchedule(int value, String dataType);

    }

}
