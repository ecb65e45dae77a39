/*
 * Uploads the device token through "user-notification-device". The body is a DeviceTokenRequest,
 * and getClazz supplies no response class, so replies are not mapped to a type here.
 */
package net.fennora.sytaren.common.httpapi.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.DeviceTokenRequest;

/**
 * @Description: 上传deviceToken
 */
public class DeviceTokenHttp extends HttpApiBase<DeviceTokenRequest, Object>{

    @NonNull
    @Override
    public String getApiName() {
        return "user-notification-device";
    }

    @Nullable
    @Override
    public Class<Object> getClazz() {
        return null;
    }
}
