package com.lanrifen.common.bean;

/**
 * A person attached to an order or invitation (owner, planner, cloud advisor, inviter).
 */
public class CommonUserBean {
    private String userId;
    private String nickname;
    private String avatar;
    private String phone;
    private String uflag;
    private int userType;
    private int status;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getUflag() {
        return uflag;
    }

    public int getUserType() {
        return userType;
    }

    public int getStatus() {
        return status;
    }
}
