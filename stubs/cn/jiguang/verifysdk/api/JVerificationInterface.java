// Stand-in for JVerification's JVerificationInterface (operator one-tap login). The operator
// service is not rebuilt: this device never supports one-tap login, so checkVerifyEnable answers
// false and init, preLogin and loginAuth report failure (on the main thread), which sends the app
// to its own login screen.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    /** Failure codes reported by this stand-in. */
    public static final int CODE_INIT_FAILED = 8004;
    public static final int CODE_PRELOGIN_FAILED = 7001;
    public static final int CODE_LOGIN_FAILED = 6001;
    private static final String UNSUPPORTED = "one-tap login is not available on this device";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static JVerifyUIConfig sUiConfig;

    public static void init(Context context, RequestCallback<String> callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onResult(CODE_INIT_FAILED, UNSUPPORTED));
        }
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onResult(CODE_PRELOGIN_FAILED, UNSUPPORTED));
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        sUiConfig = config;
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener, AuthPageEventListener eventListener) {
        if (listener != null) {
            MAIN.post(() -> listener.onResult(CODE_LOGIN_FAILED, UNSUPPORTED, ""));
        }
    }

    public static void dismissLoginAuthActivity() {
    }
}
