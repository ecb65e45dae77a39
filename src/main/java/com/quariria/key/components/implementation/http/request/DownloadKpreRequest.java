/*
 * Request for operation "13" whose parameters are the encrypted JSON of a KpreBean holding the
 * VIN; serialization is inherited from BaseRequest.
 */
package com.quariria.key.components.implementation.http.request;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.http.bean.KpreBean;

public class DownloadKpreRequest extends BaseRequest {

    public DownloadKpreRequest(String vin) {
        setParameters(encryptParameter(new KpreBean().setVin(vin)));
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public String initOperation() {
        return  "13";
    }
}
