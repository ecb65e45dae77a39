/*
 * Carries the Boolean result of getSecurityCodeSetState, telling whether a security pin code is
 * already set.
 */
package com.pribenia.megasdk.api.account.callback;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

public interface MegaSecurityCodeSetStateCallback extends MegaResponseCallback<Boolean> {
    @Override
    void done(Boolean aBoolean, MegaException e);
}
