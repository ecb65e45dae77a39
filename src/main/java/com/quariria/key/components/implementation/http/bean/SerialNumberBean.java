package com.quariria.key.components.implementation.http.bean;

import java.io.Serializable;

/** Request body: the serial number of the certificate to download. */
public class SerialNumberBean implements Serializable {
    private String serialNumber;

    public SerialNumberBean setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
        return this;
    }

}
