/*
 * Login request body holding the phone number with its country code, the password_e string, a
 * verification code, a key id, a device id and the terminal.
 */
package com.pribenia.megasdk.entity.http.request.useraccount;

import app.util.DeviceInfo;

import com.google.gson.annotations.SerializedName;
import com.pribenia.megasdk.entity.http.request.BaseRequestEntity;

public class LoginRequestEntity extends BaseRequestEntity {

    @SerializedName("country_code")
    public String countryCode;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("password_e")
    public String passwordE;

    @SerializedName("verification_code")
    public String verificationCode;

    @SerializedName("key_id")
    public String keyId;

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("terminal")
    public DeviceInfo.Terminal terminal;


    /**
     * Arguments map to fields one to one, in declaration order. Any of them may be null, and by
     * default Gson leaves null fields out of the JSON.
     */
    public LoginRequestEntity(String countryCode, String mobile, String passwordE, String verificationCode, String keyId, String deviceId, DeviceInfo.Terminal terminal) {
        this.countryCode = countryCode;
        this.mobile = mobile;
        this.passwordE = passwordE;
        this.verificationCode = verificationCode;
        this.keyId = keyId;
        this.deviceId = deviceId;
        this.terminal = terminal;
    }
}
