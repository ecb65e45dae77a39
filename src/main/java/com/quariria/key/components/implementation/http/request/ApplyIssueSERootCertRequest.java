/*
 * Request for operation "61" whose parameters are the encrypted JSON of a single CSR; toString
 * produces the Gson form of the BaseRequest fields.
 */
package com.quariria.key.components.implementation.http.request;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.http.bean.SERootCertIssueBean;

public class ApplyIssueSERootCertRequest extends BaseRequest {

    public ApplyIssueSERootCertRequest(String csr) {
        setParameters(encryptParameter(new SERootCertIssueBean().setCsr(csr)));
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public String initOperation() {
        return "61";
    }
}
