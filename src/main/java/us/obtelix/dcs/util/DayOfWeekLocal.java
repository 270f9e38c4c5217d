package us.obtelix.dcs.util;

import java.util.Arrays;
import java.util.List;

/**
 * Turns an English short day name ("EEE" in Locale.US) into the controller's weekday number.
 */
public class DayOfWeekLocal {

    /**
     * Sunday first, as the weekday schedules are sent (schedule 21 Sunday goes out as day 1).
     */
    private static final List<String> DAYS =
            Arrays.asList("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat");

    /**
     * "Sun" gives 1 through "Sat" 7; any other text gives 0.
     */
    public int getDay(String day) {
        return DAYS.indexOf(day) + 1;
    }
}
