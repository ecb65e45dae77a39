/*
 * Declares the remove-friend call on HttpApiBase. It fixes the API name, types the request as
 * RemoveFriendRequest, and hands the base class RemoveFriendResponse as the class for replies.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.RemoveFriendRequest;
import net.fennora.sytaren.common.httpapi.response.RemoveFriendResponse;

public class RemoveFriend extends HttpApiBase<RemoveFriendRequest, RemoveFriendResponse> {
    @NonNull
    @Override
    public String getApiName() {
        return "remove-friend";
    }


    @NonNull
    @Override
    public Class<RemoveFriendResponse> getClazz() {
        return RemoveFriendResponse.class;
    }
}
