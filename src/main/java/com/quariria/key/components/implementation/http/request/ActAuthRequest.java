/*
 * Builds the request body for operation "02". The vin and data are assembled into JSON, which is
 * encrypted with ResponseDecryptor, and toString embeds that ciphertext as a quoted string next to
 * the operation code.
 */
package com.quariria.key.components.implementation.http.request;

import com.quariria.key.crypto.ResponseDecryptor;

public class ActAuthRequest {

    /**
     * This default is sent unless setOperation replaces it before toString.
     */
    private String operation = "02";

    private String parameters;

    /**
     * Encryption happens once, here, so a later change to the values needs setParameters.
     */
    public ActAuthRequest(String vin, String data) {
        ParametersBean parametersBean = new ParametersBean();
        parametersBean.setVin(vin);
        parametersBean.setData(data);
        this.parameters = parametersBean.toString();
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    /**
     * The value is inserted verbatim between quotes by toString, with no escaping or encryption.
     */
    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        return "{" +
                "\"operation\":\"" + operation + '\"' +
                ",\"parameters\":\"" + parameters + '\"' +
                '}';
    }

    public static class ParametersBean {

        private String vin;
        private String data;

        public void setVin(String vin) {
            this.vin = vin;
        }

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public String toString() {
            // The JSON is built by concatenation without escaping, so a null vin appears as the
            // text null inside the quotes.
            String result = "{" +
                    "\"vin\":\"" + vin + '\"' +
                    ",\"data\":\"" + data + '\"' +
                    '}';
            return ResponseDecryptor.getInstance().encrypt(result);
        }
    }
}
