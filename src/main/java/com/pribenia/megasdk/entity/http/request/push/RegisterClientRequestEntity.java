/*
 * Request body that registers a device token for push. Each field is written under the snake_case
 * key from its annotation, and pushChannel goes out as a plain number.
 */
package com.pribenia.megasdk.entity.http.request.push;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.request.BaseRequestEntity;

public class RegisterClientRequestEntity extends BaseRequestEntity {

    @SerializedName("device_token")
    public String deviceToken;

    @SerializedName("brand")
    public String brand;

    @SerializedName("push_channel")
    public int pushChannel;

    /**
     * Stores the values as given, without any checks.
     */
    public RegisterClientRequestEntity( String deviceToken, String brand, int pushChannel){
        this.deviceToken = deviceToken;
        this.brand = brand;
        this.pushChannel = pushChannel;
    }
}
