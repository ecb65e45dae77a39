package com.lanrifen.nioapp.jpush;

import android.content.Context;

import com.tencent.mars.xlog.Log;

/**
 * The app's push entry. No push service runs in this build: push stays stopped, no registration id
 * is ever assigned and no message arrives, so {@link #jPushListenner} is never called.
 */
public class JPush {
    public static final String TAG = "JPush";

    /** Called when a push message is opened: its jump url and message id. */
    public interface JPushListener {
        void onMessageClick(String strUrl, String messageId);
    }

    public static JPushListener jPushListenner;
    private static boolean stopped;

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
        stopped = true;
        Log.i(TAG, "stopPush");
    }

    public static void resumePush(Context context) {
        stopped = false;
        Log.i(TAG, "resumePush");
    }

    /** Hands an opened message to the listener set by the main page. */
    public static void onMessageClick(String strUrl, String messageId) {
        if (jPushListenner != null) jPushListenner.onMessageClick(strUrl, messageId);
    }
}
