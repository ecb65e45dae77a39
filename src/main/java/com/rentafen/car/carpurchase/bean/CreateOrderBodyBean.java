package com.rentafen.car.carpurchase.bean;

/** The order body of the older car-purchase module, under this module's name. */
public class CreateOrderBodyBean extends com.rentafen.carpurchase.bean.CreateOrderBodyBean {
}
