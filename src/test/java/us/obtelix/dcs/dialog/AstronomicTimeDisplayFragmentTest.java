package us.obtelix.dcs.dialog;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import us.obtelix.dcs.R;

/**
 * A time slice's astronomic start or end comes from this dialog. The SOP senders test the
 * reported text with equals("Dawn"), so Dawn and Dusk must come back as those words.
 */
@RunWith(RobolectricTestRunner.class)
public class AstronomicTimeDisplayFragmentTest {

    @Test
    public void reportsDawnOrDuskWithTheOffsetProgress() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String[] reported = new String[1];
        AstronomicTimeDisplayFragment dialog = new AstronomicTimeDisplayFragment();
        dialog.setTimeSetListener((time, type, clockType, offset) -> reported[0] = time + " " + type + " " + offset, 2, 90);
        dialog.show(activity.getSupportFragmentManager(), "astronomic");
        ShadowLooper.idleMainLooper();

        dialog.requireView().findViewById(R.id.yes_btn).performClick();
        assertEquals("Dawn 2 90", reported[0]);

        Spinner spinner = dialog.requireView().findViewById(R.id.astronomic_time_spinner);
        spinner.setSelection(1);
        dialog.requireView().findViewById(R.id.yes_btn).performClick();
        assertEquals("Dusk 2 90", reported[0]);
    }
}
