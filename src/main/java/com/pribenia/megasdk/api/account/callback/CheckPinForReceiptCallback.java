/*
 * Delivers the receipt entity gained by checking a pin code, fitting wherever a
 * MegaResponseCallback of ReceiptEntity is accepted, such as verifyPinCodeForReceipt.
 */
package com.pribenia.megasdk.api.account.callback;

import com.pribenia.megasdk.api.account.entity.ReceiptEntity;
import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

/**
 * 通过 pin 码获取 receipt 凭证回调
 */

public interface CheckPinForReceiptCallback extends MegaResponseCallback<ReceiptEntity> {
    @Override
    void done(ReceiptEntity receiptEntity, MegaException e);
}
