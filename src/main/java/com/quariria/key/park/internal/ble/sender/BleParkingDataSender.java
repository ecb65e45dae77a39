/*
 * Sends Bluetooth requests for one connectVin strictly one at a time. send either starts a request
 * at once or queues it. realSend wraps the caller's write and receive callbacks so that the first
 * result of a request calls handleSendResult. handleSendResult then starts the next queued request
 * or marks the sender idle. The sending flag and the queue are the shared state, and both send and
 * handleSendResult change them while holding this object's lock.
 */
package com.quariria.key.park.internal.ble.sender;

import com.quariria.key.ble.BleBizConnector;
import com.quariria.key.ble.BleConnectorPool;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.transfer.BleDataSender;
import com.quariria.key.ble.transfer.ReceiveCallback;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.dependence.bluetooth.ble.device.BleDevice2;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.factory.BleTaskFactory;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 泊车模块使用的发送者，按顺序逐条发送蓝牙数据
 */
public class BleParkingDataSender {

    private static final String TAG = "BleParkingDataSender";

    /**
     * Key for looking up both the data sender in BleTaskFactory and the connector in
     * BleConnectorPool, on every request sent.
     */
    private final String connectVin;
    /**
     * FIFO of requests that arrived while another was in flight; handleSendResult takes them out
     * in arrival order.
     */
    private final Queue<ParkingSendModel<?>> sendQueue;

    /**
     * True from the moment a request goes to realSend until a finishing request finds the queue
     * empty.
     */
    private volatile boolean isSendingState;

    /**
     * 构造方法
     */
    public BleParkingDataSender(String connectVin) {
        this.connectVin = connectVin;
        setSendingState(false);
        this.sendQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * 重置
     */
    public void reset() {
        // Queued models are dropped without their callbacks being called. Clearing the flag lets
        // the next send go out at once, while a request already in flight still calls
        // handleSendResult when it finishes.
        sendQueue.clear();
        setSendingState(false);
    }

    /**
     * 是否正在发送
     */
    private boolean isOnSendingState() {
        return isSendingState;
    }

    /**
     * 设置发送状态
     */
    private synchronized void setSendingState(boolean isSendingState) {
        this.isSendingState = isSendingState;
    }

    /**
     * 发送蓝牙数据，正在发送时加入队列等待
     */
    @SuppressWarnings("all")
    public synchronized <T> void send(IBaseProtocol baseProtocol, WriteCallback writeCallback, ReceiveCallback<T> receiveCallback) {
        ParkingSendModel sendModel = new ParkingSendModel();
        sendModel.setRequest(baseProtocol);
        sendModel.setWriteCallback(writeCallback);
        sendModel.setReceiveCallback(receiveCallback);
        // Example: when idle, send A sets the flag and sends A; send B then queues B, giving size
        // 1. A's first callback polls B and sends it, and B's first callback finds the queue empty
        // and clears the flag.
        if (!isOnSendingState()) {
            setSendingState(true);
            realSend(sendModel);
        } else {
            sendQueue.add(sendModel);
            LogUtils.i(TAG, "now is on sending state, wait for next interval, now queue length is " + sendQueue.size());
        }
    }

    /**
     * 处理发送结果，继续发送队列中的下一条
     */
    private synchronized void handleSendResult() {
        // Called once per request, from whichever of its write or receive callbacks comes first,
        // so each finished request either starts the next queued model or clears the sending flag;
        // an empty queue is what ends a sending run.
        ParkingSendModel sendModel = sendQueue.poll();
        if (sendModel != null) {
            realSend(sendModel);
        } else {
            setSendingState(false);
        }
    }

    /**
     * 真实发送蓝牙数据
     */
    private <T> void realSend(final ParkingSendModel<T> sendModel) {
        // Looked up on each send, so the sender registered for connectVin at that moment is used.
        BleDataSender bleDataSender = BleTaskFactory.getInstance().get(connectVin);
        // Created fresh for each request, so the guard against advancing twice applies per
        // request.
        final AtomicBoolean advanced = new AtomicBoolean(false);
        WriteCallback writeCallback = new WriteCallback() {
            @Override
            public void onWriteSuccess(int statusCode, int indicatorCode, byte[] data) {
                // handleSendResult runs before the caller's callback, so the next queued request
                // may already be sent when the caller learns this result. The caller's callback is
                // still called for every event, not only the first.
                if (advanced.compareAndSet(false, true)) handleSendResult();
                sendModel.getWriteCallback().onWriteSuccess(statusCode, indicatorCode, data);
            }

            @Override
            public void onWriteFailure(WriteError error) {
                if (advanced.compareAndSet(false, true)) handleSendResult();
                sendModel.getWriteCallback().onWriteFailure(error);
            }
        };
        ReceiveCallback<T> receiveCallback = new ReceiveCallback<T>() {
            @Override
            public void onReceive(T response, BleWholeProtocol protocol) {
                // A request can finish with both a write callback and a receive callback, but only
                // the first of them calls handleSendResult, so one request advances the queue once.
                if (advanced.compareAndSet(false, true)) handleSendResult();
                sendModel.getReceiveCallback().onReceive(response, protocol);
            }

            @Override
            public void onFail(BleFailure failure) {
                if (advanced.compareAndSet(false, true)) handleSendResult();
                sendModel.getReceiveCallback().onFail(failure);
            }
        };
        bleDataSender.sendToDevice(getConnectDevice(), sendModel.getRequest(), writeCallback, receiveCallback);
    }

    /**
     * 获取当前连接的设备
     */
    private BleDevice2 getConnectDevice() {
        // Gives null when the pool has no connector for connectVin.
        return BleConnectorPool.getInstance().get(connectVin) != null
                ? BleConnectorPool.getInstance().get(connectVin).getBleState() : null;
    }

    /**
     * 泊车模块使用的发送模型
     *
     * @param <T> 响应类型
     */
    public static class ParkingSendModel<T> {

        /**
         * Holds the caller's own request and callbacks; realSend passes the request on but wraps
         * the callbacks.
         */
        private IBaseProtocol request;
        private WriteCallback writeCallback;
        private ReceiveCallback<T> receiveCallback;

        public IBaseProtocol getRequest() {
            return request;
        }

        public void setRequest(IBaseProtocol request) {
            this.request = request;
        }

        public WriteCallback getWriteCallback() {
            return writeCallback;
        }

        public void setWriteCallback(WriteCallback writeCallback) {
            this.writeCallback = writeCallback;
        }

        public ReceiveCallback<T> getReceiveCallback() {
            return receiveCallback;
        }

        public void setReceiveCallback(ReceiveCallback<T> receiveCallback) {
            this.receiveCallback = receiveCallback;
        }

    }
}
