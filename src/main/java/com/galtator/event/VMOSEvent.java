/*
 * Defines the shared vocabulary for VM events: integer event types, procedure state codes,
 * actions, and the string keys and values carried in event Bundles. The static helpers read these
 * constants back through reflection: types() lists every TYPE_ code, valueToString maps a raw
 * value to the name of the constant holding it, also searching ExConstants, and
 * bundleToPrintString renders a Bundle for logs. Because the helpers scan public fields by name
 * and value, a new constant changes their output with no other edit.
 */
package com.galtator.event;

import android.os.Bundle;

import com.galtator.exsocket.ExConstants;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public interface VMOSEvent {

    String KEY_ID = "id";
    String KEY_TITLE = "title";
    String KEY_NAME = "name";
    String KEY_CODE = "code";
    String KEY_MESSAGE = "message";
    String KEY_ACTION = "action";
    String KEY_STATUS = "status";

    String KEY_IS_NEW_SDK = "is_new_sdk";

    String KEY_PROGRESS = "progress";

    String KEY_DURATION = "duration";
    String KEY_DURATION_HINT = "duration_hint";

    // 位置与尺寸
    String KEY_LEFT = "left";
    String KEY_TOP = "top";
    String KEY_RIGHT = "right";
    String KEY_BOTTOM = "bottom";
    String KEY_WIDTH = "width";
    String KEY_HEIGHT = "height";
    String KEY_WEIGHT = "weight";
    String KEY_POSITION = "position";
    String KEY_QUALITY = "quality";
    String KEY_PIXEL_FORMAT = "pixel_format";

    // 动作
    int ACTION_START = 1;
    int ACTION_STOP = 2;

    // 过程事件状态
    int STATE_PROCEDURE_START = 2000; // 过程开始
    int STATE_PROCEDURE_PROGRESS = 2001; // 过程中
    int STATE_PROCEDURE_SUCCEED = 2002; // 过程结束(成功)
    int STATE_PROCEDURE_FAILURE = 2003; // 过程结束(失败)

    /* -- 基础事件 -- */

    int TYPE_VM_INSTALL = 1000;

    int TYPE_VM_START = 1001;

    int TYPE_VM_SHUTDOWN = 1002;

    int TYPE_VM_ABNORMAL_SHUTDOWN = 1003;

    int TYPE_VM_UNINSTALL = 1004;

    @Deprecated
    int TYPE_VM_ENGINE_HEARTBEAT = 1005;

    int TYPE_VM_ENGINE_PREPARED = 1006;

    int TYPE_VM_INIT_CREATED = 1007;

    /* ------------------------------ */

    /* -- 虚拟机事件 (1008开始) -- */

    int TYPE_ROM_APP_CRASH = 1008; // 应用崩溃事件

    String KEY_APP_NAME = "app_name"; // 应用名称
    String KEY_PACKAGE_NAME = "package_name"; // 应用包名
    String KEY_PROCESS_NAME = "process_name"; // 进程名称
    String KEY_THREAD_NAME = "thread_name"; // 线程名称
    String KEY_USER_ID = "user_id"; // 用户id
    String KEY_STACK_TRACE = "stack_trace"; // java堆栈念
    String KEY_CRASH_TYPE = "crash_type"; // 崩溃类型

    String VALUE_CRASH_TYPE_NATIVE = "native"; // 原生崩溃
    String VALUE_CRASH_TYPE_APP = "app"; // 应用内崩溃
    String VALUE_CRASH_TYPE_ANR = "anr"; // 应用ANR

    int TYPE_ROM_ROTATE = 1009;
    String KEY_VM_ROTATE = "vm_rotate"; // 旋转角度
    String KEY_VM_ORIENTATION = "vm_orientation"; // 屏幕方向
    String KEY_VM_WIDTH = "vm_width";
    String KEY_VM_HEIGHT = "vm_height";

    int TYPE_ROM_ROTATE_WITH_SIZE = 1010;

    // 应用启动Activity时
    int TYPE_ROM_ACTIVITY_RESUME = 1011;
    String KEY_VM_PID = "vm_pid"; // activity onResume进程pid
    String KEY_ACTIVITY_CLASS_NAME = "activity_class_name"; // activity class 名
    String KEY_PROCESS_TYPE = "process_type";
    String VALUE_PROCESS_TYPE_ACTIVITY = "activity";
    String VALUE_PROCESS_TYPE_RECEIVER = "receiver";
    String VALUE_PROCESS_TYPE_SERVICE = "service";
    String VALUE_PROCESS_TYPE_PROVIDER = "provider";

    int TYPE_ROM_APP_INSTALLED = 1012; // 虚拟机安装事件
    int TYPE_ROM_APP_UNINSTALLED = 1013; // 虚拟机卸载事件

    int TYPE_ROM_PROCESS_START = 1014; // 进程启动事件
    int TYPE_ROM_PROCESS_END = 1015; // 进程关闭事件

    int TYPE_ROM_REQUEST_PERMISSION_EVENT = 1016; // 请求权限事件
    String KEY_PERMISSION_GRANTED_ARRAY = "granted_permission_array"; // 授予权限名称
    String KEY_PERMISSION_DENIED_ARRAY = "denied_permission_array"; // 拒绝权限名称

    int TYPE_VM_UPGRADE = 1017;// 虚拟机全量/增量升级事件

    String KEY_SOLUTION = "solution";// 升级类型

    int TYPE_APP_INSTALL = 1018;
    int TYPE_APP_UNINSTALL = 1019;

    int TYPE_ROM_NOTIFICATION = 1020;

    /**
     * These three keys share their strings with KEY_ID, KEY_APP_NAME and KEY_PACKAGE_NAME, so both
     * names read and write the same Bundle entry.
     */
    String KEY_NOTIFICATION_ID = "id";
    String KEY_NOTIFICATION_NUMBER = "number";
    String KEY_NOTIFICATION_APP_NAME = "app_name";
    String KEY_NOTIFICATION_PACKAGE_NAME = "package_name";
    String KEY_NOTIFICATION_SYSTEM_APP = "is_system_app";
    String KEY_NOTIFICATION_APP_ICON = "app_icon";
    String KEY_NOTIFICATION_ACTION_TYPE = "action_type";
    String KEY_NOTIFICATION_PRIORITY = "priority";
    String KEY_NOTIFICATION_WHEN = "when";
    String KEY_NOTIFICATION_AUTO_CANCEL = "auto_cancel";// 是否自动删除 比如用户点击后

    String VALUE_NOTIFICATION_ACTION_TYPE_POSTED = "posted";
    String VALUE_NOTIFICATION_ACTION_TYPE_REMOVED = "removed";

    String KEY_DISPLAY_ICON = "display_icon";

    int TYPE_ROM_AUDIO_FOCUS_REQUEST = 1021;
    int TYPE_ROM_AUDIO_FOCUS_ABANDON = 1022;
    int TYPE_ROM_AUDIO_SPEAKER_ON = 1023;

    String KEY_SPEAKER_ON = "speaker_on";
    int TYPE_ROM_AUDIO_MODE_CHANGED = 1024;

    String KEY_AUDIO_MODE = "audio_mode";

    int TYPE_CONTENT_CHANGED = 1025; // 系统内容观察者产生变化

    String KEY_URI = "uri";
    String KEY_SELF_CHANGE = "self_change";
    String KEY_IS_STATE_CHANGED = "isStateChanged";


    int TYPE_AUDIO_SOCKET_CONNECTED = 1026;

    String KEY_AUDIO_TRACK_STREAM_TYPE = "stream_type";
    String KEY_AUDIO_TRACK_SAMPLE_RATE = "sample_rate_in_hz";
    String KEY_AUDIO_TRACK_CHANNEL_CONFIG = "channel_config";
    String KEY_AUDIO_TRACK_FORMAT = "audio_format";
    String KEY_AUDIO_TRACK_BUFFER_SIZE = "buffer_size";
    String KEY_AUDIO_TRACK_MODE = "mode";

    int TYPE_REQUEST_LOCATION_UPDATES = 1027;

    // 定位信息
    String KEY_LOCATION_HASHCODE = "location_hashCode";
    String KEY_LOCATION_PROVIDER = "location_provider";
    String KEY_LOCATION_INTERVAL = "location_interval";
    String KEY_LOCATION_QUALITY = "location_quality";
    String KEY_LOCATION_FASTEST_INTERVAL = "location_fastest_interval";
    String KEY_LOCATION_SMALLESTDISPLACEMENT = "location_smallestDisplacement";
    String KEY_LOCATION_NUMUPDATES = "location_numUpdates";
    String KEY_LOCATION_EXPIREAT = "location_expireAt";

    int TYPE_REMOVE_UPDATES = 1028;
    int TYPE_CUSTOM_EVENT = 1029; // 自定义统计事件

    /**
     * Lies outside the 1000-range numbering but has the TYPE_ prefix, so types() includes it.
     */
    int TYPE_CUSTOM_INTENT = 42;

    String KEY_CAMERA_ID = "camera_id";
    String KEY_FOCUS_MODE = "focus_mode";
    String KEY_FLASH_MODE = "flash_mode";

    int TYPE_CAMERA_FOCUS = 1030;
    int TYPE_CAMERA_FLASH = 1031;
    int TYPE_CAMERA_STOP = 1032;
    int TYPE_CAMERA_TAKE_PICTURE = 1033;
    int TYPE_CAMERA_START = 1034;
    int TYPE_CAMERA_CONNECT = 1035;
    int TYPE_CAMERA_DISCONNECT = 1036;

    String KEY_MEDIA_TYPE = "media_type";

    int TYPE_ROM_MEDIA_SESSION = 1037;

    String KEY_ALBUM_NAME = "albumName";
    String KEY_ARTIST_NAME = "artistName";
    String KEY_IS_PLAY = "isPlay";

    String KEY_DATA = "data";

    int TYPE_AUDIO_RECORDER_EVENT = 1038;

    String KEY_CURRENT_BYTES = "current_bytes";
    String KEY_TOTAL_BYTES = "total_bytes";


    int TYPE_VM_STATUS_CHANGED = 1100;

    // 命令
    String KEY_COMMAND = "command";

    int VALUE_COUNT_MAIN_PROC_CPU_NUM = 2;
    int VALUE_START_IN_MAIN_PROC = 1;

    String KEY_MAIN_PROC_CPU_COUNT = "main_proc_cpu_count";

    String KEY_START_CALLBACK_TYPE = "start_callback_type";

    /**
     * Class.getFields returns public fields in no guaranteed order, so the list order is
     * unspecified; with the current constants it holds 1000 through 1038, 1100 and 42.
     */
    static ArrayList<Integer> types() {
        ArrayList<Integer> types = new ArrayList<>();
        Field[] fields = VMOSEvent.class.getFields();
        for (int i = 0, length = fields.length; i < length; i++) {
            Field field = fields[i];
            if (field.getName().startsWith("TYPE_")) {
                try {
                    types.add(field.getInt(null));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return types;
    }

    /**
     * Compares string forms, so the Integer 1001 and the String "1001" both map to TYPE_VM_START.
     * The first match wins, and because getFields has no fixed order, values shared by several
     * constants (1, 2, "id", "app_name", "package_name") can come back under any of their names.
     * With no match the value's own string is returned, e.g. 9999 gives "9999" and null gives
     * "null".
     */
    public static String valueToString(Object value) {
        try {
            for (Field field : VMOSEvent.class.getFields()) {
                try {
                    // A field whose read throws is skipped instead of ending the search.
                    if (String.valueOf(field.get(null)).equals(String.valueOf(value))) {
                        return field.getName();
                    }
                } catch (Exception e) {
                }
            }
            // Searched only after every VMOSEvent field fails to match, so a value present in both
            // places reports its VMOSEvent name.
            for (Field field : ExConstants.class.getFields()) {
                try {
                    if (String.valueOf(field.get(null)).equals(String.valueOf(value))) {
                        return field.getName();
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        return String.valueOf(value);
    }

    /**
     * Produces [key=value, key=value] in the Bundle's key iteration order; an empty Bundle gives
     * [] and a null Bundle gives the empty string. Any exception while building is printed and
     * also yields the empty string, so callers cannot tell it apart from null input.
     */
    public static String bundleToPrintString(Bundle bundle) {
        if (bundle != null) {
            try {
                StringBuilder sb = new StringBuilder("[");
                Set<String> keySet = bundle.keySet();
                if (!keySet.isEmpty()) {
                    Iterator<String> iterator = keySet.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        sb.append(key).append("=");
                        Object value = bundle.get(key);
                        // Array values are cast to Object[] and printed element by element, so a
                        // String[] of a and b prints as [a, b]; other values use their toString,
                        // and null prints as null.
                        if (value != null && value.getClass().isArray()) {
                            sb.append(Arrays.toString((Object[]) value));
                        } else {
                            sb.append(value);
                        }
                        sb.append(", ");
                    }
                    // Removes the comma and space after the last entry; without the isEmpty guard,
                    // an empty Bundle would make this delete start at -1 and throw.
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append("]");
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
