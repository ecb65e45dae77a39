package com.bigkoo.katafoundation.model;

/**
 * Posted when a queued home dialog is shown; the tag names the dialog.
 */
public class ShowDialogEvent {
    public final String tag;

    public ShowDialogEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
