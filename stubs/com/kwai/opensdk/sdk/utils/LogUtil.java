// Stand-in for the Kwai OpenSDK LogUtil: writes to the Android log.
package com.kwai.opensdk.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
