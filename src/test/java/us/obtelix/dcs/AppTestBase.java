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
