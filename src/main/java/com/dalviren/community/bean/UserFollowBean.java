package com.dalviren.community.bean;

import com.lanrifen.common.bean.UserBean;

/** A followed user or fan; status is the follow state between the two. */
public class UserFollowBean {
    private String userId;
    private int status;
    private UserBean user;

    public String getUserId() { return userId; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public UserBean getUser() { return user; }
}
