package us.obtelix.dcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static us.obtelix.dcs.StandInRoomController.frame;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.entity.RCRelayZoneJoin;

/** Room-controller screens A: relays, occupancy sensors, photo sensors, switches; each from the app's start. */
public class ControllerScreensATest extends AppTestBase {

    private RoomControllerDatabase db() {
        return RoomControllerDatabase.getDatabaseInstance(app);
    }

    /** Start, Get all data of the sample, the main row → the room-controller menu → its entry. */
    private View open(int entry) {
        startConnectedAndLoggedIn();
        downloadSample();
        mainList().getChildAt(0).performClick();
        idle();
        list(visibleFragment().getView(), R.id.rv_controller_detail).getChildAt(entry).performClick();
        idle();
        return visibleFragment().getView();
    }

    private static RecyclerView list(View parent, int id) {
        RecyclerView list = parent.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        idle();
        return list;
    }

    private static View row(View screen, int listId, int position) {
        return list(screen, listId).getChildAt(position);
    }

    private void click(View screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    @Test
    public void relaysShowTheirLiveStateAddOneAndSaveTheMapOnTheAck() {
        rc.reply(0x07, 1, frame(0x07, 1, 2, 1, 60, 0, 20));
        View screen = open(0);
        assertArrayEquals(frame(0x07, 1), framesTo(0x07, 1).get(0));
        click(screen, R.id.add_relay_btn);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View r = row(screen, R.id.rv_relay_zones, i);
            rows.add(((TextView) r.findViewById(R.id.relay_name)).getText() + " "
                    + ((Spinner) r.findViewById(R.id.zone_list_spinner1)).getSelectedItem() + " "
                    + ((Switch) r.findViewById(R.id.sw_status)).isChecked() + " "
                    + ((SeekBar) r.findViewById(R.id.sb_dim_level)).getProgress());
        }
        assertEquals(Arrays.asList("Relay1 Desk true 60", "Relay2 Wall false 20", "Relay3 Zone 3 false 0"), rows);

        ((Spinner) row(screen, R.id.rv_relay_zones, 0).findViewById(R.id.zone_list_spinner1)).setSelection(1);
        click(screen, R.id.save_btn);
        assertEquals("Duplicate Zone Map Not Allowed Select Unique Zone ", ShadowToast.getTextOfLatestToast());
        assertTrue(framesTo(0x07, 0).isEmpty());

        ((Spinner) row(screen, R.id.rv_relay_zones, 1).findViewById(R.id.zone_list_spinner1)).setSelection(0);
        list(screen, R.id.rv_relay_zones);
        click(screen, R.id.save_btn);
        assertArrayEquals(frame(0x07, 0, 3, 0, 1, 1, 60, 1, 0, 0, 20, 2, 2, 0, 0), framesTo(0x07, 0).get(0));
        StringBuilder stored = new StringBuilder();
        for (RCRelayZoneJoin join : db().rcRelayZoneJoinDao().getAllRelaysByRCId(1)) {
            stored.append(join.getRelayCid()).append(':').append(join.getZoneCid()).append(' ');
        }
        assertEquals("1:2 2:1 3:3 ", stored.toString());
        assertEquals("Relays set", ShadowToast.getTextOfLatestToast());
    }
}
