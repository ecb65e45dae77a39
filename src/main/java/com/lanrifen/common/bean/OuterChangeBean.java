/*
 * Extends the exterior colour bean with separate single-colour and two-colour lists and the
 * singleDouble code.
 */
package com.lanrifen.common.bean;

import java.util.List;

public class OuterChangeBean extends OuterColorBean {
    /**
     * Public and also behind accessors, so both routes reach the same list, which the getters
     * return by reference.
     */
    public List<CarColor> singleList;
    public List<CarColor> doubleList;
    /**
     * Defaults to 0, which matches neither listed code.
     */
    private int singleDouble;//	是否单/双色（1-单色，2-双色）

    public List<CarColor> getSingleList() {
        return singleList;
    }

    public void setSingleList(List<CarColor> singleList) {
        this.singleList = singleList;
    }

    public List<CarColor> getDoubleList() {
        return doubleList;
    }

    public void setDoubleList(List<CarColor> doubleList) {
        this.doubleList = doubleList;
    }

    public int getSingleDouble() {
        return singleDouble;
    }

    public void setSingleDouble(int singleDouble) {
        this.singleDouble = singleDouble;
    }
}
