package com.lanrifen.common.bean;

/**
 * A user id as the server answers it.
 */
public class UserIdBean {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
