package com.rentafen.toolkit;

import android.os.SystemClock;
import android.view.View;

/**
 * Guards against repeated taps: a tap on the same view within 500 ms of the last accepted one is
 * invalid.
 */
public class AntiClickUtils {
    private static final long INTERVAL = 500L;
    private static int lastViewId = View.NO_ID;
    private static long lastClickTime = 0L;

    public static boolean isInvalidClick(View view) {
        long now = SystemClock.elapsedRealtime();
        int id = view == null ? View.NO_ID : view.getId();
        if (id == lastViewId && now - lastClickTime < INTERVAL) return true;
        lastViewId = id;
        lastClickTime = now;
        return false;
    }
}
