/*
 * Plain holder for a title and a notice text, each set and read through direct accessors with no
 * checks.
 */
package com.rentafen.car.telematics.model;

import com.meituan.robust.ChangeQuickRedirect;

public class SecurityGuardBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;
    public String notice;

    public String getNotice() {
        return notice;
    }

    public String getTitle() {
        return title;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
