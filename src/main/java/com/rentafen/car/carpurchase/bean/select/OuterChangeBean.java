/*
 * Extends OuterColorBean with two lists of CarColor options and an int marking which kind applies;
 * it only stores these values and does not choose between the lists.
 */
package com.rentafen.car.carpurchase.bean.select;

import com.lanrifen.common.bean.CarColor;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 车外饰混装
 */

public class OuterChangeBean extends OuterColorBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<CarColor> singleList;     //车身一体化选项单列表
    public List<CarColor> doubleList;    //车身搭配车顶选项列表
    /**
     * Nothing in this class reads it, so keeping it consistent with which list is filled is left
     * to the code that sets it.
     */
    public int singleDouble;   //单双色标记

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
