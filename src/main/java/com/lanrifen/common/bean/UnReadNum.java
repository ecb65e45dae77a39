package com.lanrifen.common.bean;

/**
 * Count of unread messages.
 */
public class UnReadNum {
    private int unreadNum;

    public int getUnreadNum() {
        return unreadNum;
    }
}
