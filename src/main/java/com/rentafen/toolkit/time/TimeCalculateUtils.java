package com.rentafen.toolkit.time;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Stopwatches by name, for start-up timings.
 */
public final class TimeCalculateUtils {

    /** The measured cold start, in milliseconds. */
    public static long sColdStartTime;

    private static final Map<String, Long> BEGINS = new HashMap<>();

    private TimeCalculateUtils() {
    }

    public static synchronized void beginTimeCalculate(String name) {
        BEGINS.put(name, SystemClock.elapsedRealtime());
    }

    /** Milliseconds since that stopwatch began, or -1 when it never began. */
    public static synchronized long getTimeCalculate(String name) {
        Long begin = BEGINS.get(name);
        return begin == null ? -1 : SystemClock.elapsedRealtime() - begin;
    }
}
