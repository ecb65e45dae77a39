package com.rentafen.car_maintenance.telematics007.model;

/** The same data as the older telematics module's TelematicsAccessInfoBean, under this module's name. */
public class TelematicsAccessInfoBean extends com.rentafen.car.telematics.model.TelematicsAccessInfoBean {
}
