/*
 * Maps each weekday, Monday first, to a fixed code from 21 (Monday) to 27 (Sunday).
 */
package us.obtelix.dcs.enums;

public enum Weekdays {
    MONDAY(21),
    TUESDAY(22),
    WEDNESDAY(23),
    THURSDAY(24),
    FRIDAY(25),
    SATURDAY(26),
    SUNDAY(27);
    private int value;

    Weekdays(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
