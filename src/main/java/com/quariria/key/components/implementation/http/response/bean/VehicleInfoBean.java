package com.quariria.key.components.implementation.http.response.bean;

/** The vehicle's record on the key server; the BLE MAC is what the SDK keeps. */
public class VehicleInfoBean {
    public String vin;
    public String bleMac;
    public String model;
}
