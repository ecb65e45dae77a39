// Stand-in for the Kwai OpenSDK sign-in entry KwaiAuthAPI. Third-party sign-in is not rebuilt:
// every request is answered on the main thread with a failure.
package com.kwai.auth;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.kwai.auth.login.kwailogin.KwaiAuthRequest;

public class KwaiAuthAPI {
    public static final int ERROR_NOT_AVAILABLE = -1;
    private static KwaiAuthAPI sInstance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Application application;

    private KwaiAuthAPI(Application application) {
        this.application = application;
    }

    public static synchronized void init(Application application) {
        if (sInstance == null) {
            sInstance = new KwaiAuthAPI(application);
        }
    }

    public static synchronized KwaiAuthAPI getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("KwaiAuthAPI.init was not called");
        }
        return sInstance;
    }

    public void sendRequest(Activity activity, KwaiAuthRequest request, ILoginListener listener) {
        if (listener != null) {
            main.post(() -> listener.onFailed(request == null ? null : request.getState(), ERROR_NOT_AVAILABLE, "Kwai sign-in is not available"));
        }
    }
}
