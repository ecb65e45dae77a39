/*
 * Builds the operation "00" body from user, device and signing values. ParametersBean adds the
 * Android build's version, model and brand to the caller's values. Its toString returns encrypted
 * Gson JSON, which is stored once as parameters, while publicData keeps userid and mobileNo
 * unencrypted.
 */
package com.quariria.key.components.implementation.http.request;

import android.os.Build;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.crypto.ResponseDecryptor;

public class TokenRequest {

    private String operation = "00";//operation code

    private String parameters;

    private PublicDataBean publicData;

    public TokenRequest(String userid, String mobileNo, String deviceId, String taUUID, String teeUUID, String sign) {
        // All six arguments are Strings, so callers must keep this order. Swapping taUUID and
        // teeUUID still compiles but sends each under the other's key.
        parameters = new ParametersBean(userid, mobileNo, deviceId, taUUID, teeUUID, sign).toString();
        publicData = new PublicDataBean(userid, mobileNo);
    }

    @NonNull
    @Override
    public String toString() {
        // Gson reads fields directly, so publicData becomes a nested JSON object and
        // PublicDataBean.toString is not used here.
        return new Gson().toJson(this);
    }

    public static class PublicDataBean {
        private String userid;
        private String mobileNo;

        public PublicDataBean(String userid, String mobileNo) {
            this.userid = userid;
            this.mobileNo = mobileNo;
        }

        @NonNull
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }

    public static class ParametersBean {

        private String userid;
        private String mobileNo;
        private String deviceId;
        private String teeUUID;
        private String taUUID;
        private String system;
        private String model;
        private String brand;
        private String sign;


        public ParametersBean(String userid, String mobileNo, String deviceId, String taUUID, String teeUUID, String sign) {
            this.userid = userid;
            this.mobileNo = mobileNo;
            this.deviceId = deviceId;
            this.taUUID = taUUID;
            this.teeUUID = teeUUID;
            // Build values are read from the running device when the bean is constructed.
            this.system = android.os.Build.VERSION.RELEASE;
            this.model = android.os.Build.MODEL;
            this.brand = Build.BRAND;
            this.sign = sign;


        }

        @NonNull
        @Override
        public String toString() {
            String json = new Gson().toJson(this);
            return ResponseDecryptor.getInstance().encrypt(json);
        }

    }


}
