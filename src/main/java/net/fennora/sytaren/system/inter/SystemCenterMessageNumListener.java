package net.fennora.sytaren.system.inter;

/** The number of unread messages of the message center changed. */
public interface SystemCenterMessageNumListener {
    void updateMessageNum(int number);
}
