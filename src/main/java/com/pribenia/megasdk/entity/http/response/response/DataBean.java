/*
 * Holds a key id, auth type, token, signature and timestamp parsed from JSON, which are read and
 * written only through plain getters and setters.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;

public class DataBean {
    @SerializedName("key_id")
    private String keyId;
    /**
     * This key is camel case authType, unlike the snake case key_id above; the field name differs
     * from it only in case.
     */
    @SerializedName("authType")
    private int authtype;
    /**
     * token, sig and timestamp have no annotation, so Gson's default naming reads them from keys
     * of the same names.
     */
    private String token;
    private String sig;
    private long timestamp;

    public int getAuthtype() {
        return authtype;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getSig() {
        return sig;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setAuthtype(int authtype) {
        this.authtype = authtype;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
