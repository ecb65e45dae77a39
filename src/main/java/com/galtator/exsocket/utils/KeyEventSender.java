package com.galtator.exsocket.utils;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.galtator.exsocket.ExConstants;

/**
 * Wraps a single shared Instrumentation. Its sync send calls wait for the event to be delivered,
 * so they must not run on the main thread.
 */
public class KeyEventSender {

    public static final Instrumentation instrumentation = new Instrumentation();

    /**
     * Sends a full down and up pair for keyCode. When DEBUG_LOG is on, the time taken is logged in
     * milliseconds.
     */
    public static void sendKeyCodeSync(int keyCode) {
        String keyTag = KeyEvent.keyCodeToString(keyCode);
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "invoke key code [" + keyTag + "] start");
        long ms = android.os.SystemClock.uptimeMillis();
        instrumentation.sendKeyDownUpSync(keyCode);
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "invoke key code [" + keyTag + "] finished -> " + (SystemClock.uptimeMillis() - ms) + "ms");
    }

    /**
     * Sends one event only. A DOWN without a later UP leaves the key held.
     */
    public static void sendKeyEventSync(int action, int keyCode) {
        String actionTag = actionToString(action);
        String keyTag = KeyEvent.keyCodeToString(keyCode);
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "invoke key event [" + keyTag + "(" + actionTag + ")] start");
        long ms = SystemClock.uptimeMillis();
        instrumentation.sendKeySync(new KeyEvent(action, keyCode));
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "invoke key event [" + keyTag + "(" + actionTag + ")] finished -> " + (SystemClock.uptimeMillis() - ms) + "ms");
    }

    /**
     * Unknown actions fall back to the number itself, for example 5 gives "5".
     */
    public static String actionToString(int action) {
        switch (action) {
            case KeyEvent.ACTION_DOWN:
                return "ACTION_DOWN";
            case KeyEvent.ACTION_UP:
                return "ACTION_UP";
            case KeyEvent.ACTION_MULTIPLE:
                return "ACTION_MULTIPLE";
            default:
                return Integer.toString(action);
        }
    }
}
