/*
 * Shows the platform time picker opened at the current time, in 24-hour mode when the device uses
 * it. The chosen time is forwarded to a TimeSetListener together with the type and clockType given
 * by setTimeSetListener.
 */
package us.obtelix.dcs.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Locale;

import us.obtelix.dcs.R;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    TimeSetListener timeSetListener;

    int type;
    int clockType;

    public TimePickerFragment() {
    }

    public void setTimeSetListener(TimeSetListener timeSetListener1, int type, int clockType) {
        timeSetListener = timeSetListener1;
        this.type = type;
        this.clockType = clockType;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();

        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        return new TimePickerDialog(getActivity(), R.style.TimePickerDialogTheme,this, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Without a listener, a chosen time is dropped.
        if (timeSetListener == null) {
            return;
        }
        // Hours and minutes are zero-padded with Locale.US so the digits stay ASCII; for example
        // 7:05 becomes "07:05". The offset is always 0 from this picker.
        timeSetListener.listenTimeSet(String.format(Locale.US, "%02d", hourOfDay) + ":" + String.format(Locale.US, "%02d", minute), type, clockType,0);
    }


    public interface TimeSetListener {
        void listenTimeSet(String time, int type, int clockType,int offset);
    }
}
