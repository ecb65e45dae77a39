/*
 * Carries a numeric error code alongside the usual message and cause forms; KEY_CODE and
 * KEY_MESSAGE are the string keys paired with that code and message.
 */
package com.bilibili.common.webview.js;

import androidx.annotation.Nullable;

public final class JsBridgeException extends Exception {
    public static final String KEY_CODE = "error_code";
    public static final String KEY_MESSAGE = "error_msg";

    /**
     * HTTP-style numbers; the dispatcher throws 500 when no handler exists for a namespace.
     */
    public static final int ERROR_INVALID_METHOD = 404;
    public static final int ERROR_INVALID_INJECT = 500;

    /**
     * 业务自定义错误码
     */
    public final int code;

    public JsBridgeException(int code) {
        this.code = code;
    }

    public JsBridgeException(Exception e, int code) {
        super(e);
        this.code = code;
    }

    public JsBridgeException(@Nullable String message, int code) {
        super(message);
        this.code = code;
    }

    public JsBridgeException(String message, Exception e, int code) {
        super(message, e);
        this.code = code;
    }
}
