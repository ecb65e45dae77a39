package com.lanrifen.common.bean;

/**
 * Event posted when the user follows or unfollows someone, so every list showing that user can
 * update its follow state.
 */
public class FocusChangeBean {
    private final String userId;
    private final String account;
    private final String nickname;
    private final int status;
    private final int type;

    public FocusChangeBean(String userId, String account, String nickname, int status, int type) {
        this.userId = userId;
        this.account = account;
        this.nickname = nickname;
        this.status = status;
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
