package com.quariria.key.components.implementation.http.response;

/** Answer to the activation auth step: the server's signature. The data's resData is encrypted; its clear JSON is a ResDataBean. */
public class ActAuthResponse extends BaseResponse {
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
            private String signature;

            public String getSignature() {
                return signature;
            }
        }
    }
}
