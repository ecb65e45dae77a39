/*
 * Mutable holder for download progress: a finished flag, an int named present and a display
 * string, each with a plain getter and setter.
 */
package com.rentafen.car_maintenance.telematics007.model;

public class DownLoadBean {
    private boolean isFinish;
    private int present;
    private String showStr;

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public int getPresent() {
        return present;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    public String getShowStr() {
        return showStr;
    }
}
