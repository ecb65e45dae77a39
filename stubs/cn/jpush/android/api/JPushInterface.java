// Stand-in for JPush's JPushInterface. Push is not rebuilt: the open report is only logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSDK) {
        Log.i(TAG, "notification opened: " + msgId + " via " + whichPushSDK + " (push stand-in, not reported)");
    }
}
