package com.quariria.key.components.implementation.http.response;

/** Server answer whose payload is only the encrypted resData; callers read getClearJson(). */
public class TokenResponse extends ResponseData {
    @Override
    public String toString() {
        return "TokenResponse{resData=" + getResData() + '}';
    }
}
