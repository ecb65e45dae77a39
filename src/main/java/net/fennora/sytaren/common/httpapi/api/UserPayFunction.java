/*
 * Declares the user-pay-function call on HttpApiBase, pairing UserPayFunctionRequest with
 * UserPayFunctionResponse as the class for replies.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.UserPayFunctionRequest;
import net.fennora.sytaren.common.httpapi.response.UserPayFunctionResponse;

public class UserPayFunction extends HttpApiBase<UserPayFunctionRequest, UserPayFunctionResponse> {
    @Override
    public String getApiName() {
        return "user-pay-function";
    }

    @Nullable
    @Override
    public Class<UserPayFunctionResponse> getClazz() {
        return UserPayFunctionResponse.class;
    }
}
