/*
 * Request for operation "102". Its parameters field is the encrypted form of an empty payload,
 * made once in the constructor through ResponseDecryptor, and toString serializes both fields with
 * Gson.
 */
package com.quariria.key.components.implementation.http.request;

import com.google.gson.Gson;
import com.quariria.key.crypto.ResponseDecryptor;

public class ServerVersionRequest {
    private String operation;//operation code
    private String parameters;


    public ServerVersionRequest() {
        operation = "102";
        parameters = ResponseDecryptor.getInstance().encrypt("");
    }



    public String getOperation() {
        return operation;
    }

    public String getParameters() {
        return parameters;
    }


    public void setOperation(String operation) {
        this.operation = operation;
    }



    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
