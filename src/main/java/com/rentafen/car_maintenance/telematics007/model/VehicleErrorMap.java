/*
 * Groups string codes for failed vehicle commands. FailReason holds reason codes whose values are
 * spelled exactly like their field names. ErrType holds a smaller set of category names in
 * CamelCase whose values do not follow the field names mechanically, so compare against the
 * constants rather than rebuilding strings from names. Both nested classes are implicitly public
 * and static because they sit in an interface. All fields are compile-time constants, so code
 * using them gets the literal copied in and must be recompiled when a value changes. The interface
 * declares no methods and serves only as a namespace for these codes.
 */
package com.rentafen.car_maintenance.telematics007.model;

public interface VehicleErrorMap {

    /**
     * Since value equals name for every field here, a code received as text matches the constant
     * of the same name via equals. Adding a code means adding a field whose name and value agree.
     * Nothing in this class ties a reason to an ErrType.
     */
    class FailReason {
        public static final String invalid = "invalid";
        public static final String precondition_mismatch = "precondition_mismatch";
        public static final String comm_disconnect = "comm_disconnect";
        public static final String disconnect_err = "disconnect_err";
        public static final String command_err = "command_err";
        public static final String command_execution_error = "command_execution_error";
        public static final String ac_malf = "ac_malf";
        public static final String ac_status_off = "ac_status_off";
        public static final String open_cam_err = "open_cam_err";
        public static final String result_timeout = "result_timeout";
        public static final String battery_charge_malf = "battery_charge_malf";
        public static final String bcm_is_not_armed = "bcm_is_not_armed";
        public static final String open_camera_timeout = "open_camera_timeout";
        public static final String stop_camera_timeout = "stop_camera_timeout";
        /**
         * Door and hood codes; the prefixes fl, rl, fr and rr recur through the rest of the class,
         * and the door lock codes exist only for fl and fr.
         */
        public static final String door_fl_open = "door_fl_open";
        public static final String engine_hood_open = "engine_hood_open";
        public static final String door_rl_open = "door_rl_open";
        public static final String door_fr_open = "door_fr_open";
        public static final String door_rr_open = "door_rr_open";
        public static final String door_lock_fl_malf = "door_lock_fl_malf";
        public static final String door_lock_fr_malf = "door_lock_fr_malf";
        public static final String vehicle_lock_malf = "vehicle_lock_malf";
        public static final String findme_malf = "findme_malf";
        public static final String ldu_malf = "ldu_malf";
        public static final String sh_malf = "sh_malf";
        public static final String tailgate_lock_malf = "tailgate_lock_malf";
        public static final String set_charger_malf = "set_charger_malf";
        public static final String key_status_on = "key_status_on";
        public static final String fota_status_on = "fota_status_on";
        public static final String tailgate_open = "tailgate_open";
        public static final String tailgate_close_malf = "tailgate_close_malf";
        public static final String sign_err = "sign_err";
        public static final String fatal_exception = "fatal_exception";
        public static final String sr_malf = "sr_malf";
        /**
         * Window codes come in sets of four suffixes for each of fl, rl, rr and fr; the ss and sr
         * prefixes use a different mix of suffixes, spread further down.
         */
        public static final String fl_wdw_over_volt = "fl_wdw_over_volt";
        public static final String fl_wdw_od_actv = "fl_wdw_od_actv";
        public static final String fl_wdw_v_unexp = "fl_wdw_v_unexp";
        public static final String fl_wdw_under_volt = "fl_wdw_under_volt";
        public static final String rl_wdw_over_volt = "rl_wdw_over_volt";
        public static final String rl_wdw_od_actv = "rl_wdw_od_actv";
        public static final String rl_wdw_v_unexp = "rl_wdw_v_unexp";
        public static final String rl_wdw_under_volt = "rl_wdw_under_volt";
        public static final String rr_wdw_over_volt = "rr_wdw_over_volt";
        public static final String rr_wdw_od_actv = "rr_wdw_od_actv";
        public static final String rr_wdw_v_unexp = "rr_wdw_v_unexp";
        public static final String rr_wdw_under_volt = "rr_wdw_under_volt";
        public static final String fr_wdw_over_volt = "fr_wdw_over_volt";
        public static final String fr_wdw_od_actv = "fr_wdw_od_actv";
        public static final String fr_wdw_v_unexp = "fr_wdw_v_unexp";
        public static final String fr_wdw_under_volt = "fr_wdw_under_volt";
        public static final String ss_wdw_over_volt = "ss_wdw_over_volt";
        public static final String ss_wdw_under_volt = "ss_wdw_under_volt";
        public static final String ss_malf = "ss_malf";
        public static final String ss_anti_pinch_actv = "ss_anti_pinch_actv";
        public static final String ss_posn_unexp = "ss_posn_unexp";
        public static final String sr_wdw_over_volt = "sr_wdw_over_volt";
        public static final String sr_wdw_under_volt = "sr_wdw_under_volt";
        public static final String sr_motor_relay_err = "sr_motor_relay_err";
        /**
         * Per-position fault codes are prefix plus suffix, and _lin_comm_err, _motor_relay_err,
         * _over_heat_protect and _hall_sensor_err are each defined for all six prefixes fl, rl,
         * fr, rr, ss and sr, though not in one block.
         */
        public static final String fl_lin_comm_err = "fl_lin_comm_err";
        public static final String rl_lin_comm_err = "rl_lin_comm_err";
        public static final String fr_lin_comm_err = "fr_lin_comm_err";
        public static final String rr_lin_comm_err = "rr_lin_comm_err";
        public static final String sr_anti_pinch_actv = "sr_anti_pinch_actv";
        public static final String sr_posn_unexp = "sr_posn_unexp";
        public static final String net_err = "net_err";
        public static final String sr_lin_comm_err = "sr_lin_comm_err";
        public static final String fl_motor_relay_err = "fl_motor_relay_err";
        public static final String rl_motor_relay_err = "rl_motor_relay_err";
        public static final String fr_motor_relay_err = "fr_motor_relay_err";
        public static final String rr_motor_relay_err = "rr_motor_relay_err";
        public static final String ss_motor_relay_err = "ss_motor_relay_err";
        public static final String ss_lin_comm_err = "ss_lin_comm_err";
        public static final String fl_over_heat_protect = "fl_over_heat_protect";
        public static final String rl_over_heat_protect = "rl_over_heat_protect";
        public static final String sr_over_heat_protect = "sr_over_heat_protect";
        public static final String fr_over_heat_protect = "fr_over_heat_protect";
        public static final String rr_over_heat_protect = "rr_over_heat_protect";
        public static final String ss_over_heat_protect = "ss_over_heat_protect";
        public static final String fl_hall_sensor_err = "fl_hall_sensor_err";
        public static final String rl_hall_sensor_err = "rl_hall_sensor_err";
        public static final String fr_hall_sensor_err = "fr_hall_sensor_err";
        public static final String rr_hall_sensor_err = "rr_hall_sensor_err";
        public static final String ss_hall_sensor_err = "ss_hall_sensor_err";
        public static final String sr_hall_sensor_err = "sr_hall_sensor_err";

        /**
         * A separate group set apart by a blank line; its values follow the same name-equals-value
         * rule as the rest.
         */
        public static final String vehicle_not_parked = "vehicle_not_parked";
        public static final String not_in_remote_mode_fail = "not_in_remote_mode_fail";
        public static final String voltage_check_fail = "voltage_check_fail";
        public static final String enable_high_voltage_fail = "enable_high_voltage_fail";
        public static final String plgm_mode_sw_off = "plgm_mode_sw_off";

    }

    /**
     * Error type
     */
    class ErrType {
        // Command Interrupted
        public static final String COMMAND_INTERRUPTED = "CommandInterrupted";
        // Malfunction
        public static final String MALFUNCTION = "Malfunction";
        // Timeout
        public static final String TIMEOUT = "Timeout";
        // Pre-condition mismatch
        public static final String PRECONDITION_MISMATCH = "PreconditionMismatch";
        // Anti-pinch event detected
        public static final String ANTI_PINCH_EVEN_DETECTED = "Anti-pinchEventDetected";
        // Opening value mismatch
        public static final String OPENING_VALUE_MISMATCH = "OpeningValueMismatch";
        // Other cases
        public static final String OTHER_CASES = "OtherCases";
    }
}
