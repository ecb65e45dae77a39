package com.lanrifen.commonservice.car.model;

/**
 * One of the user's car orders as the order switcher lists it.
 */
public class SelectOrderCarsBean {
    private String carOrderBaseId;
    private int carOrderType;
    private int carWishId;
    private String carName;
    private String versionName;
    private String carImage;
    private String carOrderStatusStr;
    private boolean selected;
    /** 1 when the order can be picked again (booked for service); other values cannot. */
    private int reselectStatus;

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

    public String getCarImage() {
        return carImage;
    }

    public String getCarOrderStatusStr() {
        return carOrderStatusStr;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getReselectStatus() {
        return reselectStatus;
    }
}
