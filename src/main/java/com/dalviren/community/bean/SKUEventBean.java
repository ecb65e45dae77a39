/*
 * Pairs a SKU id with its activity events, minAmount and the actualPrice and actualScore pair (the
 * same names SKUBean carries), as a plain holder with no parcel support or price-break helpers.
 */
package com.dalviren.community.bean;

import java.util.List;

/**
 * Event information of a product SKU
 */
public class SKUEventBean {
    private String skuId;
    private List<ProductActivityEvent> events;
    /**
     * The numeric fields start at 0 or 0.0 until set, so an unset value reads the same as a real
     * zero.
     */
    private double minAmount;
    private double actualPrice;
    private int actualScore;

    /**
     * 商品sku ID
     *
     * @return skuId
     */
    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public List<ProductActivityEvent> getEvents() {
        return events;
    }

    public void setEvents(List<ProductActivityEvent> events) {
        this.events = events;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }

    public int getActualScore() {
        return actualScore;
    }

    public void setActualScore(int actualScore) {
        this.actualScore = actualScore;
    }
}
