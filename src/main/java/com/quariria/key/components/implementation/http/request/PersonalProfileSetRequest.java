/*
 * Builds a request with a fixed operation code that carries a VIN and one setting value p.
 * ParametersBean serializes these with Gson under the keys vin and parameter and then encrypts the
 * result. toString serializes operation and the ciphertext with Gson.
 */
package com.quariria.key.components.implementation.http.request;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.crypto.ResponseDecryptor;

public class PersonalProfileSetRequest {

    /**
     * operation : 42
     * parameters
     */

    private String operation = "42";
    private String parameters; //加密字符串


    public PersonalProfileSetRequest(String vin, String p) {
        parameters = new ParametersBean(vin, p).toString();
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * 参数加密
     */
    public static class ParametersBean {
        /**
         * vin : vin
         * parameter : 1
         */
        private String vin;
        private String parameter;

        /**
         * p is stored as given, so a null p is dropped from the JSON under Gson's default
         * settings.
         */
        public ParametersBean(String vin, String p) {
            this.vin = vin;
            this.parameter = p;
        }

        @NonNull
        @Override
        public String toString() {
            return ResponseDecryptor.getInstance().encrypt(new Gson().toJson(this));
        }
    }
}
