// Stand-in for the QQ Music open API's CommonCmd. The QQ Music app is a separate app that is not
// rebuilt: starting it works only where it is installed, and caller verification (done by that
// app) never happens here.
package com.tencent.qqmusic.third.api.contract;

import android.content.Context;
import android.content.Intent;

public class CommonCmd {
    public static final String QQ_MUSIC_PACKAGE = "com.tencent.qqmusic";
    private static String sPlatform;

    public static void init(String platform) {
        sPlatform = platform;
    }

    /** Starts the QQ Music app; false when it is not installed. */
    public static boolean startQQMusicProcess(Context context, String callerPackageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(QQ_MUSIC_PACKAGE);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Verification is answered by the QQ Music app, which this stand-in cannot reach. */
    public static boolean verifyCallerIdentity(Context context, String appId, String packageName, String nonce, String scheme) {
        return false;
    }
}
