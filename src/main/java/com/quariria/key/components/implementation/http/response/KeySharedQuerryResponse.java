package com.quariria.key.components.implementation.http.response;

/** Answer to a shared-key list query. The data's resData is the encrypted key list JSON. */
public class KeySharedQuerryResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String resData;

        public String getResData() {
            return resData;
        }
    }
}
