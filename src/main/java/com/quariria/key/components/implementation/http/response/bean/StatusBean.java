package com.quariria.key.components.implementation.http.response.bean;

/** A server answer that is only a status (1 success, else the error code). */
public class StatusBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
