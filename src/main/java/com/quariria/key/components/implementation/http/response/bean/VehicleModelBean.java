/*
 * Read-only pair of vehicleModel and vin strings. It has getters only, so nothing in this class
 * assigns either field.
 */
package com.quariria.key.components.implementation.http.response.bean;

public class VehicleModelBean {
    private String vehicleModel;    //车型
    private String vin;            //vin


    public String getVin() {
        return vin;
    }


    public String getVehicleModel() {
        return vehicleModel;
    }



}
