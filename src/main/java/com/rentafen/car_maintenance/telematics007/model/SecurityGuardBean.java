package com.rentafen.car_maintenance.telematics007.model;

/** The same data as the older telematics module's SecurityGuardBean, under this module's name. */
public class SecurityGuardBean extends com.rentafen.car.telematics.model.SecurityGuardBean {
}
