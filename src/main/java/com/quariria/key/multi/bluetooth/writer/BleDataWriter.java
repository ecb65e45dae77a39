/*
 * Sends byte arrays to one GATT characteristic strictly one at a time. writeDataToBle queues the
 * data, and preSend starts the head item only when no write is in flight, as tracked by
 * isSendingState. The flag is cleared by writeFailed when a write cannot be started, or by
 * onWriteResult, which the owner calls when the stack reports a finished write. Both then start
 * the next queued item and report to the Builder's callback.
 */
package com.quariria.key.multi.bluetooth.writer;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import androidx.annotation.NonNull;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.multi.bluetooth.DKBluetooth;
import com.quariria.key.multi.bluetooth.exception.DKBleException;
import com.quariria.key.multi.bluetooth.model.DKBleResultModel;

import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BleDataWriter {
    private String serviceUUID;
    private String writeUUID;
    private BleWriteCallback writeCallback;
    private DKBluetooth bluetooth;

    /**
     * A concurrent queue lets callers enqueue from any thread; only preSend removes items.
     */
    private Queue<byte[]> sendQueue = new ConcurrentLinkedQueue<>();
    /**
     * True from the moment an item is polled until its failure or completion is handled, so a
     * second GATT write is never started while one is outstanding.
     */
    private boolean isSendingState = false;

    public interface BleWriteCallback {
        void onWriteResult(boolean result, byte[] data, @NonNull DKBleException e);
    }

    public static class Builder {
        private String serviceUUID;
        private String writeUUID;
        private DKBluetooth bluetooth;
        private BleWriteCallback writeCallback;

        public Builder setServiceUUID(String serviceUUID) {
            this.serviceUUID = serviceUUID;
            return this;
        }

        public Builder setWriteUUID(String writeUUID) {
            this.writeUUID = writeUUID;
            return this;
        }

        public Builder setBluetooth(DKBluetooth bluetooth) {
            this.bluetooth = bluetooth;
            return this;
        }

        public Builder setWriteCallback(BleWriteCallback callback) {
            this.writeCallback = callback;
            return this;
        }

        /**
         * Copies whatever was set, including nulls; a missing bluetooth is only detected at write
         * time, where it fails with code 17.
         */
        public BleDataWriter build() {
            BleDataWriter writer = new BleDataWriter();
            writer.setServiceUUID(serviceUUID);
            writer.setWriteUUID(writeUUID);
            writer.setBluetooth(bluetooth);
            writer.setWriteCallback(writeCallback);
            return writer;
        }
    }

    private void setWriteCallback(BleWriteCallback writeCallback) {
        this.writeCallback = writeCallback;
    }

    private void setServiceUUID(String serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    private void setWriteUUID(String writeUUID) {
        this.writeUUID = writeUUID;
    }

    public void setBluetooth(DKBluetooth bluetooth) {
        this.bluetooth = bluetooth;
    }

    public void writeDataToBle(@NonNull byte[] data) {
        sendQueue.add(data);
        preSend();
    }

    /**
     * Returns early while busy, leaving the item queued to be sent from handleWriteResult once the
     * current write settles.
     */
    private void preSend() {
        if (isSendingState) {
            return;
        }

        byte[] poll = sendQueue.poll();
        if (poll != null) {
            isSendingState = true;
            write(poll);
        }
    }

    private void write(byte[] data) {

        // Each failure below goes through writeFailed, which clears the flag and at once tries the
        // next item, so with no connection the recursion drains the whole queue and reports every
        // item as failed.
        if (null == bluetooth || null == bluetooth.getBluetoothGatt()) {
            writeFailed(new DKBleException(17, "bluetooth == null or bluetooth.getBluetoothGatt() == null"));
            return;
        }

        BluetoothGattService gattService = bluetooth.getBluetoothGatt()
                .getService(UUID.fromString(serviceUUID));
        if (gattService == null) {
            writeFailed(new DKBleException(17, "gattService is null"));
            return;
        }
        BluetoothGattCharacteristic gattWriteCharacteristic = gattService
                .getCharacteristic(UUID.fromString(writeUUID));
        if (gattWriteCharacteristic == null) {
            LogUtils.i(this, "write data characteristic is null");

            writeFailed(new DKBleException(17, "write data characteristic is null"));
            return;
        }

        if (gattWriteCharacteristic.setValue(data)) {
            // True here only means the write was started; its outcome arrives later through
            // onWriteResult.
            if (!bluetooth.getBluetoothGatt().writeCharacteristic(gattWriteCharacteristic)) {
                LogUtils.i(this, "write data failed");

                writeFailed(new DKBleException(17, "write data failed"));
            }
        } else {
            LogUtils.i(this, "write data failed，characteristic setValue false");

            writeFailed(new DKBleException(17, "write data failed，characteristic setValue false"));
        }

    }

    /**
     * Reports a failure with a one-byte placeholder array, then clears isSendingState and moves
     * on to the next queued item.
     */
    private void writeFailed(@NonNull DKBleException error) {
        if (null != writeCallback) {
            writeCallback.onWriteResult(false, new byte[1], error);
        }
        handleWriteResult();
    }

    /**
     * Starts the next queued write before reporting, so the callback may run while another write
     * is already in flight. Result code 33 is reported as success with error code 0, and any other
     * code as failure with code 17.
     */
    public void onWriteResult(DKBleResultModel result) {
        handleWriteResult();
        writeCallback.onWriteResult(
                result.getResultCode() == 33,
                result.getData(),
                result.getResultCode() == 33 ? new DKBleException(0,"ble write succeed") :
                        new DKBleException(17,"write data failed"));

    }

    /**
     * Both outcomes end here; without it the queue would stall with isSendingState stuck true.
     */
    private void handleWriteResult() {
        isSendingState = false;
        preSend();
    }
}
