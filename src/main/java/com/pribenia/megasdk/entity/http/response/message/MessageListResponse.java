/*
 * Response for the user's message list. The JSON "data" array is mapped into Message objects
 * nested inside this class, alongside the BaseResponse status fields.
 */
package com.pribenia.megasdk.entity.http.response.message;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.response.BaseResponse;

import java.util.List;

/**
 * @FileName:com.pribenia.megasdk.entity.http.response.message.MessageListResponse.java
 * @Description:用户消息响应
 */
public class MessageListResponse extends BaseResponse {
    /**
     * The field name differs from its JSON key, so the annotation is what ties it to "data". It is
     * null when the key is absent.
     */
    @SerializedName("data")
    public List<Message> messageList;

    /**
     * Must stay static so Gson can build each entry without an outer response instance.
     */
    public static class Message {
        /**
         * Identifies the message; it is read from "message_id".
         */
        @SerializedName("message_id")
        public String messageId;

        //消息标题
        @SerializedName("title")
        public String title;

        //消息描述
        @SerializedName("description")
        public String description;

        //消息动作
        @SerializedName("action")
        public String action;

        //消息所属场景
        @SerializedName("scenario")
        public String scenario;

        //消息发布时间
        @SerializedName("publish_time")
        public long publishTime;

        //消息是否已读
        @SerializedName("read")
        public int read;
    }
}
