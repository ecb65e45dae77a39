/*
 * Wraps a VIN into an encrypted parameters string under a fixed operation code and renders both as
 * a hand-built JSON object with no publicData part. ParametersBean.toString builds {"vin":...} and
 * encrypts it, and the constructor stores that result once.
 */
package com.quariria.key.components.implementation.http.request;

import com.quariria.key.crypto.ResponseDecryptor;

public class KeyOwnedRequest {

    /**
     * operation : 99
     * parameters : {"vin":"0000000000000000"}
     */

    private String operation;
    private String parameters;

    public KeyOwnedRequest(String vin) {
        this.operation = "99";
        ParametersBean pb = new ParametersBean();
        pb.setVin(vin);
        // Stores the encrypted text; the bean itself is not kept, so later setVin calls have no
        // effect on this request.
        this.parameters = pb.toString();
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
        // parameters is emitted as a quoted string value since it holds the encrypted text.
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
