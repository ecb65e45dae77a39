/*
 * Carries the values a TA white-box install needs. create is the only code here that fills them:
 * the token comes from the caller, the device ID from DeviceIdProvider for the given context, and
 * the app key and both version strings are fixed literals. No setters exist, so a created instance
 * stays as built, while one made with new directly keeps every field null.
 */
package com.quariria.security;

import android.content.Context;

import com.quariria.security.context.DeviceIdProvider;

/*!
 * @brief 白盒初始化TA所需要的数据信息
 */
public class TAInfo {
    /*!
     * @brief 安全硬件TEE访问令牌
     */
    private String token;

    /*!
     * @brief 安全硬件TEE运行支持的协议版本号
     */
    private String protocolVersion;

    /*!
     * @brief appKey，长度是32个字符
     */
    private String appKey;

    /*!
     * @brief 设备号
     */
    private String deviceId;

    /*!
     * @brief 安全硬件SDK版本号
     */
    private String sdkVersion;

    public static TAInfo create(Context context, String token) {
        TAInfo taInfo = new TAInfo();
        taInfo.token = token;
        taInfo.appKey = "AABBCCDDAABBCCDDEEFF200000000020";
        taInfo.deviceId = DeviceIdProvider.getDeviceId(context);
        taInfo.protocolVersion = "3.0.8";
        taInfo.sdkVersion = "3.0.8";
        return taInfo;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getProtocolVersion() {
        return this.protocolVersion;
    }

    public final String getSdkVersion() {
        return this.sdkVersion;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }
}
