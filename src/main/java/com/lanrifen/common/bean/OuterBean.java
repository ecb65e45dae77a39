/*
 * Pairs an exterior colour bean with scrNum, which starts at 1 rather than 0 when never set.
 */
package com.lanrifen.common.bean;

public class OuterBean {
    private OuterColorBean outerColorType;
    private int scrNum = 1;

    public OuterColorBean getOuterColorType() {
        return outerColorType;
    }

    public void setOuterColorType(OuterColorBean outerColorType) {
        this.outerColorType = outerColorType;
    }

    public int getScrNum() {
        return scrNum;
    }

    public void setScrNum(int scrNum) {
        this.scrNum = scrNum;
    }
}
