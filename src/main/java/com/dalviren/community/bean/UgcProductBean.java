package com.dalviren.community.bean;

/** The product a post is about. */
public class UgcProductBean {
    private long procuctId;
    private String productName;
    private String productImg;

    public long getProcuctId() { return procuctId; }
    public String getProductName() { return productName; }
    public String getProductImg() { return productImg; }
}
