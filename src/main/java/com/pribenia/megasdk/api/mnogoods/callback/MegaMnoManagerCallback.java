package com.pribenia.megasdk.api.mnogoods.callback;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.mnogoods.MegaMnoManager;

/**
 * 营销商城回调
 */
public interface MegaMnoManagerCallback extends MegaResponseCallback<MegaMnoManager> {
}
