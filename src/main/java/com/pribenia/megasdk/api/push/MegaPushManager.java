/*
 * Declares asynchronous push registration calls. registerClientId returns a String result,
 * updateClientId replaces an old token with a new one, and bindAccount and unBindAccount each take
 * a token.
 */
package com.pribenia.megasdk.api.push;

import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

/**
 * In updateClientId, osType is a String, while registerClientId takes it as an int.
 */
public interface MegaPushManager {

    /**
     * 注册clientId
     */
    void registerClientId(String clientId, String appPackage, int osType, MegaResponseCallback<String> callback);

    /**
     * 更新clientId
     */
    void updateClientId(String oldToken, String newToken, String osType, MegaNormalCallback callback);

    /**
     * 绑定账号
     */
    void bindAccount(String token, MegaNormalCallback callback);

    /**
     * 解绑账号
     */
    void unBindAccount(String token, MegaNormalCallback callback);
}
