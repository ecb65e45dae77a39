/*
 * Sends an EditUserInfoRequest to "edit-user-info" on the shared base. Replies are parsed into
 * EditUserInfoResponse, the class returned by getClazz.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.EditUserInfoRequest;
import net.fennora.sytaren.common.httpapi.response.EditUserInfoResponse;

public class EditUserInfo extends HttpApiBase<EditUserInfoRequest, EditUserInfoResponse> {

    @Override
    public String getApiName() {
        return "edit-user-info";
    }

    @NonNull
    @Override
    public Class<EditUserInfoResponse> getClazz() {
        return EditUserInfoResponse.class;
    }
}
