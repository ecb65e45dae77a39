/*
 * Extends the deposit order data with the amount to be paid.
 */
package com.rentafen.car.carpurchase.bean;

public class BigCarOrderBean extends BigCarOrderDeposit {

    /**
     * Stored as a double, so amounts carry binary floating-point rounding.
     */
    private double payMoney;

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }


}
