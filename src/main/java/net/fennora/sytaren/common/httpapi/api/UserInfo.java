/*
 * Declares the user-info call on HttpApiBase, pairing UserInfoRequest with UserInfoResponse as the
 * class for replies.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.UserInfoRequest;
import net.fennora.sytaren.common.httpapi.response.UserInfoResponse;

public class UserInfo extends HttpApiBase<UserInfoRequest, UserInfoResponse> {

    @NonNull
    @Override
    public String getApiName() {
        return "user-info";
    }

    @NonNull
    @Override
    public Class<UserInfoResponse> getClazz() {
        return UserInfoResponse.class;
    }
}
