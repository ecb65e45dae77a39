/*
 * Turns WeChat pay responses into the string events wx_pay_success, wx_pay_cancel and
 * wx_pay_failed on RxBus, which listeners must match by exact text. The activity finishes after
 * every response, and onResp does not call the superclass.
 */
package com.lanrifen.nioapp;

import com.lanrifen.nioapp.test.wxapi.WXEntryActivity;
import com.rentafen.toolkit.rx.RxBus;
import com.tencent.mars.xlog.Log;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXPayBaseEntryActivity extends WXEntryActivity {
    public static final String TAG = WXPayBaseEntryActivity.class.getName();

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onPayFinish, errCode = " + baseResp.errCode);
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only these three codes map to events; any other code, or a response that is not a
            // pay result, posts nothing.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    onWxPaySuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    onWxPayCancel();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    onWxPayError();
                    break;
            }
        }
        // Runs for every response, so the screen closes whatever the outcome.
        this.finish();
    }

    /**
     * 微信支付成功事件
     */
    public final void onWxPaySuccess() {
        RxBus.getInstance().post("wx_pay_success");
    }

    /**
     * 微信支付失败事件
     */
    public final void onWxPayError() {
        RxBus.getInstance().post("wx_pay_failed");
    }

    /**
     * 微信支付取消事件
     */
    public final void onWxPayCancel() {
        RxBus.getInstance().post("wx_pay_cancel");
    }
}
