/*
 * Request for operation "64" that reuses CertApplyIssueBean with only the vin and device CSR set,
 * leaving the vehicle CSR unset. The bean is encrypted through encryptParameter.
 */
package com.quariria.key.components.implementation.http.request;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.http.bean.CertApplyIssueBean;

public class DownloadKeyCertRequest extends BaseRequest {

    public DownloadKeyCertRequest(String vin, String deviceCsr) {
        setParameters(encryptParameter(new CertApplyIssueBean().setVin(vin).setDeviceCsr(deviceCsr)));
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public String initOperation() {
        return "64";
    }
}
