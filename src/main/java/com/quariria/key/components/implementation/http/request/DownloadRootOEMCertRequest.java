/*
 * Request for operation "60" whose constructor sets no parameters. setCertTypes must be called
 * before sending so the list of certificate types is encrypted into parameters.
 */
package com.quariria.key.components.implementation.http.request;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.http.bean.CertTypesBean;

import java.util.ArrayList;

public class DownloadRootOEMCertRequest extends BaseRequest {

    public DownloadRootOEMCertRequest() {
    }

    public void setCertTypes(ArrayList<Integer> types) {
        setParameters(encryptParameter(new CertTypesBean().setCertTypes(types)));
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public String initOperation() {
        return "60";
    }
}
