package com.galtator.exsocket.utils;

import android.util.Log;

/**
 * exvmos日志输出工具类
 */
public class DebugLog {

    /**
     * Only i and w use this tag. The e and d methods take a tag from the caller.
     */
    public static final String TAG = "EXVMOS";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
