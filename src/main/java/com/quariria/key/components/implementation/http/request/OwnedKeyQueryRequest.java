/*
 * Builds a query request with a fixed operation code. Its parameters are either a paging filter
 * bean or an arbitrary map, and in both cases they are serialized with Gson and encrypted.
 * toString then writes operation and the quoted ciphertext as a hand-built JSON object.
 */
package com.quariria.key.components.implementation.http.request;

import com.google.gson.Gson;
import com.quariria.key.crypto.ResponseDecryptor;

import java.util.HashMap;
import java.util.List;

/**
 * 查询用户拥有的哪些车
 */

public class OwnedKeyQueryRequest {

    /**
     * operation:"97",
     * parameters:"加密串"
     */

    private String operation = "97";
    private String parameters;

    public OwnedKeyQueryRequest(List<String> vinList, List<Integer> styleList, List<Integer> statusList, int pageNo) {
        // Page size is fixed at 10, and a pageNo of -1 turns paging off. For example, pageNo 2
        // gives pageFlag true, while pageNo -1 gives pageFlag false with pageNo still sent as -1.
        ParametersBean parametersBean = new ParametersBean(vinList, styleList, statusList, pageNo, 10, pageNo != -1 ? true : false);
        this.parameters = parametersBean.toString();
    }

    public OwnedKeyQueryRequest(HashMap<String, Object> map) {
        // The map is serialized as given, so its keys become the JSON keys inside the encrypted
        // string without any filtering.
        this.parameters = ResponseDecryptor.getInstance().encrypt(new Gson().toJson(map));
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"operation\":\"")
                .append(operation)
                .append('\"');
        sb.append(",\"parameters\":\"")
                .append(parameters)
                .append('\"');
        sb.append('}');
        return sb.toString();
    }

    public static class ParametersBean {

        /**
         * These are public fields that Gson reads, and with Gson's default settings a null list is
         * left out of the JSON.
         */
        public List<String> vinList;
        public List<Integer> statusList;
        public List<Integer> styleList;
        public int pageNo;
        public int pageSize;
        public boolean pageFlag;

        public ParametersBean(List<String> vinList, List<Integer> styleList, List<Integer> statusList, int pageNo, int pageSize, boolean pageFlag) {
            this.pageNo = pageNo;
            this.pageSize = pageSize;
            this.pageFlag = pageFlag;
            this.vinList = vinList;
            this.statusList = statusList;
            this.styleList = styleList;
        }

        @Override
        public String toString() {
            String json = new Gson().toJson(this);
            return ResponseDecryptor.getInstance().encrypt(json);
        }


    }
}
