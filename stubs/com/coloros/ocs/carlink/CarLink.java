// Stand-in for the OPPO/ColorOS car-link SDK entry CarLink. The phone-maker car-link service is
// not rebuilt: it is absent here, so init reports an error and never completes.
package com.coloros.ocs.carlink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CarLink {
    public static final int ERROR_SERVICE_NOT_FOUND = -1;

    public static void init(Context context, int type, ICallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(ERROR_SERVICE_NOT_FOUND, "car-link service not found"));
        }
    }

    public static boolean isInitComplete() {
        return false;
    }
}
