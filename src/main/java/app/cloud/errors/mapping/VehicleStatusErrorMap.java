/*
 * Maps vehicle status reply codes of the form "group_item" to MegaException objects, each carrying
 * a numeric code and a localised message read through AppContext. The constructor builds all 27
 * entries at once, so AppContext must be usable before the first instance is created. Codes are
 * assigned consecutively from 1001000 to 1001026 in put order, walking the 02, 03 and 05 groups.
 */
package app.cloud.errors.mapping;

import app.util.AppContext;

import com.pribenia.megasdk.R;
import com.pribenia.megasdk.api.common.callback.MegaException;

import java.util.HashMap;

/**
 * Vehicle status error map.
 */
public class VehicleStatusErrorMap extends HashMap<String, MegaException> {
    /**
     * Declared first but put last, so it takes the final code 1001026, after AIR_CONDITION_OPENED
     * at 1001025.
     */
    private static final String AIR_CONDITION_CLOSED = "05_13";
    private static final String BATTERY_VOLTAGE_ABNORMAL = "02_01";
    private static final String VEHICLE_POWER_ON = "02_02";
    private static final String VEHICLE_NOT_FORTIFIED = "02_03";
    private static final String VEHICLE_REMOTE_STATUS = "02_04";
    private static final String ENGINE_NOT_STARTED = "02_05";
    private static final String DOOR_NOT_CLOSED = "02_06";
    private static final String KEY_NOT_IN_CAR = "02_07";
    private static final String MOVE_OUT_REQUIRED = "02_08";

    private static final String COMMAND_ERROR = "03_01";
    private static final String OPERATION_TIMEOUT = "03_02";
    private static final String BUS_COMMUNICATION_ERROR = "03_03";
    private static final String NO_PERMISSION = "03_04";
    private static final String AUTH_FAILED = "03_05";
    /**
     * Code numbers stay gapless even though the keys skip from 03_05 to 03_08: 03_05 maps to
     * 1001012 and 03_08 to 1001013.
     */
    private static final String FREQUENT_OPERATION = "03_08";

    /**
     * The 05 group runs from 05_01 at 1001014 to 05_13 at 1001026, each key one above the last.
     */
    private static final String DOOR_LOCKED = "05_01";
    private static final String SUNROOF_CLOSED = "05_02";
    private static final String SUNROOF_OPENED = "05_03";
    private static final String FLASH_LIGHT_OPENED = "05_04";
    private static final String FRONT_WINDOW_CLOSED = "05_05";
    private static final String ALL_WINDOWS_CLOSED = "05_06";
    private static final String ALL_WINDOWS_OPENED = "05_07";
    private static final String TRUNK_CLOSED = "05_08";
    private static final String TRUNK_OPENED = "05_09";
    private static final String ENGINE_STARTED = "05_10";
    private static final String ENGINE_CLOSED = "05_11";
    private static final String AIR_CONDITION_OPENED = "05_12";

    /**
     * Each entry's message is read through getString once, while the map is built. Later changes
     * to what getString returns are not reflected unless init() runs again.
     */
    public VehicleStatusErrorMap() {
        init();
    }

    /**
     * Public, so it can be called again. Each put then replaces the entry for its key with a fresh
     * MegaException and a re-read message, instead of adding a second entry.
     */
    public void init() {
        // Keys 02_01 to 02_08 take codes 1001000 to 1001007. For example, 02_06 is the sixth key,
        // so it gets 1001000 + 5 = 1001005. These numbers overlap VehicleErrorMap's CloudApiError
        // codes, such as 1001000 for not_your_car.
        put(BATTERY_VOLTAGE_ABNORMAL,
                new MegaException(1001000, AppContext.getInstance().getString(R.string.battery_voltate_not_normal)));
        put(VEHICLE_POWER_ON,
                new MegaException(1001001, AppContext.getInstance().getString(R.string.vehicle_not_power_off)));
        put(VEHICLE_NOT_FORTIFIED,
                new MegaException(1001002, AppContext.getInstance().getString(R.string.vehicle_not_fortify)));
        put(VEHICLE_REMOTE_STATUS,
                new MegaException(1001003, AppContext.getInstance().getString(R.string.vehicle_not_remote_status)));
        put(ENGINE_NOT_STARTED,
                new MegaException(1001004, AppContext.getInstance().getString(R.string.engine_not_start)));
        put(DOOR_NOT_CLOSED,
                new MegaException(1001005, AppContext.getInstance().getString(R.string.door_not_close)));
        put(KEY_NOT_IN_CAR,
                new MegaException(1001006, AppContext.getInstance().getString(R.string.not_found_key_in_car)));
        put(MOVE_OUT_REQUIRED,
                new MegaException(1001007, AppContext.getInstance().getString(R.string.please_move_to_out)));
        // The 03 group starts at 1001008, right after 02_08's 1001007.
        put(COMMAND_ERROR,
                new MegaException(1001008, AppContext.getInstance().getString(R.string.command_error)));
        put(OPERATION_TIMEOUT,
                new MegaException(1001009, AppContext.getInstance().getString(R.string.operation_timeout)));
        put(BUS_COMMUNICATION_ERROR,
                new MegaException(1001010, AppContext.getInstance().getString(R.string.vehicle_bus_communication_error)));
        put(NO_PERMISSION,
                new MegaException(1001011, AppContext.getInstance().getString(R.string.no_permission)));
        put(AUTH_FAILED,
                new MegaException(1001012, AppContext.getInstance().getString(R.string.auth_fail)));
        put(FREQUENT_OPERATION,
                new MegaException(1001013, AppContext.getInstance().getString(R.string.frequent_operation)));
        put(DOOR_LOCKED,
                new MegaException(1001014, AppContext.getInstance().getString(R.string.door_has_locked)));
        put(SUNROOF_CLOSED,
                new MegaException(1001015, AppContext.getInstance().getString(R.string.sunroof_has_closed)));
        put(SUNROOF_OPENED,
                new MegaException(1001016, AppContext.getInstance().getString(R.string.sunroof_has_opened)));
        put(FLASH_LIGHT_OPENED,
                new MegaException(1001017, AppContext.getInstance().getString(R.string.flash_light_has_opened)));
        put(FRONT_WINDOW_CLOSED,
                new MegaException(1001018, AppContext.getInstance().getString(R.string.fl_window_has_closed)));
        put(ALL_WINDOWS_CLOSED,
                new MegaException(1001019, AppContext.getInstance().getString(R.string.all_windows_has_closed)));
        put(ALL_WINDOWS_OPENED,
                new MegaException(1001020, AppContext.getInstance().getString(R.string.all_windows_has_opened)));
        put(TRUNK_CLOSED,
                new MegaException(1001021, AppContext.getInstance().getString(R.string.trunk_has_closed)));
        put(TRUNK_OPENED,
                new MegaException(1001022, AppContext.getInstance().getString(R.string.trunk_has_opened)));
        put(ENGINE_STARTED,
                new MegaException(1001023, AppContext.getInstance().getString(R.string.engine_has_started)));
        put(ENGINE_CLOSED,
                new MegaException(1001024, AppContext.getInstance().getString(R.string.engine_has_closed)));
        put(AIR_CONDITION_OPENED,
                new MegaException(1001025, AppContext.getInstance().getString(R.string.air_condition_has_opened)));
        put(AIR_CONDITION_CLOSED,
                new MegaException(1001026, AppContext.getInstance().getString(R.string.air_condition_has_closed)));
    }
}
