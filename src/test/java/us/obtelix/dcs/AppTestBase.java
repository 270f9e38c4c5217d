package us.obtelix.dcs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taaltech.steinelroomcontroller.uart.UARTService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import us.obtelix.dcs.database.RoomControllerDatabase;

/**
 * Does the Android system's part for a test of the app: Bluetooth on, the stand-in room
 * controller in range, UARTService ready to be bound, an empty database and a fresh start of
 * MainActivity. Everything else goes through the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String MAC = "C0:FF:EE:00:00:01";
    protected Application app;
    protected StandInRoomController rc;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void setUpHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RoomControllerDatabase db = RoomControllerDatabase.getDatabaseInstance(app);
        Executors.newSingleThreadExecutor().submit(db::clearAllTables).get();
        MainActivity.RC_ID = 0;
        MainActivity.ROLE_ID = 0;
        MainActivity.RC_USER = null;
        MainActivity.ROOM_CONTROLLER = null;
        MainActivity.IS_LOGIN = false;
        MainActivity.DEVICE_MAC = "";
        MainActivity.DEVICE_STATUS = 0;
        MainActivity.CONNECTED_RC_ID = 0;
        MainActivity.mUARTInterface = null;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        rc = new StandInRoomController(MAC, "RC_Office");
        UARTService service = Robolectric.buildService(UARTService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UARTService.class), service.onBind(new Intent()));
    }

    @After
    public void tearDownHost() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Menu Scan, the stand-in is found and chosen; 2 s later the main screen asks for a login. */
    protected void addByScan() {
        clickMenu(R.id.scan_settings);
        rc.advertise();
        idle();
        shadowOf(dialog(AlertDialog.class).getListView()).performItemClick(0);
        idleFor(2500);
    }

    /** Types into the dialog fragment shown under this tag and presses its yes button. */
    protected void fillDialog(String tag, String first, String second) {
        View view = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        ((EditText) view.findViewById(R.id.et_input_data)).setText(first);
        if (second != null) {
            ((EditText) view.findViewById(R.id.et_password)).setText(second);
        }
        view.findViewById(R.id.yes_btn).performClick();
        idle();
    }

    /** The app's start, adding the stand-in by Scan and logging in as "user"/"secret" (role 1). */
    protected void startConnectedAndLoggedIn() {
        start();
        addByScan();
        rc.reply(0x15, 1, StandInRoomController.frame(0x15, 1, 1, 1));
        fillDialog("LOGIN_DIALOG", "user", "secret");
    }

    /**
     * Get all data (the main row's download icon) on an app already started, connected and logged
     * in (startConnectedAndLoggedIn()); the stand-in answers 40 00 with the frames of this small
     * controller, in this order, and 0x64 ends the download and closes the "Loading" dialog.
     * What the database then holds for the controller of row 0, the connected one (rcId 1 when the
     * database started empty; ids 1-based as stored):
     * <ul>
     * <li>name "Lab" (0x12); DR dim level 40 (0x05); ETS SOP 1 (0x06); daylight saving on (0x08/01).</li>
     * <li>SOP 1 "Work", priority (sopIndex) 1, schedule 1 (daily); two time slices: 1 clock "07:00" to
     * "18:30" (PS and OS on, delay 10, dim 100, rate 3), 2 astronomic "Dawn" to "Dusk" (offsets
     * 150/90, named "Dawn 30 min:Dusk -30 min"; OS on, delay 20, dim 80, rate 3).</li>
     * <li>zones 1 "Desk" and 2 "Wall", both with SOP 1; relays 1 and 2 (one per zone) on zones 1 and
     * 2 (0x07).</li>
     * <li>group 1 "All" with SOP 1 and zones 1 and 2.</li>
     * <li>occupancy sensor 1, instance 1, "PIR" (delay 15, mode 1, dim 80, rate 3, targets zones):
     * zone 1 and group 1 on, zone 2 off.</li>
     * <li>photo sensor 1, instance 1, "Lux" (minFC 10, maxFC 300, targets zones): zone 1 on.</li>
     * <li>switch 1 "Door" with one button: button 1 "On" (type 1, mode 1, targets zones): zone 1
     * on (min 5, max 100, rate 3).</li>
     * <li>astronomic row 1: latitude "12.345678", longitude "-77.123456", time zone "5.30".</li>
     * <li>holidays "12-25" and "01-01".</li>
     * </ul>
     */
    protected void downloadSample() {
        rc.reply(0x40, 0,
                sample(0x12, 0, "Lab".chars().toArray()),
                sample(0x02, 0, 0, 1, "Work", 1, 0, 2,
                        0, 0, 7, 0, 0, 18, 30, 1, 1, 0, 0, 0, 10, 100, 3, 0, 0, 0, 0,
                        1, 1, 150, 0, 1, 90, 1, 0, 1, 0, 0, 0, 20, 80, 3, 0, 0, 0, 0),
                sample(0x03, 0, 0, "Desk", 0, 1),
                sample(0x03, 0, 1, "Wall", 0, 1),
                sample(0x04, 0, 0, "All", 0, 1, 3),
                sample(0x01, 1, 1, 1, "PIR", 0, 15, 1, 80, 3, 0, 0, 0, 1, 1),
                sample(0x01, 2, 1, 1, "Lux", 0, 10, 1, 44, 1, 20, 40, 3, 0, 50, 0, 0, 1, 0, 1, 1, 0),
                sample(0x01, 3, 1, "Door", 1, 0, 1, "On", 1, 0, 1, 0, 1, 5, 100, 3),
                sample(0x05, 0, 40),
                sample(0x06, 0, 0),
                sample(0x07, 0, 2, 0, 0, 1, 1),
                sample(0x08, 1, 1),
                sample(0x09, 0, 1, 12, 34, 56, 78, 0, 77, 12, 34, 56, 1, 5, 30),
                sample(0x18, 0, 2, 25, 12, 1, 1),
                StandInRoomController.frame(0x64, 0));
        clickInRow(0, R.id.download_img);
    }

    /** A frame of the sample: ints are bytes, a String is its length byte then its characters. */
    private static byte[] sample(int cmd, int sub, Object... parts) {
        List<Integer> payload = new ArrayList<>();
        for (Object part : parts) {
            if (part instanceof String) {
                payload.add(((String) part).length());
                ((String) part).chars().forEach(payload::add);
            } else if (part instanceof int[]) {
                for (int b : (int[]) part) {
                    payload.add(b);
                }
            } else {
                payload.add((Integer) part);
            }
        }
        return StandInRoomController.frame(cmd, sub, payload.stream().mapToInt(Integer::intValue).toArray());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** An item of the toolbar's menu (MainActivity's action bar). */
    protected MenuItem menuItem(int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    protected void clickMenu(int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /** Menu Language, the entry at this position (English, French, Spanish); the activity is recreated. */
    protected void chooseLanguage(int position) {
        closePlayServicesDialog();
        clickMenu(R.id.language_settings);
        shadowOf(dialog(android.app.AlertDialog.class).getListView()).performItemClick(position);
        idleFor(300);
        activity = controller.get();
    }

    /** Play services' own dialog (no Play services here) would not survive a recreate: closed first. */
    protected void closePlayServicesDialog() {
        Fragment playServices = activity.getSupportFragmentManager().findFragmentByTag("GooglePlayServicesErrorDialog");
        if (playServices != null) {
            ((DialogFragment) playServices).dismiss();
        }
    }

    /** The newest dialog of this class still showing (Play services' own dialog may be above it). */
    protected static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    protected Fragment visibleFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_replace);
    }

    /** The rows a list shows, laid out. */
    protected static List<View> rows(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    protected RecyclerView mainList() {
        RecyclerView list = activity.findViewById(R.id.rv_room_controller);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** What each row of the main screen shows: name, MAC, online or offline. */
    protected List<String> mainRows() {
        RecyclerView list = mainList();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.controller_mac_addr)).getText() + " "
                    + ((TextView) row.findViewById(R.id.controller_name)).getText() + " "
                    + (shadowOf(((android.widget.ImageView) row.findViewById(R.id.online_img)).getDrawable())
                    .getCreatedFromResId() == R.drawable.circle_online ? "online" : "offline"));
        }
        return rows;
    }

    protected void clickInRow(int position, int viewId) {
        mainList().getChildAt(position).findViewById(viewId).performClick();
        idle();
    }

    /** The frames the stand-in received with this command and sub-command. */
    protected List<byte[]> framesTo(int cmd, int sub) {
        List<byte[]> frames = new ArrayList<>();
        for (byte[] f : rc.received) {
            if ((f[4] & 0xFF) == cmd && (f[5] & 0xFF) == sub) {
                frames.add(f);
            }
        }
        return frames;
    }
}
