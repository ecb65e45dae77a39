/*
 * Logs in through the "login" endpoint on the shared base. It sends a LoginRequest and parses
 * replies into LoginResponse.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.LoginRequest;
import net.fennora.sytaren.common.httpapi.response.LoginResponse;

public class Login extends HttpApiBase<LoginRequest, LoginResponse> {

    @Override
    public String getApiName() {
        return "login";
    }

    @NonNull
    @Override
    public Class<LoginResponse> getClazz() {
        return LoginResponse.class;
    }
}
