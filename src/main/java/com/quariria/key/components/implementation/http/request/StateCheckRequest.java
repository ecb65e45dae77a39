/*
 * Request for operation "04". It wraps the vin in a VinBean, stores the result of
 * BaseRequest.encryptParameter as parameters, and serializes itself with Gson.
 */
package com.quariria.key.components.implementation.http.request;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.http.request.bean.VinBean;

public class StateCheckRequest extends BaseRequest {

    /**
     * 构造函数
     *
     * @param vin vin
     */
    public StateCheckRequest(String vin) {
        VinBean vinBean = new VinBean(vin);
        setParameters(encryptParameter(vinBean));

    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public String initOperation() {
        return "04";
    }
}
