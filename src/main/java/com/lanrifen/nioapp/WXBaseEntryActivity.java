/*
 * Handles WeChat SDK responses: a mini-program launch result whose extMsg starts with
 * success-WXPAY or failed-WXPAY is posted unchanged as a string on RxBus, and every response then
 * goes on to the superclass handler.
 */
package com.lanrifen.nioapp;

import com.lanrifen.sharesdk.activity.WechatHandlerActivity;
import com.rentafen.toolkit.rx.RxBus;
import com.tencent.mars.xlog.Log;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * 微信支付回调返回的Activity
 */
public abstract class WXBaseEntryActivity extends WechatHandlerActivity {
    public static final String TAG = WXBaseEntryActivity.class.getName();

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onResp, errCode = " + baseResp.getType() + baseResp.errCode);
        // 处理小程序的延伸消息
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast relies on the type check above; a null extMsg posts nothing.
            String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
            if (extMsg != null
                    && (extMsg.startsWith("success-WXPAY") || extMsg.startsWith("failed-WXPAY"))) {
                RxBus.getInstance().post(extMsg);
            }
        }
        super.onResp(baseResp);
    }
}
