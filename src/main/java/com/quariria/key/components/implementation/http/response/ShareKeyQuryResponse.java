package com.quariria.key.components.implementation.http.response;

/** Server answer whose payload is only the encrypted resData; callers read getClearJson(). */
public class ShareKeyQuryResponse extends ResponseData {
    @Override
    public String toString() {
        return "ShareKeyQuryResponse{resData=" + getResData() + '}';
    }
}
