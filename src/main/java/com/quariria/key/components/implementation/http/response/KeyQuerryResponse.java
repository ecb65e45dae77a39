package com.quariria.key.components.implementation.http.response;

/** Server answer whose payload is only the encrypted resData; callers read getClearJson(). */
public class KeyQuerryResponse extends ResponseData {
    @Override
    public String toString() {
        return "KeyQuerryResponse{resData=" + getResData() + '}';
    }
}
