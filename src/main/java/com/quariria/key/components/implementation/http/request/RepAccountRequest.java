/*
 * Builds a request with a fixed operation code whose parameters are the encrypted Gson JSON of a
 * mobile number and a captcha number; toString serializes operation and that ciphertext with Gson.
 */
package com.quariria.key.components.implementation.http.request;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.crypto.ResponseDecryptor;

public class RepAccountRequest {

    /**
     * operation :
     * "34"
     * parameters :
     * 加密串
     */

    private String operation;
    private String parameters;


    public RepAccountRequest(String mobileNo, String captchaNo) {
        setOperation("34");
        // Both values are set at construction, and afterwards they change only if a caller uses
        // the public setters.
        setParameters(new ParametersBean(mobileNo, captchaNo).toString());
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class ParametersBean {
        /**
         * mobileNo : xxxx
         * captchaNo : xxx
         */

        private String mobileNo;
        private String captchaNo;

        /**
         * The setters are private, so the two values can only be set through this constructor.
         */
        public ParametersBean(String mobileNo, String captchaNo) {
            setCaptchaNo(captchaNo);
            setMobileNo(mobileNo);
        }

        private void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        private void setCaptchaNo(String captchaNo) {
            this.captchaNo = captchaNo;
        }

        @NonNull
        @Override
        public String toString() {
            return ResponseDecryptor.getInstance().encrypt(new Gson().toJson(this));
        }
    }

}
