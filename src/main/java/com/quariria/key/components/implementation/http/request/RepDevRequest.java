/*
 * Builds the JSON text of a device request by concatenating strings by hand. The constructor fills
 * a ParametersBean with SDK values from DKTAHelper and device values from Build, turns it into
 * text through that bean's toString (which passes the JSON through ResponseDecryptor's encrypt),
 * and stores that text. publicData carries the supplied auth code. RepDevRequest.toString then
 * writes parameters as a quoted string value and publicData as a nested object. The setters can
 * replace any of the three parts after construction.
 */
package com.quariria.key.components.implementation.http.request;

import android.os.Build;

import androidx.annotation.NonNull;

import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.ResponseDecryptor;

public class RepDevRequest {

    /**
     * Default operation code, written as a quoted string unless replaced through setOperation.
     */
    private String operation = "32";

    /**
     * Holds already-serialised text rather than a bean, so the parameters are encrypted once, at
     * construction, and a value given to setParameters is written as it stands.
     */
    private String parameters;

    private PublicDataBean publicData;

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public void setPublicData(PublicDataBean publicData) {
        this.publicData = publicData;
    }

    public RepDevRequest(String authCode) {
        // ParametersBean reads its values in its own constructor, so the request holds the values
        // present when this request is created.
        parameters = new ParametersBean().toString();
        publicData = new PublicDataBean();
        publicData.setAuthCode(authCode);
    }

    @NonNull
    @Override
    public String toString() {
        // Values are inserted without escaping; parameters is wrapped in quotes, while
        // publicData's own toString supplies a nested object.
        return "{" +
                "\"operation\":\"" + operation + '"' +
                ",\"parameters\":\"" + parameters + '"' +
                ",\"publicData\":" + publicData +
                '}';
    }

    public static class PublicDataBean {
        private String authCode;

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        @NonNull
        @Override
        public String toString() {
            // authCode is written as a quoted string value without escaping. A null authCode
            // gives the text "null" inside quotes.
            return "{" +
                    "\"authCode\":\"" + authCode + '"' +
                    '}';
        }
    }

    public static class ParametersBean {
        private String deviceId;
        private String model;
        private String system;
        private String brand;
        private String teeUUID;
        private String taUUID;

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setSystem(String system) {
            this.system = system;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setTaUUID(String taUUID) {
            this.taUUID = taUUID;
        }

        public void setTeeUUID(String teeUUID) {
            this.teeUUID = teeUUID;
        }

        public ParametersBean() {
            DKTAHelper.getInstance();
            // deviceId, taUUID and teeUUID come from DKTAHelper's key, secret and id respectively;
            // each getInstance call runs before a static getter, and its result is unused.
            this.deviceId = DKTAHelper.getSdkKey();
            this.model = android.os.Build.MODEL;
            this.system = android.os.Build.VERSION.RELEASE;
            this.brand = Build.BRAND;
            DKTAHelper.getInstance();
            this.taUUID = DKTAHelper.getSdkSecret();
            DKTAHelper.getInstance();
            this.teeUUID = DKTAHelper.getSdkId();


        }

        @NonNull
        @Override
        public String toString() {
            String json =  "{" +
                    "\"deviceId\":\"" + deviceId + '"' +
                    ",\"model\":\"" + model + '"' +
                    ",\"system\":\"" + system + '"' +
                    ",\"brand\":\"" + brand + '"' +
                    ",\"taUUID\":\"" + taUUID + '"' +
                    ",\"teeUUID\":\"" + teeUUID + '"' +
                    '}';

            // Returns encrypt's output for the whole JSON object rather than the JSON itself, so
            // the field values never appear as plain text in the request.
            return ResponseDecryptor.getInstance().encrypt(json);
        }


    }
}
