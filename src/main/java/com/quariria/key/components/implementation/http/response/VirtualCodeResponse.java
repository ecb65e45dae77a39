/*
 * Response type that adds to the BaseResponse fields a data object holding one code string.
 * Neither data nor code has a setter; only their getters and toString read them.
 */
package com.quariria.key.components.implementation.http.response;

public class VirtualCodeResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "VirtualCodeResponse{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        private String code;

        public String getCode() {
            return code;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "code='" + code + '\'' +
                    '}';
        }
    }
}
