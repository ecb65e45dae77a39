package com.quariria.key.components.implementation.http.response;

/** Answer to cancelling a key. The data's resData is encrypted; its clear JSON is a ResDataBean. */
public class KeyCancelResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String resData;

        public String getResData() {
            return resData;
        }

        public static class ResDataBean {
            private int status;

            public int getStatus() {
                return status;
            }
        }
    }
}
