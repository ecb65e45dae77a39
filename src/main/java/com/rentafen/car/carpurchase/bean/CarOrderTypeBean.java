/*
 * Describes one car order type: its rights image, title, amount and image list. All fields are
 * public, and the accessors only read or replace them.
 */
package com.rentafen.car.carpurchase.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CarOrderTypeBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int carOrderType;
    public String carOrderRightsImg; //车辆信息图片
    public String title; //亲选车+权益，标题
    /**
     * Kept as a double and never rounded or formatted here, so display code must format it.
     */
    public double money; //亲选车+权益，金额
    /**
     * May be null. The getter returns the stored list itself, not a copy, so edits through it
     * change this bean.
     */
    public List<String> imgs; //亲选车+权益，权益图片
    public String orderCarBaseId;

    public String getOrderCarBaseId() {
        return orderCarBaseId;
    }

    public void setOrderCarBaseId(String orderCarBaseId) {
        this.orderCarBaseId = orderCarBaseId;
    }

    public int getCarOrderType() {
        return carOrderType;
    }

    public void setCarOrderType(int carOrderType) {
        this.carOrderType = carOrderType;
    }

    public String getCarOrderRightsImg() {
        return carOrderRightsImg;
    }

    public void setCarOrderRightsImg(String carOrderRightsImg) {
        this.carOrderRightsImg = carOrderRightsImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
