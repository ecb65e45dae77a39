package com.quariria.key.components.implementation.http.response;

/**
 * An answer whose data is only the encrypted resData; callers read getClearJson(). The server's code
 * (0 on success) and its plain data part, when present, are kept too.
 */
public class SimpleResponse extends ResponseData {
    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SimpleResponse{code=" + code + ", resData=" + getResData() + '}';
    }
}
