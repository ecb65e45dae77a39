/*
 * Declares the sign-in call on HttpApiBase, pairing SignInRequest with SignInResponse as the class
 * for replies.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.SignInRequest;
import net.fennora.sytaren.common.httpapi.response.SignInResponse;

public class SignIn extends HttpApiBase<SignInRequest, SignInResponse> {

    @NonNull
    @Override
    public String getApiName() {
        return "sign-in";
    }
    @NonNull
    @Override
    public Class<SignInResponse> getClazz() {
        return SignInResponse.class;
    }
}
