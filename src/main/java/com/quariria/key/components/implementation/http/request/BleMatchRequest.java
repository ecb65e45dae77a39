/*
 * Request for operation "50" whose encrypted parameters identify the app and the device. When a
 * version is given, the V2 bean adds bleVersion, and toString serializes the operation and the
 * ciphertext with Gson.
 */
package com.quariria.key.components.implementation.http.request;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.crypto.ResponseDecryptor;

public class BleMatchRequest  {

    private String operation = "50";

    private String parameters;

    public BleMatchRequest(String appId, String version) {
        String jsonStr;
        // A null or empty version picks the base bean with vin, model and brand. A version such as
        // "2" adds "bleVersion":"2" to those three fields.
        if (TextUtils.isEmpty(version)) {
            jsonStr = new Gson().toJson(new ParametersBean(appId));
        } else {
            jsonStr = new Gson().toJson(new ParametersBeanV2(appId, version));
        }
        this.parameters = ResponseDecryptor.getInstance().encrypt(jsonStr);
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class ParametersBeanV2 extends ParametersBean{

        private String bleVersion;

        /**
         * The appId from the outer constructor is stored in the vin field.
         */
        public ParametersBeanV2(String vin, String version) {
            super(vin);
            this.bleVersion = version;
        }
    }

    public static class ParametersBean {
        private String vin;
        private String model;
        private String brand;

        public ParametersBean(String vin) {
            this.vin = vin;
            this.model = Build.MODEL;
            this.brand = Build.BRAND;
        }
    }
}
