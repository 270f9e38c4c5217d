/*
 * Plots voltage, current, AP and RP for one selected phase of a three-phase supply as four
 * smoothed lines on an XY plot. Energy lists passed to getDataFromMainFragment are drawn whole by
 * staticAdd, labelled with dates. Integer frames passed to getDataFromParentFragment are decoded
 * and appended by dynamicallyAdd to a rolling ten-point window. A CSV file read by
 * readDataFromFile fills originalEnergyList and dateList rather than the plot. The static
 * SELECTED_PHASE, set by the radio buttons, picks the phase, and the mode in where picks which
 * path the buttons redraw. onCreateView must run before onResume, which builds the formatters that
 * staticAdd and dynamicallyAdd hand to the plot.
 */
package us.obtelix.dcs.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.androidplot.xy.CatmullRomInterpolator;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PanZoom;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Set;

import us.obtelix.dcs.R;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.entity.Energy;
import us.obtelix.dcs.entity.Phase;
import us.obtelix.dcs.enums.EnergyType;

/**
 * Instances keep their own queues and lists, but SELECTED_PHASE is static and so is shared by
 * every instance of this fragment.
 */
public class EnergyMonitorGraphFragment extends Fragment {

    private ProgressDialogFragment progressDialogFragment = null;
    private XYPlot plot;

    private static final String CSV_SEPARATOR = ",";

    /**
     * One queue per plotted line, holding already-truncated int values. Every plot path either
     * clears all four together or adds to all four together, so they stay the same length and
     * position k is the same sample in each.
     */
    private Queue<Integer> voltageQueue = new LinkedList<>();
    private Queue<Integer> currentQueue = new LinkedList<>();
    private Queue<Integer> apQueue = new LinkedList<>();
    private Queue<Integer> rpQueue = new LinkedList<>();

    /**
     * Bottom-axis labels for the rolling window. The dynamicallyAdd formatter indexes this array
     * with the rounded domain value, so only domain values 0 to 9 have a label.
     */
    private Number[] domainLabelsArr = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    /**
     * Rebuilt by plotMonthData and plotHistoryData with one label per energy entry, the first ten
     * characters of its timestamp, and read by the staticAdd formatter.
     */
    private String[] domainLabelsStrArr;

    private Integer[] voltage = new Integer[10];
    private Integer[] current = new Integer[10];
    private Integer[] kw = new Integer[10];
    private Integer[] va = new Integer[10];

    private LineAndPointFormatter series1Format;
    private LineAndPointFormatter series2Format;
    private LineAndPointFormatter series3Format;
    private LineAndPointFormatter series4Format;

    /**
     * Snapshot entries drawn by plotMonthData; getDataFromMainFragment replaces this reference
     * with the caller's list.
     */
    private List<Energy> energyList = new ArrayList<>(5);
    /**
     * History entries drawn by plotHistoryData, replaced the same way when a non-SNAPSHOT mode is
     * passed in.
     */
    private List<Energy> selectedDateEnergyList = new ArrayList<>(10);
    /**
     * Distinct dates from the CSV rows in first-seen order, cleared and refilled by parseData.
     */
    private List<String> dateList = new ArrayList<>(30);
    /**
     * Every parsed CSV row. parseData appends without clearing, so reading the file twice keeps
     * both sets of rows.
     */
    private List<Energy> originalEnergyList = new ArrayList<>();
    /**
     * Phase id compared with Phase.getId() and used by the switch in plotData; the radio buttons
     * set it to 1, 2 or 3.
     */
    private static int SELECTED_PHASE = 1;
    /**
     * Drawing mode read by plotGraph. It is set from the arguments in onCreate and overwritten by
     * getDataFromMainFragment.
     */
    private EnergyType where;

    private static final String ARG_PARAM1 = "param1";


    /**
     * Stores the mode in the arguments bundle under ARG_PARAM1 so that onCreate can read it back,
     * including when the system recreates the fragment from its saved arguments.
     */
    public static EnergyMonitorGraphFragment newInstance(EnergyType where) {
        EnergyMonitorGraphFragment fragment = new EnergyMonitorGraphFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, where);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, where stays null, and plotGraph then takes its final branch and draws
        // the instantaneous view.
        if (getArguments() != null) {
            where = (EnergyType) getArguments().getSerializable(ARG_PARAM1);
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The plot must be found here, because generateValue in onResume attaches PanZoom to it
        // and every draw method calls into it.
        View rootView = inflater.inflate(R.layout.fragment_energy_moniter_graph, container, false);
        plot = rootView.findViewById(R.id.plot);

        RadioButton radioButton1, radioButton2, radioButton3;
        radioButton1 = rootView.findViewById(R.id.rb_phase1);
        radioButton2 = rootView.findViewById(R.id.rb_phase2);
        radioButton3 = rootView.findViewById(R.id.rb_phase3);

        // Only the first button is checked here, and SELECTED_PHASE is set to match it.
        radioButton1.setEnabled(true);
        radioButton1.setChecked(true);
        SELECTED_PHASE = 1;
        // Each listener sets the phase before redrawing, because plotGraph and the paths under it
        // read SELECTED_PHASE at draw time instead of taking it as an argument.
        radioButton1.setOnClickListener(view -> {
            SELECTED_PHASE = 1;
            plotGraph();
        });
        radioButton2.setOnClickListener(view -> {
            SELECTED_PHASE = 2;
            plotGraph();
        });
        radioButton3.setOnClickListener(view -> {
            SELECTED_PHASE = 3;
            plotGraph();
        });

        return rootView;
    }

    /**
     * SNAPSHOT redraws energyList and HISTORY redraws selectedDateEnergyList. Any other value,
     * including null, resets the rolling window to zeros.
     */
    private void plotGraph() {
        if (EnergyType.SNAPSHOT == where) {
            plotMonthData();
        } else if (EnergyType.HISTORY == where) {
            plotHistoryData();
        } else {
            plotInstantaneous();
        }
    }

    /**
     * Entry point for raw frames. plotData joins neighbouring ints with 8-bit shifts, so it reads
     * each int as one byte, and a decoded sample goes to the rolling window.
     */
    void getDataFromParentFragment(int[] dataBuff) {
        try {
            if (null != progressDialogFragment) {
                progressDialogFragment.dismissProgressDialog();
            }
            // Only frames with status 2 are plotted. Any exception, such as a buffer too short for
            // index 6 or 8, is logged here.
            int status = dataBuff[6];

            if (2 == status) {
                plotData(dataBuff);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the four queues from energyList and draws them in one pass. Each entry adds one
     * label plus one value per line for every phase whose id equals SELECTED_PHASE.
     */
    void plotMonthData() {
        voltageQueue.clear();
        currentQueue.clear();
        apQueue.clear();
        rpQueue.clear();
        domainLabelsStrArr = new String[energyList.size()];

        int index = 0;
        for (Energy energy : energyList) {
            // Uses the first ten characters as the axis label. A timestamp shorter than ten
            // characters throws StringIndexOutOfBoundsException.
            domainLabelsStrArr[index] = energy.getTimestamp().substring(0, 10);
            index++;
            for (Phase phase : energy.getPhaseList()) {
                if (SELECTED_PHASE == phase.getId()) {
                    // The double readings are cast to int, which drops the fraction: a voltage of
                    // 229.8 plots as 229.
                    voltageQueue.add((int) phase.getVoltage());
                    currentQueue.add((int) phase.getCurrent());
                    apQueue.add((int) phase.getAp());
                    rpQueue.add((int) phase.getRp());
                }
            }
        }
        staticAdd();
    }

    /**
     * Fills each queue with ten zeros. The closing dynamicallyAdd call then finds ten values,
     * drops one zero and adds one, so the plot shows ten zero points and the window is full for
     * the next frame.
     */
    private void plotInstantaneous() {
        voltageQueue.clear();
        currentQueue.clear();
        apQueue.clear();
        rpQueue.clear();

        int temp = 0;
        for (int i = 0; i < 10; i++) {
            voltageQueue.add(temp);
            currentQueue.add(temp);
            apQueue.add(temp);
            rpQueue.add(temp);
        }
        dynamicallyAdd(new int[]{temp, temp, temp, temp});
    }

    /**
     * Follows the same steps as plotMonthData, but reads selectedDateEnergyList, so labels and
     * values come from the history entries.
     */
    void plotHistoryData() {
        voltageQueue.clear();
        currentQueue.clear();
        apQueue.clear();
        rpQueue.clear();
        domainLabelsStrArr = new String[selectedDateEnergyList.size()];

        int index = 0;
        for (Energy energy : selectedDateEnergyList) {
            domainLabelsStrArr[index] = energy.getTimestamp().substring(0, 10);
            index++;
            for (Phase phase : energy.getPhaseList()) {
                if (SELECTED_PHASE == phase.getId()) {
                    voltageQueue.add((int) phase.getVoltage());
                    currentQueue.add((int) phase.getCurrent());
                    apQueue.add((int) phase.getAp());
                    rpQueue.add((int) phase.getRp());
                }
            }
        }
        staticAdd();
    }

    /**
     * Each phase takes ten ints, starting at 14, 24 and 34: two 16-bit values, then two 24-bit
     * values, most significant byte first. Each value is divided by 100 with integer truncation.
     * The four results keep the order voltage, current, ap, rp that dynamicallyAdd expects.
     */
    private void plotData(int[] dataBuff) {
        int[] phase1Data = new int[4];
        int[] phase2Data = new int[4];
        int[] phase3Data = new int[4];

        int length = dataBuff.length;
        int no_Of_Data = dataBuff[8];

        // A frame holds 9 header ints plus 35 per record, so one record means a length of 44,
        // which covers the highest index read here (43). If the length does not match, the frame
        // is skipped and nothing is plotted.
        if (length == ((no_Of_Data * 35) + 9)) {
            // With two records the length is 79 and the check passes, but only the first record's
            // ints are decoded.
            if (no_Of_Data == 0) {
                return;
            } else {
                // Example: ints 90 and 60 give (90 << 8) | 60 = 23100, and 23100 / 100 = 231. An
                // input of 23199 would also give 231.
                phase1Data[0] = ((dataBuff[14] << 8) | dataBuff[15]) / 100;
                phase1Data[1] = ((dataBuff[16] << 8) | dataBuff[17]) / 100;
                phase1Data[2] = ((dataBuff[18] << 16) | (dataBuff[19] << 8) | dataBuff[20]) / 100;
                phase1Data[3] = ((dataBuff[21] << 16) | (dataBuff[22] << 8) | dataBuff[23]) / 100;

                phase2Data[0] = ((dataBuff[24] << 8) | dataBuff[25]) / 100;
                phase2Data[1] = ((dataBuff[26] << 8) | dataBuff[27]) / 100;
                phase2Data[2] = ((dataBuff[28] << 16) | (dataBuff[29] << 8) | dataBuff[30]) / 100;
                phase2Data[3] = ((dataBuff[31] << 16) | (dataBuff[32] << 8) | dataBuff[33]) / 100;

                phase3Data[0] = ((dataBuff[34] << 8) | dataBuff[35]) / 100;
                phase3Data[1] = ((dataBuff[36] << 8) | dataBuff[37]) / 100;
                phase3Data[2] = ((dataBuff[38] << 16) | (dataBuff[39] << 8) | dataBuff[40]) / 100;
                phase3Data[3] = ((dataBuff[41] << 16) | (dataBuff[42] << 8) | dataBuff[43]) / 100;
            }
        } else {
            return;
        }

        // Only the selected phase's values are appended. If SELECTED_PHASE is outside 1 to 3, no
        // case matches and nothing is drawn.
        switch (SELECTED_PHASE) {
            case 1:
                dynamicallyAdd(phase1Data);
                break;

            case 2:
                dynamicallyAdd(phase2Data);
                break;

            case 3:
                dynamicallyAdd(phase3Data);
                break;
        }
    }

    /**
     * Reads energy_history.csv from the room_controller folder under external storage and hands
     * every line after the first to parseData. A missing file shows a toast and returns. An
     * IOException is logged. The finally block closes the reader even when parseData throws.
     */
    public void readDataFromFile() {
        File file;
        BufferedReader reader = null;
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        file = new File(sdCardPath + "/room_controller", "energy_history.csv");
        if (!file.exists()) {
            Toast.makeText(getActivity(), getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            reader = new BufferedReader(new FileReader(file));
            // skip the header line
            String temp = reader.readLine();
            List<String> dataList = new ArrayList<>();

            // A file with only a header, or an empty one, adds nothing here. parseData then clears
            // dateList and adds no rows.
            while ((temp = reader.readLine()) != null) {
                dataList.add(temp);
            }
            parseData(dataList);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Splits each line on commas. Field 0 is the timestamp, and the remaining fields are read five
     * at a time as id, voltage, current, ap and rp, one Phase per group. Example: a timestamp
     * followed by ten fields yields two phases. A short last group throws
     * ArrayIndexOutOfBoundsException and a non-numeric field throws NumberFormatException; neither
     * is caught here or in readDataFromFile.
     */
    private void parseData(List<String> dataList) {
        String[] strArr;
        dateList.clear();
        // The LinkedHashSet drops repeated dates but keeps first-seen order, so several rows on
        // one day add that date once.
        Set<String> tempDateSet = new LinkedHashSet<>(10);
        Phase phase;
        for (String str : dataList) {
            strArr = str.split(CSV_SEPARATOR);
            Energy energy = new Energy();
            String timeStamp = strArr[0];
            energy.setTimestamp(timeStamp);
            // The timestamp must have at least ten characters, or substring throws before the row
            // is stored.
            String tempDate = timeStamp.substring(0, 10);
            tempDateSet.add(tempDate);

            List<Phase> phaseList = new ArrayList<>(3);
            for (int i = 1; i < strArr.length; ) {
                phase = new Phase();
                phase.setId(Integer.parseInt(strArr[i++]));
                phase.setVoltage(Double.parseDouble(strArr[i++]));
                phase.setCurrent(Double.parseDouble(strArr[i++]));
                phase.setAp(Double.parseDouble(strArr[i++]));
                phase.setRp(Double.parseDouble(strArr[i++]));

                phaseList.add(phase);
            }
            energy.setPhaseList(phaseList);
            originalEnergyList.add(energy);
        }
        dateList.addAll(tempDateSet);
    }

    private void loadData() {
        Date date = new Date();
        Phase phase1, phase2, phase3;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        for (int i = 1; i <= 30; i++) {
            date.setDate(date.getDate() - i);
            String currentDateTime = sdf.format(date);
            Energy energy = new Energy(currentDateTime);
            String tempDate = currentDateTime.substring(0, 10);
            List<Phase> phaseList = new ArrayList<>(3);
            phase1 = new Phase(1, i, 10.00, i, 40.00);
            phase2 = new Phase(2, 11.00, 11.00, 21.00, 41.00);
            phase3 = new Phase(3, 12.00, 12.00, 22.00, 42.00);

            phaseList.add(phase1);
            phaseList.add(phase2);
            phaseList.add(phase3);

            energy.setPhaseList(phaseList);
            energyList.add(energy);
            dateList.add(tempDate);
            dynamicallyAdd(new int[]{2 * i, 4 * i, 5 * i, 3 * i});
        }
    }

    /**
     * Builds red, green, blue and yellow line formatters with white points, each smoothed by
     * uniform Catmull-Rom interpolation with 10 points per segment, and enables pan and zoom on
     * the plot. This must run before staticAdd or dynamicallyAdd, because both pass these fields
     * to addSeries.
     */
    private void generateValue() {
        series1Format = new LineAndPointFormatter(Color.RED, Color.WHITE, null, null);
        series2Format = new LineAndPointFormatter(Color.GREEN, Color.WHITE, null, null);
        series3Format = new LineAndPointFormatter(Color.BLUE, Color.WHITE, null, null);
        series4Format = new LineAndPointFormatter(Color.YELLOW, Color.WHITE, null, null);

        series1Format.setInterpolationParams(new CatmullRomInterpolator.Params(10, CatmullRomInterpolator.Type.Uniform));
        series2Format.setInterpolationParams(new CatmullRomInterpolator.Params(10, CatmullRomInterpolator.Type.Uniform));
        series3Format.setInterpolationParams(new CatmullRomInterpolator.Params(10, CatmullRomInterpolator.Type.Uniform));
        series4Format.setInterpolationParams(new CatmullRomInterpolator.Params(10, CatmullRomInterpolator.Type.Uniform));

        PanZoom.attach(plot);
    }

    public int generate(int min, int max) {
        return min + (int) (Math.random() * (max - min + 1));
    }

    /**
     * SNAPSHOT stores the list in energyList, and any other mode, including null, stores it in
     * selectedDateEnergyList; where takes the given mode in both cases. Nothing is drawn here, so
     * the new data appears on the next plotGraph call from a radio button.
     */
    public void getDataFromMainFragment(List<Energy> list, EnergyType what) {
        if (EnergyType.SNAPSHOT == what) {
            this.energyList = list;
            this.where = what;
        } else {
            selectedDateEnergyList = list;
            this.where = what;
        }
    }

    /**
     * Appends one sample (voltage, current, ap, rp at indexes 0 to 3) to the queues and redraws
     * all four lines. Once the window is full, each call shifts it left by one.
     */
    private void dynamicallyAdd(int[] data) {
        // Clearing first stops the series from the previous draw from stacking under the new ones.
        plot.clear();
        plot.clearAnimation();

        if (10 == voltageQueue.size()) {  // drop the oldest value before adding the new one
            voltageQueue.remove();
            currentQueue.remove();
            apQueue.remove();
            rpQueue.remove();

            voltageQueue.add(data[0]);
            currentQueue.add(data[1]);
            apQueue.add(data[2]);
            rpQueue.add(data[3]);
        } else {
            voltageQueue.add(data[0]);
            currentQueue.add(data[1]);
            apQueue.add(data[2]);
            rpQueue.add(data[3]);
        }

        // Each series gets a fresh ArrayList copy of its queue. With Y_VALS_ONLY, the value at
        // position k is plotted at domain k.
        SimpleXYSeries series1 = new SimpleXYSeries(new ArrayList<>(voltageQueue), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Volt");
        SimpleXYSeries series2 = new SimpleXYSeries(new ArrayList<>(currentQueue), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Curr");
        SimpleXYSeries series3 = new SimpleXYSeries(new ArrayList<>(apQueue), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "AP");
        SimpleXYSeries series4 = new SimpleXYSeries(new ArrayList<>(rpQueue), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "RP");

        plot.addSeries(series1, series1Format);
        plot.addSeries(series2, series2Format);
        plot.addSeries(series3, series3Format);
        plot.addSeries(series4, series4Format);

        // The domain value is rounded to an index into domainLabelsArr, so domain 0 is labelled 1
        // and domain 9 is labelled 10.
        plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new Format() {
            @Override
            public StringBuffer format(Object obj, @NonNull StringBuffer toAppendTo, @NonNull FieldPosition pos) {
                int i = Math.round(((Number) obj).floatValue());
                toAppendTo.append(domainLabelsArr[i]);
                return toAppendTo;
            }

            @Override
            public Object parseObject(String source, @NonNull ParsePosition pos) {
                return null;
            }
        });
        plot.redraw();
    }

    /**
     * Draws the four queues as they stand without adding a sample, and labels the bottom axis from
     * domainLabelsStrArr instead of the fixed numbers.
     */
    private void staticAdd() {
        plot.clear();
        plot.clearAnimation();

        SimpleXYSeries series1 = new SimpleXYSeries(new ArrayList<>(voltageQueue), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Volt");
        SimpleXYSeries series2 = new SimpleXYSeries(new ArrayList<>(currentQueue), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Curr");
        SimpleXYSeries series3 = new SimpleXYSeries(new ArrayList<>(apQueue), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "AP");
        SimpleXYSeries series4 = new SimpleXYSeries(new ArrayList<>(rpQueue), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "RP");

        plot.addSeries(series1, series1Format);
        plot.addSeries(series2, series2Format);
        plot.addSeries(series3, series3Format);
        plot.addSeries(series4, series4Format);

        plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new Format() {
            @Override
            public StringBuffer format(Object obj, @NonNull StringBuffer toAppendTo, @NonNull FieldPosition pos) {
                // Point k is labelled with the date of the k-th entry of the list that was just
                // drawn, so domainLabelsStrArr must have been rebuilt for that list first.
                int i = Math.round(((Number) obj).floatValue());
                toAppendTo.append(domainLabelsStrArr[i]);
                return toAppendTo;
            }

            @Override
            public Object parseObject(String source, @NonNull ParsePosition pos) {
                return null;
            }
        });
        plot.redraw();
    }

    private void generateGraph(byte[] dataBuff, int selected) {
        Integer[] domainLabels = {1, 2, 3, 6, 7, 8, 9, 10, 13, 14};

        switch (selected) {
            case 0:
                voltage = new Integer[]{1, 4, 2, 8, 4, 16, 8, 32, 16, 64};
                current = new Integer[]{5, 2, 10, 5, 20, 10, 40, 20, 80, 40};
                kw = new Integer[]{7, 3, 5, 8, 2, 14, 10, 25, 15, 60};
                va = new Integer[]{3, 8, 1, 20, 10, 15, 40, 14, 55, 85};
                break;

            case 1:
                voltage = new Integer[]{5, 2, 10, 5, 20, 10, 40, 20, 80, 40};
                current = new Integer[]{1, 4, 2, 8, 4, 16, 8, 32, 16, 64};
                kw = new Integer[]{3, 8, 1, 20, 10, 15, 40, 14, 55, 85};
                va = new Integer[]{7, 3, 5, 8, 2, 14, 10, 25, 15, 60};
                break;

            case 2:
                voltage = new Integer[]{3, 8, 1, 20, 10, 15, 40, 14, 55, 85};
                current = new Integer[]{5, 2, 10, 5, 20, 10, 40, 20, 80, 40};
                kw = new Integer[]{7, 3, 5, 8, 2, 14, 10, 25, 15, 60};
                va = new Integer[]{5, 2, 10, 5, 20, 10, 40, 20, 80, 40};
                break;

            case 3:
                voltage = new Integer[]{7, 3, 5, 8, 2, 14, 10, 25, 15, 60};
                current = new Integer[]{15, 20, 10, 5, 20, 50, 40, 30, 80, 100};
                kw = new Integer[]{5, 2, 10, 5, 20, 10, 40, 20, 80, 40};
                va = new Integer[]{3, 8, 1, 20, 10, 15, 40, 14, 55, 85};
                break;

            case 4:
                voltage = new Integer[]{11, 14, 12, 18, 14, 16, 18, 42, 9, 80};
                current = new Integer[]{5, 2, 10, 5, 20, 10, 40, 20, 80, 40};
                kw = new Integer[]{3, 13, 15, 80, 2, 14, 10, 25, 15, 50};
                va = new Integer[]{3, 8, 1, 20, 10, 15, 40, 14, 55, 85};
                break;
        }

        SimpleXYSeries series1 = new SimpleXYSeries(Arrays.asList(voltage), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Vcc");
        SimpleXYSeries series2 = new SimpleXYSeries(Arrays.asList(current), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "Amp");
        SimpleXYSeries series3 = new SimpleXYSeries(Arrays.asList(kw), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "W");
        SimpleXYSeries series4 = new SimpleXYSeries(Arrays.asList(va), SimpleXYSeries.ArrayFormat.Y_VALS_ONLY, "W");

        LineAndPointFormatter series1Format = new LineAndPointFormatter(Color.RED, null, null, null);
        LineAndPointFormatter series2Format = new LineAndPointFormatter(Color.GREEN, null, null, null);
        LineAndPointFormatter series3Format = new LineAndPointFormatter(Color.BLUE, null, null, null);
        LineAndPointFormatter series4Format = new LineAndPointFormatter(Color.YELLOW, null, null, null);

        series1Format.setInterpolationParams(new CatmullRomInterpolator.Params(10, CatmullRomInterpolator.Type.Centripetal));
        series2Format.setInterpolationParams(new CatmullRomInterpolator.Params(10, CatmullRomInterpolator.Type.Centripetal));
        series3Format.setInterpolationParams(new CatmullRomInterpolator.Params(10, CatmullRomInterpolator.Type.Centripetal));
        series4Format.setInterpolationParams(new CatmullRomInterpolator.Params(10, CatmullRomInterpolator.Type.Centripetal));

        plot.addSeries(series1, series1Format);
        plot.addSeries(series2, series2Format);
        plot.addSeries(series3, series3Format);
        plot.addSeries(series4, series4Format);

        plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new Format() {
            @Override
            public StringBuffer format(Object obj, @NonNull StringBuffer toAppendTo, @NonNull FieldPosition pos) {
                int i = Math.round(((Number) obj).floatValue());
                toAppendTo.append(domainLabels[i]);
                return toAppendTo;
            }

            @Override
            public Object parseObject(String source, @NonNull ParsePosition pos) {
                return null;
            }
        });
        plot.redraw();
    }

    @Override
    public void onResume() {
        // generateValue runs on every resume, so the formatters are rebuilt and PanZoom is
        // attached again each time the fragment returns to the foreground.
        generateValue();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
