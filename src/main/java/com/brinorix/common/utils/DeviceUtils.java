/*
 * Builds an identifier for a device-and-user pair. The private overload reads the device-unique-id
 * property of a fixed MediaDrm scheme and Base64-encodes it, falling back to the Android ID when
 * that scheme is unsupported. The public overload puts the user id in front of that value.
 */
package com.brinorix.common.utils;

import android.content.Context;
import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;
import android.util.Base64;

import java.util.UUID;

/**
 *
 * 获取设备唯一识别码及用户唯一识别码
 */
public class DeviceUtils {
    /**
     * 通过MediaDrm获取设备唯一标识,不支持时使用AndroidId
     */
    private static String getDeviceId(Context context) {
        UUID uuid = new UUID(-1301668207276963122L, -6645017420763422227L);
        try {
            MediaDrm mediaDrm = new MediaDrm(uuid);
            // The DRM session is released only after a successful read, and a failure here other
            // than UnsupportedSchemeException propagates.
            byte[] id = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            mediaDrm.release();
            // NO_WRAP gives a single line with no trailing newline, so the value can be
            // concatenated directly.
            return Base64.encodeToString(id, Base64.NO_WRAP);
        } catch (UnsupportedSchemeException e) {
            LogUtils.e(DeviceUtils.class.getSimpleName(), "getDeviceId() - MediaDrm Not Support!!!");
            return SystemUtil.getAndroidId(context);
        }
    }

    /**
     * 取设备用户唯一代码
     * @param context 安卓上下文
     * @param userId 用户编号
     * @return 用户编号+设备唯一标识
     */
    public static String getDeviceId(Context context, String userId) {
        String deviceId = getDeviceId(context);
        // Joined with no separator, so different userId/deviceId splits can produce the same
        // string.
        return userId + deviceId;
    }
}
