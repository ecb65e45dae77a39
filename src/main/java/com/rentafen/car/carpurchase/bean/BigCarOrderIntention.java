package com.rentafen.car.carpurchase.bean;

/**
 * Intention (small deposit) order request: who books, where, through which store, and for a
 * company its name and credit code. {@link BigCarOrderDeposit} adds the car owner and verification
 * fields of the deposit order on top.
 */
public class BigCarOrderIntention {

    /** 1 person, 2 company. */
    public int buyType;
    /** 5 intention order, 6 deposit order. */
    public int carOrderTypeId;
    public String provinceName;
    public String provinceCode;
    public String cityName;
    public String cityCode;
    /** Chosen store, -1 for none. */
    public Integer offlineExperienceShopId;
    /** Name of the person booking. */
    public String orderUsername;
    /** Identity number of the person booking. */
    public String idCard;
    public int wishId;
    public String enterpriseName;
    /** Unified social credit code of the company. */
    public String enterpriseCode;

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public int getCarOrderTypeId() {
        return carOrderTypeId;
    }

    public void setCarOrderTypeId(int carOrderTypeId) {
        this.carOrderTypeId = carOrderTypeId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public Integer getOfflineExperienceShopId() {
        return offlineExperienceShopId;
    }

    public void setOfflineExperienceShopId(Integer offlineExperienceShopId) {
        this.offlineExperienceShopId = offlineExperienceShopId;
    }

    public String getOrderUsername() {
        return orderUsername;
    }

    public void setOrderUsername(String orderUsername) {
        this.orderUsername = orderUsername;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getWishId() {
        return wishId;
    }

    public void setWishId(int wishId) {
        this.wishId = wishId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEnterpriseCode() {
        return enterpriseCode;
    }

    public void setEnterpriseCode(String enterpriseCode) {
        this.enterpriseCode = enterpriseCode;
    }
}
