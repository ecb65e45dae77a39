/*
 * Gates a vehicle command behind three checks run in order: login status, PIN-code requirement,
 * then ConcurrencyLock. The first check that reports true makes isBusy return true.
 */
package app.vehicle;

import app.carcontrol.session.SessionManager;
import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

public class ConcurrencyGuard {
    public static void setRunning(boolean isRunning) {
        ConcurrencyLock.setRunning(isRunning);
    }

    public static <T extends MegaResponseCallback> boolean isBusy(T t) {
        return isBusy(t, null);
    }

    public static <T extends MegaNormalCallback> boolean isBusy(T t) {
        return isBusy(null, t);
    }

    /**
     * Short-circuit order matters here. The lock claims itself whenever it lets a caller pass, and
     * it is reached only after both session checks pass, so a failed session check never takes it.
     */
    private static <T extends MegaResponseCallback, N extends MegaNormalCallback> boolean isBusy(T t, N n) {
        if (SessionManager.getInstance().checkLoginStatus(t, n)) {
            return true;
        }
        if (SessionManager.getInstance().checkPinCodeRequired(t, n)) {
            return true;
        }
        if (ConcurrencyLock.isBusy(t, n)) {
            return true;
        }
        return false;
    }
}
