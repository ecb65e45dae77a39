package com.pribenia.megasdk.entity.http.request.useraccount;

import com.google.gson.annotations.SerializedName;

/** The terminal of a password request: the phone's model and name. */
public class TerminalBean {
    @SerializedName("model")
    private String model;

    @SerializedName("name")
    private String name;

    public TerminalBean(String model, String name) {
        this.model = model;
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }
}
