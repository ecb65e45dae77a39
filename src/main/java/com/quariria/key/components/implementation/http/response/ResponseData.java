/*
 * Holds the encrypted resData of a response and turns it back into plain JSON on demand.
 */
package com.quariria.key.components.implementation.http.response;

import android.text.TextUtils;

import com.quariria.key.crypto.ResponseDecryptor;

public class ResponseData {
    private String resData;

    public String getResData() {
        return resData;
    }

    public void setResData(String resData) {
        this.resData = resData;
    }

    public String getClearJson() {
        // Null and empty resData both return "" without calling the decryptor.
        if (TextUtils.isEmpty(getResData())) {
            return "";
        }

        return ResponseDecryptor.getInstance().decrypt(getResData());
    }
}
