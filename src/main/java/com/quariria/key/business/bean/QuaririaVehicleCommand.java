/*
 * Builds the data bytes of a BLE vehicle-control command in one of three ways, chosen by priority:
 * a positive code looked up in CommandTool, a positive tag with its value encoded as
 * tag-length-value, or raw data passed through unchanged. The constructors are private, so Builder
 * is the only way to create one, and it also sets the VIN and timeout. getValue recomputes the
 * bytes on each call, and isValid requires a VIN and non-empty bytes.
 */
package com.quariria.key.business.bean;

import android.text.TextUtils;

import com.quariria.key.config.vehiclecommand.CommandTool;
import com.quariria.key.tools.ByteTools;

/**
 * Ble 车控协议对象
 */

public class QuaririaVehicleCommand {
    /**
     * -1 means no tag; only tags 1 to 127 select the tag-length-value form, so 0 or any byte from
     * 0x80 up falls through to raw data.
     */
    private byte commandTag = -1;
    private int commandCode = -1;
    private byte[] commandValue;

    private String vin;

    private int timeout;

    private QuaririaVehicleCommand() {
        this.commandCode = 0;
    }

    /**
     * commandCode stays -1 here, so getValue skips the code branch.
     */
    private QuaririaVehicleCommand(byte tag, byte[] data) {
        this.commandTag = tag;
        this.commandValue = data;
    }


    /**
     * Tag and code both stay -1, so getValue returns this data as is.
     */
    private QuaririaVehicleCommand(byte[] data) {
        this.commandValue = data;
    }

    private QuaririaVehicleCommand(int code) {
        this.commandCode = code;
    }

    private void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    private void setVin(String vin) {
        this.vin = vin;
    }

    public byte[] getValue() {
        byte[] reslutData;
        if (commandCode > 0) {
            // commandCode方式，最优先处理，直接转换获取数据段
            reslutData = ByteTools.hexStringToBytes(CommandTool.getValue(commandCode));
        } else if (commandTag > 0) {
            byte tag = commandTag; // 第一个字节,命令TAG
            // A missing value becomes one zero byte and is stored back in the field, so later
            // calls see the same one-byte value.
            if (commandValue == null || commandValue.length == 0) { // 特殊情况，未传输数据段，
                commandValue = new byte[]{0};// 默认为0
            }
            int length = commandValue.length; // 第二个字节是Length字段，是value字段的长度
            byte[] reslutBytes = new byte[length + 2];
            reslutBytes[0] = tag;
            // The length is kept in one byte; for example tag 0x10 with value {0xAA, 0xBB} gives
            // {0x10, 0x02, 0xAA, 0xBB}, and a 300-byte value would store only the low 8 bits.
            reslutBytes[1] = (byte) length;
            System.arraycopy(commandValue, 0, reslutBytes, 2, commandValue.length);
            reslutData = reslutBytes;
        } else {
            // initData方式，不用作额外处理，直接原样返回数据段
            reslutData = commandValue;
        }

        return reslutData;
    }

    public String getVin() {
        return vin;
    }

    public byte getCommandTag() {
        // Returns the first encoded byte, not the commandTag field, so a code-built command
        // reports the first byte of its CommandTool data.
        if (getValue() != null && getValue().length > 0) {
            return getValue()[0];
        }
        return 0;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getCommandCode() {
        return commandCode;
    }

    /**
     * Needs a non-empty VIN and at least one data byte; a tag-built command always has bytes
     * because an empty value is padded.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(getVin()) && getValue() != null && getValue().length > 0;
    }

    public static class Builder {
        private byte tag = -1;
        private int code;
        private byte[] data;
        private String vin;
        private int timeout;


        public Builder setVin(String vin) {
            this.vin = vin;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder initWithCode(int code) {
            this.code = code;
            // Takes the timeout that CommandTool gives for this code; a setTimeout call made
            // afterwards overrides it, and one made before is overwritten.
            setTimeout(CommandTool.getTimeout(code));
            return this;
        }

        public Builder initWithTag(byte tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Writes the same field as setData, so the last call of either one wins.
         */
        public Builder initWithData(byte[] data) {
            this.data = data;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        /**
         * A code above zero wins and any data is dropped; otherwise a positive tag keeps the data
         * as its value; otherwise the data is used raw.
         */
        public QuaririaVehicleCommand create() {
            QuaririaVehicleCommand command;
            if (code > 0) {
                command = new QuaririaVehicleCommand(code);
            } else if (tag > 0) {
                command = new QuaririaVehicleCommand(tag, data);
            } else {
                command = new QuaririaVehicleCommand(data);
            }

            command.setVin(vin);
            command.setTimeout(timeout);
            return command;
        }
    }
}
