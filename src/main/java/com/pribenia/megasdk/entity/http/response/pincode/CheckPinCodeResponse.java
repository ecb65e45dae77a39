/*
 * Reads a pin code check reply whose data object carries one flag, existed.
 */
package com.pribenia.megasdk.entity.http.response.pincode;

import com.pribenia.megasdk.entity.http.response.BaseResponse;

public class CheckPinCodeResponse extends BaseResponse {

    public Data data;

    public class Data {
        public boolean existed;
    }
}
