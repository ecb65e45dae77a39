package com.quariria.key.components.implementation.http.response;

/** Answer to the activation verify step: the key material to store. The data's resData is encrypted; its clear JSON is a ResDataBean. */
public class ActVerifyResponse extends BaseResponse {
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
            private String keyId;
            private String vin;
            private String vckInfo;
            private String encKey;
            private String df;

            public String getKeyId() {
                return keyId;
            }

            public String getVin() {
                return vin;
            }

            public String getVckInfo() {
                return vckInfo;
            }

            public String getEncKey() {
                return encKey;
            }

            public String getDf() {
                return df;
            }
        }
    }
}
