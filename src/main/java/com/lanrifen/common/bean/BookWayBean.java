package com.lanrifen.common.bean;

/**
 * One way of booking a car (intention money or deposit) as listed in the order summary.
 */
public class BookWayBean {
    public String name;
    public String title;
    public String description;
    public double price;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }
}
