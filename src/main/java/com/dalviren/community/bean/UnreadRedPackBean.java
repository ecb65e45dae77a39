package com.dalviren.community.bean;

/** The unread points gifts of the message tab: the last gift's text, how many, and when. */
public class UnreadRedPackBean {
    private String scoreSendInfo;
    private int scoreSendNum;
    private String time;

    public String getScoreSendInfo() { return scoreSendInfo; }
    public int getScoreSendNum() { return scoreSendNum; }
    public String getTime() { return time; }
}
