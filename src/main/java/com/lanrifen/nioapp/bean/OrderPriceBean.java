/*
 * Carries the money and score figures of one order as plain public fields with matching getters
 * and setters. Nothing is computed or checked here, so no total is derived from the others and
 * values arrive exactly as set.
 */
package com.lanrifen.nioapp.bean;

/**
 * 订单金额
 */

public class OrderPriceBean {

    public int activityType; //	活动类型

    /**
     * Money amounts here are doubles, so they carry binary rounding, e.g. 0.1 + 0.2 is stored as
     * 0.30000000000000004; round before display or comparison.
     */
    public double actualPrice; //	NUMBER	实际金额

    public int actualScore; //	NUMBER	实际积分

    public int offerScore; //优惠积分数


    public double productPrice; //	NUMBER	商品合计

    public int productScore; //	NUMBER	商品合计积分

    /**
     * Unlike the other amounts this one is an int, so it cannot hold a fractional value; a setter
     * call with a computed double needs an explicit cast that drops the fraction.
     */
    public int shippingTotalPrice; //	NUMBER	运费金额

    public double totalPrice; //	NUMBER	总价

    public int totalScore; //	NUMBER	总价积分

    public int getActivityType() {
        return activityType;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public int getActualScore() {
        return actualScore;
    }

    public int getOfferScore() {
        return offerScore;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public int getProductScore() {
        return productScore;
    }

    public int getShippingTotalPrice() {
        return shippingTotalPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setActualScore(int actualScore) {
        this.actualScore = actualScore;
    }

    public void setOfferScore(int offerScore) {
        this.offerScore = offerScore;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public void setProductScore(int productScore) {
        this.productScore = productScore;
    }

    public void setShippingTotalPrice(int shippingTotalPrice) {
        this.shippingTotalPrice = shippingTotalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
