package com.lanrifen.sharesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanrifen.sharesdk.factory.IAPI;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/** Entry screen WeChat calls back into: a sign-in answer gives its code, a sent message a success. */
public abstract class WechatHandlerActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        IAPI api = ShareSDKManager.getInstance().getWxAPI();
        if (api != null) api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (baseResp instanceof SendAuth.Resp) {
                onLogin(((SendAuth.Resp) baseResp).code);
            } else if (baseResp instanceof SendMessageToWX.Resp) {
                onShareSuccess();
            }
        }
        finish();
    }

    public void onLogin(String code) {
    }

    public void onShareSuccess() {
    }
}
