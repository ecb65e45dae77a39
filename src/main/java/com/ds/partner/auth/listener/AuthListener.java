package com.ds.partner.auth.listener;

import com.ds.partner.auth.AuthBean;

/**
 * 第三方授权操作接口,将三方的回调封装为AuthBean实体
 */
public interface AuthListener {

    /**
     * 授权成功
     * @param authBean AuthBean
     */
    void onAuthSuccess(AuthBean authBean);

    /**
     * 授权失败
     */
    void onAuthFailed(String err);

    /**
     * 用户取消授权
     */
    void onAuthCancel();
}
