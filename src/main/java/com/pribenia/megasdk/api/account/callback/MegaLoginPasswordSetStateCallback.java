/*
 * Delivers the Boolean answer of checkSetPassWord in the account manager, which reports whether a
 * login password has been set.
 */
package com.pribenia.megasdk.api.account.callback;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

/**
 * 登陆密码是否设置回调
 */

public interface MegaLoginPasswordSetStateCallback extends MegaResponseCallback<Boolean> {
    @Override
    void done(Boolean aBoolean, MegaException e);
}
