package com.dalviren.community.bean;

/**
 * A product of the zero-price purchase: status 2 is running and timeName is then the seconds left;
 * inventory is the stock text.
 */
public class ZeroBuyItemBean {
    private String productName;
    private String imgUrl;
    private String shopPrice;
    private String activityPrice;
    private String inventory;
    private int status;
    private long timeName;

    public String getProductName() { return productName; }
    public String getImgUrl() { return imgUrl; }
    public String getShopPrice() { return shopPrice; }
    public String getActivityPrice() { return activityPrice; }
    public String getInventory() { return inventory; }
    public int getStatus() { return status; }
    public long getTimeName() { return timeName; }
}
