package com.rentafen.car_maintenance.telematics007.model;

/** The same data as the older telematics module's VehicleInfo, under this module's name. */
public class VehicleInfo extends com.rentafen.car.telematics.model.VehicleInfo {
}
