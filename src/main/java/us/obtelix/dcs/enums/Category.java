/*
 * Gives each message category a fixed int through getCategory. Codes run from 1 to 24 in
 * declaration order, so up to HOLIDAY the code equals the ordinal plus one; after that the gap
 * opens: DOWNLOAD_DATA has ordinal 24 but code 64.
 */
package us.obtelix.dcs.enums;

public enum Category {
    SENSORS(1),
    SOP(2),
    ZONES(3),
    GROUPS(4),
    DEMAND_RESPONSE(5),
    ETS(6),
    RELAY(7),
    TIME_SYNC(8),
    ASTRONOMIC_LAT_LONG(9),
    POWER_MONITOR(10),
    DALI_RESET(11),
    FACTORY_RESET(12),
    BAC_NET_DETAIL(13),
    SENSOR_IDENTIFY(14),
    GET_ASTRONOMIC(15),
    FIRMWARE_UPGRADE(16),
    CALIBRATION(17),
    RENAME(18),
    SENSOR_CHECK(19),
    SENSOR_PARAM(20),
    USER(21),
    MESH_NW_RESET(22),
    BLE_FW_UPGRADE(23),
    HOLIDAY(24),
    DOWNLOAD_DATA(64),
    LAST_PACKET(100);

    private int category;

    public int getCategory() {
        return category;
    }

    Category(int category) {
        this.category = category;
    }
}
