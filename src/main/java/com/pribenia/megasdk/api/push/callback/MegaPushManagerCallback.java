package com.pribenia.megasdk.api.push.callback;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.push.MegaPushManager;

/**
 * 推送管理类回调
 */
public interface MegaPushManagerCallback extends MegaResponseCallback<MegaPushManager> {
}
