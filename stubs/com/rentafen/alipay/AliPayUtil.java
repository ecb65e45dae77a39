// Stand-in for the app's Alipay client wrapper: no Alipay client exists here, so every order stays unpaid.
package com.rentafen.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AliPayUtil {
    /** Result status of a payment that could not be made. */
    public static final String STATUS_FAILED = "4000";

    /** Starts paying orderInfo; the listener hears, on the main thread, that the order was not paid. */
    public static void payV2(Activity activity, String orderInfo, AliPayListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onPayFailed(STATUS_FAILED, "支付宝不可用"));
    }
}
