/*
 * Pairs a KeyStatusBean with an int errorCode. errorCode is 0 and the bean null until their
 * setters run, and neither getter supplies a default.
 */
package com.quariria.key.components.implementation.http.response.bean;

public class KeyStatusResponse {

    private KeyStatusBean keyStatusBean;
    private int errorCode;

    public KeyStatusBean getKeyStatusBean() {
        return keyStatusBean;
    }

    public void setKeyStatusBean(KeyStatusBean keyStatusBean) {
        this.keyStatusBean = keyStatusBean;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
