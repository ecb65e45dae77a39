/*
 * Wraps one InnerColorBean in the field innerColorType, with nothing beyond its getter and setter.
 */
package com.rentafen.car.carpurchase.bean.select;

import com.meituan.robust.ChangeQuickRedirect;

public class InnerBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public InnerColorBean innerColorType;

    public InnerColorBean getInnerColorType() {
        return innerColorType;
    }

    public void setInnerColorType(InnerColorBean innerColorType) {
        this.innerColorType = innerColorType;
    }
}
