/*
 * Builds a request with a fixed operation code whose only payload is an encrypted parameters
 * string. That string holds the VIN, device identifiers and details read from android.os.Build.
 * ParametersBean has the same shape as KeyLoadRequest's but is keyed by VIN instead of key id, and
 * there is no publicData. The constructor encrypts once; toString only joins operation and the
 * stored ciphertext into JSON.
 */
package com.quariria.key.components.implementation.http.request;

import android.os.Build;

import com.quariria.key.crypto.ResponseDecryptor;

public class KeyReLoadRequest {

    /**
     * operation : 31
     * parameters : {"vin":"88888888888888888","system":"Android","model":"mi12","brand":"xiaomi."}
     */

    private String operation;
    private String parameters;

    public KeyReLoadRequest(String vin, String deviceId, String taUUID, String teeUUID) {
        this.operation = "31";
        // The bean is built and encrypted in one step, and only its encrypted string is kept.
        this.parameters = new ParametersBean(vin, deviceId, taUUID, teeUUID).toString();
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"operation\":\"")
                .append(operation)
                .append('\"');
        // parameters is quoted because it is the encrypted string.
        sb.append(",\"parameters\":\"")
                .append(parameters)
                .append('\"');
        sb.append('}');
        return sb.toString();
    }

    public static class ParametersBean {
        /**
         * vin : 88888888888888888
         * system : Android
         * model : mi12
         * brand : xiaomi.
         */

        private String vin;
        private String system;
        private String model;
        private String brand;
        private String deviceId;
        private String taUUID;
        private String teeUUID;

        /**
         * Build values are captured when the bean is created, so system, model and brand describe
         * the device the app runs on.
         */
        public ParametersBean(String vin, String deviceId, String taUUID, String teeUUID) {
            this.vin = vin;
            this.deviceId = deviceId;
            this.taUUID = taUUID;
            this.teeUUID = teeUUID;
            this.system = Build.VERSION.RELEASE;
            this.model = Build.MODEL;
            this.brand = Build.BRAND;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"vin\":\"")
                    .append(vin)
                    .append('\"');
            sb.append(",\"system\":\"")
                    .append(system)
                    .append('\"');
            sb.append(",\"model\":\"")
                    .append(model)
                    .append('\"');
            sb.append(",\"brand\":\"")
                    .append(brand)
                    .append('\"');
            sb.append(",\"deviceId\":\"")
                    .append(deviceId)
                    .append('\"');
            sb.append(",\"taUUID\":\"")
                    .append(taUUID)
                    .append('\"');
            sb.append(",\"teeUUID\":\"")
                    .append(teeUUID)
                    .append('\"');
            sb.append('}');
            // The JSON keys appear in the order vin, system, model, brand, deviceId, taUUID,
            // teeUUID, and the whole text is encrypted before it is returned.
            return ResponseDecryptor.getInstance().encrypt(sb.toString());
        }
    }
}
