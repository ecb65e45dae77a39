package com.dalviren.community.bean;

/** A user the current user invited to a test drive, with the state of the invitation. */
public class InviteUserBean {
    private String userId;
    private String avatar;
    private String nickname;
    private String updateTime;
    private String statusName;
    private int carType;
    private int haveScore;

    public String getUserId() { return userId; }
    public String getAvatar() { return avatar; }
    public String getNickname() { return nickname; }
    public String getUpdateTime() { return updateTime; }
    public String getStatusName() { return statusName; }
    public int getCarType() { return carType; }
    public int getHaveScore() { return haveScore; }
}
