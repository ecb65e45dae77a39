/*
 * Its data holds a receipt string and expire_time, both read by matching field names.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.pribenia.megasdk.entity.http.response.BaseResponse;

/**
 * Description: 修改手机号码返回信息
 */
public class ResetPhoneResponse extends BaseResponse {

    public Data data;

    public static class Data {

        public String receipt;

        public long expire_time;

    }

}
