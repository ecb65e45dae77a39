/*
 * Builds a request with a fixed operation code, laid out like PersonalProfileGetRequest but under
 * a different code. Its parameters are the encrypted Gson JSON of a bean holding only a VIN.
 */
package com.quariria.key.components.implementation.http.request;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.crypto.ResponseDecryptor;

public class PersonalProfileGetRequestCompat {

    /**
     * operation : 41
     * parameters
     */

    private String operation = "41";
    private String parameters;


    public PersonalProfileGetRequestCompat(String vin) {
        parameters = new ParametersBean(vin).toString();
    }

    @NonNull
    @Override
    public String toString() {
        // Gson writes both private fields, giving an object with operation and the encrypted
        // parameters string.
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
