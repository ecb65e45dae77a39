/*
 * Used by wechatOauth and weiboOauth to return a MegaThirdOauthCallbackEntity, whose needBind flag
 * is the only field that entity declares, together with a MegaException argument.
 */
package com.pribenia.megasdk.api.account.callback;

import com.pribenia.megasdk.api.account.entity.MegaThirdOauthCallbackEntity;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

/**
 * 微信，微博登录后的回调
 */

public interface MegaThirdOauthCallback extends MegaResponseCallback<MegaThirdOauthCallbackEntity> {

    @Override
    void done(MegaThirdOauthCallbackEntity megaThirdOauthCallbackEntity, MegaException e);
}
