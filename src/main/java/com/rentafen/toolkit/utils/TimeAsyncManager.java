package com.rentafen.toolkit.utils;

/**
 * The app's clock for countdowns and time stamps.
 */
public class TimeAsyncManager {
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
