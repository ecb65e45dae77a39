package com.lanrifen.common.bean;

/** A keyed event on the app's bus carrying one status value (e.g. a planner's online status). */
public class PostCommon {
    private String key;
    private int status;

    public PostCommon(String key, int status) {
        this.key = key;
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public int getStatus() {
        return status;
    }
}
