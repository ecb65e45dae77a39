/*
 * Plain mutable holder for the data needed to create a car order: order type id, buyer name, ID
 * card, invite code, province and city.
 */
package com.rentafen.carpurchase.bean;

public class CreateOrderBodyBean {

    /**
     * The order type id is a primitive int, so it reads 0 until set, while the string fields stay
     * null until set. Unlike the other beans here, this class is not Parcelable, so it can't go
     * into a Bundle or Intent as a Parcelable.
     */
    public int carOrderTypeId;
    public String cityName;
    public String idCard;
    public String inviteCode;
    public String provinceName;
    public String orderUsername;

    public int getCarOrderTypeId() {
        return carOrderTypeId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getOrderUsername() {
        return orderUsername;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setCarOrderTypeId(int carOrderTypeId) {
        this.carOrderTypeId = carOrderTypeId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setOrderUsername(String orderUsername) {
        this.orderUsername = orderUsername;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
