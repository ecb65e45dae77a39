package com.rentafen.toolkit;

import android.os.SystemClock;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Guards against repeated taps, per view.
 */
public class ClickUtils {
    private static final WeakHashMap<View, Long> lastClicks = new WeakHashMap<>();

    /** True when the view was accepted less than 1000 ms ago. */
    public static boolean isFastClick(View view) {
        return isFastClick(view, 1000L);
    }

    /** True when the view was accepted less than the given milliseconds ago. */
    public static boolean isFastClick(View view, long interval) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(view);
        if (last != null && now - last < interval) return true;
        lastClicks.put(view, now);
        return false;
    }

    /** True for the second tap of a double tap (within 500 ms). */
    public static boolean isFastDoubleClick(View view) {
        return isFastClick(view, 500L);
    }
}
