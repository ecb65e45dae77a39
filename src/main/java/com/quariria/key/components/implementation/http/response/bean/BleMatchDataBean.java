/*
 * Holds a signalVal string and an int type through plain accessors; type is 0 until set, and
 * neither value is checked.
 */
package com.quariria.key.components.implementation.http.response.bean;

public class BleMatchDataBean {
    private String signalVal;
    private int type;


    public String getSignalVal() {
        return signalVal;
    }

    public void setSignalVal(String signalVal) {
        this.signalVal = signalVal;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
