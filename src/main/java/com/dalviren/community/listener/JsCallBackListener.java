package com.dalviren.community.listener;

import com.lanrifen.common.bean.JsResult;

/** The answer a native action sends back to the web page that asked for it. */
public interface JsCallBackListener {
    void callback(JsResult jsResult);
}
