/*
 * Row data for a car home page list: an item type, a button title, a new-car price image URL and
 * an activity bean.
 */
package com.rentafen.car.carpurchase.bean;

import com.lanrifen.common.bean.CarG05ActBean;

public class CarHomePageBean {

    /**
     * Defaults to 0 until setItemType is called.
     */
    private int itemType;

    private String btnTitle;

    private String newCarPriceImgUrl;

    /**
     * Stays null until set, so readers must expect null.
     */
    private CarG05ActBean carG05Act;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setBtnTitle(String btnTitle) {
        this.btnTitle = btnTitle;
    }

    public void setNewCarPriceImgUrl(String newCarPriceImgUrl) {
        this.newCarPriceImgUrl = newCarPriceImgUrl;
    }

    public int getItemType() {
        return itemType;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public String getNewCarPriceImgUrl() {
        return newCarPriceImgUrl;
    }

    public void setCarG05Act(CarG05ActBean carG05Act) {
        this.carG05Act = carG05Act;
    }

    public CarG05ActBean getCarG05Act() {
        return carG05Act;
    }
}
