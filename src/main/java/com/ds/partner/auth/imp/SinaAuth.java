/*
 * Runs Weibo login through WBUtils and converts the returned token into an AuthBean for the
 * listener inherited from IAuth. init stores the activity and initializes the SDK, and auth reuses
 * that activity. Results returned to the activity reach WBUtils through onActivityResult, which
 * DSAuthManager forwards to every created handler.
 */
package com.ds.partner.auth.imp;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.ds.partner.auth.AuthBean;
import com.ds.partner.auth.listener.IAuth;
import com.ds.partner.util.WBUtils;
import com.ds.webview.jsbrige.JSLog;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;

public class SinaAuth extends IAuth {
    public static final String TAG = SinaAuth.class.getSimpleName();
    public static IWBAPI mWBAPI;
    public Activity activity;

    @Override
    public void init(Activity activity) {
        this.activity = activity;
        WBUtils.initSdk(activity);
    }

    @Override
    public void auth() {
        WBUtils.startClientAuth(activity, new WbAuthListener() {
            @Override
            public void onComplete(Oauth2AccessToken oauth2AccessToken) {
                JSLog.d(TAG, "WB authorize ----  onComplete");

                // The try catches failures while copying token fields or inside the listener, and
                // prints them instead of letting them escape the SDK callback.
                try {
                    if (null != authListener) {
                        AuthBean authBean = new AuthBean();
                        authBean.setAccessToken(oauth2AccessToken.getAccessToken());
                        // Expiry time is stored as its decimal string form, e.g. 7200 becomes
                        // "7200".
                        authBean.setExpirationDate(String.valueOf(oauth2AccessToken.getExpiresTime()));
                        authBean.setRefreshToken(oauth2AccessToken.getRefreshToken());
                        authBean.setUserID(oauth2AccessToken.getUid());
                        authListener.onAuthSuccess(authBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
                JSLog.d(TAG, "WB authorize ----  onError");
                if (null != authListener) {
                    // Only uiError.errorMessage is passed on to the listener.
                    authListener.onAuthFailed(uiError.errorMessage);
                }
            }

            @Override
            public void onCancel() {
                JSLog.d(TAG, "WB authorize ----  onCancel");
                if (null != authListener) {
                    authListener.onAuthCancel();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the activity stored by init, so init must have run before results are forwarded
        // here.
        WBUtils.onActivityResult(activity, requestCode, resultCode, data);
    }
}
