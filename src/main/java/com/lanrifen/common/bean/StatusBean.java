package com.lanrifen.common.bean;

/**
 * Answer of a follow or unfollow request: the new follow status.
 */
public class StatusBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
