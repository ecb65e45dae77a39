/*
 * Generic envelope whose data field takes its payload type from a subclass's type argument, as the
 * album, log and megapay responses do.
 */
package com.pribenia.megasdk.entity.http.response;

import app.util.JsonUtils2;

import com.google.gson.annotations.SerializedName;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.MegaBaseResponse.java
 * @Description:带强类型data参数的响应基类
 */
public class MegaBaseResponse<T> extends BaseResponse{
   @SerializedName("data")
    public T data;

    @Override
    public String toString() {
        return JsonUtils2.toJson(this);
    }
}
