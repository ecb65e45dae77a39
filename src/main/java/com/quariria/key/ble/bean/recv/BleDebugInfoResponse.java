/*
 * Holds the raw bytes of a debug-information reply. byte2proto copies everything from dataOffset
 * to the end of the packet into data, and toString renders the object's fields as JSON through
 * Gson. proto2byte returns an empty array, so the class is only used for decoding.
 */
package com.quariria.key.ble.bean.recv;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.tools.ByteTools;

/**
 * 调试信息回复
 */
@BleCommandSpec(
    fields = {
            @BleField(tag = 17)
    }
)
public class BleDebugInfoResponse implements IBaseProtocol {

    private byte[] data = null;

    public byte[] getData() {
        return ByteTools.cloneBytes(data);
    }

    public void setData(byte[] data) {
        this.data = ByteTools.cloneBytes(data);
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public void byte2proto(byte[] protoData, int dataOffset, String vin) {
        // 数据
        int valueLen = protoData.length - dataOffset;
        // A dataOffset past the end would give a negative length; clamping to 0 keeps the array
        // allocation from throwing NegativeArraySizeException.
        if (valueLen < 0) {
            valueLen = 0;
        }
        byte[] value = new byte[valueLen];
        System.arraycopy(protoData, dataOffset, value, 0, valueLen);
        setData(value);
    }

    @Override
    public byte[] proto2byte() {
        return new byte[0];
    }
}
