package com.quariria.key.components.implementation.http.bean;

import java.io.Serializable;

/** Request body: the vehicle whose KPRE to download. */
public class KpreBean implements Serializable {
    private String vin;

    public KpreBean setVin(String vin) {
        this.vin = vin;
        return this;
    }

    public String getVin() {
        return vin;
    }
}
