package com.bigkoo.kataframework.bean;

/**
 * Envelope of every back-end reply: a status code (0 means success), its message and the payload.
 */
public class HttpResult<T> {
    public static final int SUCCESS_CODE = 0;

    private int code;
    private String msg;
    private T data;

    /** A successful reply without payload. */
    public static <T> HttpResult<T> ok() {
        HttpResult<T> result = new HttpResult<>();
        result.code = SUCCESS_CODE;
        return result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
