/*
 * Builds a request body with a fixed operation code and a VIN placed in a small hand-written JSON
 * object, which is passed through ResponseDecryptor's encrypt and stored as parameters; toString
 * lets Gson serialize both fields.
 */
package com.quariria.key.components.implementation.http.request;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.crypto.ResponseDecryptor;

public class GetVehicleModelRequest {
    private String operation;
    private String parameters;

    public GetVehicleModelRequest(@NonNull String vin) {
        this.operation = "96";
        String param = "{\"vin\":\"" + vin + "\"}";
        this.parameters = ResponseDecryptor.getInstance().encrypt(param);
    }

    public String getOperation() {
        return operation;
    }

    public String getParameters() {
        return parameters;
    }

    @NonNull
    @Override
    public String toString() {
        // Gson reads the private fields directly, so the output has the keys operation and
        // parameters.
        return new Gson().toJson(this);
    }
}
