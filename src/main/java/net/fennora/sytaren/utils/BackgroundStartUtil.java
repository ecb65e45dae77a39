package net.fennora.sytaren.utils;

import android.content.Context;
import android.os.Build;

import net.fennora.sytaren.common.utils.AutoLaunchStatusCheck;

/** Whether this app may open activities while in the background. */
public class BackgroundStartUtil {

    private static final String TAG = "BackgroundStartUtil";
    /** MIUI's app op for starting activities from the background. */
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    public static boolean isOppo() {
        return RomUtils.isOppo();
    }

    public static boolean isXiaoMi() {
        return RomUtils.isXiaoMi();
    }

    public static boolean isVivo() {
        return RomUtils.isVivo();
    }

    /** Before Android 10 always; after it, MIUI tells through its app op, other systems can't tell (false). */
    public static boolean isBackgroundStartAllowed(Context context) {
        boolean allowed;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            allowed = true;
        } else if (isXiaoMi()) {
            allowed = AutoLaunchStatusCheck.Companion.checkOp(context, OP_BACKGROUND_START_ACTIVITY);
        } else {
            allowed = false;
        }
        L.d(TAG, "isBackgroundStartAllowed " + Build.MANUFACTURER + " " + allowed);
        return allowed;
    }
}
