package us.obtelix.dcs.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Time sync (08 00) ends with getDay of today's "EEE" name; the controller numbers weekdays from
 * Sunday = 1, as the SOP weekday schedules are sent (SopDetailFragment: schedule 21 Sunday → 1).
 */
public class DayOfWeekLocalTest {

    @Test
    public void numbersTheWeekFromSunday() {
        DayOfWeekLocal dayOfWeek = new DayOfWeekLocal();
        assertEquals(1, dayOfWeek.getDay("Sun"));
        assertEquals(2, dayOfWeek.getDay("Mon"));
        assertEquals(7, dayOfWeek.getDay("Sat"));
    }
}
