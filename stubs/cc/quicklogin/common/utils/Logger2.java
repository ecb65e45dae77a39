// Stand-in for the QuickLogin SDK (cc.quicklogin.common.utils.Logger2): the SDK's log, written to the Android log.
package cc.quicklogin.common.utils;

import android.util.Log;

public final class Logger2 {

    private static final String TAG = "QuickLogin";

    private Logger2() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
