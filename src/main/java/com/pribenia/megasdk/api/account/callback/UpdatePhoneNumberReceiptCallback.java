package com.pribenia.megasdk.api.account.callback;

import com.pribenia.megasdk.api.account.entity.ReceiptEntity;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

/**
 * 验证手机号码验证码回调
 */

public interface UpdatePhoneNumberReceiptCallback extends MegaResponseCallback<ReceiptEntity> {
}
