package com.dalviren.chat.bean;

/**
 * The group-invitation page: the group, its size, the invitation text, when it expires, and
 * busCode (0 can join, 4 already a member).
 */
public class InvitePageBean {
    private String name;
    private String peopleNum;
    private String expire;
    private String askContent;
    private int busCode;

    public String getName() { return name; }
    public String getPeopleNum() { return peopleNum; }
    public String getExpire() { return expire; }
    public String getAskContent() { return askContent; }
    public int getBusCode() { return busCode; }
}
