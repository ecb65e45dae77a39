/*
 * Wraps one OuterChangeBean, whose field is named outerColorType while its accessors use the name
 * OuterChangeBean.
 */
package com.lanrifen.common.bean;

public class OuterChange {
    private OuterChangeBean outerColorType;

    public OuterChangeBean getOuterChangeBean() {
        return outerColorType;
    }

    public void setOuterChangeBean(OuterChangeBean outerColorType) {
        this.outerColorType = outerColorType;
    }
}
