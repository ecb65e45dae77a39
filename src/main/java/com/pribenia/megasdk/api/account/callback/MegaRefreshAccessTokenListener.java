package com.pribenia.megasdk.api.account.callback;

/**
 * 刷新ak状态的监听器
 */

public interface MegaRefreshAccessTokenListener {

    /**
     * 刷新ak状态的回调
     */
    void onNeedRefreshAccessToken();
}
