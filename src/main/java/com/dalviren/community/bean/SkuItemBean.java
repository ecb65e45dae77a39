package com.dalviren.community.bean;

import android.text.TextUtils;

import java.util.List;

/** One product line of an order or a pre-order as the order screens show it. */
public class SkuItemBean {
    private String productName;
    private String skuImageUrl;
    private String chooseText;
    private String buyCount;
    private Double skuPrice;
    private String skuScore;
    private double actualPrice;
    private int actualScore;
    private double minAmount;
    private int discountOriScore;
    private int activityType;
    private int payType;
    private int priceType;
    private int mallType;
    private int orderShippingStatus;
    private int moneyColorsIds;
    private List<ProductActivityEvent> events;

    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getSkuImageUrl() { return skuImageUrl; }
    public void setSkuImageUrl(String skuImageUrl) { this.skuImageUrl = skuImageUrl; }
    public String getChooseText() { return chooseText; }
    public void setChooseText(String chooseText) { this.chooseText = chooseText; }
    public String getBuyCount() { return buyCount; }
    public void setBuyCount(String buyCount) { this.buyCount = buyCount; }
    public Double getSkuPrice() { return skuPrice; }
    public void setSkuPrice(Double skuPrice) { this.skuPrice = skuPrice; }
    public String getSkuScore() { return skuScore; }
    public void setSkuScore(String skuScore) { this.skuScore = skuScore; }
    public double getActualPrice() { return actualPrice; }
    public void setActualPrice(double actualPrice) { this.actualPrice = actualPrice; }
    public int getActualScore() { return actualScore; }
    public void setActualScore(int actualScore) { this.actualScore = actualScore; }
    public double getMinAmount() { return minAmount; }
    public void setMinAmount(double minAmount) { this.minAmount = minAmount; }
    public int getDiscountOriScore() { return discountOriScore; }
    public void setDiscountOriScore(int discountOriScore) { this.discountOriScore = discountOriScore; }
    public int getActivityType() { return activityType; }
    public void setActivityType(int activityType) { this.activityType = activityType; }
    public int getPayType() { return payType; }
    public void setPayType(int payType) { this.payType = payType; }
    public int getPriceType() { return priceType; }
    public void setPriceType(int priceType) { this.priceType = priceType; }
    public int getMallType() { return mallType; }
    public void setMallType(int mallType) { this.mallType = mallType; }
    public int getOrderShippingStatus() { return orderShippingStatus; }
    public void setOrderShippingStatus(int orderShippingStatus) { this.orderShippingStatus = orderShippingStatus; }
    public int getMoneyColorsIds() { return moneyColorsIds; }
    public void setMoneyColorsIds(int moneyColorsIds) { this.moneyColorsIds = moneyColorsIds; }
    public List<ProductActivityEvent> getEvents() { return events; }
    public void setEvents(List<ProductActivityEvent> events) { this.events = events; }

    /** The first price-break title among the events, or null. */
    public String getPriceBreakTitle() {
        if (events != null) {
            for (ProductActivityEvent e : events) {
                if (e != null && !TextUtils.isEmpty(e.getPriceBreakTitle())) return e.getPriceBreakTitle();
            }
        }
        return null;
    }
}
