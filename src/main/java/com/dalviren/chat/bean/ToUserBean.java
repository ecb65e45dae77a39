package com.dalviren.chat.bean;

/** One recipient of a points gift: who, when it was taken and how many points. */
public class ToUserBean {
    private String toUserNickname;
    private String toUserAvatar;
    private String acceptTime;
    private int score;

    public String getToUserNickname() { return toUserNickname; }
    public String getToUserAvatar() { return toUserAvatar; }
    public String getAcceptTime() { return acceptTime; }
    public int getScore() { return score; }
}
