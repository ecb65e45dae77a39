/*
 * Holds one outgoing message for BleDataSender: the protocol, its framed packets with per-packet
 * sent flags, the target device or service, both callbacks, and the expected response class and
 * channel. A state code records progress; BleDataSender also sets 50 when a write fails for a
 * model that is no longer queued. Timeouts are measured from lastActiveTime, which is set at
 * creation and refreshed whenever a state of 30 or above is set.
 */
package com.quariria.key.ble.transfer;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.multi.business.core.BleService;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.DKDate;

import java.util.ArrayList;

/**
 * 待发送的模型
 */

public final class BleSendModel {

    public IBaseProtocol protocol;
    public ArrayList<SendPack> packs = new ArrayList<>();
    public WriteCallback callback;
    public ReceiveCallback receiveCallback;
    public BleDevice2 device;
    public BleService service;
    public Class<? extends IBaseProtocol> responseClass;
    public byte channelId = 0;
    private int sendState = 0;//0 未初始化 10 消息发送中 30 消息成功
    private long enqueueTime = System.currentTimeMillis();
    private long lastActiveTime = System.currentTimeMillis();
    public boolean silent = false;

    /**
     * 获取当前的状态
     */
    public int getSendState() {
        return sendState;
    }

    /**
     * 设置状态
     */
    public void setSendState(int sendState) {
        this.sendState = sendState;
        // States 0 and 10 leave the activity time alone, and only 30 or higher refreshes it.
        if (this.sendState >= 30) {
            lastActiveTime = System.currentTimeMillis();
        }
    }

    //超时
    public boolean isTimedOut() {
        // A model that never reaches 30 times out 60 s after it was created. One that reaches 30
        // times out 60 s after the last time such a state was set.
        return System.currentTimeMillis() - lastActiveTime > (60 * 1000L);
    }

    /**
     * The device is shown by MAC, and the queue time is enqueueTime, which is set when the model
     * is created.
     */
    public String toString2() {
        return "BleSendModel = \n" +
                "发往设备:" + (device == null ? "unknown" : device.getMac()) + "\n" +
                "发送消息类:" + (protocol == null ? "unknown" : protocol.getClass().getSimpleName()) + "\n" +
                "接受消息类:" + (responseClass == null ? "unknown" : responseClass.getSimpleName()) + "\n" +
                "接收消息的通道ID:" + ByteTools.hexBytes2String(new byte[]{channelId}) + "\n" +
                "消息发送状态:" + sendState + "\n" +
                "加入队列时间:" + DKDate.formatTime("yyyy-MM-dd HH:mm:ss", enqueueTime) + "\n" +
                "要发送包的个数:" + (packs != null ? packs.size() : 0);
    }

    /**
     * 打包
     */
    public static final class SendPack {
        public BleWholeProtocol protocol;
        public byte[] bytes;
        /**
         * The sender's write-success callback sets this flag, and resend clears it so that the
         * packet is written again.
         */
        public boolean sent = false;

        public SendPack(BleWholeProtocol protocol, byte[] bytes) {
            this.protocol = protocol;
            this.bytes = bytes;
        }

    }
}
