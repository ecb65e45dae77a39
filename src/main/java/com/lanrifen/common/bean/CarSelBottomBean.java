/*
 * Holds data for one selected car type: its id, name, picture, several display price strings, an
 * order type, a discount list and the chosen CarSelItem options. It has no logic, and each getter
 * returns its public field unchanged.
 */
package com.lanrifen.common.bean;

import com.lanrifen.common.bean.CarDiscountBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CarSelBottomBean {
    /**
     * Static and shared by all instances; no method in this class consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int carTypeId;
    public String name;
    public String pic;
    /**
     * The display price fields are text to show as is; this class never parses them, so any sum or
     * comparison needs the caller to parse them first.
     */
    public String displayCarPrice;
    public String displaySubsidy;
    public String displaySubsidyPrice;
    public String displayPersonalityPrice;
    public int orderType;
    /**
     * Either list stays null until set, and the getters return the stored list itself, so changes
     * made through it are visible to every holder of this bean.
     */
    public List<CarDiscountBean> discountList;
    public List<CarSelItem> list;

    public int getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDisplayCarPrice() {
        return displayCarPrice;
    }

    public void setDisplayCarPrice(String displayCarPrice) {
        this.displayCarPrice = displayCarPrice;
    }

    public String getDisplaySubsidy() {
        return displaySubsidy;
    }

    public void setDisplaySubsidy(String displaySubsidy) {
        this.displaySubsidy = displaySubsidy;
    }

    public String getDisplaySubsidyPrice() {
        return displaySubsidyPrice;
    }

    public void setDisplaySubsidyPrice(String displaySubsidyPrice) {
        this.displaySubsidyPrice = displaySubsidyPrice;
    }

    public String getDisplayPersonalityPrice() {
        return displayPersonalityPrice;
    }

    public void setDisplayPersonalityPrice(String displayPersonalityPrice) {
        this.displayPersonalityPrice = displayPersonalityPrice;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public List<CarDiscountBean> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<CarDiscountBean> discountList) {
        this.discountList = discountList;
    }

    public List<CarSelItem> getList() {
        return list;
    }

    public void setList(List<CarSelItem> list) {
        this.list = list;
    }

    /**
     * Declared apart from the other fields and has a getter but no setter, so it can only be
     * assigned through the public field.
     */
    public String estimatedDeliveryDate;

    public String getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }
}
