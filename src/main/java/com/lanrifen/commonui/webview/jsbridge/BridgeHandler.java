package com.lanrifen.commonui.webview.jsbridge;

/**
 * Native handler of a call from the page: gets the call's data and answers through function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
