/*
 * A dialog shows a calendar picker that spans a year back to a year ahead, with the stored
 * holidays highlighted. Holidays are read from the Room database and placed in the current year.
 * The static which_type, set by newInstance, picks the checked radio button and the picker's
 * selection mode. Tapping a highlighted date removes it from both the highlight list and dateList.
 * The set-dates button then passes the result to the listener: remaining holidays plus selected
 * dates in single and multiple modes, or only the selected dates in range mode.
 */
package us.obtelix.dcs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import us.obtelix.dcs.R;
import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.entity.Holiday;

public class HolidaysFragment extends DialogFragment {
    private CalendarPickerView calendar_view;
    /**
     * Static fields are shared by every instance and set by the most recent newInstance call. The
     * listener is set on each instance.
     */
    private static int which_type;
    /**
     * Holds holiday dates from the database in the current year. It shrinks as highlighted dates
     * are tapped, and it forms the front of the list sent to the listener in modes 0 and 2.
     */
    private List<Date> dateList = new ArrayList<>();
    /**
     * Starts as a copy of dateList and drives which days are drawn highlighted.
     */
    private List<Date> highlightedDates = new ArrayList<>();
    /**
     * Set to 1 by the range radio button and reset after the next date selection. Being static, it
     * is shared across instances.
     */
    private static int iCount;
    private SelectedDateListener selectedDateListener;
    /**
     * The builder returned by init is kept so that later mode switches act on the same picker
     * setup.
     */
    private CalendarPickerView.FluentInitializer fluentInitializer;

    public HolidaysFragment() {
        // Required empty public constructor
    }

    /**
     * @param listener receives the chosen dates
     * @param which selection type: 0 single, 1 range, 2 multiple
     * @return A new instance of fragment HolidaysFragment.
     */

    public static HolidaysFragment newInstance(SelectedDateListener listener, int which) {
        HolidaysFragment fragment = new HolidaysFragment();
        fragment.selectedDateListener = listener;
        which_type = which;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_holidays, container, false);
        // This fills dateList, which must happen before highlightedDates copies it below.
        loadDateFromDb();

        //CalendarPickerView
        calendar_view = view.findViewById(R.id.calendar_view);
        RadioButton single_date = view.findViewById(R.id.rb_single_date);
        RadioButton multiple_date = view.findViewById(R.id.rb_multiple_date);
        RadioButton range_date = view.findViewById(R.id.rb_range_date);

        //Calendar
        Calendar maxDate = Calendar.getInstance();
        // The calendar spans from a year ago to a year ahead of today.
        maxDate.add(Calendar.YEAR, 1);
        final Date todaysDate = new Date();
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -1);
        // The picker starts in SINGLE mode. Only which_type 1 or 2 switches it below, so any other
        // value keeps SINGLE with no radio checked and all radios enabled.
        fluentInitializer = calendar_view.init(minDate.getTime(), maxDate.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE);
        highlightedDates.addAll(dateList);
        calendar_view.highlightDates(highlightedDates);

        calendar_view.scrollToDate(todaysDate);
        if (which_type == 0){
            single_date.setChecked(true);
            multiple_date.setVisibility(View.GONE);
            range_date.setEnabled(false);
            multiple_date.setEnabled(false);

        }else if (which_type == 1){
            range_date.setChecked(true);
            single_date.setEnabled(false);
            multiple_date.setEnabled(false);
            multiple_date.setVisibility(View.GONE);

            fluentInitializer.inMode(CalendarPickerView.SelectionMode.RANGE);
        }else if (which_type == 2){
            single_date.setEnabled(false);
            range_date.setEnabled(false);
            multiple_date.setEnabled(true);
            fluentInitializer.inMode(CalendarPickerView.SelectionMode.MULTIPLE);
        }
        calendar_view.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Tapping a stored holiday removes it from both lists, then clears and redraws the
                // highlights from what remains.
                if (highlightedDates.contains(date)) {
                    highlightedDates.remove(date);
                    calendar_view.selectDate(date);
                    dateList.remove(date);
                    calendar_view.clearHighlightedDates();
                    calendar_view.highlightDates(highlightedDates);
                }
                // After the range radio is tapped, the first date picked is also set as the
                // initializer's selected date, and the flag is cleared so this happens once.
                if (iCount == 1) {
                    fluentInitializer.withSelectedDate(date);
                    iCount = 0;
                }
            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });


        Button btn_set_dates = view.findViewById(R.id.btn_set_dates);

        btn_set_dates.setOnClickListener(v->{
            // Without a listener, the button only closes the dialog.
            if (selectedDateListener == null) {
                dismiss();
                return;
            }
            switch (which_type){
                case 0://SINGLE DATE
                    // In single mode the listener gets the remaining holidays followed by the
                    // picker's selection, and the dialog stays open.
                    List<Date> singleDates = new ArrayList<>(dateList);
                    singleDates.addAll(calendar_view.getSelectedDates());
                    selectedDateListener.selectedDate(singleDates);
                    break;
                case 1://RANGE DATE
                    // Range mode sends only the picker's selection and is the only case that
                    // closes the dialog.
                    selectedDateListener.selectedDate(calendar_view.getSelectedDates());
                    dismiss();
                    break;
                case 2://MULTIPLE DATE
                    List<Date> multipleDates = new ArrayList<>(dateList);
                    multipleDates.addAll(calendar_view.getSelectedDates());
                    selectedDateListener.selectedDate(multipleDates);
                    break;
            }
        });

        single_date.setOnClickListener(v->{
            fluentInitializer.inMode(CalendarPickerView.SelectionMode.SINGLE);
        });

        multiple_date.setOnClickListener(v->{
            fluentInitializer.inMode(CalendarPickerView.SelectionMode.MULTIPLE);
        });

        range_date.setOnClickListener(v->{
            // This arms the one-shot flag that onDateSelected consumes.
            iCount =1;
            fluentInitializer.inMode(CalendarPickerView.SelectionMode.RANGE);
        });

        return view;
    }

    private void loadDateFromDb() {
        // The list is cleared so a recreated view does not add the holidays a second time.
        dateList.clear();
        RoomControllerDatabase room_db = RoomControllerDatabase.getDatabaseInstance(requireActivity());
        List<Holiday> holidayList = room_db.holidayDao().getAllHolidays();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int currentYear = calendar.get(Calendar.YEAR);
        // Stored holiday dates carry no year; place them in the current year
        for (Holiday holiday : holidayList) {
            try {
                // The current year and a hyphen are prefixed, and the result is parsed as
                // yyyy-MM-dd in the US locale, so a stored value must be month-day. Values that
                // fail to parse are logged and skipped.
                dateList.add(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(currentYear + "-" + holiday.getHolidayDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The caller implements this to receive the chosen dates when the set-dates button is pressed.
     */
    public interface SelectedDateListener {
        void selectedDate(List<Date> dateList);
    }
}
