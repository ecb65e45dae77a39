/*
 * Request for operation "63" whose encrypted parameters carry a certificate serial number; Gson
 * serializes it as the BaseRequest fields.
 */
package com.quariria.key.components.implementation.http.request;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.http.bean.SerialNumberBean;

public class DownloadCertRequest extends BaseRequest {

    public DownloadCertRequest(String serialNumber) {
        setParameters(encryptParameter(new SerialNumberBean().setSerialNumber(serialNumber)));
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public String initOperation() {
        return "63";
    }
}
