/*
 * Stores a pre-order quote as plain fields, each paired with a getter and setter that hand the
 * value back exactly as stored. The SKU list, the payment list and the flash-sale pricing object
 * are kept by reference.
 */
package com.dalviren.community.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Price and point quote for a pending order. Money values are doubles (the shipping total a
 * BigDecimal, so a whole one still reads without decimals) and mileage or point values are ints.
 * No totals are computed here; every value is taken as given.
 */
public class OrderPriceBean {

    /**
     * 优惠后邮费总价
     */
    private BigDecimal shippingTotalPrice = BigDecimal.ZERO;

    /**
     * 商品总价
     */
    private double productPrice;

    /**
     * 实付总价
     */
    private double totalPrice;

    /**
     * 需要支付人民币
     */
    private double actualPrice;

    /**
     * 商品总价格(里程)
     */
    private int productScore;

    /**
     * 支付总里程
     */
    private int totalScore;

    /**
     * 活动类型
     */
    private int activityType;

    /**
     * 当前可用里程
     */
    private int availableScore;

    /**
     * 实际积分数
     */
    private int actualScore;

    /**
     * 兑换商品sku
     */
    private List<SKUEventBean> skuList;

    /**
     * 支付列表
     */
    private List<PreOrderPayBean> payList;

    /**
     * 秒杀活动价格体系
     */
    private ProductSpikesPriceDataBean spikeData;

    /**
     * 送的积分数
     **/
    private int offerScore;

    public int getOfferScore() {
        return offerScore;
    }

    public void setOfferScore(int offerScore) {
        this.offerScore = offerScore;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    /**
     * Starts as BigDecimal.ZERO rather than null, so a fresh quote reads as zero shipping. The
     * held instance is returned directly; since BigDecimal is immutable, callers cannot alter it
     * through the result.
     */
    public BigDecimal getShippingTotalPrice() {
        return shippingTotalPrice;
    }

    /**
     * Accepts null, which replaces the ZERO default, so getShippingTotalPrice can then return
     * null.
     */
    public void setShippingTotalPrice(BigDecimal shippingTotalPrice) {
        this.shippingTotalPrice = shippingTotalPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * actualPrice and totalPrice are independent fields that both default to 0.0. No check keeps
     * actualPrice at or below totalPrice.
     */
    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public int getProductScore() {
        return productScore;
    }

    public void setProductScore(int productScore) {
        this.productScore = productScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getActualScore() {
        return actualScore;
    }

    public void setActualScore(int actualScore) {
        this.actualScore = actualScore;
    }

    /**
     * Returns the stored list itself, so changes made through the result show in this bean. It is
     * null until setSkuList is called.
     */
    public List<SKUEventBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SKUEventBean> skuList) {
        this.skuList = skuList;
    }

    /**
     * Same as getSkuList: returns the stored payment list by reference, or null until setPayList
     * is called.
     */
    public List<PreOrderPayBean> getPayList() {
        return payList;
    }

    public void setPayList(List<PreOrderPayBean> payList) {
        this.payList = payList;
    }

    /**
     * No check ties availableScore to actualScore or totalScore, so a quote may hold an actual
     * score above the available one.
     */
    public int getAvailableScore() {
        return availableScore;
    }

    public void setAvailableScore(int availableScore) {
        this.availableScore = availableScore;
    }

    /**
     * Null until setSpikeData is called. This getter does not fall back to productPrice or any
     * other field.
     */
    public ProductSpikesPriceDataBean getSpikeData() {
        return spikeData;
    }

    public void setSpikeData(ProductSpikesPriceDataBean spikeData) {
        this.spikeData = spikeData;
    }
}
