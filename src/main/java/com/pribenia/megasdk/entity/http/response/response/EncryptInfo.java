/*
 * Pairs a key string with the key_id that names it, as parsed from JSON.
 */
package com.pribenia.megasdk.entity.http.response.response;

import com.google.gson.annotations.SerializedName;

public class EncryptInfo {

    @SerializedName("key_id")
    public String keyId;

    @SerializedName("key")
    public String key;

}
