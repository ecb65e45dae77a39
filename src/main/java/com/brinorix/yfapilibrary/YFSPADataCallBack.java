package com.brinorix.yfapilibrary;

import java.util.List;

/**
 * Callback between the SDK and the host app. The host sends the bytes and must report the result
 * through sendCommandCallBack.
 */
public interface YFSPADataCallBack {

    /**
     * 接收车端数据回调
     * @param codeList code 配合toast提示用户
     */
    void onEngineResponse(List<Integer> codeList);

    /**
     * 接收车端控车响应返回的数据
     */
    void onCommandResponse(ReceiveData data);

    /**
     * SDK调用发送命令给车端
     * @param commandContent 发送命令具体内容
     * @param sendCommandCallBack 并由调用者执行回调
     */
    void sendCommand(byte[] commandContent, SendCommandCallBack sendCommandCallBack);



}
