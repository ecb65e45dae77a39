package com.rentafen.car.carpurchase.bean;

/**
 * One car order of the user, as the order picker lists it; carOrderType 2 is a delivered car.
 */
public class SelectOrderCarsBean {
    private String carOrderBaseId;
    private int carOrderType;
    private int carWishId;
    private String carName;
    private String versionName;
    private String carOrderStatusStr;
    private String carImage;
    private boolean selected;

    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }

    public int getCarOrderType() {
        return carOrderType;
    }

    public int getCarWishId() {
        return carWishId;
    }

    public String getCarName() {
        return carName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getCarOrderStatusStr() {
        return carOrderStatusStr;
    }

    public String getCarImage() {
        return carImage;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
