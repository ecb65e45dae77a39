/*
 * Default callback that turns close results into toasts and does nothing on success.
 */
package com.dalviren.pay;

import android.text.TextUtils;
import android.widget.Toast;

import com.bigkoo.katafoundation.view.GlobalNativeToast;
import com.rentafen.toolkit.BaseApplication;

public class SimpleDalvirenPayCallback implements DalvirenPayCallback {

    @Override
    public void onPayClose(DalvirenPayCloseResult result) {
        // A cancel takes priority over any message. The fail flag is never read here; only whether
        // payMsg is empty decides the failure toast.
        if (result.payCancel) {
            toastError("支付取消");
            return;
        }

        if (!TextUtils.isEmpty(result.getPayMsg())) {
            toastError("支付失败:" + result.getPayMsg());
        }
    }

    @Override
    public void toastError(String message) {
        GlobalNativeToast.show(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT);
    }

    @Override
    public void onPaySuccess() {

    }
}
