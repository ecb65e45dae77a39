/*
 * Requests the friend list from "friend-list" on the shared base. It sends a FriendListRequest and
 * parses replies into FriendListResponse.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.FriendListRequest;
import net.fennora.sytaren.common.httpapi.response.FriendListResponse;

public class FriendList extends HttpApiBase<FriendListRequest, FriendListResponse> {


    @NonNull
    @Override
    public String getApiName() {
        return "friend-list";
    }

    @NonNull
    @Override
    public Class<FriendListResponse> getClazz() {
        return FriendListResponse.class;
    }
}
