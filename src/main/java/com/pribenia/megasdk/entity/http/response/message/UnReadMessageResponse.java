/*
 * Response carrying the user's unread message count in the "data" field.
 */
package com.pribenia.megasdk.entity.http.response.message;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.message.UnReadMessageResponse.java
 * @Description:用户消息未读数响应
 */
public class UnReadMessageResponse extends BaseResponse {

    /**
     * The "data" value is read directly as an int and stays 0 if the key is missing.
     */
    @SerializedName("data")
    public int count;
}
