/*
 * Holds one outgoing write: the bytes to send and the callback that reports how the write went,
 * built through the nested Builder. The callback can be set only through the Builder, while the
 * byte array can still be replaced afterwards through the public setter.
 */
package com.quariria.key.multi.business.core.model;

import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;

public class DKWriteModel {

    private byte[] sendBytes;
    private WriteCallback writeCallback;

    public void setSendBytes(byte[] sendBytes) {
        this.sendBytes = sendBytes;
    }

    public byte[] getSendBytes() {
        return this.sendBytes;
    }

    public WriteCallback getWriteCallback() {
        return this.writeCallback;
    }

    /**
     * Private so that only the Builder can set the callback, when it creates the model.
     */
    private void setWriteCallback(WriteCallback writeCallback) {
        this.writeCallback = writeCallback;
    }

    public static class Builder {

        private byte[] sendBytes;
        private WriteCallback writeCallback;

        public Builder() {

        }

        public Builder setSendBytes(byte[] sendBytes) {
            this.sendBytes = sendBytes;
            return this;
        }

        public Builder setWriteCallback(WriteCallback writeCallback) {
            this.writeCallback = writeCallback;
            return this;
        }

        /**
         * Each call makes a new model that holds the Builder's current array reference and
         * callback.
         */
        public DKWriteModel create() {
            DKWriteModel dkWriteModel = new DKWriteModel();
            dkWriteModel.setSendBytes(sendBytes);
            dkWriteModel.setWriteCallback(writeCallback);
            return dkWriteModel;
        }
    }
}
