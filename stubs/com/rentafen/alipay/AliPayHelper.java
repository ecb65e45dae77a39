// Stand-in for the app's Alipay client wrapper: no Alipay client exists here, so every order stays unpaid.
package com.rentafen.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AliPayHelper {
    /** Starts paying the order payId; the callback hears, on the main thread, that it was not paid. */
    public static void pay(Activity activity, String payId, PayCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> callback.onPayFailed(AliPayUtil.STATUS_FAILED, "支付宝不可用"));
    }
}
