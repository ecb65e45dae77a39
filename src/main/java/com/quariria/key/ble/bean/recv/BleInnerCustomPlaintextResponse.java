/*
 * Parses a received BLE packet by letting the base class handle it first. It then copies every
 * byte from six past the offset to the end as a payload. When a payload exists it is stored as
 * data and the result byte is set to the fixed value 0xF3. An empty payload only logs, leaving
 * data null and result 0.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(
        fields = @BleField(tag = -112)
)
public class BleInnerCustomPlaintextResponse extends BleBaseResponse {

    private static final String TAG = "BleInnerCustomPlaintextResponse";

    private byte[] data = null;
    private byte action = 00;
    private byte result = 00;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte getAction() {
        return action;
    }

    public void setAction(byte action) {
        this.action = action;
    }

    @Override
    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    @Override
    public void byte2proto(byte[] value, int offset, String keyId) throws BleFailure {
        super.byte2proto(value, offset, keyId);
        // The payload starts six bytes after offset; with offset 2 and a 12-byte value, index is 8
        // and dataLen is 4, so bytes 8 to 11 are copied.
        int totalLenIndex = offset + 3;
        int index = totalLenIndex + 3;
        int dataLen = value.length - index;
        if (dataLen > 0) {
            byte[] data = new byte[dataLen];
            System.arraycopy(value, index, data, 0, data.length);
            try{
                setData(data);
                parseResult();
            }catch (Exception e){
                LogUtils.e(TAG, "parseResult err : " + ByteTools.hexBytes2String(data));
            }
            LogUtils.i(TAG, "parseResult data" + ByteTools.hexBytes2String(getData()));
        } else {
            LogUtils.e(TAG, "onReceivePack data is Empty");
        }

    }

    /**
     * Sets the result to a constant without reading the stored payload, so any non-empty reply
     * ends with result 0xF3.
     */
    private void parseResult() {
        setResult((byte) 0xF3);
    }
}
