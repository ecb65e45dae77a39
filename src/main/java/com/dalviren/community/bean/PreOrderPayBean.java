package com.dalviren.community.bean;

/** A way to pay a pre-order: points, money, or both, with its text. */
public class PreOrderPayBean {
    private int score;
    private double price;
    private String payTypeDesc;

    public int getScore() { return score; }
    public double getPrice() { return price; }
    public String getPayTypeDesc() { return payTypeDesc; }
}
