/*
 * Holds the integer and string codes shared by the rest of the program as public static fields:
 * handler message numbers, request and response codes, status, trace and type values, action
 * strings and key names. Two helpers sit beside them. buildUUID makes a random id. valueToString
 * maps a value back to the names of the fields that hold it, by reflection over this same class.
 * Because that lookup matches on text, values reused across groups (such as 1, 100 or 5000) come
 * back as several names joined with |.
 */
package com.galtator.exsocket;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * All members are static, so callers read the fields and call the helpers without making an
 * instance.
 */
public class ExConstants {
    /**
     * Value 0 here equals TYPE_RESPONSE_FROM_ENGINE_FOR_ROM_QUERRY, so request and response kinds
     * cannot be told apart by value alone, and valueToString(0) names both fields.
     */
    public static final int TYPE_REQUEST_FROM_ROM_QUERRY = 0; // 请求是查询类型
    public static final int TYPE_REQUEST_FROM_ROM_RESPONSE = 1; // 请求是响应类型

    /**
     * Response kinds use 0, 1 and 3, and 2 is left unassigned in this set; both this set and the
     * request set start at 0, so a check must use the constants of the right set.
     */
    public static final int TYPE_RESPONSE_FROM_ENGINE_FOR_ROM_QUERRY = 0;
    public static final int TYPE_RESPONSE_FROM_ENGINE_EMPTY_QUERRY = 1; // 请求是查询类型，但是不需要返回
    public static final int TYPE_RESPONSE_FROM_ENGINE_QUERRY = 3; // 请求是查询类型，需要返回

    /**
     * Being a final constant, its value is copied into other classes that read it when they are
     * built, so changing it means rebuilding them; DEBUG_LOG further down is not final and can
     * change while running.
     */
    public static final boolean DEBUG_MODE = false;
    /**
     * Plain text identifiers that valueToString also maps back, e.g. valueToString("exvmosR")
     * returns "ROM_TAG".
     */
    public static final String ENGINE_TAG = "exvmoseng";
    public static final String ROM_TAG = "exvmosR";
    public static final String PLUGIN_TAG = "exvmosplugin";
    /**
     * These are exact string values; editing one changes every comparison made against it, and
     * text built from the old value would no longer match.
     */
    public static final String ACTION_VMOS_ENGINE_NOTIFICATION = "com.galtator.exsocket.engine.ACTION_ENGINE_NOTIFICATION";
    public static final String ACTION_VMOS_ENGINE_BROADCAST_NOTIFICATION = "com.galtator.exsocket.engine.ACTION_ENGINE_INTERNAL_NOTIFICATION";
    public static final String EX_DISCONNECT_ACTION = "ex.socket.disconnect";
    public static final String ACTION_VMOS_ROM_VOLUME_MUTE = "com.galtator.exsocket.engine.ACTION_VOLUME_MUTE";
    public static final String ACTION_VMOS_ROM_NOTIFICATION = "com.galtator.exsocket.engine.ACTION_ROM_NOTIFICATION";
    public static final String KEY_VMPROXY_IP = "vmproxy.ip";
    public static final String KEY_VMPROXY_PORT = "vmproxy.port";
    public static final String KEY_VMPROXY_USR = "vmproxy.usr";
    public static final String KEY_VMPROXY_PW = "vmproxy.pw";
    public static final String KEY_EXTRA_VOLUME_MUTE = "volume_mute";
    public static final String KEY_BACK_KEYCODE_INJECT = "key_vmos_back_code_inject";
    /**
     * The key text is "key_style", which does not follow the constant's name, so a search for the
     * stored key will not find this name.
     */
    public static final String KEY_NAVIGATIONBAR_RTL = "key_style";
    public static final String SERVER_NAME = "ex_engine";
    public static final String PLUGIN_SERVER_NAME = "ex_plugin";
    public static final String INET_PORT_BROADCAST_SERVER_NAME = "ex_engine_krn_port";

    public static final String KEY_PERSIST_CLIP_ENABLE = "persist.clip.enable";
    public static final String KEY_PERSIST_NOTI_LISTENER_ENABLE = "persist.noti.enable";

    public static final boolean USE_APP_ICON = false;

    /**
     * Declared as a long, yet valueToString compares text, so valueToString(5000) returns both
     * HANDLER_ROM_SOCKET_SEND_EVENT and INTERVAL_HEARTBEAT joined by |, in whatever order
     * reflection lists them.
     */
    public static final long INTERVAL_HEARTBEAT = 5000;

    //====================================引擎内部=================================================
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_FILES_BY_LIKE_EVENT = 6000;
    /**
     * Together with the 6000 entry above, every value from 6000 to 6037 is used exactly once in
     * this block, though not in declaration order (6006 sits after 6026, and 6028 and 6029 after
     * 6031); the next free value is 6038.
     */
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_INSTALL_EVENT = 6001;
    public static final int HANDLER_ENGINE_SOCKET_SEND_INSTALL_STATUS_EVENT = 6002;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_PROPERTY_EVENT = 6003;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_READ_PKG_LIST_EVENT = 6004;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_FILS_TYPE_EVENT = 6005;
    public static final int HANDLER_ENGINE_SOCKET_SEND_ROM_SIGN_EVENT = 6007;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_INVOKE_FILE_TRANSFER_EVENT = 6008;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_INVOKE_SETTINGS_EVENT = 6009;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_UNINSTALL_EVENT = 6010;
    public static final int HANDLER_ENGINE_SOCKET_SEND_UNINSTALL_STATUS_EVENT = 6011;
    public static final int HANDLER_ENGINE_SOCKET_SEND_TRACE_EVENT = 6012;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_ROM_CLIP_EVENT = 6013;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_ROM_VOLUME_MUTE_EVENT = 6014;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_ROM_COMMON_CMD_EVENT = 6015;
    public static final int HANDLER_ENGINE_SOCKET_SEND_SHOW_RENDER_NOTI_EVENT = 6016;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_LAUNCH_APP_EVENT = 6017;
    public static final int HANDLER_ENGINE_SOCKET_WRITE_IO_EXP_EVENT = 6018;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_INSTALL_QUEUE_EVENT = 6019;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_START_ROM_INTENT_EVENT = 6020;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_READ_DISPLAY_INFO_EVENT = 6021;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_READ_PKG_FROM_ROM_EVENT = 6022;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_TRANSFER_FILE_IN_ROM_INSIDE_EVENT = 6023;
    public static final int HANDLER_ENGINE_SOCKET_SEND_TRANSFER_FILE_IN_ROM_INSIDE_STATUS_EVENT = 6024;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_START_ROM_INTENT_FROM_JSON_EVENT = 6025;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_INVOKE_CUSTOM_EVENT = 6026;
    public static final int HANDLER_ENGINE_SOCKET_SEND_PONG_EVENT = 6006;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_COMPONENT_ENABLED_SETTING_EVENT = 6027;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_EXEC_CMD = 6030;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_PROCESS_MEMORY_INFO = 6031;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_QUERY_CONTENT_PROVIDER = 6028;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_SCAN_FILE = 6029;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_CONTENT_OBSERVER = 6032;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_RUNNING_TASKS = 6033;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_INVOKE_SERVICE_METHOD = 6034;
    public static final int HANDLER_ENGINE_SOCKET_NOTIFY_LISTENER = 6035;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_USER_IDS = 6036;
    public static final int HANDLER_ENGINE_SOCKET_RECEIVE_CREATE_USER = 6037;
    //====================================引擎内部=================================================

    //====================================引擎Rom=================================================
    public static final int HANDLER_ROM_SOCKET_SEND_EVENT = 5000;
    /**
     * With the 5000 entry above, this block uses 5000 to 5034 and 5036 to 5039, leaves 5035
     * unused, and ends with 5400; 5000 also matches INTERVAL_HEARTBEAT in valueToString.
     */
    public static final int HANDLER_ROM_SOCKET_SEND_INSTALL_EVENT = 5001;
    public static final int HANDLER_ROM_SOCKET_SEND_FILES_BY_TYPE_EVENT = 5002;
    public static final int HANDLER_ROM_SOCKET_SEND_FILES_BY_LIKE_EVENT = 5003;
    public static final int HANDLER_ROM_SOCKET_SEND_SET_PROPER_EVENT = 5004;
    public static final int HANDLER_ROM_SOCKET_SEND_READ_PKG_LIST_EVENT = 5005;
    public static final int HANDLER_ROM_SOCKET_RECEIVE_PONG_EVENT = 5006;
    public static final int HANDLER_ROM_SOCKET_START_TIMER_EVENT = 5007;
    public static final int HANDLER_ROM_SOCKET_PING_RETRY_EVENT = 5008;
    public static final int HANDLER_ROM_SOCKET_SEND_UNINSTALL_EVENT = 5009;
    public static final int HANDLER_ROM_SOCKET_SEND_TRACE_EVENT = 5010;
    public static final int HANDLER_ROM_SOCKET_RECEIVE_CLIP_COPY_CUT = 5011;
    public static final int HANDLER_ROM_SOCKET_SEND_VOLUME_MUTE_EVENT = 5012;
    public static final int HANDLER_ROM_NOTIFICATION_SERVICE_ENABLE_EVENT = 5013;
    public static final int HANDLER_ROM_SOCKET_SEND_SCREEN_CAPTURE_URI_EVENT = 5014;
    public static final int HANDLER_ROM_SOCKET_SEND_BACK_KEYEVENT_EVENT = 5015;
    public static final int HANDLER_ROM_SOCKET_SEND_LAUNCH_APP_EVENT = 5016;
    public static final int HANDLER_ROM_SOCKET_SEND_LAUNCH_FILE_TRANS_EVENT = 5017;
    public static final int HANDLER_ROM_SOCKET_SEND_LAUNCH_VMOS_SETTING_EVENT = 5018;
    public static final int HANDLER_ROM_SOCKET_SEND_ROM_ROTATE_EVENT = 5019;
    public static final int HANDLER_ROM_SOCKET_SEND_LAUNCH_FILE_TRANS_TOOL_EVENT = 5020;
    public static final int HANDLER_ROM_SOCKET_SEND_LAUNCH_TUTORIAL_EVENT = 5021;
    public static final int HANDLER_ROM_SOCKET_SEND_INSTALL_QUEUE_EVENT = 5022;
    public static final int HANDLER_ROM_SOCKET_SEND_START_ROM_INTENT = 5023;
    public static final int HANDLER_ROM_SOCKET_SEND_ROM_ROTATE_WITH_WIN_WH_EVENT = 5024;
    public static final int HANDLER_ROM_SOCKET_SEND_LAUNCH_IMPORT_EVENT = 5025;
    public static final int HANDLER_ROM_SOCKET_SEND_READ_DISPLAY_INFO_EVENT = 5026;
    public static final int HANDLER_ROM_SOCKET_SEND_READ_PKG_FROM_ROM = 5027;
    public static final int HANDLER_ROM_SOCKET_SEND_TRANSFER_FILE_IN_ROM_INSIDE_EVENT = 5028;
    public static final int HANDLER_ROM_SOCKET_SEND_START_ROM_INTENT_FROM_JSON = 5029;
    public static final int HANDLER_ROM_SOCKET_SEND_LAUNCH_CUSTOM_EVENT = 5030;
    public static final int HANDLER_ROM_SOCKET_SEND_COMPONENT_ENABLED_SETTING = 5031;
    public static final int HANDLER_ROM_SOCKET_SEND_QUERY_CONTENT_PROVIDER = 5032;
    public static final int HANDLER_ROM_SOCKET_SEND_SCAN_FILE = 5033;
    public static final int HANDLER_ROM_SOCKET_SEND_EXEC_CMD = 5034;
    public static final int HANDLER_ROM_SOCKET_SEND_PROCESS_MEMORY_INFO = 5036;
    public static final int HANDLER_ROM_SOCKET_SEND_CONTENT_OBSERVER = 5037;
    public static final int HANDLER_ROM_SOCKET_SEND_RUNNING_TASKS = 5038;
    public static final int HANDLER_ROM_SOCKET_SEND_INVOKE_SERVICE_METHOD = 5039;
    public static final int HANDLER_ROM_SOCKET_SEND_READ_USER_IDS = 5400;
    //====================================引擎Rom=================================================

    public static final int STATE_INSTALL_SUCCESS = 1;
    /**
     * Success states are positive (1, 2) and the matching failures are their negatives (-1, -2),
     * so the sign alone separates success from failure for these four.
     */
    public static final int STATE_TRANSFER_SUCCESS = 2;
    public static final int STATE_INSTALL_FAILURE = -1;
    public static final int STATE_TRANSFER_FAILURE = -2;

    /**
     * Start markers sit far below the failure codes (-1000 to -1002), so they never collide with
     * -1 or -2.
     */
    public static final int STATE_INSTALL_START = -1000;
    public static final int STATE_UNINSTALL_START = -1001;
    public static final int STATE_TRANSFER_START = -1002;
    /**
     * This -25 is the same value as EX_ENGINE_QUERY_NONEED_BACK_RESPONSE_SAMPLE, so
     * valueToString(-25) returns both names.
     */
    public static final int STATE_INSTALL_SUCCESS_25 = -25;

    /**
     * Trace codes run 1 to 19 with no gaps, and the next free one is 20; they reuse small numbers
     * found in many other groups here.
     */
    public static final int TRACE_INSTALL_EVENT = 1;
    public static final int TRACE_UNINSTALL_EVENT = 2;
    public static final int TRACE_ROM_PROCESS_START_EVENT = 3;
    public static final int TRACE_ROM_PROCESS_END_EVENT = 4;
    public static final int TRACE_ROM_UNINSTALL_PKG_DETECT_EVENT = 5;
    public static final int TRACE_ROM_AUDIO_SPEAKER_ON_EVENT = 6;
    public static final int TRACE_ROM_AUDIO_MODE_EVENT = 7;
    public static final int TRACE_ROM_AUDIO_REQ_FOCUS_EVENT = 8;
    public static final int TRACE_ROM_AUDIO_ABAND_FOCUS_EVENT = 9;
    public static final int TRACE_ROM_REQUEST_PERMISSION_EVENT = 10;
    public static final int TRACE_ROM_REQUEST_VM_ROTATION_VALUE_EVENT = 11;
    public static final int TRACE_ROM_REQUEST_VM_AUDIO_VOLUME_EVENT = 12;
    public static final int TRACE_ROM_REQUEST_VM_ACTIVITY_ONRESUME_EVENT = 13;
    public static final int TRACE_ROM_ACCOUNT_TOKEN_EVENT = 14;
    public static final int TRACE_ROM_CONTENT_CHANGED_EVENT = 15;
    public static final int TRACE_ROM_REQUEST_LOCATION_UPDATES = 16;
    public static final int TRACE_ROM_REMOVE_UPDATES = 17;
    public static final int TRACE_ROM_CUSTOM_EVENT = 18;
    public static final int TRACE_ROM_VIBRATOR_EVENT = 19;

    /**
     * Type codes are spaced by 100 and declared out of order: IMAGE_TYPE 100, MULTI_MEDIA_TYPE
     * 200, APK_TYPE 300. IMAGE_TYPE shares 100 with ACTION_QUERY_APP_INSTALL_STATE.
     */
    public static final int MULTI_MEDIA_TYPE = 200;
    public static final int APK_TYPE  = 300;
    public static final int IMAGE_TYPE = 100;

    /**
     * Launch results run 1 to 4 and overlap the success states and trace codes by value.
     */
    public static final int APP_LAUNCH_SUCCESS = 1;
    public static final int APP_UNABLE_LAUNCH = 2;
    public static final int APP_NOT_INSTALLED = 3;
    public static final int APP_HAS_INSTALLED = 4;

    /**
     * Install queue results run 10 to 14, distinct from the install states above, which use 1, -1,
     * -25 and -1000.
     */
    public static final int STATE_INSTALL_JOIN_QUEUE_SUCCESS = 10;
    public static final int STATE_INSTALL_JOIN_QUEUE_FAILED = 11;
    public static final int STATE_INSTALL_SRC_NULL = 12;
    public static final int STATE_INSTALL_NOT_SUPPORT_TYPE = 13;
    public static final int STATE_INSTALL_CRITICAL_ERR = 14;

     //服务端响应信息 plugin
     public static final int EX_ENGINE_READ_PKG_LIST_FROM_ROM = 2;
    /**
     * Leaving out the EX_ROM_REQUEST_COMMON_CMD_ sub-codes, the EX_ENGINE_ and EX_ROM_REQUEST_
     * codes across the three commented groups cover every value from 1 to 61 exactly once, plus
     * 118, -25 and -26. None of them shares a value with another of these codes, and the next free
     * value is 62.
     */
    public static final int EX_ENGINE_FEEDBACK_UNSOL_APK_INSTALL_CTR = 3;
    public static final int EX_ENGINE_FEEDBACK_UNSOL_QUERY_FILES_BY_TYPE = 4;
    public static final int EX_ENGINE_FEEDBACK_UNSOL_QUERY_FILES_BY_LIKE = 5;
    public static final int EX_ENGINE_FEEDBACK_UNSOL_SET_PROPERTY = 6;
    public static final int EX_ENGINE_FEEDBACK_UNSOL_SCAN_ROM_FILE = 10;
    public static final int EX_ENGINE_FEEDBACK_UNSOL_TRANSFER_FILE_IN_ROM_INSIDE = 39;
    public static final int EX_ENGINE_GET_USER_IDS = 59;
    public static final int EX_ENGINE_SET_GNSS_STATUS = 60;
    public static final int EX_ENGINE_CREATE_USER = 61;

    // 查询应用安装状态
    public final static int ACTION_QUERY_APP_INSTALL_STATE = 100;

    //服务端响应信息 engine
    public static final int EX_ENGINE_FEEDBACK_UNSOL_APK_UNINSTALL_CTR = 13;
    public static final int EX_ENGINE_FEEDBACK_UNSOL_NOIFICATION_CTR = 1;
    public static final int EX_ENGINE_FEEDBACK_UNSOL_AUDIO_STREAM_MUTE = 34;
    public static final int EX_ENGINE_FEEDBACK_UNSOL_GET_VOLUME = 35;
    public static final int EX_ENGINE_PEND_SERVICE_RESUME_RENDER_ACT = 21;
    public static final int EX_ENGINE_FEEDBACK_UNSOL_OPEN_NOTE_IN_ROM = 22;
    public static final int EX_ENGINE_FEEDBACK_UNSOL_QUERY_LAUNCH_APP = 23;
    public static final int EX_ENGINE_SOCKET_WRITER_EXCEPTION = 24;
    public static final int EX_ENGINE_FEEDBACK_UNSOL_QUERY_INSTALL_QUEUE = 29;
    public static final int EX_ENGINE_FEEDBACK_UNSOL_GRANT_PERMISSION = 30;

    public static final int EX_ENGINE_FEEDBACK_UNSOL_FORCESTOP_PACKAGE = 32;
    public static final int EX_ENGINE_FEEDBACK_UNSOL_READ_VMROTE = 31;

    public static final int EX_ENGINE_FEEDBACK_UNSOL_ADJUST_VOLUME = 33;

    public static final int EX_ENGINE_FEEDBACK_UNSOL_HOST_IME_TEXT = 28;

    public static final int EX_ENGINE_FEEDBACK_UNSOL_START_ROM_INTENT = 36;

    public static final int EX_ENGINE_REQUEST_LOCATION = 56;

    public static final int EX_ENGINE_READ_DISPLAY_INFO_FROM_ROM = 38;
    /**
     * 118 lies outside the 1 to 61 range the other EX_ codes fill.
     */
    public static final int EX_ENGINE_READ_PKG_FROM_ROM = 118;

    /**
     * The two negative sample codes are adjacent (-26 and -25), and -25 is also
     * STATE_INSTALL_SUCCESS_25.
     */
    public static final int EX_ENGINE_QUERRY_NEED_BACK_RESPONSE_SAMPLE = -26;
    public static final int EX_ENGINE_QUERY_NONEED_BACK_RESPONSE_SAMPLE = -25;
    public static final int EX_ENGINE_UNSOL_SCREENSHOT_CAPTURE = 16;
    public static final int EX_ENGINE_UNSOL_CLIP_COPY_OR_CUT = 17;

    /**
     * These sub-codes run 1 to 6 and reuse values held by EX_ENGINE_FEEDBACK_UNSOL_NOIFICATION_CTR
     * and the plugin codes 2 to 6, so they are kept apart from the other codes by context, not by
     * value.
     */
    public static final int EX_ROM_REQUEST_COMMON_CMD_THROW_NOTIFICATION = 1;
    public static final int EX_ROM_REQUEST_COMMON_CMD_CAPTRUE_SCREEN_PATH = 2;
    public static final int EX_ROM_REQUEST_COMMON_CMD_BACK_KEYEVENT = 3;
    public static final int EX_ROM_REQUEST_COMMON_CMD_ROM_ROTATE = 4;
    public static final int EX_ROM_REQUEST_COMMON_CMD_ROM_ROTATE_WITH_WIN_WH = 5;
    public static final int EX_ROM_REQUEST_COMMON_CMD_MEDIA_SESSION = 6;

    public static final int EX_ROM_REQUEST_ROM_ID_SIGN = 9;
    public static final int EX_ROM_REQUEST_TRANCE_EVENT = 15;
    public static final int EX_ROM_REQUEST_REPORT_UNINSTALL_STATUS = 14;
    public static final int EX_ROM_REQUEST_REPORT_INSTALL_STATUS = 7;
    public static final int EX_ROM_REQUEST_INVOKE_SETTINGS = 12;
    public static final int EX_ROM_REQUEST_INVOKE_TRANSFER = 11;
    public static final int EX_ROM_REQUEST_CLIP_COPY_CUT = 18;
    public static final int EX_ROM_REQUEST_REPORT_VOLUME_MUTE = 19;
    public static final int EX_ROM_REQUEST_COMMON_CMD = 20;
    public static final int EX_ENGINE_QUERY_CONTENT_PROVIDER = 44;
    public static final int EX_ENGINE_COMPONENT_ENABLED_SETTING = 43;
    public static final int EX_ENGINE_EXEC_CMD = 46;
    public static final int EX_ENGINE_KEY_EVENT = 48;
    public static final int EX_ENGINE_KEY_CODE = 49;

    public static final int EX_ROM_REQUEST_INVOKE_TRANSFER_TOOL = 26;
    public static final int EX_ROM_REQUEST_INVOKE_TUTORIAL = 27;
    public static final int EX_ROM_REQUEST_INVOKE_IMPORT = 37;
    public static final int EX_ROM_REQUEST_REPORT_TRANSFER_FILE_IN_ROM_INSIDE_STATUS = 40;

    public static final int EX_ROM_REQUEST_INVOKE_CUSTOM = 42;
    public static final int EX_ENGINE_START_ROM_INTENT_FROM_JSON = 41;

    public static final int EX_ROM_REQUEST_QUERY_SAMPLE = 25;
    public static final int EX_ROM_REQUEST_HEART_BEAT = 8;
    public static final int EX_ENGINE_PROCESS_MEMORY_INFO = 47;

    public static final int EX_ENGINE_SCAN_FILE = 45;

    public static final int EX_ENGINE_REGISTER_CONTENT_OBSERVER = 50;
    public static final int EX_ENGINE_UNREGISTER_CONTENT_OBSERVER = 51;

    public static final int EX_ENGINE_RUNNING_TASKS = 52;
    public static final int EX_ENGINE_INVOKE_SERVICE_METHOD = 53;
    public static final int EX_ENGINE_SEND_BROADCAST = 54;
    public static final int EX_ENGINE_SET_WALLPAPER = 55;
    public static final int EX_ENGINE_SET_CELL_INFO = 57;
    public static final int EX_ENGINE_SET_WIFI_SCAN_RESULT = 58;

    /**
     * Only 1 and 3 are defined here; 2 has no name in this set.
     */
    public static final int PLUGIN_ENGINE_SYSTEM_LOCATION = 1;
    public static final int PLUGIN_ENGINE_SYSTEM_WIFI = 3;
    /**
     * Unlike DEBUG_MODE this is mutable, and valueToString reads its value at call time, so
     * valueToString(false) includes DEBUG_LOG only while it is false.
     */
    public static boolean DEBUG_LOG = false;

    /**
     * UUID.toString gives 36 characters with four hyphens, and removing them leaves 32 hex digits,
     * e.g. "123e4567-e89b-12d3-a456-426614174000" becomes "123e4567e89b12d3a456426614174000".
     */
    public static String buildUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Package list selectors run 1 to 3, sharing values with many other groups.
     */
    public static final int GET_INSTALLED_PACKAGE_LIST = 1;
    public static final int GET_USER_INSTALLED_PACKAGE_LIST = 2;
    public static final int GET_RUNNING_PACKAGE_LIST = 3;

    /**
     * Together with the lines below, property and settings operations share one numbering from 1
     * to 8, where each set is odd and each get is the even number after it: SET_PROP 1 and
     * GET_PROP 2, SET_GLOBAL 3 and GET_GLOBAL 4, up to SET_SYSTEM 7 and GET_SYSTEM 8.
     */
    public static final int GET_PROP = 2;
    public static final int SET_PROP = 1;

    public static final int SET_GLOBAL = 3;
    public static final int GET_GLOBAL = 4;
    public static final int SET_SECURE = 5;
    public static final int GET_SECURE = 6;
    public static final int SET_SYSTEM = 7;
    public static final int GET_SYSTEM = 8;

    /**
     * Returns the names of the public fields of this class whose value, as text, equals the
     * argument's text, joined with |, or the argument's own text when none match. For example,
     * valueToString(6001) gives "HANDLER_ENGINE_SOCKET_RECEIVE_INSTALL_EVENT", valueToString(7777)
     * gives "7777", and valueToString(null) gives "null".
     */
    public static String valueToString(Object value) {
        try {
            // getFields lists public fields only, in no particular order, so when several names
            // match, their order in the result is not guaranteed.
            Field[] fields = ExConstants.class.getFields();
            StringBuilder stringBuilder = new StringBuilder();
            for (Field field : fields) {
                try {
                    // get(null) works because every field here is static. A field that cannot be
                    // read throws into the inner catch and is skipped, so one bad field does not
                    // end the search.
                    String fieldValue = String.valueOf(field.get(null));
                    // Comparing the text of both sides instead of the objects is what lets an int
                    // field match an Integer, a Long 5000L or the String "5000" alike.
                    if (fieldValue.equals(String.valueOf(value))) {
                        // Every match gets a trailing separator here, and the step after the loop
                        // strips the last one.
                        stringBuilder.append(field.getName()).append("|");
                    }
                } catch (Exception ignored) {
                }
            }
            if (stringBuilder.length() > 0) {
                // Drops the final |, e.g. "A|B|" becomes "A|B"; the length check above keeps this
                // from running on an empty builder.
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                return stringBuilder.toString();
            } else {
                // No field matched, so the value is returned as plain text, the same as
                // String.valueOf would give.
                return String.valueOf(value);
            }
        } catch (Exception e) {
            // A failure while listing the fields falls back to the same text as the no-match case
            // rather than passing the exception on.
            return String.valueOf(value);
        }
    }
}
