package com.pribenia.megasdk.api.megapay.callback;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.megapay.MegaPayManager;

/**
 * 支付管理类回调
 */
public interface MegaPayManagerCallback extends MegaResponseCallback<MegaPayManager> {
}
