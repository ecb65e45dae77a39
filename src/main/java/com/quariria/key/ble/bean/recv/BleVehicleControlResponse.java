/*
 * Turns a vehicle-control reply into action, result and reason bytes. byte2proto first lets
 * BleBaseResponse parse the frame. It then takes every byte after a 6-byte header, passes them
 * with the vin through DKTAHelper.encryptData, and stores the output. parseResult then splits the
 * first three bytes of that output into the three fields. An empty payload or a failed DKTAHelper
 * call raises BleFailure(302).
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(fields = {@BleField(tag = (byte) 0x90)})
public class BleVehicleControlResponse extends BleBaseResponse {

    // Output of DKTAHelper for the payload; null until byte2proto gets a successful result.
    private byte[] mData = null;

    // Action, result and reason start at 0 and stay 0 when the processed payload is shorter than
    // three bytes.
    private byte mAction = 0x00;
    private byte mResult = 0x00;
    private byte mReason = 0x00;

    public byte[] getData() {
        return mData;
    }

    public void setData(final byte[] data) {
        mData = data;
    }

    public byte getAction() {
        return mAction;
    }

    public void setAction(final byte action) {
        mAction = action;
    }

    // Returns the second byte of the processed payload as stored by parseResult.
    @Override
    public byte getResult() {
        return mResult;
    }

    public void setResult(final byte result) {
        mResult = result;
    }

    public byte getReason() {
        return mReason;
    }

    public void setReason(final byte reason) {
        mReason = reason;
    }


    @Override
    public void byte2proto(byte[] data, int position, String vin) throws BleFailure {
        super.byte2proto(data, position, vin);

        // The payload starts 6 bytes past position; for a 20-byte frame with position 4 it starts
        // at 10 and is 10 bytes long.
        int dataPosition = position + 6;
        int len = data.length - dataPosition;

        if (len <= 0) {
            LogUtils.e(this, "CtrlVehicleProto onReceivePack data is Empty");
            throw new BleFailure(302);
        }
        byte[] kbData = new byte[len];
        System.arraycopy(data, dataPosition, kbData, 0, kbData.length);

        // Only a successful result is kept; on failure the raw payload is logged in hex before
        // throwing.
        ApiResult<byte[]> result = DKTAHelper.getInstance().encryptData(vin, kbData);

        if (!result.isSuccess()) {
            LogUtils.e(this, "data:" + "BleVehicleControlResponse err : " + ByteTools.hexBytes2String(kbData));
            throw new BleFailure(302);
        }

        mData = result.getData();
        parseResult();
        LogUtils.i(this, "data:" + "BleVehicleControlResponse: " + ByteTools.hexBytes2String(mData));
    }

    private void parseResult() {
        LogUtils.d(this, ByteTools.hexBytes2String(getData()));
        // A payload under three bytes is logged and left unsplit, so the getters keep their
        // earlier values.
        if (getData().length < 3) {
            LogUtils.e(this, "车控返回结果长度小于3，有可能是非标准数据");
            return;
        }
        setAction(getData()[0]);
        setResult(getData()[1]);
        setReason(getData()[2]);
        LogUtils.d("parseResult", ByteTools.hexBytes2String(getData()));
    }
}
