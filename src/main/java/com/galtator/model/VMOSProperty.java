/*
 * Collects shared constants: keys for global VM settings and system properties with their allowed
 * values, proxy setting keys, keys and an action for VM events and audio focus notices, step
 * modes, and integer true/false values. The interface declares no methods, and all its fields are
 * implicitly public static final.
 */
package com.galtator.model;

public interface VMOSProperty {
    int VALUE_NAVIGATION_BAR_VISIBLE = 0;
    int VALUE_NAVIGATION_BAR_GONE = 1;

    String KEY_GLOBAL_FORCE_ORIENTATION = "app_spec_orien";
    int VALUE_ORIENTATION_DEFAULT = -100;
    int VALUE_ORIENTATION_LANDSCAPE = 0;
    int VALUE_ORIENTATION_PORTRAIT = 1;
    int VALUE_ORIENTATION_REVERSE_PORTRAIT = 2;
    int VALUE_ORIENTATION_REVERSE_LANDSCAPE = 3;

    String KEY_GLOBAL_NAVIGATION_BAR_VISIBILITY = "navibar_visiable";

    String KEY_GLOBAL_BACK_KEY_LOCATION = "key_style";
    int VALUE_BACK_KEY_ON_LEFT = 0;
    int VALUE_BACK_KEY_ON_RIGHT = 1;

    String KEY_PROP_ROOT_ENABLED = "persist.root.enable";

    String KEY_PROP_ADB_PORT = "persist.adb.tcp.port";
    int VALUE_ADB_PORT = 5666;

    /**
     * These four proxy keys end with '=', unlike the other keys here.
     */
    String KEY_PROXY_IP = "vmproxy.ip=";
    String KEY_PROXY_PORT = "vmproxy.port=";
    String KEY_PROXY_USERNAME = "vmproxy.usr=";
    String KEY_PROXY_PASSWORD = "vmproxy.pw=";

    /**
     * 虚拟机事件方法key
     */
    String KEY_FUNC_NAME = "func_name";
    String KEY_DRIVER_TYPE_CAMERA = "camera";
    String KEY_DRIVER_TYPE_AUDIO = "audio";
    String KEY_DRIVER_TYPE_LOCATION = "location";

    /**
     * 虚拟机音频焦点通知事件key
     */
    String KEY_FOCUS_CHANGE = "focus_change";
    String VALUE_FUNC_NAME_CALL_AUDIO_FOCUS_CHANGE = "call_focus_change";
    String ACTION_NOTIFY_AUDIO_FOCUS_CHANGE = "android.intent.custom.action.AUDIO_FOCUS_CHANGE";

    int STEP_MODE_PENETRATE = 0;//局部步骤模式
    int STEP_MODE_REAL = 1;//真实步骤模式

    /**
     * Integer forms of true and false, 1 and 0.
     */
    int TRUE = 1;
    int FALSE = 0;
}
