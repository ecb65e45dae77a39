/*
 * Base for requests that Gson serializes as operation, parameters and publicData. The operation
 * comes from each subclass, and parameters holds the ciphertext produced by encryptParameter.
 */
package com.quariria.key.components.implementation.http.request;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quariria.key.crypto.ResponseDecryptor;

public abstract class BaseRequest {
    /**
     * initOperation runs from this constructor before the subclass's field initializers and
     * constructor body. Implementations must therefore return a constant and must not read
     * subclass fields.
     */
    public BaseRequest() {
        setOperation(initOperation());
    }

    private String operation;

    private String parameters;

    /**
     * Only set through setPublicData, and Gson leaves null fields out, so the key is absent by
     * default.
     */
    private String publicData;

    public abstract String initOperation();

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }


    public String getPublicData() {
        return publicData;
    }

    public void setPublicData(String publicData) {
        this.publicData = publicData;
    }

    @NonNull
    @Override
    public String  toString() {
        return new Gson().toJson(this);
    }

    /**
     * A String is taken as ready-made JSON, while other objects are serialized with HTML escaping
     * disabled so characters such as < > = & stay literal. Any failure prints the stack trace and
     * returns "", which leaves parameters empty.
     */
    public String encryptParameter(Object t){
        try {
            String parameterJsonStr;
            if (t instanceof String) {
                parameterJsonStr = (String) t;
            } else {
                parameterJsonStr = new GsonBuilder().disableHtmlEscaping().create().toJson(t);
            }
            return ResponseDecryptor.getInstance().encrypt(parameterJsonStr);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
