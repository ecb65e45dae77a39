/*
 * Builds a request with a fixed operation code that names a key id in encrypted parameters and
 * repeats that key id, together with a VIN, in plain publicData. The constructor encrypts
 * ParametersBean once through its toString, then fills PublicDataBean with both values. toString
 * nests the quoted ciphertext and the publicData object into one hand-built JSON string.
 */
package com.quariria.key.components.implementation.http.request;

import com.quariria.key.crypto.ResponseDecryptor;

public class KeyRevokeRequest {

    /**
     * operation : 11
     * parameters : {"keyId":"ABDJF582036466"}
     * publicData : {"keyId":"999999999","vin":"0000000000000000"}
     */

    private String operation;
    private String parameters;
    private PublicDataBean publicData;


    /**
     * The VIN is sent only in publicData; parameters holds nothing but the key id.
     */
    public KeyRevokeRequest(String keyId, String vin) {
        this.operation = "11";
        ParametersBean parametersBean = new ParametersBean();
        parametersBean.setKeyId(keyId);
        this.parameters = parametersBean.toString();
        this.publicData = new PublicDataBean();
        this.publicData.setVin(vin);
        this.publicData.setKeyId(keyId);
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
        // Left unquoted so publicData's toString output becomes a nested object.
        sb.append(",\"publicData\":")
                .append(publicData);
        sb.append('}');
        return sb.toString();
    }

    public static class PublicDataBean {
        /**
         * keyId : 999999999
         * vin : 0000000000000000
         */

        private String keyId;
        private String vin;

        public void setVin(String vin) {
            this.vin = vin;
        }

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            // vin is written before keyId, the reverse of the field declaration order; for example
            // keyId K and vin V give {"vin":"V","keyId":"K"}.
            sb.append("\"vin\":\"")
                    .append(vin)
                    .append('\"');
            sb.append(",\"keyId\":\"")
                    .append(keyId)
                    .append('\"');
            sb.append('}');
            return sb.toString();
        }
    }

    public static class ParametersBean {
        /**
         * keyId : 999999999
         */

        private String keyId;

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"keyId\":\"")
                    .append(keyId)
                    .append('\"');
            sb.append('}');
            // Returns the encrypted form of {"keyId":...}; nothing is cached, so each call
            // encrypts again.
            return ResponseDecryptor.getInstance().encrypt(sb.toString());
        }
    }
}
