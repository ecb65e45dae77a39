/*
 * Builds a request with a fixed operation code. It carries a key id and auth code in plain
 * publicData and, in the encrypted parameters, the key id plus device details. ParametersBean
 * reads the OS release, model and brand from android.os.Build when it is constructed, and encrypts
 * its hand-built JSON in toString. The constructor calls that toString once and keeps only the
 * ciphertext. The outer toString joins operation, the quoted parameters and the publicData object
 * into one JSON string.
 */
package com.quariria.key.components.implementation.http.request;

import android.os.Build;

import com.quariria.key.crypto.ResponseDecryptor;

public class KeyLoadRequest {

    /**
     * operation : 20
     * parameters : {"keyId":"xxxxxxx","system":"Android","model":"mi12","brand":"xiaomi."}
     * publicData : {"keyId":"xxxxxxx","authCode":"xxxxxxx"}
     */

    private String operation;
    private String parameters;
    private PublicDataBean publicData;

    /**
     * authCode goes only into publicData, and deviceId, taUUID and teeUUID go only into the
     * encrypted parameters, while keyId is put in both.
     */
    public KeyLoadRequest(String keyId, String authCode, String deviceId, String taUUID, String teeUUID) {
        this.operation = "20";
        // The encrypted text is fixed here at construction; the bean is discarded after this call.
        this.parameters = new ParametersBean(keyId, deviceId, taUUID, teeUUID).toString();
        this.publicData = new PublicDataBean();
        this.publicData.setKeyId(keyId);
        this.publicData.setAuthCode(authCode);
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public void setPublicData(PublicDataBean publicData) {
        this.publicData = publicData;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"operation\":\"")
                .append(operation)
                .append('\"');
        sb.append(",\"parameters\":\"")
                .append(parameters)
                .append('\"');
        // publicData is appended unquoted so its toString output forms a nested object, not a
        // string value.
        sb.append(",\"publicData\":")
                .append(publicData);
        sb.append('}');
        return sb.toString();
    }

    public static class PublicDataBean {
        /**
         * keyId : xxxxxxx
         * authCode : xxxxxxx
         */

        private String keyId;
        private String authCode;

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"keyId\":\"")
                    .append(keyId)
                    .append('\"');
            sb.append(",\"authCode\":\"")
                    .append(authCode)
                    .append('\"');
            sb.append('}');
            return sb.toString();
        }
    }

    public static class ParametersBean {
        /**
         * keyId : xxxxxxx
         * system : Android
         * model : mi12
         * brand : xiaomi.
         */

        private String keyId;
        private String system;
        private String model;
        private String brand;
        private String deviceId;
        private String taUUID;
        private String teeUUID;

        /**
         * system, model and brand are not arguments; they come from the running device, for
         * example the Android release string becomes system.
         */
        public ParametersBean(String keyId, String deviceId, String taUUID, String teeUUID) {
            this.keyId = keyId;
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
            sb.append("\"keyId\":\"")
                    .append(keyId)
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
            // The JSON keys follow the appends above (keyId, system, model, brand, deviceId,
            // taUUID, teeUUID), and the returned value is the encrypted form of that text.
            return ResponseDecryptor.getInstance().encrypt(sb.toString());
        }
    }
}
