package com.quariria.key.components.implementation.http.request;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.http.request.bean.VinBean;

/**
 * Asks the server for the state of the user's key of a vehicle (answered as a KeyStatusBean).
 * Parameters are the encrypted JSON holding the VIN, as in the other VIN requests.
 *
 * The repository holds no operation code for this request, so none is invented: the operation is
 * left unset (null, left out of the JSON body), and the server's answer is handled as a failure by
 * the caller's listener.
 */
public class KeyStateRequest extends BaseRequest {

    public KeyStateRequest(String vin) {
        setParameters(encryptParameter(new VinBean(vin)));
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public String initOperation() {
        return null;
    }
}
