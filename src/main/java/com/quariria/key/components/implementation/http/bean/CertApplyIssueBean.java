/*
 * Carries the body of a certificate issue request: a device CSR, a vehicle CSR and a VIN. Gson
 * names these dkCsr, vCsr and vinNo in JSON, and each setter returns the bean so calls can be
 * chained.
 */
package com.quariria.key.components.implementation.http.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CertApplyIssueBean implements Serializable {

    @SerializedName(value = "dkCsr")
    private String deviceCsr;
    @SerializedName(value = "vCsr")
    private String vehicleCsr;
    @SerializedName(value = "vinNo")
    private String vin;

    public CertApplyIssueBean setDeviceCsr(String deviceCsr) {
        this.deviceCsr = deviceCsr;
        return this;
    }

    public CertApplyIssueBean setVin(String vin) {
        this.vin = vin;
        return this;
    }

    public CertApplyIssueBean setVehicleCsr(String vehicleCsr) {
        this.vehicleCsr = vehicleCsr;
        return this;
    }
}
