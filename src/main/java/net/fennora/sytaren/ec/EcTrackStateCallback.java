/*
 * Reports a first device connection with a download URL, and USB connection failures.
 */
package net.fennora.sytaren.ec;

public interface EcTrackStateCallback {

    /**
     * 初次连接设备时的反馈
     */
    void firstConnectDevice(String downloadUrl);

    /**
     * USB 连接失败
     */
    void usbConnectFail(int code, String msg);

}
