/*
 * Extends BaseRequest and returns a fixed code from initOperation. Its parameters are set from
 * BaseRequest's encryptParameter applied to a SerialNumbersBean holding the given serial numbers,
 * and toString serializes the object with Gson.
 */
package com.quariria.key.components.implementation.http.request;

import com.google.gson.Gson;
import com.quariria.key.components.implementation.http.bean.SerialNumbersBean;

import java.util.ArrayList;

/**
 * 证书下载
 */

public class QueryCertRequest extends BaseRequest {

    public QueryCertRequest(ArrayList<String> serialNumbersBean) {
        super();
        setParameters(encryptParameter(new SerialNumbersBean().setSerialNumbers(serialNumbersBean)));
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public String initOperation() {
        return "65";
    }
}
