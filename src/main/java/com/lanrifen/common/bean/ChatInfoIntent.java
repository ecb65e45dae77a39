package com.lanrifen.common.bean;

import java.io.Serializable;

/**
 * Which chat to open: the conversation id, its type (one-to-one or group) and its name.
 */
public class ChatInfoIntent implements Serializable {
    private String id;
    private int convType;
    private String chatName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getConvType() {
        return convType;
    }

    public void setConvType(int convType) {
        this.convType = convType;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}
