package com.lanrifen.common.bean;

/**
 * The newest system notice for the message list: its title, how long ago, and the unread count.
 */
public class SysMsgNumber {
    private String title;
    private String timeName;
    private int unreadNum;

    public String getTitle() {
        return title;
    }

    public String getTimeName() {
        return timeName;
    }

    public int getUnreadNum() {
        return unreadNum;
    }
}
