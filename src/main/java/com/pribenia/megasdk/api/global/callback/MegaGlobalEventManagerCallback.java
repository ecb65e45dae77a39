package com.pribenia.megasdk.api.global.callback;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.global.MegaGlobalEventManager;

/**
 * 全局事件管理类回调
 */
public interface MegaGlobalEventManagerCallback extends MegaResponseCallback<MegaGlobalEventManager> {
}
