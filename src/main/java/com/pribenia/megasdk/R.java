package com.pribenia.megasdk;

public final class R {
    private R() {

    }

    public static final class string {

        public static final int decrypt_virtual_key_failed = 2131952980;

        public static final int hce_service_desc = 2131953696;

        public static final int vehicle_is_execute_cmd_please_try_again_later = 2131957173;

        public static final int vehicle_bus_communication_error = 2131957167;

        public static final int channel_trade_not_exist = 2131952639;

        public static final int param_mismatch = 2131955141;

        public static final int open_bluetooth_retry = 2131955024;

        public static final int download_failed_io_exception = 2131953131;

        public static final int fl_window_has_closed = 2131953513;

        public static final int download_file_failed = 2131953133;

        public static final int not_open = 2131954877;

        public static final int ble_cmd_executing = 2131952242;

        public static final int get_cert_fail_empty_result = 2131953602;

        public static final int window_is_closing = 2131957470;

        public static final int ijkplayer_dummy = 2131953913;

        public static final int unknown_error = 2131957071;

        public static final int duplicate_file_name = 2131953209;

        public static final int vehicle_execute_cmd_time_out_local = 2131957171;

        public static final int send_random_code_failed = 2131956082;

        public static final int door_not_close = 2131953102;

        public static final int user_not_login = 2131957153;

        public static final int vehicle_execute_cmd_failed = 2131957169;

        public static final int sbm_config_fail = 2131955959;

        public static final int unsupported_provider = 2131957090;

        public static final int vehicle_not_remote_status = 2131957177;

        public static final int bt_is_off = 2131952372;

        public static final int vehicle_info_not_found = 2131957172;

        public static final int car_control_timeout = 2131952526;

        public static final int current_vehicle_id_can_not_be_empty = 2131952910;

        public static final int trunk = 2131957003;

        public static final int vkey_verify_fail = 2131957205;

        public static final int sunroof = 2131956659;

        public static final int flash_light_has_opened = 2131953515;

        public static final int air_condition_has_closed = 2131952030;

        public static final int app_name = 2131952107;

        public static final int vehicle_execute_cmd_time_out = 2131957170;

        public static final int vehicle_status_from_cloud_is_empy = 2131957180;

        public static final int window_is_opening = 2131957471;

        public static final int wake_tgw_fail_unknown_reason = 2131957320;

        public static final int service_forbidden = 2131956097;

        public static final int order_expire = 2131955070;

        public static final int engine_has_started = 2131953284;

        public static final int invalid_user_info = 2131954147;

        public static final int sunroof_is_closing = 2131956662;

        public static final int sunroof_is_opening = 2131956663;

        public static final int engine_not_start = 2131953285;

        public static final int wake_tgw_fail_abnormal_battery_voltage = 2131957318;

        public static final int ble_connection_disconnect = 2131952249;

        public static final int not_found_key_in_car = 2131954867;

        public static final int operation_timeout = 2131955049;

        public static final int pincode_verify_required = 2131955363;

        public static final int invalid_param = 2131954145;

        public static final int air_condition_has_opened = 2131952031;

        public static final int front_hatch = 2131953573;

        public static final int command_error = 2131952728;

        public static final int not_connected_yet = 2131954862;

        public static final int unpack_tgw_data_fail = 2131957087;

        public static final int response_is_empty = 2131955843;

        public static final int success = 2131956650;

        public static final int battery_voltate_not_normal = 2131952212;

        public static final int trunk_is_closing = 2131957006;

        public static final int trunk_is_opening = 2131957007;

        public static final int engine_has_closed = 2131953283;

        public static final int ble_user_login_failed = 2131952286;

        public static final int order_state_changed = 2131955088;

        public static final int wake_tgw_fail_no_response = 2131957319;

        public static final int frequent_operation = 2131953564;

        public static final int aid_desc = 2131952028;

        public static final int server_unknown_error = 2131956092;

        public static final int connect_device_error = 2131952817;

        public static final int download_task_canceled = 2131953159;

        public static final int goods_info_change = 2131953632;

        public static final int vehicle_not_fortify = 2131957175;

        public static final int unknow_error = 2131957065;

        public static final int vehicle_not_power_off = 2131957176;

        public static final int purchase_over_limit = 2131955687;

        public static final int trunk_has_closed = 2131957004;

        public static final int trunk_has_opened = 2131957005;

        public static final int not_ready_yet = 2131954878;

        public static final int all_windows_has_opened = 2131952063;

        public static final int virtual_key_not_exist = 2131957204;

        public static final int please_set_current_vehicle_first = 2131955485;

        public static final int door_has_locked = 2131953101;

        public static final int sbm_config_failed = 2131955960;

        public static final int sbm_response_data_length_error = 2131955961;

        public static final int sbm_response_wrong = 2131955962;

        public static final int start_ble_advertise_failed = 2131956579;

        public static final int sbm_response_wrong_parameter = 2131955963;

        public static final int pack_ble_data_error = 2131955135;

        public static final int app_illegal_call = 2131952084;

        public static final int sunroof_has_closed = 2131956660;

        public static final int sunroof_has_opened = 2131956661;

        public static final int all_windows_has_closed = 2131952062;

        public static final int please_move_to_out = 2131955431;

        public static final int window = 2131957469;

        public static final int success_hint = 2131956652;

        public static final int unpack_sbm_data_fail = 2131957086;

        public static final int auth_fail = 2131952157;

        public static final int server_error_response_data_is_empty = 2131956090;

        public static final int server_system_maintain = 2131956091;

        public static final int no_permission = 2131954840;

        private string() {

        }
    }

    public static final class xml {
        public static final int apduservice = 2132213762;

        private xml() {

        }
    }

}
