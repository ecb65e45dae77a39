/*
 * Holds a status code, two message strings and a continuous count as public fields with plain
 * getters and setters; nothing here checks or links them, so callers decide what the values mean.
 */
package com.lanrifen.nioapp.bean;

public class AQStatusBean {

    public int status;
    public String msg;
    public String miniMsg;
    public int continuous;

    public int getContinuous() {
        return continuous;
    }

    public String getMiniMsg() {
        return miniMsg;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public void setMiniMsg(String miniMsg) {
        this.miniMsg = miniMsg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
