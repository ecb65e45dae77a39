/*
 * Static facade for event and page tracking. Every static method forwards to the abstract hooks of
 * whatever subclass instance sits in mInstance, and does nothing when none is set. The NewMotion
 * overloads take the action name from its value field and pass it to the string-based methods. An
 * instance must be assigned before events are sent, because calls made while mInstance is null are
 * dropped. destroy runs the instance's onDestroy before clearing the field.
 */
package net.fennora.sytaren;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Map;

import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.utils.L;

public abstract class MobclickAgent {
    /**
     * Public and assigned from outside this class; while it is null every tracking call is
     * ignored.
     */
    public static MobclickAgent mInstance;

    public static void onAction(@NonNull NewMotion m, String val) {
        // The motion's parameterName becomes the key, so this goes through the three-argument
        // string form.
        MobclickAgent.onAction(m.value, m.parameterName, val);
    }

    public static void onAction(@NonNull NewMotion m, String key, String val) {
        MobclickAgent.onAction(m.value, key, val);
    }

    public static void onAction(@NonNull NewMotion m, Map<String, String> map) {
        MobclickAgent.onAction(m.value, map);
    }

    public static void onAction(@NonNull String action, String val) {
        // Logged even when no instance is set, so the log still shows events that were dropped.
        L.d("MobclickAgent", String.format("onAction() action:%s, val:%s", action, val));
        if (mInstance != null) {
            mInstance.onActionImpl(action, val);
        }
    }

    public static void onAction(@NonNull String action, String key, String val) {
        L.d("MobclickAgent", String.format("onAction() action:%s, key:%s, val:%s", action, key, val));
        if (mInstance != null) {
            mInstance.onActionImpl(action, key, val);
        }
    }


    public static void onAction(@NonNull String action, Map<String, String> map) {
        L.d("MobclickAgent", String.format("onAction() action:%s, map:%s", action, map));
        if (mInstance != null) {
            // Calls without an explicit value pass 1.
            mInstance.onActionImpl(action, map, 1);
        }
    }

    public static void onAction(@NonNull String action, Map<String, String> map, int value) {
        L.d("MobclickAgent", String.format("onAction() action:%s, map:%s, value:%s", action, map, value));
        if (mInstance != null) {
            mInstance.onActionImpl(action, map, value);
        }
    }

    public static void onResume(Activity activity) {
        if (mInstance != null) {
            mInstance.onResumeImp(activity);
        }
    }

    public static void onPause(Activity activity) {
        if (mInstance != null) {
            mInstance.onPauseImp(activity);
        }
    }

    public static void onPageStart(String page) {
        if (mInstance != null) {
            mInstance.onPageStartImp(page);
        }
    }

    public static void onPageEnd(String page) {
        if (mInstance != null) {
            mInstance.onPageEndImp(page);
        }
    }


    public static void onProfileSignIn(String userName, String device) {
        if (mInstance != null) {
            mInstance.onProfileSignInImp(userName, device);
        }
    }

    public static void onProfileSignOff() {
        if (mInstance != null) {
            mInstance.onProfileSignOffImp();
        }
    }

    public static void onKillProcess(Context context) {
        if (mInstance != null) {
            mInstance.onKillProcessImpl(context);
        }
    }

    public static void destroy() {
        if (mInstance != null) {
            // onDestroy runs first. After the field is cleared, all static calls are no-ops until
            // a new instance is assigned.
            mInstance.onDestroy();
            mInstance = null;
        }
    }

    public abstract void onActionImpl(@NonNull String action, String val);

    public abstract void onActionImpl(@NonNull String action, String key, String val);

    /**
     * Receives both map overloads; the value is 1 unless the caller supplied one.
     */
    public abstract void onActionImpl(@NonNull String action, Map<String, String> val, int value);

    public abstract void onResumeImp(Activity context);

    public abstract void onPauseImp(Activity context);

    public abstract void onPageStartImp(String page);

    public abstract void onPageEndImp(String page);

    public abstract void onProfileSignInImp(String userName, String device);

    public abstract void onProfileSignOffImp();

    public abstract void onKillProcessImpl(Context context);

    public abstract void onDestroy();
}
