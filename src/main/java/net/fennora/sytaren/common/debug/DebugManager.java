package net.fennora.sytaren.common.debug;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;

/**
 * Switches of the debug page, kept in their own shared preferences so they survive a restart,
 * and a few in-memory measuring values ({@link #setParameter}). Views that draw touch points
 * register a {@link Callback}.
 */
public class DebugManager {

    private static final String TAG = "DebugManager";
    private static final String PREF_NAME = "sytaren_debug";
    private static final long DEBUGGING_CHECK_INTERVAL_MS = 5000L;

    private static volatile DebugManager instance;
    private static volatile boolean debuggingCheckStarted = false;

    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final Map<String, Object> parameters = new ConcurrentHashMap<>();

    private DebugManager() {
    }

    public static DebugManager get() {
        if (instance == null) {
            synchronized (DebugManager.class) {
                if (instance == null) {
                    instance = new DebugManager();
                }
            }
        }
        return instance;
    }

    /**
     * Package, version and build of the app in one line.
     */
    @NonNull
    public static String getFormatVersionInfo(@NonNull Context context) {
        String versionName = "";
        long versionCode = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            L.e(TAG, e);
        }
        return String.format("%s %s(%s) %s-%s", context.getPackageName(), versionName, versionCode,
                Config.getBuildFlavor(), Config.getBuildType());
    }

    /**
     * Watches, off the main thread, whether a debugger gets attached to the app and records it in
     * the panic log. Runs once per process.
     */
    public static synchronized void startDebuggingCheckLoop() {
        if (debuggingCheckStarted) {
            return;
        }
        debuggingCheckStarted = true;
        CBThreadPoolExecutor.runOnSubThread(new Runnable() {
            @Override
            public void run() {
                if (Debug.isDebuggerConnected()) {
                    L.panic(TAG, null, "debugger connected");
                    return;
                }
                final Runnable self = this;
                CBThreadPoolExecutor.runOnMainThread(() -> CBThreadPoolExecutor.runOnSubThread(self),
                        DEBUGGING_CHECK_INTERVAL_MS);
            }
        });
    }

    /**
     * Debug mode is on in a debuggable build of the app.
     */
    public boolean isDebugMode() {
        Context context = MainApplication.getInstance();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void registerCallback(@NonNull Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(@Nullable Callback callback) {
        callbacks.remove(callback);
    }

    public void setParameter(@NonNull String key, @Nullable Object value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
    }

    @Nullable
    public Object getParameterValue(@NonNull String key) {
        return parameters.get(key);
    }

    /**
     * Wi-Fi Direct group owner intent, -1..15.
     */
    public int getGroupOwnerIntent() {
        return getInt("group_owner_intent", -1);
    }

    public void setOwnerIntent(int intent) {
        putInt("group_owner_intent", intent);
    }

    /**
     * Threshold of the wake-up words, 500..1500.
     */
    public int getMvwWordIntent() {
        return getInt("mvw_word_intent", 1000);
    }

    public void setMvwWordIntent(int intent) {
        putInt("mvw_word_intent", intent);
    }

    public float getRvScaleRatio() {
        SharedPreferences sp = prefs();
        return sp == null ? 1.0f : sp.getFloat("rv_scale_ratio", 1.0f);
    }

    public void setRvScaleRatio(float ratio) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putFloat("rv_scale_ratio", ratio).apply();
        }
    }

    public boolean isWriteVoice2File() {
        return getBoolean("write_voice_2_file", false);
    }

    public void setWriteVoice2File(boolean enable) {
        putBoolean("write_voice_2_file", enable);
    }

    public boolean isDebugTouchCoord() {
        return getBoolean("debug_touch_coord", false);
    }

    public void setDebugTouchCoord(boolean enable) {
        putBoolean("debug_touch_coord", enable);
        for (Callback callback : callbacks) {
            callback.onDebugTouchCoordChanged(enable);
        }
    }

    public boolean showEncodeFps() {
        return getBoolean("show_encode_fps", false);
    }

    public void setShowEncodeFps(boolean enable) {
        putBoolean("show_encode_fps", enable);
    }

    public boolean isCloseBlueToothPair() {
        return getBoolean("close_bluetooth_pair", false);
    }

    public void setCloseBlueToothPair(boolean enable) {
        putBoolean("close_bluetooth_pair", enable);
    }

    public boolean isWritePxsjLog() {
        return getBoolean("write_pxsj_log", false);
    }

    public void setWritePxsjLog(boolean enable) {
        putBoolean("write_pxsj_log", enable);
    }

    public boolean isEnableMVW() {
        return getBoolean("enable_mvw", false);
    }

    public void setEnableMVW(boolean enable) {
        putBoolean("enable_mvw", enable);
    }

    public boolean isEmulateNavigation() {
        return getBoolean("emulate_navigation", false);
    }

    public void setEmulateNavigation(boolean enable) {
        putBoolean("emulate_navigation", enable);
    }

    public boolean disableCarDesktop() {
        return getBoolean("disable_car_desktop", false);
    }

    public void setDisableCarDesktop(boolean enable) {
        putBoolean("disable_car_desktop", enable);
    }

    public boolean isWritePxsjAudio2File() {
        return getBoolean("write_pxsj_audio_2_file", false);
    }

    public void setWritePxsjAudio2File(boolean enable) {
        putBoolean("write_pxsj_audio_2_file", enable);
    }

    public boolean isWriteBleLog() {
        return getBoolean("write_ble_log", false);
    }

    public void setWriteBleLog(boolean enable) {
        putBoolean("write_ble_log", enable);
    }

    public boolean isWriteAoaLog() {
        return getBoolean("write_aoa_log", false);
    }

    public void setWriteAoaLog(boolean enable) {
        putBoolean("write_aoa_log", enable);
    }

    public boolean isSplitMirrorEnabled() {
        return getBoolean("split_mirror_enabled", false);
    }

    public void setSplitMirrorEnabled(boolean enable) {
        putBoolean("split_mirror_enabled", enable);
    }

    public boolean isShowRedRectWhenEnableLandscape() {
        return getBoolean("show_red_rect_when_enable_landscape", false);
    }

    public void setShowRedRectWhenEnableLandscape(boolean enable) {
        putBoolean("show_red_rect_when_enable_landscape", enable);
    }

    public boolean isPrintPxsjLogFPS() {
        return getBoolean("print_pxsj_log_fps", false);
    }

    public void setPrintPxsjLogFPS(boolean enable) {
        putBoolean("print_pxsj_log_fps", enable);
    }

    public boolean isEnableSaveH264ToFile() {
        return getBoolean("enable_save_h264_to_file", false);
    }

    public void setEnableSaveH264ToFile(boolean enable) {
        putBoolean("enable_save_h264_to_file", enable);
    }

    public boolean isDebugOTA() {
        return getBoolean("debug_ota", false);
    }

    public void setDebugOTA(boolean enable) {
        putBoolean("debug_ota", enable);
    }

    public boolean isAllowPhoneIntoPxsj() {
        return getBoolean("allow_phone_into_pxsj", false);
    }

    public void setAllowPhoneIntoPxsj(boolean enable) {
        putBoolean("allow_phone_into_pxsj", enable);
    }

    public boolean ignoreDeviceLevel() {
        return getBoolean("ignore_device_level", false);
    }

    public void setIgnoreDeviceLevel(boolean enable) {
        putBoolean("ignore_device_level", enable);
    }

    public boolean enableChangeGroupOwnerIntent() {
        return getBoolean("change_group_owner_intent_enabled", false);
    }

    public void setChangeGroupOwnerIntentEnabled(boolean enable) {
        putBoolean("change_group_owner_intent_enabled", enable);
    }

    public boolean supportVmMultiple() {
        return getBoolean("support_vm_multiple", false);
    }

    public void setSupportVmMultiple(boolean enable) {
        putBoolean("support_vm_multiple", enable);
    }

    public boolean isWriteLog() {
        return getBoolean("write_log", false);
    }

    public void setWriteLog(boolean enable) {
        putBoolean("write_log", enable);
    }

    public boolean isWriteIMLog() {
        return getBoolean("write_im_log", false);
    }

    public void setWriteIMLog(boolean enable) {
        putBoolean("write_im_log", enable);
    }

    public boolean isEnableTestDelay() {
        return getBoolean("enable_test_delay", false);
    }

    public void setEnableTestDelay(boolean enable) {
        putBoolean("enable_test_delay", enable);
    }

    public boolean isEnableMdnsLog() {
        return getBoolean("write_mdns_log", false);
    }

    public void setWriteMDNSLog(boolean enable) {
        putBoolean("write_mdns_log", enable);
    }

    public boolean enableChangeMvwWordIntent() {
        return getBoolean("change_mvw_word_intent_enabled", false);
    }

    public void setChangeMvwWordIntentEnabled(boolean enable) {
        putBoolean("change_mvw_word_intent_enabled", enable);
    }

    public void setIsWechatOn(boolean enable) {
        putBoolean("wechat_on", enable);
    }

    /**
     * Part of the pxsj log switch.
     */
    public boolean isWritePxsjUnInstallLog() {
        return getBoolean("write_pxsj_log", false);
    }

    /**
     * Part of the pxsj log switch.
     */
    public boolean isWritePxsjStartLog() {
        return getBoolean("write_pxsj_log", false);
    }

    /**
     * Part of the pxsj log switch.
     */
    public boolean isWritePxsjInstallLog() {
        return getBoolean("write_pxsj_log", false);
    }

    public boolean ignoreTwinspaceSwitch() {
        return getBoolean("ignore_twinspace_switch", false);
    }

    @Nullable
    private SharedPreferences prefs() {
        Context context = MainApplication.getInstance();
        return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private boolean getBoolean(String key, boolean def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getBoolean(key, def);
    }

    private void putBoolean(String key, boolean value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    private int getInt(String key, int def) {
        SharedPreferences sp = prefs();
        return sp == null ? def : sp.getInt(key, def);
    }

    private void putInt(String key, int value) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    /**
     * Whether the local speech engine libraries write their verbose log to file.
     */
    public boolean EnableVerboseLevel() {
        return getBoolean("enable_verbose_level", false);
    }

    public interface Callback {
        void onDebugTouchCoordChanged(boolean isTouchCoord);
    }
}
