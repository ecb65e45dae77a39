/*
 * Holds the body of an SE root certificate issue request: a CSR, a vehicle CSR and a VIN. Gson
 * writes vehicleCsr and vin under those names, and on reading also accepts vCsr and vinNo. Each
 * setter returns the bean for chaining.
 */
package com.quariria.key.components.implementation.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SERootCertIssueBean implements Serializable {

    private String csr;

    @SerializedName(value = "vehicleCsr", alternate = "vCsr")
    private String vehicleCsr;

    @SerializedName(value = "vin", alternate = "vinNo")
    private String vin;

    public SERootCertIssueBean setCsr(String csr) {
        this.csr = csr;
        return this;
    }

    public SERootCertIssueBean setVin(String vin) {
        this.vin = vin;
        return this;
    }

    public SERootCertIssueBean setVehicleCsr(String vehicleCsr) {
        this.vehicleCsr = vehicleCsr;
        return this;
    }
}
