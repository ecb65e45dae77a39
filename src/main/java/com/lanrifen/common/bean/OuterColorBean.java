/*
 * Holds exterior colour choices: a roof colour list, the main colour list exposed through getList
 * and setList, and a hasSel flag.
 */
package com.lanrifen.common.bean;

import java.util.List;

public class OuterColorBean {

    /**
     * Public as well as behind accessors; both lists are stored and returned by reference.
     */
    public List<CarColor> carRoofList;
    /**
     * Starts false, so a new bean reports no selection.
     */
    private boolean hasSel;
    private List<CarColor> outerColorTypeList;
    //车漆颜色（1.金属漆,2.珍珠漆-1级,3.珍珠漆-2级,4.哑光黑漆）

    public boolean isHasSel() {
        return hasSel;
    }

    public void setHasSel(boolean hasSel) {
        this.hasSel = hasSel;
    }

    public List<CarColor> getCarRoofList() {
        return carRoofList;
    }

    public void setCarRoofList(List<CarColor> carRoofList) {
        this.carRoofList = carRoofList;
    }

    public List<CarColor> getList() {
        return outerColorTypeList;
    }

    public void setList(List<CarColor> outerColorTypeList) {
        this.outerColorTypeList = outerColorTypeList;
    }

}
