/*
 * Holds the exterior color choices as two CarColor lists, roof colors and exterior color
 * categories, plus a hasSel flag. getList and setList read and write outerColorTypeList, since
 * there is no field named list.
 */
package com.rentafen.car.carpurchase.bean.select;

import com.lanrifen.common.bean.CarColor;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class OuterColorBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<CarColor> carRoofList;//车顶颜色

    public List<CarColor> outerColorTypeList;//外观颜色分类
    /**
     * Defaults to false and changes only through setHasSel or direct field writes.
     */
    public boolean hasSel;

    public OuterColorBean() {
    }

    public List<CarColor> getCarRoofList() {
        return carRoofList;
    }

    public List<CarColor> getList() {
        return outerColorTypeList;
    }

    public boolean isHasSel() {
        return hasSel;
    }

    public void setCarRoofList(List<CarColor> carRoofList) {
        this.carRoofList = carRoofList;
    }

    public void setHasSel(boolean hasSel) {
        this.hasSel = hasSel;
    }

    public void setList(List<CarColor> outerColorTypeList) {
        this.outerColorTypeList = outerColorTypeList;
    }
}
