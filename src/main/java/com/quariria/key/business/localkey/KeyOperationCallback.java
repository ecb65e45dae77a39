package com.quariria.key.business.localkey;

import com.quariria.key.exception.QuaririaException;

/**
 * 钥匙相关回调Class
 */
public class KeyOperationCallback {

    /**
     * 返回结果
     * @param flag 是否成功
     * @param e 错误码
     */
    public void onResult(boolean flag, QuaririaException e) {
    }

    /**
     * 重新下载钥匙结束后回调
     * @param result 是否成功
     * @param e 错误码
     */
    public void onComplete(boolean result, QuaririaException e) {
    }

    /**
     * 下载临时钥匙完成时的回调
     * @param result 是否成功
     * @param e 错误码
     */
    public void onFinish(boolean result, QuaririaException e) {
    }
}
