/*
 * Request for operation "110" that encrypts a one-field JSON object holding the appId. Getters
 * expose the operation and the ciphertext, and toString serializes both with Gson.
 */
package com.quariria.key.components.implementation.http.request;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.crypto.ResponseDecryptor;

public class GetStrategyRequest {

    private String operation = "110";

    private String parameters;

    public String getOperation() {
        return operation;
    }

    public String getParameters() {
        return parameters;
    }

    public GetStrategyRequest(String appId) {
        // The JSON is concatenated without escaping, so a null appId becomes the text null.
        String target = "{\"appId\":\"" + appId + "\"" + "}";
        this.parameters = ResponseDecryptor.getInstance().encrypt(target);
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
