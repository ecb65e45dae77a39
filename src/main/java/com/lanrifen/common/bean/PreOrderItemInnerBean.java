package com.lanrifen.common.bean;

/**
 * One chosen item of an order preview group: picture, name and display price.
 */
public class PreOrderItemInnerBean {
    private String pic;
    private String name;
    private String displayPrice;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }
}
