package com.bigkoo.katafoundation.model;

/**
 * Posted when a queued home dialog is closed; the tag names the dialog.
 */
public class DismissDialogEvent {
    public final String tag;

    public DismissDialogEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
