/*
 * Request for operation "15" that carries a key id and a freeze flag. The nested bean's toString
 * returns its own Gson JSON in encrypted form, and the outer constructor stores that ciphertext,
 * so the outer Gson output holds only operation and parameters.
 */
package com.quariria.key.components.implementation.http.request;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.crypto.ResponseDecryptor;

public class FreezeOrThawSharedKeyRequest {

    private String operation = "15";

    private String parameters;

    /**
     * isFreeze is passed through unchanged as isFreezeType, with no range check here.
     */
    public FreezeOrThawSharedKeyRequest(String keyId,int isFreeze) {
        ParametersBean parametersBean = new ParametersBean(keyId,isFreeze);
        this.parameters = parametersBean.toString();
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class ParametersBean {

        public ParametersBean(String keyId,int isFreeze) {
            this.keyId = keyId;
            this.isFreezeType = isFreeze;
        }

        private String keyId;

        private int isFreezeType;

        @NonNull
        @Override
        public String toString() {
            // Gson reads the fields directly rather than calling toString, so this call does not
            // recurse.
            return ResponseDecryptor.getInstance().encrypt(new Gson().toJson(this));
        }
    }
}
