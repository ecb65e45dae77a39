package com.dalviren.community.bean;

/** The total of the chosen cart rows: the points to pay and the points saved. */
public class ShopCarSumPrice {
    private String payScore;
    private String offerScore;

    public String getPayScore() { return payScore; }
    public String getOfferScore() { return offerScore; }
}
