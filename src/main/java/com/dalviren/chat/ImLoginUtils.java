/*
 * Logs the current user into the IM service through TUIKit with the stored user flag and
 * signature, and logs them out through TIMManager. On login success it sets the IM-login flag in
 * UserInfoManager, stores an auto-login preference and calls the caller's success hook; logout
 * success clears that flag.
 */
package com.dalviren.chat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanrifen.common.manager.UserInfoManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.mars.xlog.Log;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMLoginCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class ImLoginUtils {
    public static final String TAG = "xyz" + ImLoginUtils.class.getSimpleName();
    /**
     * Both credentials must be non-empty; otherwise it only logs an error and neither callback
     * method runs.
     */
    public static void imLogin(final Context context, final IMLoginCallBack loginCallBack) {


        final String uFlag = UserInfoManager.getInstance().getUFlag();
        final String userSig = UserInfoManager.getInstance().getUserSig();
        if (!TextUtils.isEmpty(uFlag) && !TextUtils.isEmpty(userSig)) {

            TUIKit.login(uFlag, userSig, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    //登录成功，记录日志
                    UserInfoManager.getInstance().setIMLogin(true);


                    // commit writes the "userInfo" preference synchronously, so auto_login is
                    // saved before the callback runs.
                    SharedPreferences preferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean("auto_login", true);
                    edit.commit();
                    Log.i(TAG, "imLogin succeed = " + data);
                    if (loginCallBack != null) {
                        loginCallBack.onLoginSuccess();
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.e(TAG, "imLogin 用户：" + uFlag + "，登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
                    // The error details are only logged; the callback receives no code or message.
                    if (loginCallBack != null) {
                        loginCallBack.onLoginError();
                    }
                }
            });
        } else {
            Log.e(TAG, "uFlag:" + uFlag + " isEmpty ,or" + " userSig isEmpty ");
        }
    }


    //注销登录
    public static void imLoginOut(Activity activity) {
        // A failed logout is only logged, so the IM-login flag stays true.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                //错误码code和错误信息msg
                Log.e(TAG, "logout fail: " + errorCode + "=" + errorInfo);
            }

            @Override
            public void onSuccess() {
                UserInfoManager.getInstance().setIMLogin(false);
            }
        });
    }
}
