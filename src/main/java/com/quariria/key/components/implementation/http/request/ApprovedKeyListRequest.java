/*
 * Request for operation "36". Parameters stay null until setVin encrypts the VinBean JSON, and
 * Gson omits a null field, so the key is absent if setVin is never called.
 */
package com.quariria.key.components.implementation.http.request;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.http.request.bean.VinBean;
import com.quariria.key.crypto.ResponseDecryptor;

public class ApprovedKeyListRequest extends BaseRequest {

    public ApprovedKeyListRequest() { }

    public void setVin(String vin) {
        // Encrypts directly instead of through encryptParameter, so an exception from encryption
        // reaches the caller rather than producing "".
        setParameters(ResponseDecryptor.getInstance().encrypt(new Gson().toJson(new VinBean(vin))));
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public String initOperation() {
        return "36";
    }
}
