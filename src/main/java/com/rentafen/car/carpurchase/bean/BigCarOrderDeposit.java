/*
 * Adds the car owner's name, ID card number, phone, verification code and base order id to the
 * intention-order data it extends.
 */
package com.rentafen.car.carpurchase.bean;

public class BigCarOrderDeposit extends BigCarOrderIntention {

    /**
     * The fields are public as well as exposed through accessors, so they can be read or written
     * either way; all default to null until set.
     */
    public String carUsername;
    public String carIdCard;

    public String carPhone;
    public String verificationCode;
    /**
     * Kept as a String, unlike DigitalChange's integer wishId.
     */
    public String carOrderBaseId;

    public String getCarUsername() {
        return carUsername;
    }

    public void setCarUsername(String carUsername) {
        this.carUsername = carUsername;
    }

    public String getCarIdCard() {
        return carIdCard;
    }

    public void setCarIdCard(String carIdCard) {
        this.carIdCard = carIdCard;
    }

    public String getCarPhone() {
        return carPhone;
    }

    public void setCarPhone(String carPhone) {
        this.carPhone = carPhone;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getCarOrderBaseId() {
        return carOrderBaseId;
    }

    public void setCarOrderBaseId(String carOrderBaseId) {
        this.carOrderBaseId = carOrderBaseId;
    }

}
