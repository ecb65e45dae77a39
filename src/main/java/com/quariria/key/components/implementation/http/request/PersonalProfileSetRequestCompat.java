/*
 * Turns a VckSetupBean into a request with a fixed operation code and an encrypted parameters
 * string holding the VIN, a two-digit type code and the on/off flag. The constructor maps the
 * bean's numeric type to one of two type strings before building ParametersBean. ParametersBean's
 * toString then serializes with Gson and encrypts.
 */
package com.quariria.key.components.implementation.http.request;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.compat.stone.business.bean.VckSetupBean;
import com.quariria.key.crypto.ResponseDecryptor;

public class PersonalProfileSetRequestCompat {

    /**
     * operation : 40
     * parameters
     */

    private String operation = "40";
    private String parameters; //加密字符串

    private static final String PASSIVE_INTO_HTTP = "01";
    private static final String WARN_REMIND_HTTP = "02";


    public PersonalProfileSetRequestCompat(VckSetupBean vckSetup) {
        String type;
        // Only type 1 maps to PASSIVE_INTO_HTTP; any other value, such as 0 or 3, falls to
        // WARN_REMIND_HTTP.
        if (vckSetup.getType() == 1) {
            type = PASSIVE_INTO_HTTP;
        } else {
            type = WARN_REMIND_HTTP;
        }
        parameters = new ParametersBean(vckSetup.getVin(), type, vckSetup.isOpen()).toString();
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * 参数加密
     */
    public static class ParametersBean {

        private String vin;
        private String type;
        private boolean isOpen;

        public ParametersBean(String vin, String type, boolean isOpen) {
            this.vin = vin;
            this.type = type;
            this.isOpen = isOpen;
        }

        @NonNull
        @Override
        public String toString() {
            return ResponseDecryptor.getInstance().encrypt(new Gson().toJson(this));
        }
    }
}
