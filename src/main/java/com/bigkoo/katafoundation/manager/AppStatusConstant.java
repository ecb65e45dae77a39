package com.bigkoo.katafoundation.manager;

/**
 * App-wide state set at start-up and by the message tab.
 */
public class AppStatusConstant {
    /** True while the app is drawn in grey (a mourning skin from the server). */
    public static boolean IS_APP_MONOCHROME = false;
    /** Unread messages, as last counted by the message tab. */
    public static int numberOfUnreadMessages = 0;
}
