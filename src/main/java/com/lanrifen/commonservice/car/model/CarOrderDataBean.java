package com.lanrifen.commonservice.car.model;

import java.util.List;

/**
 * The user's car orders as the order service answers them.
 */
public class CarOrderDataBean<T> {
    private List<T> carOrders;

    public List<T> getCarOrders() {
        return carOrders;
    }
}
