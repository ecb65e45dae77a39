package com.brinorix.yfapilibrary;

/**
 * 发送控车命令回调
 */
public interface SendCommandCallBack {

    /**
     * 向车端发送命令成功的回调
     * @param isSucceed true:成功， false 失败
     */
    void sendCommandSucceed(boolean isSucceed);

}
