/*
 * Binds the "add-friend" endpoint to the shared HTTP base. The body is an AddFriendRequest, and
 * replies are parsed into AddFriendResponse through the class returned by getClazz.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.AddFriendRequest;
import net.fennora.sytaren.common.httpapi.response.AddFriendResponse;

public class AddFriend extends HttpApiBase<AddFriendRequest, AddFriendResponse> {


    @NonNull
    @Override
    public String getApiName() {
        return "add-friend";
    }

    @NonNull
    @Override
    public Class<AddFriendResponse> getClazz() {
        return AddFriendResponse.class;
    }
}
