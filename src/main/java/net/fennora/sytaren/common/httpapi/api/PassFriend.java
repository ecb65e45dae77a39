/*
 * Sends a PassFriendRequest to "pass-friend" on the shared base. Replies are parsed into
 * PassFriendResponse, the class returned by getClazz.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.PassFriendRequest;
import net.fennora.sytaren.common.httpapi.response.PassFriendResponse;

public class PassFriend extends HttpApiBase<PassFriendRequest, PassFriendResponse> {


    @NonNull
    @Override
    public String getApiName() {
        return "pass-friend";
    }

    @NonNull
    @Override
    public Class<PassFriendResponse> getClazz() {
        return PassFriendResponse.class;
    }
}
