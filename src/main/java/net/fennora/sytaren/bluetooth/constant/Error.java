package net.fennora.sytaren.bluetooth.constant;

/**
 * Errors of a Bluetooth LE device connection, with the code and message shown to the user.
 */
public enum Error {
    BLUETOOTH_DISABLE(-1, "蓝牙未开启"),
    ERROR_GATT_NULL(-2, "蓝牙连接不可用"),
    ERROR_CONNECTING(-3, "设备正在连接"),
    ERROR_CONNECT_TIME_OUT(-4, "连接超时"),
    ERROR_DISCOVER_SERVICE_TIME_OUT(-5, "查找设备服务超时"),
    ERROR_REGISTER_NOTIFY(-6, "注册设备通知失败");

    public final int code;
    public final String message;

    Error(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
