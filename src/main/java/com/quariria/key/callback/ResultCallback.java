package com.quariria.key.callback;

/**
 * Callers get either one success or a failure carrying a status code.
 */
public interface ResultCallback {
    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     *
     * @param statusCode 错误码
     */
    void onFailure(int statusCode);
}
