package com.bigkoo.katafoundation.manager;

/**
 * State of the running app session.
 */
public class AppStateManager {
    private static final AppStateManager INSTANCE = new AppStateManager();
    /** How the current user signed in; 0 while no special sign-in is in progress. */
    private int loginType = 0;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public int getLoginType() {
        return loginType;
    }
}
