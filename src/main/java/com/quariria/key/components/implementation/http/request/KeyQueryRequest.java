/*
 * Wraps a VIN into an encrypted parameters string under a fixed operation code and renders both
 * fields as a hand-built JSON object. The code and layout are the same as those KeyOwnedRequest
 * produces. ParametersBean.toString builds {"vin":...} and returns its encrypted form, which the
 * constructor stores.
 */
package com.quariria.key.components.implementation.http.request;

import com.quariria.key.crypto.ResponseDecryptor;

public class KeyQueryRequest {

    /**
     * operation : 99
     * parameters : {"vin":"0000000000000000"}
     */

    private String operation;
    private String parameters;

    public KeyQueryRequest(String vin) {
        this.operation = "99";
        ParametersBean parametersBean = new ParametersBean();
        parametersBean.setVin(vin);
        // toString is called once here; afterwards parameters is a plain string and can only be
        // replaced through setParameters.
        this.parameters = parametersBean.toString();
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
        // The encrypted value is placed between quotes as a JSON string.
        sb.append(",\"parameters\":\"")
                .append(parameters)
                .append('\"');
        sb.append('}');
        return sb.toString();
    }

    public static class ParametersBean {
        /**
         * vin : 0000000000000000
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
            return ResponseDecryptor.getInstance().encrypt(sb.toString());
        }
    }
}
