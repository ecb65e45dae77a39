/*
 * Receives the outcome of checkVerificationCode as a VerificationCheckResult, which pairs a
 * matched flag with a receipt entity, alongside a MegaException argument.
 */
package com.pribenia.megasdk.api.account.callback;

import com.pribenia.megasdk.api.account.entity.VerificationCheckResult;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

/**
 * 验证码验证回调
 *
 */

public interface CheckVerifcationCodeCallback extends MegaResponseCallback<VerificationCheckResult> {
    @Override
    void done(VerificationCheckResult verificationCheckResult, MegaException e);
}
