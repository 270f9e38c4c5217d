package us.obtelix.dcs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import us.obtelix.dcs.database.RoomControllerDatabase;
import us.obtelix.dcs.fragment.DemandResponseFragment;
import us.obtelix.dcs.fragment.RoomControllerFragment;

/** The room-controller screens B (demand response, SOPs, zones, groups, astronomic view), from the app's start. */
public class ControllerScreensBTest extends AppTestBase {

    private RoomControllerDatabase db() {
        return RoomControllerDatabase.getDatabaseInstance(app);
    }

    /** Start, download the sample, tap the main row, then entry n of the room-controller menu. */
    private View open(int entry) {
        startConnectedAndLoggedIn();
        downloadSample();
        mainList().getChildAt(0).performClick();
        idle();
        RecyclerView menu = visibleFragment().getView().findViewById(R.id.rv_controller_detail);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 1920);
        menu.getChildAt(entry).performClick();
        idle();
        return visibleFragment().getView();
    }

    @Test
    public void demandResponseSendsTheDimLevelAndStoresItOnTheAck() {
        View screen = open(4);
        SeekBar bar = screen.findViewById(R.id.sb_limit_dim_level);
        assertEquals(40, bar.getProgress());
        rc.reply(0x05, 0);                                   // no reply
        bar.setProgress(70);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        screen.findViewById(R.id.ds_apply_btn).performClick();
        idleFor(5000);
        assertEquals("Error try again...", ShadowToast.getTextOfLatestToast());
        assertEquals(40, db().rmDao().getRcById(1).getDrDimLevel());
        assertEquals(DemandResponseFragment.class, visibleFragment().getClass());

        rc.reply(0x05, 0, StandInRoomController.frame(0x05, 0, 1));
        screen.findViewById(R.id.ds_apply_btn).performClick();
        idle();
        assertArrayEquals(StandInRoomController.frame(0x05, 0, 70), framesTo(0x05, 0).get(1));
        assertEquals(70, db().rmDao().getRcById(1).getDrDimLevel());
        assertEquals(app.getString(R.string.dr_setting_success), ShadowToast.getTextOfLatestToast());
        assertEquals(RoomControllerFragment.class, visibleFragment().getClass());
    }
}
