/*
 * Decodes a vehicle-control reply. After the base class's own byte2proto runs, the bytes from six
 * past the given position are sent with the VIN to DKTAHelper.sendEncryptedData, and the returned
 * bytes become data. parseResult then splits the first three of those bytes into action, result
 * and reason. An empty payload or an unsuccessful ApiResult throws BleFailure(302), so a caller
 * either gets a filled object or an exception.
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

/**
 * PKI车控
 */
@BleCommandSpec(
        fields = @BleField(tag = -112)
)

public class BlePKIVehicleControlResponse extends BleBaseResponse {

    /**
     * Bytes returned by DKTAHelper for the payload; stays null until byte2proto gets a successful
     * result.
     */
    private byte[] data = null;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    private byte action = 0;

    public byte getAction() {
        return action;
    }

    public void setAction(byte action) {
        this.action = action;
    }

    private byte result = 0;

    @Override
    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    private byte reason = 0;

    public byte getReason() {
        return reason;
    }

    public void setReason(byte reason) {
        this.reason = reason;
    }

    @Override
    public void byte2proto(byte[] data, int position, String vin) throws BleFailure {
        super.byte2proto(data, position, vin);
        // The payload starts six bytes after position. Example: 20 bytes with position 0 give
        // start 6 and a 14-byte payload. When position+6 is at or past the end, dataLen is zero or
        // negative and the empty branch is taken.
        int start = position + 6;
        int dataLen = data.length - start;
        if (dataLen > 0) {
            byte[] protoData = new byte[dataLen];
            System.arraycopy(data, start, protoData, 0, protoData.length);
            LogUtils.i(this, "PKI车控返回数据密文 : " + ByteTools.hexBytes2String(protoData));
            ApiResult apiResult = DKTAHelper.getInstance().sendEncryptedData(vin, protoData);
            if (apiResult.isSuccess()) {
                setData((byte[]) apiResult.getData());
                LogUtils.i(this, "PKI车控返回数据明文 : " + ByteTools.hexBytes2String(getData()));
                parseResult();
            } else {
                LogUtils.e(this, "PKI车控返回数据解密失败");
                throw new BleFailure(302);
            }
        } else {
            LogUtils.e(this, "PKI车控返回数据为空");
            throw new BleFailure(302);
        }
    }

    /**
     * Fewer than three bytes only logs and returns, leaving action, result and reason at their
     * previous values, which are 0 by default.
     */
    private void parseResult() {
        if (getData().length < 3) {
            LogUtils.e(this, "车控返回结果长度小于3，有可能是非标准数据");
            return;
        }
        setAction(getData()[0]);
        setResult(getData()[1]);
        setReason(getData()[2]);
    }
}
