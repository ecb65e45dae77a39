package com.rentafen.car.carpurchase.bean;

import java.util.List;

/**
 * The user's car orders.
 */
public class CarOrderDataBean {
    private List<SelectOrderCarsBean> carOrders;

    public List<SelectOrderCarsBean> getCarOrders() {
        return carOrders;
    }
}
