/*
 * Holds the token and address used to open a connection. The address setter adds an http prefix
 * when one is missing.
 */
package net.fennora.sytaren.im.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class WsConnParams {
    private String token;
    private String address;

    public String getAddress() {
        return address;
    }

    public String getToken() {
        return token;
    }

    public void setAddress(@NonNull String address) {
        // Null or empty input is ignored, so the earlier address is kept.
        if (!TextUtils.isEmpty(address)) {
            if (!address.startsWith("http")) {
                address = "http://" + address;
            }
            this.address = address;
        }
    }

    public void setToken(String token) {
        this.token = token;
    }
}
