package com.quariria.key.callback;

import java.util.Map;

/** Answer of an HTTP request the app sends for the SDK: headers and body, or the error. */
public interface QuaririaRequestCallback {
    void onSuccess(Map<String, String> header, String result);

    void onError(Exception e);
}
