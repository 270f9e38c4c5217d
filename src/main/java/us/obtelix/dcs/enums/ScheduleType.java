/*
 * Six schedule kinds, each identified only by its name and ordinal.
 */
package us.obtelix.dcs.enums;

public enum ScheduleType {
    DAILY,
    WEEKDAY,
    SINGLE_DAY,
    HOLIDAY,
    MULTIPLE_DAYS,
    EXTERNAL_TIME_SIGNAL
}
