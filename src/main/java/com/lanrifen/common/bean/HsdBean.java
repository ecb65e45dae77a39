/*
 * Wraps one int, hsd, which reads as 0 until set.
 */
package com.lanrifen.common.bean;

public class HsdBean {

    private int hsd;

    public int getHsd() {
        return hsd;
    }

    public void setHsd(int hsd) {
        this.hsd = hsd;
    }
}
