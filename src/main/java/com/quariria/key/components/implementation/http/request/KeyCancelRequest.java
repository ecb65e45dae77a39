/*
 * Assembles a request with a fixed operation code, an encrypted parameters string and a plain
 * publicData object, each carrying the same VIN. The constructor builds a ParametersBean, whose
 * toString encrypts a hand-built {"vin":...} object, and keeps only that ciphertext.
 * PublicDataBean keeps the VIN readable. toString then nests both into one JSON object by hand,
 * quoting parameters as a string but appending publicData as a raw object.
 */
package com.quariria.key.components.implementation.http.request;

import com.quariria.key.crypto.ResponseDecryptor;

public class KeyCancelRequest {

    /**
     * operation : 05
     * parameters : {"vin":"88888888888888888"}
     * publicData : {"vin":"88888888888888888"}
     */

    private String operation;
    private String parameters;
    private PublicDataBean publicData;

    public KeyCancelRequest(String vin) {
        this.operation = "05";
        ParametersBean parametersBean = new ParametersBean();
        parametersBean.setVin(vin);
        // toString is where the encryption happens, so parameters holds the encrypted text and the
        // bean is not kept.
        this.parameters = parametersBean.toString();
        this.publicData = new PublicDataBean();
        publicData.setVin(vin);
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
        // parameters is wrapped in quotes because it is the encrypted string; publicData below is
        // not, since its own toString already yields a JSON object.
        sb.append(",\"parameters\":\"")
                .append(parameters)
                .append('\"');
        sb.append(",\"publicData\":")
                .append(publicData);
        sb.append('}');
        return sb.toString();
    }

    public static class PublicDataBean {
        /**
         * vin : 88888888888888888
         */

        private String vin;

        public void setVin(String vin) {
            this.vin = vin;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"vin\":\"")
                    .append(vin)
                    .append('\"');
            sb.append('}');
            return sb.toString();
        }
    }

    public static class ParametersBean {
        /**
         * vin : 88888888888888888
         */

        private String vin;

        public void setVin(String vin) {
            this.vin = vin;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"vin\":\"")
                    .append(vin)
                    .append('\"');
            sb.append('}');
            // Only the parameters copy of the VIN goes through encrypt; the publicData copy stays
            // readable.
            return ResponseDecryptor.getInstance().encrypt(sb.toString());
        }
    }
}
