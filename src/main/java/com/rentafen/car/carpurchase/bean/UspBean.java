/*
 * List row data pairing an item type with a USP photo, an order-completion flag and an amount
 * paid.
 */
package com.rentafen.car.carpurchase.bean;

import com.lanrifen.business.common.model.UspPhoto;

public class UspBean {

    /**
     * itemType defaults to 0 and orderCompletion to false until set.
     */
    private int itemType;
    private UspPhoto uspPhoto;
    private boolean orderCompletion;
    /**
     * Stored as a double, the same as BigCarOrderBean's payMoney.
     */
    private double payMoney;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public UspPhoto getUspPhoto() {
        return uspPhoto;
    }

    public void setUspPhoto(UspPhoto uspPhoto) {
        this.uspPhoto = uspPhoto;
    }

    public void setOrderCompletion(boolean orderCompletion) {
        this.orderCompletion = orderCompletion;
    }

    public boolean isOrderCompletion() {
        return orderCompletion;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

}
