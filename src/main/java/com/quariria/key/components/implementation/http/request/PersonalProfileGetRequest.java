/*
 * Builds a request with a fixed operation code whose parameters are the encrypted Gson JSON of a
 * bean holding only a VIN; toString serializes operation and that ciphertext with Gson.
 */
package com.quariria.key.components.implementation.http.request;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.crypto.ResponseDecryptor;

public class PersonalProfileGetRequest {

    /**
     * operation : 43
     * parameters
     */

    private String operation = "43";
    private String parameters;


    public PersonalProfileGetRequest(String vin) {
        // operation is set by its initializer, so only parameters is assigned here.
        parameters = new ParametersBean(vin).toString();
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class ParametersBean {

        private String vin;

        public ParametersBean(String vin) {
            this.vin = vin;
        }

        @NonNull
        @Override
        public String toString() {
            return ResponseDecryptor.getInstance().encrypt(new Gson().toJson(this));
        }
    }
}
