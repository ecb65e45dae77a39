package com.pribenia.megasdk.api.account.callback;

/**
 * sdk 状态回调监听器
 */
public interface MegaSecurityCheckListener {

    /**
     * 登陆过期
     */
    void onLoginExpired();

    /**
     * 验证 pin 码
     */
    void onVerifyPinCode();

    /**
     * 验证验证码
     */
    void onVerifyCaptcha();
}
