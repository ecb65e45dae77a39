/*
 * Mutable holder for a display string, an int named present and a finished flag, read and written
 * through plain accessors with no range or consistency checks.
 */
package com.rentafen.car.telematics.model;

import com.meituan.robust.ChangeQuickRedirect;

public class DownLoadBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String showStr;
    public int present;
    public boolean isFinish;
    public String getShowStr() {
        return showStr;
    }

    public int getPresent() {
        return present;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }
}
