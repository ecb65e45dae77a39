/*
 * Wraps the bilibili OAuthManager in static methods that share one manager field. init must run
 * before setListener, auth or onActivityResult, since each of those calls a method on that field.
 * setListener turns the returned code into an AuthBean, and onActivityResult passes the host
 * Activity's result on to the manager.
 */
package com.ds.partner.auth.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bilibili.lib.accountoauth.OAuthManager;
import com.ds.partner.auth.AuthBean;
import com.ds.partner.auth.listener.AuthListener;
import com.ds.partner.util.AppUtil;
import com.ds.partner.util.ContextUtils;
import com.kwai.opensdk.sdk.utils.LogUtil;

/**
 * 哔哩哔哩三方授权
 */
public class BAuthUtils {

    public static OAuthManager manager;

    public static void init(Activity activity, String appKey){
        // Each call replaces the shared manager, so a callback registered on an earlier manager is
        // not carried over and setListener must be called again.
        manager = new OAuthManager(activity, appKey, AppUtil.getPackageName(ContextUtils.getContext()));
    }

    public static void setListener(AuthListener listener){
        manager.setOAuthCallback((code, state) -> {
            LogUtil.d(BAuthUtils.class.getSimpleName(), "BILIBILI - onGetCode:" + code);
            AuthBean authBean = new AuthBean();
            authBean.setCode(code);
            // TextUtils.isEmpty is true for both null and "", so either one is reported as a
            // cancellation; the bean is built either way but passed on only when there is a code.
            if (TextUtils.isEmpty(code)){
                listener.onAuthCancel();
            }else {
                listener.onAuthSuccess(authBean);
            }
        });
    }

    public static void auth(){
        manager.startOauth();
    }

    public static void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        manager.onActivityResult(requestCode, resultCode, data);
    }
}
