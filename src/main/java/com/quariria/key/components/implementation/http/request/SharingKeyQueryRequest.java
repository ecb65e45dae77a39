package com.quariria.key.components.implementation.http.request;

import com.quariria.key.crypto.ResponseDecryptor;

/**
 * Request for operation "99". Apart from the operation code, it has the same shape as
 * ShareKeyQueryRequest.
 */
public class SharingKeyQueryRequest {

    private String operation = "99";

    private String parameters;

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public SharingKeyQueryRequest(String vin) {
        ParametersBean parametersBean = new ParametersBean();
        parametersBean.setVin(vin);
        parameters = parametersBean.toString();
    }

    @Override
    public String toString() {
        return "{" +
                "\"operation\":\"" + operation + '"' +
                ",\"parameters\":\"" + parameters + '"' +
                '}';
    }

    public static class ParametersBean {
        private String vin;

        public void setVin(String vin) {
            this.vin = vin;
        }

        @Override
        public String toString() {
            // The vin is not escaped, and a null vin becomes the quoted text "null" before
            // encryption.
            String json = "{" +
                    "\"vin\":\"" + vin + '"' +
                    '}';

            return ResponseDecryptor.getInstance().encrypt(json);
        }
    }
}
