package com.rentafen.car.carpurchase.bean;

/** The order body of the older car-purchase module, under this module's name. */
public class CreateOrderBodyBean extends com.rentafen.carpurchase.bean.CreateOrderBodyBean {
    /** Car model type of the order. */
    public int carOrderType;
    /** Name of the person ordering. */
    public String orderUserName;
    public String phone;
    /** SMS verification code. */
    public String phoneCode;
    public String provinceCode;
    public String cityCode;
    /** Order being upgraded, null for a new order. */
    public String orderId;
    public String wishId;
    /** Chosen store, -1 for none. */
    public Integer offlineExperienceShopId;
    /** Certificate type id. */
    public int identityType;
    /** Certificate number. */
    public String identityNo;

    public int getCarOrderType() {
        return carOrderType;
    }

    public void setCarOrderType(int carOrderType) {
        this.carOrderType = carOrderType;
    }

    public String getOrderUserName() {
        return orderUserName;
    }

    public void setOrderUserName(String orderUserName) {
        this.orderUserName = orderUserName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getWishId() {
        return wishId;
    }

    public void setWishId(String wishId) {
        this.wishId = wishId;
    }

    public Integer getOfflineExperienceShopId() {
        return offlineExperienceShopId;
    }

    public void setOfflineExperienceShopId(Integer offlineExperienceShopId) {
        this.offlineExperienceShopId = offlineExperienceShopId;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }
}
