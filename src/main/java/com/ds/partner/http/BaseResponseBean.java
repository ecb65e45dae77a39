package com.ds.partner.http;

import java.io.Serializable;

/** The partner service's answer: errorCode ("0" is success), errorMsg and the body. */
public class BaseResponseBean<T> implements Serializable {
    private String errorCode;
    private String errorMsg;
    private T body;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getBody() {
        return body;
    }
}
