package com.lanrifen.common.smartmodule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanrifen.common.bean.UserTokenBean;

/**
 * Lifecycle and event contract every smart module implements.
 */
public interface ISmartModule {

    /**
     * 启动module
     * @param context
     * @return
     */
    int start(Context context);

    /**
     * 停止
     */
    void stop();

    /**
     * 获取main ui框架
     * @return
     */
    Fragment getMainUI();

    /**
     * 登录信息
     */
    void login(UserTokenBean userToken);

    /**
     * 注销操作
     */
    void loginOut();

    /**
     * 发起模块回调
     * @param actionCode
     * @param bundle
     */
    void notifyAllModuleListener(int actionCode, Bundle bundle);

    /**
     * 发送push消息
     * @param data
     * @param pushMsgId
     */
    void sendPushMessage(Bundle data, String pushMsgId);

    /**
     * 移除添加的listeners
     * @param listener
     */
    void removeListener(OnModuleEventListener listener);

    /**
     * 添加listeners
     * @param listener
     */
    void addEventListener(OnModuleEventListener listener);

    /**
     * 校验第三方权限
     * @param activity
     */
    void verifyPermission(Activity activity);


    /**
     * 模块回调
     */
    public interface OnModuleEventListener {
        /**
         * 模块回调事件
         * @param action
         * @param data
         */
        void onEvent(int action, Bundle data);
    }
}
