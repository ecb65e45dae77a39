package com.lanrifen.common.bean;

/**
 * Whether a pop-up (such as a red packet alert) should be shown, and which.
 */
public class CommonAlertBean {
    private int id;
    private boolean popup;

    public int getId() {
        return id;
    }

    public boolean isPopup() {
        return popup;
    }
}
