package com.quariria.key.components.implementation.http.response;

/** Common fields of the key server's answers. */
public class BaseResponse {
    private int code;
    private String msg;

    public int getCode() { return code; }

    public String getMsg() { return msg; }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg=" + msg + '}';
    }
}
