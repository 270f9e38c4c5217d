/*
 * Robolectric tests that drive the energy-monitor screens through the app's UI and check both the
 * 0A 00 frames the app writes to the controller rc and what it shows for the frames rc answers or
 * pushes. Each test enters through openEnergy, which logs in via AppTestBase and opens row 0's
 * settings, then opens one energy view. openTabs and page switch to the view's List or Graph page,
 * and rows, shown and series read the screen back as strings. records packs 35-byte energy records
 * into one 0A 00 frame, so the same RECORD feeds the live, day-history and month views. Replies
 * queued with rc.reply are set up before the click whose request they answer, and idle runs the
 * queued main-thread work before each check.
 */
package us.obtelix.dcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import us.obtelix.dcs.fragment.EnergyCategoryFragment;
import us.obtelix.dcs.fragment.EnergyGraphTabFragment;

/** The energy jobs, from the settings screen of a connected, logged-in controller. */
public class EnergyJobsTest extends AppTestBase {

    /** One record: 15 Jan 2025 10:30; phases 230.50 V 5.25 A 1210.12/300.00, 231.00 V 1.00 A 231.00/0.50, 229.00 V 2.00 A 458.00/1.00. */
    private static final int[] RECORD = {15, 1, 25, 10, 30,
            0x5A, 0x0A, 0x02, 0x0D, 0x01, 0xD8, 0xB4, 0x00, 0x75, 0x30,
            0x5A, 0x3C, 0x00, 0x64, 0x00, 0x5A, 0x3C, 0x00, 0x00, 0x32,
            0x59, 0x74, 0x00, 0xC8, 0x00, 0xB2, 0xE8, 0x00, 0x00, 0x64};

    /** RECORD on another day (dd, mm, yy) with phase 1 at 231.00 V. */
    private static int[] record(int day, int month, int year) {
        // Works on a copy so RECORD keeps its values for every other test and call; only the three
        // date bytes and index 6 change, and the last moves phase 1's voltage from 230.50 to
        // 231.00, the 231.0 the history tests expect for such records.
        int[] r = RECORD.clone();
        r[0] = day;
        r[1] = month;
        r[2] = year;
        r[6] = 0x3C;
        return r;
    }

    /** An 0A 00 sub frame with these records (byte 8 = count, 35 bytes each). */
    private static byte[] records(int sub, int[]... records) {
        // Three header values, then 35 per record: two records make 73. Index 0 is the sub command
        // the view asked for (02 live, 03 day history, 04 month), index 1 stays 0 and index 2 is
        // the record count.
        int[] payload = new int[3 + 35 * records.length];
        payload[0] = sub;
        payload[2] = records.length;
        for (int i = 0; i < records.length; i++) {
            // Records are copied back to back; each one must hold at least 35 values or arraycopy
            // throws.
            System.arraycopy(records[i], 0, payload, 3 + 35 * i, 35);
        }
        return StandInRoomController.frame(0x0A, 0, payload);
    }

    /** Main screen → settings of the controller → Energy monitor. */
    private View openEnergy() {
        startConnectedAndLoggedIn();
        clickInRow(0, R.id.setting_img);
        visibleFragment().getView().findViewById(R.id.btn_energy_monitor).performClick();
        idle();
        assertEquals(EnergyCategoryFragment.class, visibleFragment().getClass());
        return visibleFragment().getView();
    }

    /** Opens an energy view from the Energy screen: its List and Graph pages. */
    private ViewPager openTabs(View energy, int buttonId) {
        energy.findViewById(buttonId).performClick();
        idle();
        assertEquals(EnergyGraphTabFragment.class, visibleFragment().getClass());
        return visibleFragment().getView().findViewById(R.id.viewPager);
    }

    /** Selects the page (0 List, 1 Graph) and returns its view. */
    private static View page(ViewPager pager, int position) {
        // idle lets the pager create and lay out the page before its view is fetched; the child is
        // taken by the page's index.
        pager.setCurrentItem(position);
        idle();
        return pager.getChildAt(position);
    }

    /** Each series of the page's plot as title=[y values]. */
    private static List<String> series(View graphPage) {
        List<String> all = new ArrayList<>();
        // Series come from the plot's registry in the order the screen added them, and
        // List.toString gives strings such as "Volt=[230]".
        for (XYSeries s : ((XYPlot) graphPage.findViewById(R.id.plot)).getRegistry().getSeriesList()) {
            List<Number> ys = new ArrayList<>();
            for (int i = 0; i < s.size(); i++) {
                ys.add(s.getY(i));
            }
            all.add(s.getTitle() + "=" + ys);
        }
        return all;
    }

    /** The texts of these views, space separated. */
    private static String shown(View root, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(((TextView) root.findViewById(id)).getText()).append(' ');
        }
        // trim drops the space after the last text, so two views give "a b" rather than "a b ".
        return b.toString().trim();
    }

    /** Phase 1 of each row of the page's list: title, voltage, time. */
    private static List<String> rows(View listPage) {
        List<String> rows = new ArrayList<>();
        // Uses AppTestBase's rows(RecyclerView) for the row views; when a row's title is empty the
        // string is just voltage and time, e.g. "231.0 10:30".
        for (View row : rows(listPage.<RecyclerView>findViewById(R.id.rv_energy_history))) {
            rows.add(shown(row, R.id.tv_month_title, R.id.tv_ps1_voltage, R.id.tv_ps1_time));
        }
        return rows;
    }

    /**
     * Reading sends 0A 00 06 and fills the four fields from the reply; each power factor travels
     * as a sign byte and hundredths, 0 giving minus and 1 plus in these frames, so 0, 85 reads
     * -0.85 and 0.29 goes out as 1, 29. Writing sends sub 05 with all four values, edited or not,
     * and hides the panel once the 05 reply comes back; an incomplete number sends nothing and
     * shows the fail toast.
     */
    @Test
    public void phaseVoltageAndPowerFactorAreReadAndSent() {
        View screen = openEnergy();
        // V2 300, V3 230, PF2 -0.85, PF3 +0.90
        rc.reply(0x0A, 0, StandInRoomController.frame(0x0A, 0, 0x06, 0x01, 0x2C, 0x00, 0xE6, 0, 85, 1, 90));
        screen.findViewById(R.id.btn_phase_voltage).performClick();
        idle();
        assertArrayEquals(StandInRoomController.frame(0x0A, 0, 0x06), framesTo(0x0A, 0).get(0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_phase_voltage).getVisibility());
        assertEquals("300 230 -0.85 0.9", shown(screen,
                R.id.et_phase2_voltage, R.id.et_phase3_voltage, R.id.et_phase2_pf, R.id.et_phase3_pf));

        ((EditText) screen.findViewById(R.id.et_phase2_voltage)).setText("240");
        ((EditText) screen.findViewById(R.id.et_phase3_pf)).setText("0.29");
        // The reply to the write is queued before the click; its 01 after sub 05 is what the app
        // treats as success here.
        rc.reply(0x0A, 0, StandInRoomController.frame(0x0A, 0, 0x05, 1));
        screen.findViewById(R.id.btn_send_phase_voltage).performClick();
        idle();
        // 240 fits in the low byte, so the high byte is 0x00; phase 3's voltage and phase 2's
        // power factor go back unchanged.
        assertArrayEquals(StandInRoomController.frame(0x0A, 0, 0x05, 0x00, 240, 0x00, 0xE6, 0, 85, 1, 29),
                framesTo(0x0A, 0).get(1));
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_phase_voltage).getVisibility());

        ((EditText) screen.findViewById(R.id.et_phase2_pf)).setText("-");       // half typed: refused
        screen.findViewById(R.id.btn_send_phase_voltage).performClick();
        idle();
        // Still two frames: the refused send wrote nothing to the controller.
        assertEquals(2, framesTo(0x0A, 0).size());
        assertEquals(app.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opening the live view sends 0A 00 02; each pushed 02 record updates the list texts and adds
     * points to the graph for the selected phase, with values cut to whole numbers (230.5 plots as
     * 230). Leaving the view sends 0A 00 00.
     */
    @Test
    public void liveValuesShowInListAndGraphUntilLeft() {
        View energy = openEnergy();
        ViewPager pager = openTabs(energy, R.id.btn_instant_energy);
        assertArrayEquals(StandInRoomController.frame(0x0A, 0, 0x02), framesTo(0x0A, 0).get(0));
        rc.send(records(0x02, RECORD));
        idle();
        View list = page(pager, 0);
        // Values show as decimal text, so 300.00 appears as 300.0 and 1.00 as 1.0.
        assertEquals("230.5 5.25 1210.12 300.0", shown(list, R.id.tvVoltageValue1, R.id.tvCurrentValue1, R.id.tvKWValue1, R.id.tvVAValue1));
        assertEquals("231.0 1.0 231.0 0.5", shown(list, R.id.tvVoltageValue2, R.id.tvCurrentValue2, R.id.tvKWValue2, R.id.tvVAValue2));
        assertEquals("229.0 2.0 458.0 1.0", shown(list, R.id.tvVoltageValue3, R.id.tvCurrentValue3, R.id.tvKWValue3, R.id.tvVAValue3));

        View graph = page(pager, 1);
        rc.send(records(0x02, RECORD));
        idle();
        // Only the record pushed while the graph page is shown appears: one point per series, all
        // for phase 1.
        assertEquals(Arrays.asList("Volt=[230]", "Curr=[5]", "AP=[1210]", "RP=[300]"), series(graph));
        graph.findViewById(R.id.rb_phase3).performClick();
        rc.send(records(0x02, RECORD));
        idle();
        // After switching to phase 3 the voltage series has ten points: nine zeros, then phase 3's
        // 229.
        assertEquals("Volt=[0, 0, 0, 0, 0, 0, 0, 0, 0, 229]", series(graph).get(0));

        activity.onBackPressed();
        idle();
        // The back press sends the stop sub 00 as the second 0A 00 frame.
        assertArrayEquals(StandInRoomController.frame(0x0A, 0, 0x00), framesTo(0x0A, 0).get(1));

        // opened again, the graph plots the phase its radio shows
        graph = page(openTabs(energy, R.id.btn_instant_energy), 1);
        rc.send(records(0x02, RECORD));
        idle();
        // The reopened graph is back on phase 1 with its radio checked to match, and holds a
        // single point again rather than the phase 3 series.
        assertTrue(((RadioButton) graph.findViewById(R.id.rb_phase1)).isChecked());
        assertEquals(Arrays.asList("Volt=[230]", "Curr=[5]", "AP=[1210]", "RP=[300]"), series(graph));
    }

    /**
     * The day-history view sends 0A 00 03; records pushed under sub 03 are written to a CSV under
     * room_controller on external storage, and a 64 00 frame ends the transfer. Each row holds the
     * record's time and, per phase, its number, voltage, current, AP and RP, ending with a comma.
     * Loading lists the record days in a spinner, and picking one shows only that day's records in
     * both pages.
     */
    @Test
    public void historyIsWrittenToTheDaysFileAndLoadedBack() throws Exception {
        // Mounted storage lets the app write the CSV under Robolectric.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ViewPager pager = openTabs(openEnergy(), R.id.btn_historical_energy);
        assertArrayEquals(StandInRoomController.frame(0x0A, 0, 0x03), framesTo(0x0A, 0).get(0));
        rc.send(records(0x03, RECORD, record(16, 1, 25)));
        // After 64 00 the progress dialog is gone.
        rc.send(StandInRoomController.frame(0x64, 0));
        idle();
        assertNull(dialog(ProgressDialog.class));
        // The file is named by the date the test runs, not by the records' dates.
        File csv = new File(Environment.getExternalStorageDirectory(),
                "room_controller/" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".csv");
        assertEquals(Arrays.asList(
                "timestamp,phase,voltage,current,AP,RP,phase,voltage,current,AP,RP,phase,voltage,current,AP,RP",
                "2025-01-15 10:30,1,230.5,5.25,1210.12,300.0,2,231.0,1.0,231.0,0.5,3,229.0,2.0,458.0,1.0,",
                "2025-01-16 10:30,1,231.0,5.25,1210.12,300.0,2,231.0,1.0,231.0,0.5,3,229.0,2.0,458.0,1.0,"),
                Files.readAllLines(csv.toPath()));

        View list = page(pager, 0);
        list.findViewById(R.id.btn_load_csv_file).performClick();
        idle();
        Spinner days = list.findViewById(R.id.day_list_spinner);
        // Two entries, one for each distinct record day, 15 and 16 January.
        assertEquals(2, days.getCount());
        days.setSelection(1);
        idle();
        assertEquals("2025-01-16", days.getSelectedItem());
        // Only the 16 January record shows, with phase 1 at 231.0.
        assertEquals(Arrays.asList("231.0 10:30"), rows(list));
        assertEquals(Arrays.asList("Volt=[231]", "Curr=[5]", "AP=[1210]", "RP=[300]"), series(page(pager, 1)));
    }

    /**
     * The month view sends 0A 00 04 and, after 64 00, lists each record and plots one point per
     * record in arrival order. Year byte 25 shows as 2025 here, while 0 shows as "0000".
     */
    @Test
    public void monthSnapshotIsListedAndPlotted() {
        ViewPager pager = openTabs(openEnergy(), R.id.btn_historical_month_energy);
        assertArrayEquals(StandInRoomController.frame(0x0A, 0, 0x04), framesTo(0x0A, 0).get(0));
        rc.send(records(0x04, RECORD, record(1, 2, 0)));
        rc.send(StandInRoomController.frame(0x64, 0));
        idle();
        assertEquals(Arrays.asList("2025-01-15 10:30 230.5 10:30", "0000-02-01 10:30 231.0 10:30"), rows(page(pager, 0)));
        assertEquals(Arrays.asList("Volt=[230, 231]", "Curr=[5, 5]", "AP=[1210, 1210]", "RP=[300, 300]"),
                series(page(pager, 1)));
    }

    @Test
    public void historyYearKeepsTwoDigits() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openTabs(openEnergy(), R.id.btn_historical_energy);
        rc.send(records(0x03, record(16, 1, 5)));
        rc.send(StandInRoomController.frame(0x64, 0));
        idle();
        File csv = new File(Environment.getExternalStorageDirectory(),
                "room_controller/" + new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".csv");
        assertTrue(Files.readAllLines(csv.toPath()).get(1).startsWith("2005-01-16 10:30,"));
    }

    /**
     * Changing language rebuilds the screen, which stops and starts again, so the last frame is
     * the month request 0A 00 04 once more. The rebuilt pager's Graph page must then open while
     * the graph tab screen stays in front.
     */
    @Test
    public void graphPageWorksAfterALanguageChange() {
        openTabs(openEnergy(), R.id.btn_historical_month_energy);
        rc.send(records(0x04, RECORD));
        rc.send(StandInRoomController.frame(0x64, 0));
        idle();
        chooseLanguage(0);
        // the screen leaves and comes back at once: its stop and its new start both go out
        assertArrayEquals(StandInRoomController.frame(0x0A, 0, 4), rc.received.get(rc.received.size() - 1));
        // The pager is looked up again because the rebuilt fragment has its own views.
        page(visibleFragment().getView().findViewById(R.id.viewPager), 1);
        assertEquals(EnergyGraphTabFragment.class, visibleFragment().getClass());
    }
}
