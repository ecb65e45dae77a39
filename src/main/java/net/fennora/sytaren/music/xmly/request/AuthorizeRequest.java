/*
 * Describes the authorize endpoint, switching the scheme to https while keeping the inherited
 * device API host.
 */
package net.fennora.sytaren.music.xmly.request;

import androidx.annotation.NonNull;

public class AuthorizeRequest extends XMLYRequest {

    @Override
    @NonNull
    public String protocol() {
        return "https";
    }

    @File
    @Override
    @NonNull
    public String file() {
        return AUTHORIZE;
    }
}
