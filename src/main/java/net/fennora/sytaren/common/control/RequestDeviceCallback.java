package net.fennora.sytaren.common.control;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 注册设备控制，车机将返回所有的车辆信息
 */
public interface RequestDeviceCallback {
    /**
     * 车机返回；调用{@link PhoneControlCarManager#requestDevices(RequestDeviceCallback)}后，将回调该接口返回车辆信息；用后即销毁
     *
     * @param deviceMap 车辆信息{@link CarDevice}
     */
    void onRequestDeviceList(@NonNull Map<String, CarDevice> deviceMap);
}
