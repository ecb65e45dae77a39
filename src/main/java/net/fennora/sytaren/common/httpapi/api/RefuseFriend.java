/*
 * Declares the refuse-friend call on HttpApiBase. It fixes the API name, types the request as
 * RefuseFriendRequest, and hands the base class RefuseFriendResponse as the class for replies.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.RefuseFriendRequest;
import net.fennora.sytaren.common.httpapi.response.RefuseFriendResponse;

public class RefuseFriend extends HttpApiBase<RefuseFriendRequest, RefuseFriendResponse> {
    @NonNull
    @Override
    public String getApiName() {
        return "refuse-friend";
    }


    @NonNull
    @Override
    public Class<RefuseFriendResponse> getClazz() {
        return RefuseFriendResponse.class;
    }
}
