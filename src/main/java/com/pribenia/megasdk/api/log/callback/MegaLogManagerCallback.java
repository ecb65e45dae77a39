package com.pribenia.megasdk.api.log.callback;

import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.log.MegaLogManager;

/**
 * 日志管理类回调
 */
public interface MegaLogManagerCallback extends MegaResponseCallback<MegaLogManager> {
}
