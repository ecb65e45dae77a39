/*
 * Request for operation "37" whose parameters are the encrypted JSON of a VinBean for the given
 * VIN, built through encryptParameter.
 */
package com.quariria.key.components.implementation.http.request;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.http.request.bean.VinBean;

public class GetVehicleInfoRequest extends BaseRequest {

    public GetVehicleInfoRequest(String vin) {
        setParameters(encryptParameter(new VinBean(vin)));
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public String initOperation() {
        return "37";
    }
}
