/*
 * Handles a multi-calibration reply. After the base parse, the payload six bytes past the offset
 * is passed to DKTAHelper's encryptData with the key id. On success the returned bytes become data
 * and are split into action, result and reason, with the byte layout chosen by the GATT version
 * from SDKConfigManager. A failed helper call, an exception while parsing or an empty payload is
 * reported through onProtocolParseError instead of being thrown, and toString renders the object
 * as JSON with Gson.
 */
package com.quariria.key.ble.bean.recv;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(
        fields = @BleField(tag = -112)
)
public class BleMultiCalibrationResponse extends BleBaseResponse {

    private byte[] data = null;
    private byte action = 0x00;
    private byte result = 0x00;
    private byte reason = 0x00;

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

    public byte getReason() {
        return reason;
    }

    public void setReason(byte reason) {
        this.reason = reason;
    }

    @Override
    public void byte2proto(byte[] value, int offset, String keyId) throws BleFailure {
        super.byte2proto(value, offset, keyId);
        int totalLenIndex = offset + 3;
        int index = totalLenIndex + 3;
        int dataLen = value.length - index;
        if (dataLen > 0) {
            byte[] data = new byte[dataLen];
            System.arraycopy(value, index, data, 0, data.length);

            ApiResult apiResult = DKTAHelper.getInstance().encryptData(keyId, data);
            LogUtils.i(this, "data : BleMultiCalibrationResponse : " + apiResult.isSuccess());
            if (apiResult.isSuccess()) {
                try{
                    // The cast assumes the helper returns a byte array; a ClassCastException, or
                    // any exception from parseResult, lands in the catch below.
                    setData((byte[]) apiResult.getData());
                    parseResult();
                }catch (Exception e){
                    onProtocolParseError("parseResult error");
                }
            }else{
                onProtocolParseError("parseCmd not success");
            }
        } else {
            LogUtils.e(this, "BleMultiCalibrationResponse onReceivePack data is Empty");
            onProtocolParseError("onReceivePack data is Empty");
        }

    }

    private void parseResult() {
        LogUtils.d(this, "蓝牙校准返回数据:" + ByteTools.hexBytes2String(getData()) );
        // Fewer than three bytes leaves action, result and reason at their zero defaults, and no
        // error is reported.
        if(getData().length < 3){
            LogUtils.e(this, "指令返回结果长度小于3，有可能是非标准数据");
            return;
        }
        //根据盒子gatt版本区分解析
        if(SDKConfigManager.getGattVersion() == 1){
            parseResultV1();
            return;
        }

        // For any version other than 1, bytes 0, 1 and 2 are action, result and reason, so 01 00
        // 05 gives action 1, result 0 and reason 5.
        setAction(getData()[0]);
        setResult(getData()[1]);
        setReason(getData()[2]);
    }

    /**
     * 对盒子版本做兼容,v1.0没有原因字段，只有3个字节，index 0 为指令类型，index 2 为结果
     */
    private void parseResultV1(){
        setAction(getData()[0]);
        setResult(getData()[2]);
        setReason((byte) 0x00);
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
