package com.pribenia.megasdk.api.account.callback;

import com.pribenia.megasdk.api.account.entity.MegaUserInfo;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

/**
 * 用户信息回调
 */
public interface MegaUserInfoCallback extends MegaResponseCallback<MegaUserInfo> {
}
