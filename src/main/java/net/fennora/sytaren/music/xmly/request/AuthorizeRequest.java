package net.fennora.sytaren.music.xmly.request;

import androidx.annotation.NonNull;

/**
 * Keeps the default host, prefix and scheme.
 */
public class AuthorizeRequest extends XMLYRequest {

    @Override
    @NonNull
    public String protocol() {
        // Authorization goes over https, as the default does.
        return "https";
    }

    @File
    @Override
    @NonNull
    public String file() {
        return AUTHORIZE;
    }
}
