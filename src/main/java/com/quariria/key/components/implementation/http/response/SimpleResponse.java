package com.quariria.key.components.implementation.http.response;

/** An answer whose data is only the encrypted resData; callers read getClearJson(). */
public class SimpleResponse extends ResponseData {
    @Override
    public String toString() {
        return "SimpleResponse{resData=" + getResData() + '}';
    }
}
