/*
 * Holds two groups of string constants that name vehicle command errors: ErrType gives broad
 * outcome categories, and FailReason gives specific causes. Each constant is a static final String
 * set from a literal, so it is a compile-time constant. Java inlines such constants into the
 * classes that use them, so changing a value means recompiling every caller. They can also be used
 * as switch case labels. Matching is by exact string, so case and punctuation matter.
 */
package com.rentafen.car.modularity;

/**
 * Classes nested in an interface are implicitly public and static, so callers write
 * VehicleErrorMap.ErrType.TIMEOUT without any instance.
 */
public interface VehicleErrorMap{
    /**
     * Values here are CamelCase words, unlike the lowercase underscore values in FailReason, so
     * the two sets never compare equal to each other.
     */
    class ErrType {
        public final static String TIMEOUT = "Timeout";//请求超时
        public final static String PRECONDITION_MISMATCH = "PreconditionMismatch";//条件不满足
        public final static String COMMAND_INTERRUPTED = "CommandInterrupted";//命令被打断
        public final static String MALFUNCTION = "Malfunction";//失败
        /**
         * This is the only value with a hyphen and a lowercase word inside it, so it must be
         * copied exactly when matching.
         */
        public final static String ANTI_PINCH_EVEN_DETECTED = "Anti-pinchEventDetected";//Anti-pinch event detected
        public final static String OPENING_VALUE_MISMATCH = "OpeningValueMismatch";//The expected and the real opening value do not match
        public final static String OTHER_CASES = "OtherCases";
    }

    /**
     * Each value here is identical to its field name, so a field name can be used directly as the
     * expected string.
     */
    class FailReason {
        /**
         * Connection and network failures come first, then checks that block a command before it
         * runs.
         */
        public final static String comm_disconnect = "comm_disconnect";
        public final static String net_err = "net_err";
        public final static String disconnect_err = "disconnect_err";
        public final static String voltage_check_fail = "voltage_check_fail";
        public final static String key_status_on = "key_status_on";
        public final static String fota_status_on = "fota_status_on";
        public final static String enable_high_voltage_fail = "enable_high_voltage_fail";
        public final static String not_in_remote_mode_fail = "not_in_remote_mode_fail";
        public final static String plgm_mode_sw_off = "plgm_mode_sw_off";
        /**
         * This differs from ErrType.PRECONDITION_MISMATCH ("PreconditionMismatch"), so equals
         * between the two is false.
         */
        public final static String precondition_mismatch = "precondition_mismatch";
        public final static String command_err = "command_err";
        public final static String sign_err = "sign_err";
        public final static String command_execution_error = "command_execution_error";



        /**
         * From here on, most names are a position prefix plus a fault suffix; adding a position
         * means adding each of its suffixes.
         */
        public final static String invalid = "invalid";
        public final static String bcm_is_not_armed = "bcm_is_not_armed";
        public final static String vehicle_lock_malf = "vehicle_lock_malf";
        public final static String engine_hood_open = "engine_hood_open";
        /**
         * The same open suffix is repeated for the prefixes fl, fr, rl and rr.
         */
        public final static String door_fl_open = "door_fl_open";
        public final static String door_fr_open = "door_fr_open";
        public final static String door_rl_open = "door_rl_open";
        public final static String door_rr_open = "door_rr_open";
        public final static String door_lock_fl_malf = "door_lock_fl_malf";
        public final static String door_lock_fr_malf = "door_lock_fr_malf";
        public final static String tailgate_lock_malf = "tailgate_lock_malf";
        public final static String tailgate_open = "tailgate_open";
        public final static String tailgate_close_malf = "tailgate_close_malf";
        public final static String vehicle_not_parked = "vehicle_not_parked";
        public final static String set_charger_malf = "set_charger_malf";
        public final static String battery_charge_malf = "battery_charge_malf";
        public final static String ldu_malf = "ldu_malf";
        public final static String sh_malf = "sh_malf";
        public final static String findme_malf = "findme_malf";
        public final static String ac_malf = "ac_malf";
        public final static String ac_status_off = "ac_status_off";
        /**
         * fl, fr, rl and rr each take four suffixes: od_actv, over_volt, under_volt and v_unexp.
         * sr and ss instead take over_volt, under_volt, anti_pinch_actv, posn_unexp and malf.
         */
        public final static String fl_wdw_od_actv = "fl_wdw_od_actv";
        public final static String fl_wdw_over_volt = "fl_wdw_over_volt";
        public final static String fl_wdw_under_volt = "fl_wdw_under_volt";
        public final static String fl_wdw_v_unexp = "fl_wdw_v_unexp";
        public final static String fr_wdw_od_actv = "fr_wdw_od_actv";
        public final static String fr_wdw_over_volt = "fr_wdw_over_volt";
        public final static String fr_wdw_under_volt = "fr_wdw_under_volt";
        public final static String fr_wdw_v_unexp = "fr_wdw_v_unexp";
        public final static String rl_wdw_od_actv = "rl_wdw_od_actv";
        public final static String rl_wdw_over_volt = "rl_wdw_over_volt";
        public final static String rl_wdw_under_volt = "rl_wdw_under_volt";
        public final static String rl_wdw_v_unexp = "rl_wdw_v_unexp";
        public final static String rr_wdw_od_actv = "rr_wdw_od_actv";
        public final static String rr_wdw_over_volt = "rr_wdw_over_volt";
        public final static String rr_wdw_under_volt = "rr_wdw_under_volt";
        public final static String rr_wdw_v_unexp = "rr_wdw_v_unexp";
        public final static String sr_wdw_over_volt = "sr_wdw_over_volt";
        public final static String sr_wdw_under_volt = "sr_wdw_under_volt";
        public final static String sr_anti_pinch_actv = "sr_anti_pinch_actv";
        public final static String sr_posn_unexp = "sr_posn_unexp";
        public final static String sr_malf = "sr_malf";
        public final static String ss_wdw_over_volt = "ss_wdw_over_volt";
        public final static String ss_wdw_under_volt = "ss_wdw_under_volt";
        public final static String ss_anti_pinch_actv = "ss_anti_pinch_actv";
        public final static String ss_posn_unexp = "ss_posn_unexp";
        public final static String ss_malf = "ss_malf";
        /**
         * Four suffixes (hall_sensor_err, lin_comm_err, over_heat_protect, motor_relay_err) repeat
         * for six prefixes: fl, fr, rl, rr, sr and ss.
         */
        public final static String fl_hall_sensor_err = "fl_hall_sensor_err";
        public final static String fl_lin_comm_err = "fl_lin_comm_err";
        public final static String fl_over_heat_protect = "fl_over_heat_protect";
        public final static String fl_motor_relay_err = "fl_motor_relay_err";
        public final static String fr_hall_sensor_err = "fr_hall_sensor_err";
        public final static String fr_lin_comm_err = "fr_lin_comm_err";
        public final static String fr_over_heat_protect = "fr_over_heat_protect";
        public final static String fr_motor_relay_err = "fr_motor_relay_err";
        public final static String rl_hall_sensor_err = "rl_hall_sensor_err";
        public final static String rl_lin_comm_err = "rl_lin_comm_err";
        public final static String rl_over_heat_protect = "rl_over_heat_protect";
        public final static String rl_motor_relay_err = "rl_motor_relay_err";
        public final static String rr_hall_sensor_err = "rr_hall_sensor_err";
        public final static String rr_lin_comm_err = "rr_lin_comm_err";
        public final static String rr_over_heat_protect = "rr_over_heat_protect";
        public final static String rr_motor_relay_err = "rr_motor_relay_err";
        public final static String sr_hall_sensor_err = "sr_hall_sensor_err";
        public final static String sr_lin_comm_err = "sr_lin_comm_err";
        public final static String sr_over_heat_protect = "sr_over_heat_protect";
        public final static String sr_motor_relay_err = "sr_motor_relay_err";
        public final static String ss_hall_sensor_err = "ss_hall_sensor_err";
        public final static String ss_lin_comm_err = "ss_lin_comm_err";
        public final static String ss_over_heat_protect = "ss_over_heat_protect";
        public final static String ss_motor_relay_err = "ss_motor_relay_err";
        /**
         * Camera failures follow, with separate timeouts for opening and stopping.
         */
        public final static String open_cam_err = "open_cam_err";
        public final static String stop_camera_timeout = "stop_camera_timeout";
        public final static String open_camera_timeout = "open_camera_timeout";
        /**
         * This differs from ErrType.TIMEOUT ("Timeout"), so a check must pick the right group.
         */
        public final static String result_timeout = "result_timeout";
        public final static String fatal_exception = "fatal_exception";
    }
}
