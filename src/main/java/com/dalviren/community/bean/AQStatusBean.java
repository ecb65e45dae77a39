/*
 * Plain data holder for an int status, an int continuous, and two message strings, msg and
 * miniMsg. Each field is read and written only through its own getter and setter, and unset fields
 * hold 0 or null.
 */
package com.dalviren.community.bean;

public class AQStatusBean {
    private int status;
    private int continuous;
    private String msg;
    private String miniMsg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getContinuous() {
        return continuous;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMiniMsg() {
        return miniMsg;
    }

    public void setMiniMsg(String miniMsg) {
        this.miniMsg = miniMsg;
    }
}
