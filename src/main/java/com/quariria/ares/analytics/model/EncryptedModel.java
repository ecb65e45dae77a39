package com.quariria.ares.analytics.model;

/** A record stored encrypted: its message id and the encrypted JSON. */
public class EncryptedModel {
    public String msg_id;
    public String data;

    public EncryptedModel(String msgId, String data) {
        this.msg_id = msgId;
        this.data = data;
    }
}
