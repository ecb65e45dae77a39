/*
 * Targets the token refresh path over https on the bare API host rather than the device API host,
 * so no host path prefix is added.
 */
package net.fennora.sytaren.music.xmly.request;

import androidx.annotation.NonNull;

public class RefreshTokenRequest extends XMLYRequest {

    @File
    @NonNull
    @Override
    public String file() {
        return REFRESH_TOKEN;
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
