/*
 * Wraps a single InnerColorBean under innerColorType, null until set; no logic and no copying.
 */
package com.lanrifen.common.bean;

/***
 * <颜色搭配 内饰json串>
 */
public class InnerBean {

    private InnerColorBean innerColorType;

    public InnerColorBean getInnerColorType() {
        return innerColorType;
    }

    public void setInnerColorType(InnerColorBean innerColorType) {
        this.innerColorType = innerColorType;
    }
}
