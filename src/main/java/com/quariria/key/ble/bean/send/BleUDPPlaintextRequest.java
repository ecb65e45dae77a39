/*
 * Request body that carries a UDP plaintext payload as field tag 8, built the same way as the
 * ciphertext request. The stored array reference is returned directly by proto2byte, so edits made
 * after setData change what is sent. Parsing does nothing, and toString shows the bytes as hex.
 */
package com.quariria.key.ble.bean.send;

import androidx.annotation.NonNull;

import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.tools.ByteTools;

/**
 * UDP明文，属性tag=08，长度 n
 */
@BleCommandSpec(fields = {@BleField(index = 1, tag = 8)})
public class BleUDPPlaintextRequest implements IBaseProtocol {
    //UDP明文，属性tag=08，长度 n
    private byte[] data = new byte[0];

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return this.data;
    }

    @Override
    public byte[] proto2byte() {
        return this.packageData();
    }

    @Override
    public void byte2proto(byte[] bytes, int offset, String wholePacketHex) {

    }

    /**
     * 组装请求报文数据
     */
    private byte[] packageData() {
        // No length prefix or tag is added here; the output is exactly the array given to setData,
        // or an empty array by default.
        byte[] btBody = getData();
        return btBody;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BleUDPPlaintextRequest:  ");
        stringBuilder.append("data = ").append(ByteTools.hexBytes2String(getData()));
        return stringBuilder.toString();
    }
}
