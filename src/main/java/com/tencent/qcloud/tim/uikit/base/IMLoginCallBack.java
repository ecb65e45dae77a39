/*
 * Callback for login progress: in progress, succeeded, or failed.
 */
package com.tencent.qcloud.tim.uikit.base;

/**
 * 登录回调类
 */
public interface IMLoginCallBack {
    void onLogining();

    void onLoginSuccess();

    void onLoginError();
}
