package com.quariria.key.components.implementation.http.request.bean;

import java.io.Serializable;

/** Request body holding only the VIN. */
public class VinBean implements Serializable {
    private String vin;

    public VinBean(String vin) {
        this.vin = vin;
    }

    public String getVin() {
        return vin;
    }
}
