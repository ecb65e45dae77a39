/*
 * Defines the contract for a third-party authorization provider: a subclass implements init with
 * an Activity and auth to start the request, and reports results through the public authListener
 * field that setAuthListener fills. onActivityResult and onDestroy are empty hooks that do nothing
 * unless a subclass overrides them.
 */
package com.ds.partner.auth.listener;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * 第三方授权封装规则
 */

public abstract class IAuth {

    public AuthListener authListener;

    /**
     * 初始化三方授权
     * @param activity Activity
     */
    public abstract void init(Activity activity);

    /**
     * 发起第三方授权请求
     */
    public abstract void auth();

    /**
     * 设置第三方授权回调接口
     * @param authListener AuthListener
     */
    public void setAuthListener(AuthListener authListener){
        this.authListener = authListener;
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    }

    public void onDestroy() {

    }
}
