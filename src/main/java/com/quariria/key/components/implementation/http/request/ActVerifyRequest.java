/*
 * Builds the request body for operation "03". It carries a code together with vehicle, device and
 * TEE identifiers, device details from Build, and an activation type derived from
 * SDKConfigManager. ParametersBean renders these as concatenated JSON and encrypts it, the
 * constructor stores the ciphertext, and toString wraps it with the operation code. setOperation
 * and setParameters let a caller replace either part before serialization.
 */
package com.quariria.key.components.implementation.http.request;

import android.os.Build;

import androidx.annotation.NonNull;

import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.crypto.ResponseDecryptor;

public class ActVerifyRequest {
    private String operation = "03";

    private String parameters;

    public ActVerifyRequest(String vin, String code, String deviceId, String taUUID, String teeUUID) {
        this.parameters = new ParametersBean(vin, code, deviceId, taUUID, teeUUID).toString();
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * The value is inserted verbatim between quotes by toString, without further encryption.
     */
    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    @NonNull
    @Override
    public String toString() {
        return "{\"operation\":\"" + operation + '\"' +
                ",\"parameters\":\"" + parameters + '\"' +
                '}';
    }

    public static class ParametersBean {

        private String vin;
        private String data;

        private String system;

        private String model;

        private String brand;

        private int activeType;

        private String deviceId;

        private String taUUID;

        private String teeUUID;


        public ParametersBean(String vin, String code, String deviceId, String taUUID, String teeUUID) {
            this.vin = vin;
            // The code argument is sent under the key "data".
            this.data = code;
            this.deviceId = deviceId;
            this.taUUID = taUUID;
            this.teeUUID = teeUUID;
            this.system = Build.VERSION.RELEASE;
            this.model = Build.MODEL;
            this.brand = Build.BRAND;
            // Read once during construction, so a later change in SDKConfigManager does not affect
            // an existing bean.
            this.activeType = getSDKActiveType();
        }

        private int getSDKActiveType(){
            // A configured type of 1 maps to 2, and every other value maps to 1; for example, 0 or
            // 3 both give 1.
            return ((SDKConfigManager.getActivateType() == 1) ? 2 : 1);
        }

        @NonNull
        @Override
        public String toString() {
            // activeType is written as a quoted string, so 2 becomes "activeType":"2".
            String result = "{\"vin\":\"" + vin + '\"' +
                    ",\"data\":\"" + data + '\"' +
                    ",\"system\":\"" + system + '\"' +
                    ",\"model\":\"" + model + '\"' +
                    ",\"brand\":\"" + brand + '\"' +
                    ",\"deviceId\":\"" + deviceId + '\"' +
                    ",\"taUUID\":\"" + taUUID + '\"' +
                    ",\"teeUUID\":\"" + teeUUID + '\"' +
                    ",\"activeType\":\"" + activeType + '\"' +
                    '}';
            return ResponseDecryptor.getInstance().encrypt(result);
        }
    }
}
