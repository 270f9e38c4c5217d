/*
 * Shows three-phase energy readings in one of three modes chosen by the EnergyType argument: a
 * live monitor of twelve text views, a snapshot list, or a history list filtered by day. Raw
 * frames arrive as int arrays through getDataFromParentFragment, which routes them by two header
 * elements. They go to the live views, to one appended CSV row per record, or into the shared
 * energyList that feeds EnergyHistoryAdapter and the EnergyTabListListener. In history mode
 * onCreate writes a CSV holding only a header row for today under the external storage folder
 * room_controller. The load button later reads that file back, fills originalEnergyList and the
 * day spinner, and each spinner choice copies the matching rows into energyList.
 */
package us.obtelix.dcs.fragment;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import us.obtelix.dcs.R;
import us.obtelix.dcs.adapter.EnergyHistoryAdapter;
import us.obtelix.dcs.dialog.ProgressDialogFragment;
import us.obtelix.dcs.dialog.ProgressDialogResetFragment;
import us.obtelix.dcs.entity.Energy;
import us.obtelix.dcs.entity.Phase;
import us.obtelix.dcs.enums.EnergyType;

/**
 * Instances are meant to be built through newInstance so the mode is in the arguments. Without
 * arguments, where stays null and the monitor layout and behaviour are used.
 */
public class EnergyMonitorListFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";

    private static final String CSV_SEPARATOR = ",";

    /**
     * Base name of today's CSV in yyyy-MM-dd form, set once in onCreate and only in history mode.
     * Both fileCreate and readDataFromFile build the path from it, so a fragment kept alive past
     * midnight keeps using the day it was created.
     */
    private String current_day_filename;

    /**
     * Live-mode views, one row of four per phase. They are assigned only in the monitor branch of
     * onCreateView and stay null in the history and snapshot modes.
     */
    private TextView tvVoltage1, tvCurrent1, tvAp1, tvRp1;
    private TextView tvVoltage2, tvCurrent2, tvAp2, tvRp2;
    private TextView tvVoltage3, tvCurrent3, tvAp3, tvRp3;

    /**
     * Mode read from the arguments. When no arguments were given it is null, which falls through
     * to monitor behaviour everywhere.
     */
    private EnergyType where;

    private RecyclerView rvEnergyHistory;
    private EnergyHistoryAdapter energyHistoryAdapter;
    private ProgressDialogFragment progressDialogFragment = null;
    /**
     * Created and shown only in the history and snapshot branches, and dismissed by the completion
     * frame. It stays null in monitor mode, hence the null check before dismissing.
     */
    private ProgressDialogResetFragment progressDialogResetFragment;
    private Button btnLoadFile;
    /**
     * Rows currently listed, handed to EnergyHistoryAdapter and the listener. The list is only
     * changed in place with clear, addAll and add and is never reassigned, so it stays the
     * instance given to the adapter at creation.
     */
    private List<Energy> energyList = new ArrayList<>();
    /**
     * Every row parsed from the CSV, kept unfiltered so that each spinner choice can rebuild
     * energyList from the full set.
     */
    private List<Energy> originalEnergyList = new ArrayList<>();

    // spinner
    private List<String> dateList = new ArrayList<>(30);
    /**
     * Backs the day spinner with dateList; parseData refreshes it after refilling that list.
     */
    private ArrayAdapter<String> spinnerAdapter;

    /**
     * Today's CSV file. It is set only when fileCreate gets as far as naming the file, and
     * writeDataToFile appends to it.
     */
    private File csvFile;
    /**
     * Receives energyList after each spinner filter and each month load. It must be registered
     * through setEnergyTabListListener before either of those runs.
     */
    private EnergyTabListListener energyTabListListener;

    public EnergyMonitorListFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the mode as a Serializable argument so it is restored from the arguments when the
     * system re-creates the fragment, which a constructor parameter would not survive.
     */
    public static EnergyMonitorListFragment newInstance(EnergyType where) {
        EnergyMonitorListFragment fragment = new EnergyMonitorListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, where);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            where = (EnergyType) getArguments().getSerializable(ARG_PARAM1);
        }
        // Only history mode touches storage. The filename is fixed to the creation day here, and
        // fileCreate then writes that file afresh with just a header.
        if (EnergyType.HISTORY == where) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            current_day_filename = df.format(new Date());

            fileCreate();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        if (EnergyType.HISTORY == where) {
            view = inflater.inflate(R.layout.fragment_energy_history_list, container, false);

            rvEnergyHistory = view.findViewById(R.id.rv_energy_history);
            btnLoadFile = view.findViewById(R.id.btn_load_csv_file);
            Spinner spinner = view.findViewById(R.id.day_list_spinner);

            // click listener
            btnLoadFile.setOnClickListener(v -> {
                // Each press reads the whole day file again. parseData replaces the loaded rows
                // and days rather than adding to them.
                readDataFromFile();
            });

            // manage layout for recycler view
            rvEnergyHistory.setLayoutManager(new LinearLayoutManager(requireContext()));

            // send data and set adapter
            energyHistoryAdapter = new EnergyHistoryAdapter(energyList, where);
            rvEnergyHistory.setAdapter(energyHistoryAdapter);


            // spinner setting
            spinnerAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, dateList);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerAdapter);

            // A selection keeps the rows whose timestamp contains the chosen yyyy-MM-dd key. Day
            // keys are the first ten characters of timestamps, so a key matches every HH:mm row of
            // its day. energyList is rebuilt from originalEnergyList each time, so picking another
            // day never stacks results.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    // Handle the selected item
                    String selectedItem = dateList.get(position);
                    List<Energy> filteredList = new ArrayList<>();
                    for (Energy energy : originalEnergyList) {
                        if (energy.getTimestamp().contains(selectedItem)) {
                            filteredList.add(energy);
                        }
                    }
                    energyList.clear();
                    energyList.addAll(filteredList);
                    // Notify the adapter that the data set has changed
                    energyTabListListener.getData(energyList, where);
                    energyHistoryAdapter.notifyDataSetChanged();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Both list modes show the same tagged loading dialog when the view is built. It
            // closes only when a frame whose element 4 equals 0x64 arrives.
            progressDialogResetFragment =
                    ProgressDialogResetFragment.newInstance("ENERGY_LOAD", getString(R.string.loading));
            progressDialogResetFragment.show(getParentFragmentManager(), "ENERGY_LOAD");


        } else if (EnergyType.SNAPSHOT == where) {
            // Reuses the history layout but hides the day chooser. No spinner or load button is
            // wired in this mode, and rows can be added by populateDataOnUIMonth.
            view = inflater.inflate(R.layout.fragment_energy_history_list, container, false);

            rvEnergyHistory = view.findViewById(R.id.rv_energy_history);
            LinearLayout ll_day_list = view.findViewById(R.id.ll_day_list);
            ll_day_list.setVisibility(View.GONE);

            // manage layout for recycler view
            rvEnergyHistory.setLayoutManager(new LinearLayoutManager(requireContext()));

            // send data and set adapter
            energyHistoryAdapter = new EnergyHistoryAdapter(energyList, where);
            rvEnergyHistory.setAdapter(energyHistoryAdapter);

            progressDialogResetFragment =
                    ProgressDialogResetFragment.newInstance("ENERGY_LOAD", getString(R.string.loading));
            progressDialogResetFragment.show(getParentFragmentManager(), "ENERGY_LOAD");

        } else {
            // Inflate the layout for this fragment
            view = inflater.inflate(R.layout.fragment_energy_moniter_list, container, false);

            // Each phase's four values go to the views numbered with it; populateDataOnUI fills
            // them from fixed frame positions.
            tvVoltage1 = view.findViewById(R.id.tvVoltageValue1);
            tvCurrent1 = view.findViewById(R.id.tvCurrentValue1);
            tvAp1 = view.findViewById(R.id.tvKWValue1);
            tvRp1 = view.findViewById(R.id.tvVAValue1);

            tvVoltage2 = view.findViewById(R.id.tvVoltageValue2);
            tvCurrent2 = view.findViewById(R.id.tvCurrentValue2);
            tvAp2 = view.findViewById(R.id.tvKWValue2);
            tvRp2 = view.findViewById(R.id.tvVAValue2);

            tvVoltage3 = view.findViewById(R.id.tvVoltageValue3);
            tvCurrent3 = view.findViewById(R.id.tvCurrentValue3);
            tvAp3 = view.findViewById(R.id.tvKWValue3);
            tvRp3 = view.findViewById(R.id.tvVAValue3);
        }
        return view;
    }

    /**
     * Fills energyList and dateList with 30 synthetic rows carrying fixed per-phase values.
     * Because d is shifted in place by i on each pass, the offsets accumulate: 1, 3, 6, 10 days
     * back, and so on, reaching 465 days on the thirtieth pass. setDate rolls over month and year
     * boundaries as it goes.
     */
    private void loadData() {
        String currentDate;
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        for (int i = 1; i <= 30; i++) {
            d.setDate(d.getDate() - i);
            currentDate = sdf.format(d);

            Energy energy = new Energy(currentDate);

            // The first ten characters of yyyy-MM-dd HH:mm form the day key, the same key
            // parseData extracts.
            String day = currentDate.substring(0, 10);

            List<Phase> phaseList = new ArrayList<>(3);

            Phase phase1 = new Phase(1, 10, 10, 20, 40);
            Phase phase2 = new Phase(2, 11, 11, 21, 41);
            Phase phase3 = new Phase(3, 12, 12, 22, 42);
            phaseList.add(phase1);
            phaseList.add(phase2);
            phaseList.add(phase3);
            energy.setPhaseList(phaseList);


            energyList.add(energy);
            dateList.add(day);
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Routes one raw frame by its element 4. A value of 0x0a carries a query reply, and element 6
     * then selects the handler: 0 does nothing, 2 fills the live views, 3 writes rows to the CSV,
     * 4 adds rows to the list, and other values are ignored. A value of 0x64 closes the loading
     * dialog and shows a toast. Every exception, including out-of-range indices from short arrays,
     * is swallowed, so a bad frame is dropped silently.
     */
    void getDataFromParentFragment(int[] data) {
        try {
            if (data[4] == 0x0a) {
                //handle query
                switch (data[6]) {
                    case 0:
                        //done
                        break;

                    case 2:
                        populateDataOnUI(data);
                        break;

                    case 3:
                        sendDataToFile(data);
                        break;

                    case 4:
                        populateDataOnUIMonth(data);
                        break;

                }

            } else if (data[4] == 0x64) {
                if (progressDialogResetFragment != null) {
                    progressDialogResetFragment.dismissProgressDialog();
                }
                Toast.makeText(getActivity(), "Data load successfully click on load file if History", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Element 8 is the record count, and records of 35 elements start at index 9. A frame is
     * accepted only when its length is exactly 9 + 35 × count; with a count of 2 that is 79. Each
     * record holds 5 date elements (day, month, two-digit year, hour, minute), then 3 phases of 10
     * elements. Each decoded record becomes one appended CSV row, and a count of 0 writes nothing.
     */
    private void sendDataToFile(int[] data){
        try {
            if(data.length == 9 + (data[8]*35)){
                int dataCount = data[8];
                if (dataCount == 0) {
                    return;
                }
                int startIndex = 9;
                for (int i = 0; i < dataCount; i++) {
                    // The %02d padding keeps the timestamp at the full yyyy-MM-dd HH:mm width, so
                    // its first ten characters are the day key that parseData and the spinner rely
                    // on. Here the year is always 20 followed by the two-digit value.
                    String day = String.format(Locale.US, "%02d", data[startIndex++]);
                    String month = String.format(Locale.US, "%02d", data[startIndex++]);
                    String year = "20" + String.format(Locale.US, "%02d", data[startIndex++]);
                    String hour = String.format(Locale.US, "%02d", data[startIndex++]);
                    String minute = String.format(Locale.US, "%02d", data[startIndex++]);
                    Energy energy = new Energy(
                        year + "-" + month + "-" + day + " " + hour + ":" + minute
                    );
                    List<Phase> list = new ArrayList<>(3);
                    for (int j = 0; j < 3; j++) {
                        // Java evaluates operands and arguments left to right, so each
                        // startIndex++ reads the next element in order, high byte first. Voltage
                        // and current are 2-byte big-endian values and AP and RP are 3-byte
                        // values, all in hundredths. For example, elements 0x5A and 0x3C give
                        // 0x5A3C = 23100, stored as 231.0. With byte-sized elements the largest
                        // values are 655.35 and 167772.15.
                        Phase p = new Phase(
                            j + 1,
                            ((data[startIndex++] << 8) | data[startIndex++]) / 100.0,
                            ((data[startIndex++] << 8) | data[startIndex++]) / 100.0,
                            ((data[startIndex++] << 16) | (data[startIndex++] << 8) | data[startIndex++]) / 100.0,
                            ((data[startIndex++] << 16) | (data[startIndex++] << 8) | data[startIndex++]) / 100.0
                        );
                        list.add(p);
                    }
                    energy.setPhaseList(list);
                    // Each record is written as soon as it is decoded, so an exception partway
                    // through leaves the frame's earlier rows in the file.
                    writeDataToFile(energy);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uses the same frame layout and decoding as sendDataToFile, but appends the rows to
     * energyList without clearing it first, so successive frames accumulate in the list.
     */
    private void populateDataOnUIMonth(int[] data) {
        try {
            if(data.length == 9 + (data[8]*35)){
                int dataCount = data[8];
                if (dataCount == 0) {
                    return;
                }
                int startIndex = 9;
                for (int i = 0; i < dataCount; i++) {
                    String day = String.format(Locale.US, "%02d", data[startIndex++]);
                    String month = String.format(Locale.US, "%02d", data[startIndex++]);
                    int yearValue = data[startIndex++];
                    // a zero year byte means no year is known
                    String year = (yearValue > 0) ? ("20" + String.format(Locale.US, "%02d", yearValue)) : "0000";
                    String hour = String.format(Locale.US, "%02d", data[startIndex++]);
                    String minute = String.format(Locale.US, "%02d", data[startIndex++]);
                    Energy energy = new Energy(
                        year + "-" + month + "-" + day + " " + hour + ":" + minute
                    );
                    List<Phase> list = new ArrayList<>(3);
                    for (int j = 0; j < 3; j++) {
                        Phase p = new Phase(
                            j + 1,
                            ((data[startIndex++] << 8) | data[startIndex++]) / 100.0,
                            ((data[startIndex++] << 8) | data[startIndex++]) / 100.0,
                            ((data[startIndex++] << 16) | (data[startIndex++] << 8) | data[startIndex++]) / 100.0,
                            ((data[startIndex++] << 16) | (data[startIndex++] << 8) | data[startIndex++]) / 100.0
                        );
                        list.add(p);
                    }
                    energy.setPhaseList(list);
                    energyList.add(energy);
                }
                // The adapter refresh and the listener call happen once per frame, after every
                // record has been added.
                energyHistoryAdapter.notifyDataSetChanged();
                energyTabListListener.getData(energyList, where);

            }
        } catch (Exception e) {
        }
    }

    /* checks external storage and creates today's CSV file with its header row */

    private void fileCreate() {
        // Writing needs the MEDIA_MOUNTED state; the read-only state sets only the available flag,
        // so it also ends in the toast. The header is written through a FileOutputStream without
        // the append flag, which truncates any existing file for the same day. Each history-mode
        // onCreate therefore starts the day's CSV over with just the header row.
        boolean mExternalStorageWriteable = false;
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Both read and write operations available
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // Only read operations
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        }
        try {
            if (mExternalStorageWriteable && mExternalStorageAvailable) {
                String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                File folder = new File(sdCardPath, "room_controller");

                // If the folder cannot be created, the method returns with no toast and csvFile
                // stays unset.
                if (!folder.exists()) {
                    boolean isDirectoryCreated = folder.mkdirs();
                    if (!isDirectoryCreated) {
                        return;
                    }
                }

                csvFile = new File(folder, current_day_filename + ".csv");

                // Sixteen names: the timestamp plus five per phase, matching the sixteen values in
                // each row written by writeDataToFile.
                String[] columnNames = {"timestamp", "phase", "voltage", "current",
                    "AP", "RP",
                    "phase", "voltage", "current",
                    "AP", "RP",
                    "phase", "voltage", "current",
                    "AP", "RP"};

                // create writer
                FileOutputStream outputStream = new FileOutputStream(csvFile);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
                BufferedWriter writer = new BufferedWriter(outputStreamWriter);

                // writing column first time to file
                StringBuilder stringBuilder = new StringBuilder();
                int length = columnNames.length;
                // The separator goes only between names, so the header has no trailing comma,
                // unlike the data rows.
                for (int o = 0; o < length; o++) {
                    stringBuilder.append(columnNames[o]);
                    if ((length - 1) != o) {
                        stringBuilder.append(CSV_SEPARATOR);
                    }
                }

                writer.write(stringBuilder.toString());
                writer.newLine();
                writer.close();

                // Asks the media scanner to index the file so it appears in the media store; the
                // completion callback does nothing.
                MediaScannerConnection.scanFile(getActivity(), new String[]{csvFile.getAbsolutePath()},
                        null, (path, uri) -> {
                        });
            } else {
                Toast.makeText(getActivity(), getString(R.string.write_file_not_available),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.write_file_not_available),
                    Toast.LENGTH_SHORT).show();
        }
    }

    // read file
    private void readDataFromFile() {
        // Rebuilds the same path fileCreate uses from the external storage root and
        // current_day_filename rather than using csvFile, and does not check the storage state
        // first. A missing file only produces a toast.
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File filePath = new File(sdCardPath + "/room_controller",
                current_day_filename + ".csv");
        BufferedReader reader = null;

        if (!filePath.exists()) {
            Toast.makeText(getActivity(), getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            reader = new BufferedReader(new FileReader(filePath));

            // Read the header line and discard it
            reader.readLine();

            // convert list
            List<String> dataList = new ArrayList<>();

            String line;
            while ((line = reader.readLine()) != null) {
                dataList.add(line);
            }

            // The whole file is held in memory as lines before any of them is parsed.
            parseData(dataList);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Close the reader in the finally block to ensure it is closed even if an exception occurs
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
     * Clears originalEnergyList and dateList first, then rebuilds both. Each row must hold a
     * timestamp of at least ten characters followed by groups of five fields: id, voltage,
     * current, AP and RP. String.split drops trailing empty strings, so the trailing comma left by
     * writeDataToFile yields 16 fields, not 17. The inner loop then takes 15 of those fields as
     * three phases.
     */
    private void parseData(List<String> dataList) {
        dateList.clear();
        originalEnergyList.clear();
        // LinkedHashSet drops repeated day keys but keeps their first-seen order, so the spinner
        // lists each day once, in file order. For example, rows from days A, A, B give [A, B].
        Set<String> dateSet = new LinkedHashSet<>(10);
        for (String data : dataList) {
            String[] arrayData = data.split(CSV_SEPARATOR);

            Energy energy = new Energy();

            String date = arrayData[0];
            energy.setTimestamp(date);
            dateSet.add(date.substring(0, 10));

            List<Phase> phaseList = new ArrayList<>(3);

            for (int j = 1; j < arrayData.length; ) {
                Phase phase = new Phase();
                phase.setId(Integer.parseInt(arrayData[j++]));
                phase.setVoltage(Double.parseDouble(arrayData[j++]));
                phase.setCurrent(Double.parseDouble(arrayData[j++]));
                phase.setAp(Double.parseDouble(arrayData[j++]));
                phase.setRp(Double.parseDouble(arrayData[j++]));
                phaseList.add(phase);
            }
            energy.setPhaseList(phaseList);
            originalEnergyList.add(energy);
        }
        dateList.addAll(dateSet);
        // energyList is not touched here; rows reach the list only when a spinner selection
        // filters them in.
        spinnerAdapter.notifyDataSetChanged();
    }

    //write to file
    private void writeDataToFile(Energy energy) {
        // Appends one row to csvFile (the append flag is true). The row holds the timestamp, then
        // id, voltage, current, AP and RP for each phase, with a comma after every value, so a
        // three-phase row ends with a trailing separator. StringBuilder writes doubles in
        // Double.toString form, which Double.parseDouble in parseData reads back exactly. Needs
        // csvFile from fileCreate; any failure is swallowed and that row is not written.
        try {
            FileOutputStream outputStream = new FileOutputStream(csvFile, true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
            BufferedWriter writer = new BufferedWriter(outputStreamWriter);

            StringBuilder sb = new StringBuilder();
            sb.append(energy.getTimestamp()).append(CSV_SEPARATOR);
            for (Phase p : energy.getPhaseList()) {
                sb.append(p.getId()).append(CSV_SEPARATOR)
                    // voltage
                    .append(p.getVoltage()).append(CSV_SEPARATOR)

                    // current
                    .append(p.getCurrent()).append(CSV_SEPARATOR)

                    // AP
                    .append(p.getAp()).append(CSV_SEPARATOR)

                    // RP
                    .append(p.getRp()).append(CSV_SEPARATOR)

                ;
            }
            writer.write(sb.toString());
            writer.newLine();
            writer.close();

            // The media scanner is asked again after every appended row, as after creation.
            MediaScannerConnection.scanFile(getActivity(), new String[]{csvFile.getAbsolutePath()},
                    null, (path, uri) -> {
                    });

        } catch (Exception e) {
        }
    }

    /**
     * Shows only the frame's first record, after the same length and count checks as the list
     * decoders. Fixed indices skip the record's five date elements at 9 to 13, then read phase 1
     * at 14 to 23, phase 2 at 24 to 33 and phase 3 at 34 to 43. Each phase is a 2-byte voltage,
     * 2-byte current, 3-byte AP and 3-byte RP in hundredths, and later records are ignored. The
     * text views exist only in monitor mode; elsewhere they are null and the exception ends in the
     * caller's catch.
     */
    private void populateDataOnUI(int[] data) {
        if(data.length == 9+(data[8]*35)){

            if(data[8]==0) return;

            // phase 1

            String s = "" + (((data[14] << 8 | data[15]) / 100.0));
            // Shift binds tighter than |, so data[14] << 8 | data[15] groups the same way as the
            // fully bracketed forms below. For example, elements 0x01 and 0xF4 give 500, shown as
            // 5.0.
            tvVoltage1.setText(s);

            s = "" + (((data[16] << 8) | data[17]) / 100.0);
            tvCurrent1.setText(s);

            // ap watt
            s = "" + (((data[18] << 16) | (data[19] << 8) | data[20]) / 100.0);
            tvAp1.setText(s);

            // rp VA
            s = "" + (((data[21] << 16) | (data[22] << 8) | data[23]) / 100.0);
            tvRp1.setText(s);

            // phase 2

            s = "" + (((data[24] << 8) | data[25]) / 100.0);
            tvVoltage2.setText(s);

            s = "" + (((data[26] << 8) | data[27]) / 100.0);
            tvCurrent2.setText(s);

            // ap watt
            s = "" + (((data[28] << 16) | (data[29] << 8) | data[30]) / 100.0);
            tvAp2.setText(s);

            // rp VA
            s = "" + (((data[31] << 16) | (data[32] << 8) | data[33]) / 100.0);
            tvRp2.setText(s);

            // phase 3

            s = "" + (((data[34] << 8) | data[35]) / 100.0);
            tvVoltage3.setText(s);

            s = "" + (((data[36] << 8) | data[37]) / 100.0);
            tvCurrent3.setText(s);

            // ap watt
            s = "" + (((data[38] << 16) | (data[39] << 8) | data[40]) / 100.0);
            tvAp3.setText(s);

            // rp VA
            s = "" + (((data[41] << 16) | (data[42] << 8) | data[43]) / 100.0);
            tvRp3.setText(s);
        }

    }

    /**
     * These lifecycle overrides, like onResume above, only call through to Fragment. Streams are
     * opened and closed inside each file method, so nothing needs releasing here.
     */
    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Package-private setter that stores the listener as given, with no null check. The spinner
     * handler and populateDataOnUIMonth both call it without a guard.
     */
    void setEnergyTabListListener(EnergyTabListListener energyTabListListener) {
        this.energyTabListListener = energyTabListListener;
    }

    /**
     * Callback that receives the current row list together with the mode it came from, so one
     * receiver can tell apart fragments of different modes.
     */
    public interface EnergyTabListListener {
        void getData(List<Energy> list, EnergyType where);
    }

}
