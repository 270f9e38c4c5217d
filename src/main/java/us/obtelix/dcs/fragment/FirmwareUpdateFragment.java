/*
 * Lets the user pick a firmware file and streams it to a device through the shared
 * MainActivity.mUARTInterface link, while also asking the device for its current version. Picking
 * a file stores its Uri. The upgrade button runs a timed series of fixed commands, then reads the
 * file into numbered packets held in sendListMap. Only the first packet goes out directly; each
 * later one is sent when getDataFromActivity receives a five-value reply, which advances
 * sendPktCounter and the progress dialog. Longer replies are parsed for the version label, and a
 * local disconnect broadcast raises a dialog that also closes the progress dialog.
 */
package us.obtelix.dcs.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import us.obtelix.dcs.MainActivity;
import us.obtelix.dcs.R;
import us.obtelix.dcs.dialog.ProgressDialogTimerFragment;
import us.obtelix.dcs.dialog.TwoButtonDialogFragment;
import us.obtelix.dcs.util.CRCCalculator;

public class FirmwareUpdateFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set once a file is picked and checked before an upgrade starts; its path only feeds the text
     * field, while the bytes themselves are read through fileUri.
     */
    private File sendFIle = null;
    private EditText filePath;
    private Uri fileUri;

    /**
     * Packets keyed from 1 in sending order, each starting with the byte 3; a TreeMap keeps the
     * keys sorted, and sendPktCounter indexes it directly.
     */
    private Map<Integer, List<Byte>> sendListMap = new TreeMap<>();
    private Map<Integer, byte[]> fileLineListMap = new LinkedHashMap<>();
    private Map<Integer, String> hexFileLines = new LinkedHashMap<>();
    /**
     * Fixed when sending starts; sendPktCounter is the 1-based key of the packet last sent, and
     * isDataPkt marks that five-value replies count as acknowledgements.
     */
    private int numSendPkt = 0;
    private int sendPktCounter = 1;
    private boolean isDataPkt = false;

    private ProgressDialogTimerFragment progressDialogTimerFragment;
    private TwoButtonDialogFragment confirmDialog;
    /**
     * Scratch buffer for one framed packet; it is filled and cleared within a single send.
     */
    private List<Byte> rawDataAdd = new ArrayList<>();
    private List<String> rawDataAddSTR = new ArrayList<>();
    /**
     * Shown in the version label; stays "None" until a version reply has been parsed.
     */
    private String PIC_VERSION = "None";
    /**
     * Counts parameters seen while walking a version reply. It is a field and is reset only when
     * the fourth parameter is reached, so a reply with fewer than four parameters carries its
     * count into the next reply.
     */
    private int counter = 0;

    private byte[] cmd_init_send;
    private File debug_file_send;
    private String picVersion;

    TextView tvFwVersion;

    /**
     * Lets onActivityResult tell that a result came from the file chooser.
     */
    private final static int FILE_RESULT_CODE = 77;

    /**
     * The argument is stored under ARG_PARAM1 and read back in onCreate.
     */
    public static FirmwareUpdateFragment newInstance(String param1) {
        FirmwareUpdateFragment fragment = new FirmwareUpdateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            picVersion = getArguments().getString(ARG_PARAM1);
        }

        // Local broadcasts with this action open the disconnect dialog in broadcastReceiver; the
        // receiver is removed again in onDestroyView.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                broadcastReceiver, new IntentFilter("DEVICE_DISCONNECTED"));
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_firmware_update, container, false);
        Button btnBrowse = v.findViewById(R.id.btn_browse);
        Button btnUpgradeFW = v.findViewById(R.id.btn_upgrade);
        tvFwVersion = v.findViewById(R.id.tv_fw_version);

        // The version query goes out each time the view is built. Its reply is parsed later in
        // getDataFromActivity, so the label set below shows the last known version until then.
        sendBacnetInfoCommand();

        tvFwVersion.setText("Current Version: "+PIC_VERSION);

        filePath = v.findViewById(R.id.et_file_path);

        btnBrowse.setOnClickListener(v1 -> {

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");

            // This pick action is used first when some installed app resolves it, with the generic
            // content picker offered as an extra choice; otherwise the chooser holds only the
            // generic picker.
            Intent chosenFile = new Intent("com.sec.android.app.myfiles.PICK_DATA");
            intent.putExtra("CONTENT_TYPE", "*/*");
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            Intent chooser;
            if (requireActivity().getPackageManager().resolveActivity(chosenFile, 0) != null) {
                chooser = Intent.createChooser(chosenFile, "Open file");
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent});
            } else {
                chooser = Intent.createChooser(intent, "Open file");
            }

            try {
                // The picked item comes back to onActivityResult with FILE_RESULT_CODE.
                startActivityForResult(chooser, FILE_RESULT_CODE);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
            }

        });

        btnUpgradeFW.setOnClickListener(v1 -> {
            // An upgrade needs both a live link and a picked file; the transfer itself then runs
            // on timers started by sendOTACommandBleDevice.
            if (MainActivity.mUARTInterface == null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();

                return;
            }
            if (sendFIle != null) {
                sendOTACommandBleDevice();
            } else {
                Toast.makeText(getActivity(), "Please Select Firmware File", Toast.LENGTH_SHORT).show();
            }

        });
        // Restores the path in the field when the view is rebuilt while the fragment still holds a
        // picked file.
        if (sendFIle != null && !sendFIle.getPath().trim().isEmpty()) {
            filePath.setText(sendFIle.getPath());
        }
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK for this request is handled, so a cancelled pick leaves the previous
            // selection as it was.
            MainActivity.FILE_PATH = data.getData().getPath();
            readDataFromFile(data.getData());
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an AppCompatActivity for the cast below to succeed.
        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.firmware_upgrade));
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null){
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(
                broadcastReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void readDataFromFile(Uri uri) {
        try {
            String path = uri.getPath();

            filePath.setText(path);

            // The File is built from the last path segment under the app folder "dcs"; substring
            // keeps the leading slash, e.g. "/x/fw.hex" gives ".../dcs/fw.hex". A path without a
            // slash makes substring throw, which is caught below and leaves sendFIle unchanged.
            File dir = new File(getActivity().getExternalFilesDir(null), "dcs");
            sendFIle = new File(dir,
                    path.substring(path.lastIndexOf("/")));

            Log.d("PATH", sendFIle.getAbsolutePath());

            // Kept for sendFIleDataToBLE, which opens the content through the content resolver
            // with this Uri.
            fileUri = uri;
        } catch (Exception e) {
            if (progressDialogTimerFragment != null) {
                progressDialogTimerFragment.dismiss();
            }

        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("DEVICE_DISCONNECTED".equals(intent.getAction())) {

                // The single-button dialog closes the upgrade progress dialog, if one is open, and
                // then dismisses itself; it is shown only while the fragment has a fragment
                // manager.
                confirmDialog = TwoButtonDialogFragment.createNewInstance(
                        "DEVICE DISCONNECTED", "Device DisConnected",
                        1, "", (ignore, ignore2) -> {
                            if (progressDialogTimerFragment != null) {
                                progressDialogTimerFragment.dismissProgressDialog();
                            }

                            confirmDialog.dismiss();
                        });
                if (getFragmentManager() != null) {
                    confirmDialog.show(getFragmentManager(), "DEVICE_DISCONNECTED");
                }

            }
        }
    };

    private void sendBacnetInfoCommand() {

        // Send failures are swallowed, so a failed query just leaves the label at its last value.
        try {

            // A reply to these bytes whose fifth value is 13 is parsed for the version in
            // getDataFromActivity.
            byte[] bacnetCommand = new byte[]{0x23, 0x24, 0x00, 0x02, 0x0d, 0x00};

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(bacnetCommand);
            }else {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }

    }


    /**
     * Receives device replies as int arrays. A five-value reply is an acknowledgement while
     * isDataPkt is set and is ignored otherwise; any other reply whose fifth value is 13 is walked
     * for the version.
     */
    public void getDataFromActivity(int[] dataFromActivity) {
        if (dataFromActivity.length == 5) {

            if (isDataPkt) {
                // Each acknowledgement moves to the next packet. The reply that lifts the counter
                // to numSendPkt sends the final packet and, in the same call, shows the completion
                // dialog; a file of one packet completes on that packet's reply.
                sendPktCounter++;

                if (sendPktCounter <= numSendPkt) {
                    sendAfterResponse();
                }

                if (progressDialogTimerFragment != null) {
                    // Progress is the share of packets sent: with numSendPkt 4, the replies raise
                    // the counter to 2, 3 and 4, showing 50, 75 and 100.
                    progressDialogTimerFragment.showProgress((int) (((double) sendPktCounter / (double) numSendPkt) * 100));
                }


                if (sendPktCounter >= numSendPkt) {
                    if (progressDialogTimerFragment != null) {
                        progressDialogTimerFragment.dismissProgressDialog();
                        progressDialogTimerFragment = null;
                    }


                    // Clearing the flag makes the reply to the last packet, and any later
                    // five-value reply, be ignored until the next transfer.
                    isDataPkt = false;

                    confirmDialog = TwoButtonDialogFragment.createNewInstance(
                            "FW upgrade", "FW Successfully Done", 1, "",
                            new TwoButtonDialogFragment.OnDialogInteractionListener() {
                        @Override
                        public void onDialogInteraction(String ignore, String ignore2) {
                            confirmDialog.dismiss();
                        }
                    });
                    if (getFragmentManager() != null) {
                        confirmDialog.show(getFragmentManager(), "FW_UPGRADE");
                    }
                }

            }

        } else {

            if (dataFromActivity.length > 4 && dataFromActivity[4] == 13) {

                // Walk the length-prefixed parameters; the fourth one holds the version
                int length = 0;
                // Parameters start at index 6, each as a length value followed by that many
                // values; adding the previous length steps over the previous body.
                int offset = 6;
                int paramIndex = 0;

                while (true) {

                    offset = offset + length;

                    if (offset < dataFromActivity.length) {
                        // Example: values 3, '1', '.', '0' at indices 6 to 9 give length 3 with
                        // the body at 7 to 9, and the next length is read at index 10.
                        length = dataFromActivity[offset];
                        offset++;

                        // A negative length, or one that runs past the array, ends the walk
                        // without a version.
                        if (length < 0 || length > dataFromActivity.length - offset) {
                            break;
                        }

                        counter++;
                        if (counter == 4) {
                            // paramIndex is 3 here, so getBacNetParamFromByteArray reads the body
                            // as characters; counter is reset only after the call because that
                            // method checks it.
                            getBacNetParamFromByteArray(paramIndex, dataFromActivity, offset, length);

                            counter = 0;
                            break;
                        } else {
                            paramIndex++;
                        }

                    } else {

                        break;
                    }

                }
            }


        }
    }


    /**
     * Starts an upgrade: sends a start command and opens a non-cancelable progress dialog, then
     * sends one byte at 2 s and runs firstPkt at 4 s.
     */
    private void sendOTACommandBleDevice() {

        // The start command is sent only when both the link and a fragment manager exist.
        cmd_init_send = new byte[7];
        cmd_init_send[0] = (byte) 0x23;
        cmd_init_send[1] = (byte) 0x24;
        cmd_init_send[2] = (byte) 0x00;
        cmd_init_send[3] = (byte) 0x03;
        cmd_init_send[4] = (byte) 0x10;
        cmd_init_send[5] = (byte) 0x00;
        cmd_init_send[6] = (byte) 0x01;

        if (MainActivity.mUARTInterface != null) {
            if (getFragmentManager() != null) {

                progressDialogTimerFragment = ProgressDialogTimerFragment.newInstance(
                        "Firmware Upgrade", "firmware upgrade....");
                progressDialogTimerFragment.show(getFragmentManager(), "FW_PROGRESS");
                progressDialogTimerFragment.setCancelable(false);

                MainActivity.mUARTInterface.send(cmd_init_send);
                Log.v("Firmware Upgrade Send", new String(cmd_init_send));
            }

        }else {
            Toast.makeText(getActivity(), getString(R.string.please_connect),
                    Toast.LENGTH_SHORT).show();
        }


        // Both delayed steps are posted to this thread's looper whether or not the start command
        // went out; each one checks the link again when it runs.
        new Handler().postDelayed(() -> {

            cmd_init_send = new byte[1];
            cmd_init_send[0] = (byte) 0x40;
            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(cmd_init_send);
                Log.v("Firmware Upgrade @ Send", new String(cmd_init_send));
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
            }

        }, 2000);

        new Handler().postDelayed(() -> {

            firstPkt();

        }, 4000);

    }


    /**
     * Sends a fixed command at once and another one second later, then reads and sends the file at
     * five seconds, which is nine seconds after the upgrade button was pressed.
     */
    private void firstPkt() {

        cmd_init_send = new byte[7];
        cmd_init_send[0] = (byte) 0x01;
        cmd_init_send[1] = (byte) 0x10;
        cmd_init_send[2] = (byte) 0x01;
        cmd_init_send[3] = (byte) 0x21;
        cmd_init_send[4] = (byte) 0x10;
        cmd_init_send[5] = (byte) 0x10;
        cmd_init_send[6] = (byte) 0x04;


        if (MainActivity.mUARTInterface != null) {

            MainActivity.mUARTInterface.send(cmd_init_send);
        } else if (getActivity() != null) {
            Toast.makeText(getActivity(), getString(R.string.please_connect),
                    Toast.LENGTH_SHORT).show();
        }

        new Handler().postDelayed(() -> {

            cmd_init_send = new byte[5];
            cmd_init_send[0] = (byte) 0x01;
            cmd_init_send[1] = (byte) 0x02;
            cmd_init_send[2] = (byte) 0x42;
            cmd_init_send[3] = (byte) 0x20;
            cmd_init_send[4] = (byte) 0x04;

            if (MainActivity.mUARTInterface != null) {
                MainActivity.mUARTInterface.send(cmd_init_send);
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
            }

        }, 1000);

        new Handler().postDelayed(() -> {
            sendDataPkt();
        }, 5000);

    }

    private void sendDataPkt() {
        sendFIleDataToBLE(sendFIle);
    }

    private void readHexFile(File file) {


        if (file == null) {
            Toast.makeText(getActivity(), "FILE NULL", Toast.LENGTH_SHORT).show();
            return;
        }
        try {

            BufferedReader buf = new BufferedReader(new FileReader(file));
            String readString;

            int index = 0;
            while ((readString = buf.readLine()) != null) {

                readString = readString.substring(1);

                hexFileLines.put(index, readString);
                fileLineListMap.put(index, getBytes(readString));

                index++;

            }

            buf.close();
            sendDataArrayPktToDevice();

        } catch (IOException e) {
            if (progressDialogTimerFragment != null) {
                progressDialogTimerFragment.dismiss();
            }
            String ex = e.getMessage();
        }
    }

    /**
     * Parses two hex digits per byte, e.g. "0A1F" gives {0x0A, 0x1F}; the string must have an even
     * length.
     */
    private byte[] getBytes(String readString) {
        byte[] bytes = new byte[readString.length() / 2];
        for (int i = 0; i < readString.length(); i += 2) {

            bytes[i / 2] = (byte) ((Integer.parseInt(readString.substring(i, i + 2),
                    16)) & 0xFF);
        }

        return bytes;
    }

    private void sendDataArrayPktToDevice() {

        List<Byte> count = new ArrayList<>();
        List<Byte> rawDataNew = new ArrayList<>();
        List<Byte> oneLineHex = new ArrayList<>();
        int index = 0;
        for (Map.Entry<Integer, byte[]> entry : fileLineListMap.entrySet()) {

            byte[] bytes = entry.getValue();
            for (byte aByte : bytes) {
                oneLineHex.add(aByte);
                rawDataNew.add(aByte);

                if (aByte == 0x01 || aByte == 0x04 || aByte == 0x10) {
                    count.add((byte) 16);     //ESCAPE CHAR
                    count.add(aByte);
                } else {
                    count.add(aByte);
                }

            }

            if (count.size() > 230) {

                index++;

                for (Byte aCount : oneLineHex) {
                    byte b = aCount;
                    rawDataNew.remove(rawDataNew.size() - 1);
                }

                if (rawDataNew.size() <= 230) {

                    rawDataNew.add(0, (byte) 3);

                    byte[] crcHex = new CRCCalculator().calculateCRC(rawDataNew.toArray(new Byte[0]));

                    rawDataNew.add(crcHex[1]);
                    rawDataNew.add(crcHex[0]);

                    rawDataAdd.add((byte) 1);
                    for (byte aRawDataNew : rawDataNew) {
                        if (aRawDataNew == 1 || aRawDataNew == 4 || aRawDataNew == 16) {
                            rawDataAdd.add((byte) 16);
                            rawDataAdd.add(aRawDataNew);
                        } else {
                            rawDataAdd.add(aRawDataNew);
                        }
                    }
                    rawDataAdd.add((byte) 0x04);

                    Log.v(numSendPkt + "-" + index, "S " + rawDataAdd.size());
                    if (rawDataAdd.size() > 240) {
                        Log.v("pp" + numSendPkt + "-" + index, "S " + rawDataAdd.size());
                    }

                    if (MainActivity.mUARTInterface != null) {

                        byte[] c = new byte[rawDataAdd.size()];
                        for (int i = 0; i < rawDataAdd.size(); i++) {
                            c[i] = rawDataAdd.get(i);
                        }
                        MainActivity.mUARTInterface.send(c);
                    }else {
                        Toast.makeText(getActivity(), getString(R.string.please_connect),
                                Toast.LENGTH_SHORT).show();
                    }


                    rawDataNew.clear();
                    rawDataAdd.clear();

                    count.clear();
                    for (byte aCount : oneLineHex) {
                        rawDataNew.add(aCount);

                        if (aCount == 0x01 || aCount == 0x04 || aCount == 0x10) {
                            count.add((byte) 16);     //ESCAPE CHAR
                            count.add(aCount);
                        } else {
                            count.add(aCount);
                        }
                    }

                }

            }
            oneLineHex.clear();
        }

    }

    /**
     * Reads the picked content through fileUri, splits it into packets in sendListMap, then hands
     * off to sendLineByLine; a missing file or link ends it with a toast.
     */
    private void sendFIleDataToBLE(File file) {

        int lineLength = 1;
        List<Byte> oneLineHex = new ArrayList<>();
        if (file == null) {
            Toast.makeText(getActivity(), "FILE NULL", Toast.LENGTH_SHORT).show();
            return;
        }

        if (MainActivity.mUARTInterface == null) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.please_connect),
                        Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Any failure here, including a non-hex pair rejected by parseInt, is caught below and
        // only closes the progress dialog.
        try {
            ParcelFileDescriptor pfd = getActivity().getContentResolver()
                    .openFileDescriptor(fileUri, "r");
            if (pfd == null) {
                return;
            }
            FileReader fileReader = new FileReader(pfd.getFileDescriptor());
            BufferedReader buf = new BufferedReader(fileReader);

            String readString;
            boolean packetClosed = false;
            int index = 0;
            String rawDataNewSTR = "";

            // A transfer before this one leaves its packets and counter behind
            sendListMap.clear();
            sendPktCounter = 1;
            // Lines are gathered into one packet until it holds 148 to 168 bytes
            oneLineHex.add((byte) 3);
            while ((readString = buf.readLine()) != null) {

                // The first character of each line is dropped and the rest is read as hex pairs.
                // The text is also kept, so a packet still open at the end can be rebuilt from the
                // lines read since the last close.
                rawDataNewSTR = rawDataNewSTR.concat(readString.substring(1));

                for (int i = 1; i < readString.length(); i += 2) {
                    // lineLength starts at 1 for the leading 3 and grows by one per parsed byte,
                    // so it always equals oneLineHex's size.
                    lineLength += 1;

                    oneLineHex.add((byte) (Integer.parseInt(readString.substring(i, i + 2),
                            16) & 0xFF));

                }

                // Example: with 21 hex pairs per line, seven lines give 1 + 7 × 21 = 148 bytes and
                // close a packet. A packet that passes 168 without landing in the range stays open
                // until the tail step below.
                if (lineLength >= 148 && lineLength <= 168) {
                    index++;

                    // A copy is stored because oneLineHex is cleared and reused for the next
                    // packet.
                    List<Byte> bList = new ArrayList<>(oneLineHex);
                    sendListMap.put(index, bList);

                    oneLineHex.clear();
                    oneLineHex.add((byte) 3);
                    packetClosed = true;
                    lineLength = 1;
                    rawDataNewSTR = "";
                    continue;
                }

                packetClosed = false;
            }

            // Lines read after the last close become the final packet, rebuilt from the saved text
            // behind a fresh 3; an empty file gives a single packet holding only the byte 3.
            if (!packetClosed) {
                ++index;
                oneLineHex.clear();
                oneLineHex.add((byte) 3);
                for (int i = 0; i < rawDataNewSTR.length(); i += 2) {

                    oneLineHex.add((byte) (Integer.parseInt(rawDataNewSTR.substring(i, i + 2),
                            16) & 0xFF));

                }

                sendListMap.put(index, oneLineHex);
            }
            buf.close();

            sendLineByLine();

        } catch (IOException e) {
            if (progressDialogTimerFragment != null) {
                progressDialogTimerFragment.dismiss();
            }
        }catch (Exception e) {
            if (progressDialogTimerFragment != null) {
                progressDialogTimerFragment.dismiss();
            }

            String ex = e.getMessage();
        }
    }

    /**
     * Marks replies as acknowledgements, fixes numSendPkt and sends packet 1; the rest go out one
     * per reply through sendAfterResponse.
     */
    private void sendLineByLine() {


        if (MainActivity.mUARTInterface == null) {
            Toast.makeText(getActivity(), getString(R.string.please_connect),
                    Toast.LENGTH_SHORT).show();
            return;
        }

            // Set before the first send so that its reply is already read as an acknowledgement.
            isDataPkt = true;

        numSendPkt = sendListMap.size();
        Log.v("NUM PKTS", numSendPkt+"");
        sendDataPktToDevice(sendListMap.get(sendPktCounter));
    }

    public void sendAfterResponse() {

        if (MainActivity.mUARTInterface == null) {
            Toast.makeText(getActivity(), getString(R.string.please_connect),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the packet keyed by sendPktCounter, which getDataFromActivity has already
        // advanced.
        sendDataPktToDevice(sendListMap.get(sendPktCounter));
    }

    public void appendLog(String text) {

        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(debug_file_send, true));
            buf.append(text);
            buf.newLine();
            buf.flush();
            buf.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Frames one packet: the payload, then its CRC as crcHex[1] followed by crcHex[0], with every
     * byte of value 1, 4 or 16 preceded by 16. A flag byte goes in front and 0x04 at the end, and
     * neither is escaped. Example: payload {3, 4} with crcHex {0xAB, 0xCD} on a middle packet goes
     * out as 1, 3, 16, 4, 0xCD, 0xAB, 4.
     */
    private void sendDataPktToDevice(List<Byte> rawDataNew) {

        int pktLength = rawDataNew.size();
        byte[] pkt = new byte[pktLength+2];
        for (int i = 0; i < pktLength; i++) {
            pkt[i] = rawDataNew.get(i);
        }

        // The CRC covers only the unescaped payload, not the flag, the checksum bytes or the end
        // byte.
        byte[] crcHex = new CRCCalculator().calculateCRC(rawDataNew.toArray(new Byte[pktLength]));

        pkt[pktLength] = crcHex[1];
        pkt[pktLength+1] = crcHex[0];

        // Last packet starts with 0, all others with 1
        if (sendPktCounter == sendListMap.size()) {
            rawDataAdd.add((byte) 0);
        } else {
            rawDataAdd.add((byte) 1);
        }
            for (byte aRawDataNew : pkt) {
                if (aRawDataNew == 1 || aRawDataNew == 4 || aRawDataNew == 16) {
                    rawDataAdd.add((byte) 16);
                    rawDataAdd.add(aRawDataNew);
                } else {
                    rawDataAdd.add(aRawDataNew);
                }
            }

            rawDataAdd.add((byte) 0x04);
        Log.v(numSendPkt + "-" + sendPktCounter, "S " + rawDataAdd.size()+":"+pktLength);

        if (MainActivity.mUARTInterface != null) {

            byte[] c = new byte[rawDataAdd.size()];
            for (int i = 0; i < rawDataAdd.size(); i++) {
                c[i] = rawDataAdd.get(i);
            }
            MainActivity.mUARTInterface.send(c);
        }else {
            Toast.makeText(getActivity(), getString(R.string.please_connect),
                    Toast.LENGTH_SHORT).show();
            if (progressDialogTimerFragment != null) {
                progressDialogTimerFragment.dismiss();
            }
        }

        // Clearing the buffers afterwards keeps the next frame from inheriting this one's bytes.
        rawDataAdd.clear();
        rawDataAddSTR.clear();
    }

    /**
     * Combines two hex digits, e.g. "7f" gives 7 × 16 + 15 = 127; toDigit throws on a non-hex
     * character.
     */
    private byte hexToByte(String hexString) {
        int firstDigit = toDigit(hexString.charAt(0));
        int secondDigit = toDigit(hexString.charAt(1));
        return (byte) ((firstDigit << 4) + secondDigit);
    }

    private int toDigit(char hexChar) {
        int digit = Character.digit(hexChar, 16);
        if (digit == -1) {
            throw new IllegalArgumentException(
                    "Invalid Hexadecimal Character: " + hexChar);
        }
        return digit;
    }

    /**
     * Gives two lowercase hex digits for the low eight bits, e.g. 255 gives "ff" and 10 gives
     * "0a".
     */
    private String byteToHex(int num) {
        char[] hexDigits = new char[2];
        hexDigits[0] = Character.forDigit((num >> 4) & 0xF, 16);
        hexDigits[1] = Character.forDigit((num & 0xF), 16);
        return new String(hexDigits);
    }

    /**
     * Decodes one parameter body by its index: below 7 as characters, 7 and 8 as dot-joined
     * decimals, and higher as a big-endian 16-bit number from its first two values. Example:
     * values 1, 2, 3 at index 7 give "1.2.3", and 0x01, 0x02 at index 9 give 258.
     */
    private void getBacNetParamFromByteArray(int paramIndex, int[] data, int offset, int length) {

        String bacParam = "";

        if (paramIndex < 7) {

            for (int i = offset; i < offset + length; i++) {
                bacParam = bacParam + (char) data[i];
            }

        } else if (paramIndex < 9) {

            for (int i = offset; i < offset + length; i++) {

                if (i == (offset + length) - 1) {
                    bacParam = bacParam + data[i];
                } else {
                    bacParam = bacParam + data[i] + ".";
                }
            }
        } else if (offset >= 0 && offset + 1 < data.length) {

            bacParam = String.valueOf((data[offset] << 8) | data[offset + 1]);
        }

        // Only the fourth parameter updates the label, keeping the text before the first "/", e.g.
        // "2.1/B" gives "2.1".
        if (counter == 4) {
            PIC_VERSION = bacParam.split("/")[0];
            tvFwVersion.setText("Current Version: "+PIC_VERSION);
        }
    }

    public interface OnUpdateFirmwareInteractionListener {
        void onFirmwareUpdate(Uri uri);
    }
}
