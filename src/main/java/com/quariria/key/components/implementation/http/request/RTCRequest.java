/*
 * Builds a request with a fixed operation code whose encrypted parameters hold a VIN, an optional
 * randomStr, an optional sbmTime and a constant flag. The constructor fills ParametersBean through
 * setters and stores the result of its toString. That toString builds the JSON by hand, logs the
 * plain text through LogUtils and then encrypts it. The outer toString writes operation and the
 * quoted ciphertext as JSON.
 */
package com.quariria.key.components.implementation.http.request;

import android.text.TextUtils;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.ResponseDecryptor;

/**
 * RTC时间设置
 */

public class RTCRequest {

    /**
     * operation :
     * parameters :
     * 加密串
     */

    private String operation;
    private String parameters;

    public RTCRequest(String vin, String randStr, String sbmTime) {
        this.operation = "80";
        ParametersBean parametersBean = new ParametersBean();
        parametersBean.setVin(vin);
        parametersBean.setRandomStr(randStr);
        parametersBean.setSbmTime(sbmTime);
        this.parameters = parametersBean.toString();
    }

    public void setOperation(String operation) {
        this.operation = operation;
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


        private String vin;
        private String flag = "flag-v1";
        private String randomStr;
        private String sbmTime;

        public void setSbmTime(String sbmTime) {
            this.sbmTime = sbmTime;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getRandomStr() {
            return randomStr;
        }

        public void setRandomStr(String randomStr) {
            this.randomStr = randomStr;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"vin\":\"")
                    .append(vin)
                    .append('\"');
            // A null or empty randomStr or sbmTime is left out entirely, so a call with only VIN V
            // yields {"vin":"V","flag":"flag-v1"} before encryption.
            if (!TextUtils.isEmpty(randomStr)) {
                sb.append(",\"randomStr\":\"")
                        .append(randomStr)
                        .append('\"');
            }
            if (!TextUtils.isEmpty(sbmTime)) {
                sb.append(",\"sbmTime\":\"")
                        .append(sbmTime)
                        .append('\"');
            }
            // flag is always written last, with the fixed value from its field initializer.
            sb.append(",\"flag\":\"")
                    .append(flag)
                    .append('\"');
            sb.append('}');

            // The plain JSON is logged before encryption, so the debug log shows the unencrypted
            // parameters.
            LogUtils.d(RTCRequest.class, new StringBuilder("请求RTC时间的参数：")
                    .append(sb.toString())
                    .toString());
            return ResponseDecryptor.getInstance().encrypt(sb.toString());
        }
    }
}
