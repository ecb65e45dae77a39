package com.lanrifen.business.common.model;

/** The car order type of the car-purchase module, under the name this package uses. */
public class CarOrderTypeBean extends com.rentafen.car.carpurchase.bean.CarOrderTypeBean {
}
