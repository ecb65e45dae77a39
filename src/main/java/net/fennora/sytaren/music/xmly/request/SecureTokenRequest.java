package net.fennora.sytaren.music.xmly.request;

import androidx.annotation.NonNull;

/**
 * Like the token refresh request, this uses the bare host instead of the prefixed default, over
 * https.
 */
public class SecureTokenRequest extends XMLYRequest {

    @File
    @NonNull
    @Override
    public String file() {
        return SECURE_ACCESS_TOKEN;
    }

    @NonNull
    @Override
    public String host() {
        return "api.ximalaya.com";
    }

    @Override
    @NonNull
    public String protocol() {
        return "https";
    }
}
