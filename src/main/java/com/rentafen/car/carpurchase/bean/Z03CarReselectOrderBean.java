/*
 * Holds the details for a car order: the orderer's name and identity document, the owner's name,
 * identity document and phone, the enterprise name and code, the purchase method and a
 * verification code. Every field is public and also has a plain getter and setter, so callers can
 * set values either way with the same effect.
 */
package com.rentafen.car.carpurchase.bean;

public class Z03CarReselectOrderBean {

    public String carOrderBaseId;
    /**
     * wishId and the other Integer fields are boxed, so an unset value is null rather than 0.
     * Unboxing one into an int without a null check throws NullPointerException.
     */
    public Integer wishId;
    public Integer buyType; // 购车方式
    public String orderUsername; // 订购人姓名
    public Integer identityType; // 订购人证件类型
    public String identityNo; // 订购人证件号
    /**
     * The owner fields are kept apart from the orderer fields above, so the person who places the
     * order and the registered owner can have different names and documents.
     */
    public String carUsername; // 所有人名称
    public Integer carIdentityType; // 所有人证件类型
    public String carIdentityNo; // 所有人证件号
    public String carPhone; // 所有人手机号
    /**
     * The enterprise fields sit beside the personal identity fields. Nothing here checks which set
     * is filled, so callers decide which ones apply for the chosen buyType.
     */
    public String enterpriseName; //企业名称
    public String enterpriseCode; //企业统一社会信用代码
    public String verificationCode;

    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

    public Integer getWishId() {
        return wishId;
    }

    public void setWishId(Integer wishId) {
        this.wishId = wishId;
    }

    public Integer getBuyType() {
        return buyType;
    }

    public void setBuyType(Integer buyType) {
        this.buyType = buyType;
    }

    public String getOrderUsername() {
        return orderUsername;
    }

    public void setOrderUsername(String orderUsername) {
        this.orderUsername = orderUsername;
    }

    public Integer getIdentityType() {
        return identityType;
    }

    public void setIdentityType(Integer identityType) {
        this.identityType = identityType;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getCarUsername() {
        return carUsername;
    }

    public void setCarUsername(String carUsername) {
        this.carUsername = carUsername;
    }

    public Integer getCarIdentityType() {
        return carIdentityType;
    }

    public void setCarIdentityType(Integer carIdentityType) {
        this.carIdentityType = carIdentityType;
    }

    public String getCarIdentityNo() {
        return carIdentityNo;
    }

    public void setCarIdentityNo(String carIdentityNo) {
        this.carIdentityNo = carIdentityNo;
    }

    public String getCarPhone() {
        return carPhone;
    }

    public void setCarPhone(String carPhone) {
        this.carPhone = carPhone;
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

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
