package com.lanrifen.commonui.webview.jsbridge;

/**
 * Receives the answer of a bridge call.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
