/*
 * Builds the operation "98" request, whose parameters field is Gson JSON encrypted through
 * ResponseDecryptor. One constructor sends typed filter lists with paging through ParametersBean;
 * the other encrypts any map as given. Both encrypt once in the constructor. toString then wraps
 * the ciphertext in a hand-built JSON object.
 */
package com.quariria.key.components.implementation.http.request;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.crypto.ResponseDecryptor;

import java.util.HashMap;
import java.util.List;

public class SharedKeyQueryRequest {

    private String operation = "98";

    private String parameters;

    public SharedKeyQueryRequest(List<String> vinList, List<Integer> styleList, List<Integer> statusList, int pageNo) {
        // Page size is fixed at 10 and pageFlag comes from pageNo. For example, pageNo 3 gives
        // pageFlag true with pageSize 10, while pageNo -1 gives pageFlag false; -1 is the only
        // value that turns the flag off.
        ParametersBean parametersBean = new ParametersBean(vinList,styleList,statusList,pageNo,10,pageNo != -1);
        parameters = parametersBean.toString();
    }

    public SharedKeyQueryRequest(HashMap<String ,Object> parameterParam) {
        // The map is serialized exactly as given, with no page defaults added. operation keeps its
        // "98" default.
        parameters = ResponseDecryptor.getInstance().encrypt(new Gson().toJson(parameterParam));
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
        return "{" +
                "\"operation\":\"" + operation + '"' +
                ",\"parameters\":\"" + parameters + '"' +
                '}';
    }

    public static class ParametersBean {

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

            // Gson serializes the public fields and by default leaves out any null list.
            String json = new Gson().toJson(this);
            return ResponseDecryptor.getInstance().encrypt(json);
        }
    }
}
