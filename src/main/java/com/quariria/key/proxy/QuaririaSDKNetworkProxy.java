package com.quariria.key.proxy;

import com.quariria.key.callback.QuaririaRequestCallback;

import java.util.Map;

/**
 * Network proxy the host app can register (QuaririaSecureKeyManager.registerNetworkDataProxy): when set, the SDK
 * hands each server request to it instead of sending it itself, and the proxy reports the answer through the
 * callback.
 */
public interface QuaririaSDKNetworkProxy {
    /**
     * @param url      full request URL
     * @param method   HTTP method ("POST")
     * @param headers  request headers
     * @param body     JSON request body
     * @param callback receives the answer headers and body, or the error
     */
    void onProxyRequest(String url, String method, Map<String, String> headers, String body,
                        QuaririaRequestCallback callback);
}
