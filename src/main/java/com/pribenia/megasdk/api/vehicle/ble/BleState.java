/*
 * Enumerates the Bluetooth link states, from standby through scanning, connecting and bonding to
 * the protocol handshake and ready, each carrying a text description.
 */
package com.pribenia.megasdk.api.vehicle.ble;

public enum BleState {
    STANDBY("standby"),//待机状态
    SCANNING("scanning"),//扫描中
    FIND_DEVICE("find_device"),//发现设备
    CONNECTING("connecting"),//连接中
    CONNECTED("connected"),//连接成功
    CONNECT_FAILED("connect_failed"),//连接失败
    DISCONNECTED("disconnected"),//连接断开
    BONDING("bonding"),//绑定中
    BONDED("bonded"),//绑定成功
    PROTOCOL_CONNECTING("protocol_connecting"),//gatt层连接成功，协议层3次握手开始
    PROTOCOL_CONNECT_FAILED("protocol_connect_failed"),//gatt层连接成功，认证失败
    READY("ready");//准备好，可以收发命令
    /**
     * Set once per constant and equal to its name in lowercase, so FIND_DEVICE gives find_device.
     */
    private String description;

    BleState(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
