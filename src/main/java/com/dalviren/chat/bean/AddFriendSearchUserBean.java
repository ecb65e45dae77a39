package com.dalviren.chat.bean;

import com.lanrifen.common.bean.UserIconModel;

/** A user found by the add-friend search, with the follow state between the two. */
public class AddFriendSearchUserBean {
    private String userId;
    private String account;
    private String nickname;
    private String avatar;
    private int status;
    private UserIconModel userIconModel;

    public String getUserId() { return userId; }
    public String getAccount() { return account; }
    public String getNickname() { return nickname; }
    public String getAvatar() { return avatar; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public UserIconModel getUserIconModel() { return userIconModel; }
}
