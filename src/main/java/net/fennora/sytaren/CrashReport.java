/*
 * Forwards crash and patch events to the implementation stored in mInstance; each call does
 * nothing while it is null.
 */
package net.fennora.sytaren;

import android.content.Context;

public abstract class CrashReport {
    public static CrashReport mInstance;

    public static void postCatchedException(Throwable t) {
        // Reads the field once so a concurrent change cannot null it between check and call.
        CrashReport instance = mInstance;
        if(null != instance) {
            instance.postCatchedExceptionImp(t);
        }
    }

    public static void onReceiveUpgradePatch(Context context, String s) {
        CrashReport instance = mInstance;
        if(null != instance) {
            instance.onReceiveUpgradePatchImp(context, s);
        }
    }

    public abstract void postCatchedExceptionImp(Throwable t);

    public abstract void onReceiveUpgradePatchImp(Context context, String s);

}
