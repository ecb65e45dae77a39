/*
 * Wraps one OuterColorBean together with an int scrNum, with plain accessors and no logic.
 */
package com.rentafen.car.carpurchase.bean.select;

import com.meituan.robust.ChangeQuickRedirect;

public class OuterBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public OuterColorBean outerColorType;
    /**
     * Starts at 1 rather than the int default 0 whenever the constructor runs; nothing here checks
     * its range.
     */
    public int scrNum = 1;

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
