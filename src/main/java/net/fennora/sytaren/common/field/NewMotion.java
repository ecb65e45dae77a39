/*
 * Lists tracked actions, each pairing a code string with a parameter name. The code is kept as
 * text, and toString joins both parts, so GLOBAL_CLICK prints as "[10024] global_click".
 */
package net.fennora.sytaren.common.field;

import androidx.annotation.NonNull;

public enum NewMotion {

    /**
     * Enum order does not follow code order: 10079 comes before 10078, and 300001 sits among 100xx
     * codes. Lookups by code must therefore compare values, not rely on position.
     */
    GLOBAL_OPEN_APP("10010", "application_use"),
    HOME_CAR_MACHINE_CONNECT("10022", "connect_channel"),
    HOME_CAR_MACHINE_DISCONNECT("10023", "connect_cutoff"),
    GLOBAL_CLICK("10024", "global_click"),
    HOME_CARD_CLICK("300001", "card_click"),
    GLOBAL_WRC_CLICK("10025", "global_wrc_click"),
    GLOBAL_NAVIGATION("10028", "navi_use"),
    GLOBAL_STATUS("10029", "setting_status"),
    GLOBAL_SPEECH("10030", "speech_use"),
    GLOBAL_PHONE("10050", "global_phone"),

    AUTHORIZE_FIRST_TYPE("10074", "Authorize_First_Type"),
    NAVI_ROUTE("10076", "Navi_Route"),
    NAVI_NAVIGATING_FINISHTYPE("10077", "Navi_Navigating_FinishType"),
    NAVI_SEARCH_WECHATBIND("10079", "Navi_Search_Wechatbind"),
    MUSIC_PLAY_SOURCE("10078", "Music_Play_Source"),
    GLOBAL_NETSHARE("10051", "network_share"),

    EC_SERVER_FROM("10099","ec_server_from"),
    GLOBAL_STATEMENT("10060", "disclaimer"),
    EASY_CONNECT_TIME_SHORT("10061", "connect_time_short"),
    EASY_CONNECT_TIME_MIDDLE("10062", "connect_time_middle"),
    EASY_CONNECT_TIME_LONG("10063", "connect_time_long"),

    GLOBAL_MIRROR("10070", "mirror_source"),
    GLOBAL_CAR_MACHINE_CONNECT_VERSION("10071", "connect_version"),
    GLOBAL_CONNECTED_USE_FUNCTION("10072", "func_use"),
    GLOBAL_MVW_COMMAND("10073", "speech_word"),
    GLOBAL_CAR_INFO("10080", "car_info"),

    BROWSE_OPEN_APP("10091", "browser_use"),

    ECP_C2P_TRANSPORT_TYPE("600001", "connect_type"),
    ECP_C2P_KEY_CONTROL("600003", "keyboard_control"),
    ECP_C2P_APP_SHORTCUT("600004", "shortcut"),
    ECP_C2P_SAE_LICENSE("600005", "connect_activation"),
    ECP_C2P_BLUETOOTH_STATUS("600006", "bluetooth_status"),

    TWINSPACE_START_FAILED("10092", "twinspace_start_failed"),
    TWINSPACE_ABNORMAL_SHUTDOWN("10093", "twinspace_abnormal_shutdown"),
    TWINSPACE_RUNNING_SHORT("10094", "twinspace_running_short"),
    TWINSPACE_RUNNING_MIDDLE("10095", "twinspace_running_middle"),
    TWINSPACE_RUNNING_LONG("10096", "twinspace_running_long"),

    /**
     * Codes with leading zeros, such as "000001", are why value is a String; parsing it to an int
     * would give 1.
     */
    DASHBOARD_THEME_MODE_SELECTED("000001", "ec_mode_selected"),
    HARDWARE_AUTH_STATE("000002", "hardware_auth_state");

    /**
     * Both fields are public and not final. Enum constants are single shared instances, so a
     * reassignment is seen everywhere.
     */
    public String value;

    public String parameterName;

    NewMotion(String value, String parameterName) {
        this.value = value;
        this.parameterName = parameterName;
    }

    /**
     * Puts the code in brackets, then a space, then the name; for HOME_CARD_CLICK that gives
     * "[300001] card_click".
     */
    @NonNull
    @Override
    public String toString() {
        return "[" + value + "] " + parameterName;
    }
}
