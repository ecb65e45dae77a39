/*
 * Builds the body for operation "30". The constructor puts the vin into ParametersBean, whose
 * toString returns the encrypted vin JSON. The outer toString then wraps that ciphertext in a
 * hand-built JSON object.
 */
package com.quariria.key.components.implementation.http.request;

import com.quariria.key.crypto.ResponseDecryptor;

public class ShareKeyQueryRequest {

    private String operation = "30";

    private String parameters;

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public ShareKeyQueryRequest(String vin) {
        ParametersBean parametersBean = new ParametersBean();
        parametersBean.setVin(vin);
        // Encryption runs once here; calling setVin on a bean afterwards does not change this
        // request.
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
            // A null vin becomes the text null between quotes, so it is sent as a string, not a
            // JSON null.
            String json = "{" +
                    "\"vin\":\"" + vin + '"' +
                    '}';

            return ResponseDecryptor.getInstance().encrypt(json);
        }
    }
}
