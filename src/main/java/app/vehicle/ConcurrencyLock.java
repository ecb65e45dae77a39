/*
 * Serializes vehicle commands with a single static running flag that only takes effect while
 * ConcurrencyFlag is enabled. A check that finds the flag clear sets it and lets the caller
 * proceed. A check that finds it set reports error 1000505 with a localized busy message to each
 * non-null callback and returns true.
 */
package app.vehicle;

import app.util.AppContext;
import com.pribenia.megasdk.R;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.utils.logger.LogUtil;

public class ConcurrencyLock {
    private static boolean running;

    public static void setRunning(boolean isRunning) {
        running = isRunning;
    }

    public static <T extends MegaResponseCallback> boolean isBusy(T t) {
        return isBusy(t, null);
    }

    public static <T extends MegaNormalCallback> boolean isBusy(T t) {
        return isBusy(null, t);
    }

    // The first caller takes the lock; later callers are rejected until it is released.
    public static <MRC extends MegaResponseCallback, MNC extends MegaNormalCallback> boolean isBusy(MRC mrc, MNC mnc) {
        if (!ConcurrencyFlag.INSTANCE.isPreventConcurrence()) {
            LogUtil.i("PreventConcurrence not enabled");
            return false;
        }
        LogUtil.i("PreventConcurrence enabled");
        // A caller that passes here holds the lock until someone calls setRunning(false). Without
        // that release, every later command is rejected.
        if (!running) {
            running = true;
            return false;
        }
        if (mnc != null) {
            mnc.done(new MegaException(1000505, AppContext.getInstance().getString(R.string.vehicle_is_execute_cmd_please_try_again_later)));
        }
        if (mrc != null) {
            mrc.done(null, new MegaException(1000505, AppContext.getInstance().getString(R.string.vehicle_is_execute_cmd_please_try_again_later)));
        }
        // running is true on this path, so this returns true.
        return running;
    }
}
