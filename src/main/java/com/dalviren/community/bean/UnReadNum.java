package com.dalviren.community.bean;

/** Unread counts: all system messages and the "my invitations" ones. */
public class UnReadNum {
    private int unreadNum;
    private int myInviteUnReadNum;

    public int getUnreadNum() { return unreadNum; }
}
