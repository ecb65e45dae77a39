/*
 * Logs a user in at "user/login" on the talkie host, replacing the base class's URL building,
 * request building and signing with its own versions. getURL appends the fixed protocol version
 * and ".json" to the host. getRequest Base64-encodes the context JSON as a plain-text POST body
 * and adds fixed and per-user X- headers, including the signature from getSign. Replies are parsed
 * into LoginResponseOnSdk.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.bridge.BuildConfigBridge;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.HttpApiUtil;
import net.fennora.sytaren.common.httpapi.request.LoginTalkRequest;
import net.fennora.sytaren.common.httpapi.response.LoginResponseOnSdk;
import net.fennora.sytaren.utils.Base64Encoder;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.MD5Utils;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoginOnSdk extends HttpApiBase<LoginTalkRequest, LoginResponseOnSdk> {

    @Override
    public String getApiName() {
        return "user/login";
    }

    @Override
    public String getBaseUrl() {
        return BuildConfigBridge.getImpl().getEnvironment().getUrlHiTalkieApi();
    }

    @NonNull
    @Override
    public String getURL() {
        StringBuilder builder = new StringBuilder();
        builder.append(getBaseUrl());
        // For a base URL B, the result is B + "/v2.0/user/login.json". getSign builds the same
        // path separately.
        builder.append("/").append(getProtocolVersion()).append("/").append(getApiName()).append(".json");
        return builder.toString();
    }

    /**
     * 协议版本
     */
    private String getProtocolVersion() {
        return "v2.0";
    }

    @Override
    @NonNull
    public Request getRequest() {
        String url = getURL();
        L.d("HttpApiBase", "url:" + url);
        // Read into a local once, so the null check and the encoding act on the same object.
        JSONObject mContextJSON = this.mContextJSON;
        // Fallback used when there is no context. This literal JSON is sent as is, whereas a
        // present context is sent Base64-encoded.
        String body = "{\"context\": {}}";
        if (mContextJSON != null) {
            body = Base64Encoder.encode(mContextJSON.toString());
            L.d("HttpApiBase", "body:" + body);
        }
        RequestBody requestBody = buildRequestBody(body, getTextPlainMediaType());
        // The signature is computed once here. Its nonce therefore comes from the clock at this
        // point and matches the single X-SIGN header.
        String sign = getSign();

        Request.Builder builder = new Request.Builder().url(getURL());
        builder.addHeader("X-BIZ", "android");
        L.d("HttpApiBase", "X-BIZ:android");

        // Fixed header values: the business is "android" and the app ID is "3", the same on every
        // call.
        builder.addHeader("X-APP-ID", "3");
        L.d("HttpApiBase", "X-APP-ID:3");

        builder.addHeader("X-SIGN", sign);
        L.d("HttpApiBase", "X-SIGN:" + sign);

        String userId = getUserId(MainApplication.getInstance());
        builder.addHeader("X-USERID", userId);
        L.d("HttpApiBase", "X-USERID:" + userId);

        String token = getToken();
        builder.addHeader("X-TOKEN", token);

        String language = AppUtil.getLanguage(MainApplication.getInstance());
        builder.addHeader("X-LANGUAGE", language);
        L.d("HttpApiBase", "X-LANGUAGE:" + language);

        String device = HttpApiUtil.getXDeviceJson().toString();
        builder.addHeader("X-DEVICE", device);
        L.d("HttpApiBase", "X-DEVICE:" + device);

        String client = HttpApiUtil.getXClientJson().toString();
        builder.addHeader("X-CLIENT", client);
        L.d("HttpApiBase", "X-CLIENT:" + client);

        builder.post(requestBody);
        return builder.build();
    }

    @NonNull
    @Override
    public String getSign() {
        String version = getProtocolVersion();
        String path = "/" + version + "/" + getApiName() + ".json";
        long nonce = System.currentTimeMillis() / 1000;

        // Concatenates token, IMEI, a fixed key string, the path and the nonce with no separators.
        // The nonce is current time in whole seconds, so 1234567 ms gives 1234.
        String content = getToken() + AppUtil.getImei(MainApplication.getInstance()) + "SIGN_KEY_PLACEHOLDER" + path + nonce;
        // Returns the upper-cased MD5Utils.Md5 result, then a comma, then the nonce, for example
        // "<HASH>,1234". The server can then recompute the hash from the nonce it receives.
        return MD5Utils.Md5(content).toUpperCase() + "," + nonce;
    }

    @NonNull
    @Override
    public Class<LoginResponseOnSdk> getClazz() {
        return LoginResponseOnSdk.class;
    }

}
