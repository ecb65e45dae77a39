/*
 * Controls screen wake behavior and reports screen-off and unlock transitions to registered
 * listeners. initWakeLockAndKeyguardLock must run first: it caches the power and keyguard
 * services, builds one shared wake lock without reference counting and registers the broadcast
 * receiver. onDestroy releases the lock and unregisters the receiver. Screen-off and user-present
 * broadcasts, or an explicit dispatchScreenEvent, feed two private handlers that re-check the live
 * off-or-locked state and notify listeners only when the cached state flips.
 * refreshScreenAlwaysLight chooses between holding and releasing the wake lock from a flag plus
 * data-receiving and car-connection status.
 */
package net.fennora.sytaren.utils;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.sdk_communication.PXCService;

public class ScreenBrightnessUtils {

    public static final String TAG = "ScreenBrightnessUtils";

    public interface OnScreenStateUpdateListener {
        void whenScreenOff();

        void whenScreenUserPresent();
    }

    private static @Nullable PowerManager.WakeLock sWakeLock;

    private static @Nullable PowerManager sPowerManager;

    private static @Nullable KeyguardManager sKeyguardManager;

    private static @Nullable ScreenBroadcastReceiver mScreenBroadcastReceiver;

    /**
     * Last state reported to listeners. It is null until the first notification, so the first
     * event in either direction always goes through.
     */
    private static @Nullable Boolean mIsScreenOff;

    /**
     * The list is synchronized, but iterating it still needs an explicit lock on the list itself,
     * which both notifiers take.
     */
    private static final @NonNull List<OnScreenStateUpdateListener> mListeners = Collections.synchronizedList(new ArrayList<>());

    public static void initWakeLockAndKeyguardLock(@NonNull Context context) {
        L.d(TAG, "init()");
        // The wake lock doubles as the initialized marker; after onDestroy sets it to null,
        // calling this again rebuilds the lock and re-registers the receiver.
        if (sWakeLock == null) {
            sKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            sPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (sPowerManager != null) {
                // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
                // ON_AFTER_RELEASE keeps it on for a while after release, which
                // lightScreenAndRelease relies on.
                sWakeLock = sPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE, context.getPackageName() + ":Sytaren");
                if (sWakeLock != null) {
                    // Without reference counting, a single release drops the lock no matter how
                    // many acquire calls came before, so repeated activateScreenLight calls do not
                    // stack.
                    sWakeLock.setReferenceCounted(false);
                }
            }
            // Registration uses the application instance rather than the passed context, so the
            // receiver's lifetime does not depend on the caller's context.
            registerScreenBroadcastReceiver(MainApplication.getInstance());
        }
    }

    public static void onDestroy() {
        L.d(TAG, "onDestroy()");
        if (sWakeLock != null) {
            sWakeLock.release();
            sWakeLock = null;
        }
        unregisterScreenBroadcastReceiver(MainApplication.getInstance());
    }

    public static boolean isScreenOff() {
        try {
            // With no cached power manager (init not run, or the service missing) this reports the
            // screen as off; a thrown error reports it as on.
            return !(sPowerManager != null && sPowerManager.isInteractive());
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isScreenIsLocked() {
        // Without a cached keyguard manager the screen counts as unlocked.
        return sKeyguardManager != null && sKeyguardManager.isKeyguardLocked();
    }

    public static boolean isScreenOffOrLocked() {
        return isScreenOff() || isScreenIsLocked();
    }

    public static void lightScreenAndRelease() {
        // Acquiring and at once releasing wakes the display through the lock flags. This is
        // skipped while the lock is held, so an ongoing always-on hold is not dropped.
        if (sWakeLock != null && !sWakeLock.isHeld()) {
            sWakeLock.acquire();
            sWakeLock.release();
            L.d(TAG, "lightScreenAndRelease()");
        }
    }

    public static void activateScreenLight() {
        if (sWakeLock != null) {
            // The lock is acquired with no timeout, so the screen stays on until
            // releaseScreenLight or onDestroy.
            sWakeLock.acquire();
            L.d(TAG, "activateScreenLight()");
        }
    }

    public static void releaseScreenLight() {
        if (sWakeLock != null && sWakeLock.isHeld()) {
            sWakeLock.release();
            L.d(TAG, "releaseScreenLight()");
        }
    }

    private static void whenScreenOff(String from) {
        boolean screenOffOrLocked = isScreenOffOrLocked();
        L.d(TAG, "from " + from + " screen off  screenOffOrLocked:" + screenOffOrLocked + " mIsScreenOff:" + mIsScreenOff);
        // The broadcast alone is not enough: the live state must still read off or locked, or
        // nothing is reported.
        if (screenOffOrLocked) {
            // Example: the state is null and a screen-off event arrives while locked, so the state
            // becomes true and listeners fire. A second screen-off event then returns here.
            if (mIsScreenOff != null && mIsScreenOff) { // to avoid repeating invoked
                return;
            }
            mIsScreenOff = true;
            synchronized (mListeners) {
                for (OnScreenStateUpdateListener listener : mListeners) {
                    if (listener != null) {
                        listener.whenScreenOff();
                    }
                }
            }
        }
    }

    private static void whenScreenUserPresent(String from) {
        boolean screenOffOrLocked = isScreenOffOrLocked();
        L.d(TAG, "from " + from + " user present screenOffOrLocked:" + screenOffOrLocked + " mIsScreenOff:" + mIsScreenOff);
        if (!screenOffOrLocked) {
            // This mirrors the off case: a present event is dropped when the state is already
            // false.
            if (mIsScreenOff != null && !mIsScreenOff) { // to avoid repeating invoked
                return;
            }
            mIsScreenOff = false;
            synchronized (mListeners) {
                for (OnScreenStateUpdateListener listener : mListeners) {
                    if (listener != null) {
                        listener.whenScreenUserPresent();
                    }
                }
            }
        }
    }

    public static void dispatchScreenEvent() {
        // The state is checked inside the posted task, so the choice of handler uses the state
        // when the task runs, not when it was queued.
        CBThreadPoolExecutor.runOnMainThread(() -> {
            if (isScreenOffOrLocked()) {
                whenScreenOff("dispatchScreenEvent()");
            } else {
                whenScreenUserPresent("dispatchScreenEvent()");
            }
        });
    }

    public static void refreshScreenAlwaysLight(boolean always_light){
        // The lock is held if the caller asks for it, or while media projection data is being
        // received, or while the car connection reports connecting; otherwise any held lock is
        // released.
        boolean enable = MediaProjectService.isDataReceiving() ||
                PXCService.getInstance(MainApplication.getInstance()).getPXCForCar().isConnecting();
        if (always_light || enable) {
            activateScreenLight();// 保持常亮
        }else {
            releaseScreenLight();// 释放唤醒
        }
    }

    public static void addScreenListener(@NonNull OnScreenStateUpdateListener l) {
        // Duplicates are ignored, so a listener is notified once per transition even if it is
        // added twice.
        if (!mListeners.contains(l)) {
            mListeners.add(l);
        }
    }

    public static void removeScreenListener(@NonNull OnScreenStateUpdateListener l) {
        mListeners.remove(l);
    }

    public static class ScreenBroadcastReceiver extends BroadcastReceiver {
        private ScreenBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            String action = intent.getAction();
            L.d(TAG, "action:" + action);
            // Only these two actions are registered in the filter; any other action falls through
            // with no effect.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) { //屏幕灭屏
                whenScreenOff("Broadcast");
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                whenScreenUserPresent("Broadcast");
            }
        }
    }

    private static void registerScreenBroadcastReceiver(Context context) {
        if (mScreenBroadcastReceiver == null) {
            mScreenBroadcastReceiver = new ScreenBroadcastReceiver();
            final IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenFilter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(mScreenBroadcastReceiver, screenFilter);
        }
    }

    private static void unregisterScreenBroadcastReceiver(Context context) {
        if (mScreenBroadcastReceiver != null) {
            context.unregisterReceiver(mScreenBroadcastReceiver);
            mScreenBroadcastReceiver = null;
        }
    }
}
