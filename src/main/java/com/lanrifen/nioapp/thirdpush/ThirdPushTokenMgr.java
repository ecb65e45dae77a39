package com.lanrifen.nioapp.thirdpush;

import android.text.TextUtils;

import com.tencent.mars.xlog.Log;

/**
 * Keeps the phone maker's offline-push token and hands it to the IM login. No maker push service
 * runs in this build, so no token arrives and nothing is sent.
 */
public class ThirdPushTokenMgr {
    public static final String TAG = "ThirdPushTokenMgr";
    private static final ThirdPushTokenMgr INSTANCE = new ThirdPushTokenMgr();
    private String thirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return INSTANCE;
    }

    public void setPushTokenToTIM() {
        if (TextUtils.isEmpty(thirdPushToken)) {
            Log.i(TAG, "setPushTokenToTIM: no offline push token");
            return;
        }
        Log.i(TAG, "setPushTokenToTIM: no offline push channel to register " + thirdPushToken);
    }
}
