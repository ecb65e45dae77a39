/*
 * Request for operation "62" that carries the device CSR, VIN and vehicle CSR.
 * BaseRequest.encryptParameter encrypts them into parameters, and toString emits the Gson JSON of
 * the inherited fields.
 */
package com.quariria.key.components.implementation.http.request;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.http.bean.CertApplyIssueBean;

public class ApplyIssueKeyCertRequest extends BaseRequest {

    public ApplyIssueKeyCertRequest(String deviceCsr,String vin,String vehicleCsr) {
        setParameters(encryptParameter(new CertApplyIssueBean().setVin(vin).setDeviceCsr(deviceCsr).setVehicleCsr(vehicleCsr)));
    }
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public String initOperation() {
        return "62";
    }
}
