/*
 * Reports as a Boolean whether a device certificate exists, answering checkUserDeviceCertExist in
 * the account manager.
 */
package com.pribenia.megasdk.api.account.callback;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

public interface MegaCertExistCallback extends MegaResponseCallback<Boolean> {
    @Override
    void done(Boolean aBoolean, MegaException e);
}
