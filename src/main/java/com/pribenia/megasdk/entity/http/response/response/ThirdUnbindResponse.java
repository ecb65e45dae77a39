/*
 * Reads the reply to unbinding a third party account, whose data carries one re_login flag that
 * reads as false when the key is absent.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class ThirdUnbindResponse extends BaseResponse {

    @SerializedName("data")
    public Data resp;

    public static class Data {
        @SerializedName("re_login")
        public boolean reLogin;
    }

}
