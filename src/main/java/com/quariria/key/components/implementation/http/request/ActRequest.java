/*
 * Builds the request body for operation "01" from vehicle and device identifiers plus device
 * details read from android.os.Build. ParametersBean gathers the values, renders them as a JSON
 * object by string concatenation and encrypts the result. The outer class stores that ciphertext
 * once at construction, and toString wraps it with the operation code in a JSON string.
 */
package com.quariria.key.components.implementation.http.request;

import android.os.Build;

import com.quariria.key.crypto.ResponseDecryptor;

public class ActRequest {

    private String operation = "01";

    private String parameters;

    /**
     * The encrypted parameters are computed once here, and the class has no setters, so they
     * cannot change afterwards.
     */
    public ActRequest(String vin, String ven, String deviceId, String taUUID, String teeUUID) {
        ParametersBean parametersBean = new ParametersBean(vin, ven, deviceId, taUUID, teeUUID);
        this.parameters = parametersBean.toString();
    }

    @Override
    public String toString() {
        return "{" +
                "\"operation\":\"" + operation + '\"' +
                ",\"parameters\":\"" + parameters + '\"' +
                '}';
    }

    public static class ParametersBean {

        private String vin;
        private String ven;

        private String system;

        private String model;

        private String brand;

        private String deviceId;

        private String taUUID;

        private String teeUUID;

        public ParametersBean(String vin, String ven, String deviceId, String taUUID, String teeUUID) {
            this.vin = vin;
            this.ven = ven;
            // The OS release, model and brand are captured when the bean is created.
            this.system = Build.VERSION.RELEASE;
            this.model = Build.MODEL;
            this.brand = Build.BRAND;
            this.deviceId = deviceId;
            this.taUUID = taUUID;
            this.teeUUID = teeUUID;
        }

        @Override
        public String toString() {
            // The key order is fixed by this concatenation, values are not escaped, and a null
            // value is written as the text null.
            String string = "{" +
                    "\"vin\":\"" + vin + '\"' +
                    ",\"ven\":\"" + ven + '\"' +
                    ",\"system\":\"" + system + '\"' +
                    ",\"model\":\"" + model + '\"' +
                    ",\"brand\":\"" + brand + '\"' +
                    ",\"deviceId\":\"" + deviceId + '\"' +
                    ",\"taUUID\":\"" + taUUID + '\"' +
                    ",\"teeUUID\":\"" + teeUUID + '\"' +
                    '}';
            // Returns the encrypted form rather than the JSON itself.
            return ResponseDecryptor.getInstance().encrypt(string);
        }
    }
}
