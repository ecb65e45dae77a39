package com.bigkoo.katafoundation.model;

/**
 * Asks the page of the given name to reload (posted after a login, for instance).
 */
public class RefreshPageEvent {
    public final String pageName;

    public RefreshPageEvent(String pageName) {
        this.pageName = pageName;
    }

}
