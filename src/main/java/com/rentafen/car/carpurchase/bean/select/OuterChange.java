/*
 * Wraps one OuterChangeBean in the field outerColorType.
 */
package com.rentafen.car.carpurchase.bean.select;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 混装车外饰颜色改装
 */

public class OuterChange {
    public static ChangeQuickRedirect changeQuickRedirect;
    public OuterChangeBean outerColorType;

    /**
     * The accessors are named after the type, not the field outerColorType, so a search for either
     * name alone misses the other.
     */
    public OuterChangeBean getOuterChangeBean() {
        return outerColorType;
    }

    public void setOuterChangeBean(OuterChangeBean outerColorType) {
        this.outerColorType = outerColorType;
    }
}
