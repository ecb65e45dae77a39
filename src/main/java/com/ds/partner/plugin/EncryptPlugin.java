/*
 * Answers the digest bridge call by signing the "original" text through SignUtils with the app
 * context and replying with {sign, timestamp} taken from the returned bean; other methods return
 * false. A missing or empty original is signed as an empty string.
 */
package com.ds.partner.plugin;

import android.text.TextUtils;

import com.ds.partner.util.SignUtils;
import com.ds.webview.jsbrige.JSCallbackContext;
import com.ds.webview.jsbrige.JSPlugin;

import org.json.JSONObject;

/**
 * 签名插件
 */

public class EncryptPlugin extends JSPlugin {

    public static final String DIGEST = "digest";

    @Override
    public boolean execute(String method, JSONObject json, JSCallbackContext callbackContext) throws Exception {
        if (DIGEST.equals(method)) {
            String original = json.optString("original");
            if (TextUtils.isEmpty(original)) {
                original = "";
            }
            SignUtils.BaseSignBean signBean = SignUtils.sign(activityInterface.getContext(), original);
            JSONObject signJson = new JSONObject();
            signJson.put("sign", signBean.getSign());
            signJson.put("timestamp", signBean.getTimestamp());
            callbackContext.success(signJson);
            return true;
        }
        return false;
    }

}
