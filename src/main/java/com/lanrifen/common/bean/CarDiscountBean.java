/*
 * Holds one discount line for a car: its name, amount and mark, all kept as strings.
 */
package com.lanrifen.common.bean;

public class CarDiscountBean {

    public String discountName;
    /**
     * Stored as text rather than a number, so any arithmetic on the amount must parse it first.
     */
    public String discountMoney;
    public String mark;

    public String getDiscountMoney() {
        return discountMoney;
    }

    public String getDiscountName() {
        return discountName;
    }

    public String getMark() {
        return mark;
    }
    public void setDiscountMoney(String discountMoney) {
        this.discountMoney = discountMoney;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
