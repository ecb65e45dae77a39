/*
 * Decodes the encrypted reply to a single-calibration send into action, result and reason. The
 * base class reads the header, and the bytes after six header bytes are decrypted by
 * DKTAHelper.sendEncryptedData with keyId. On success, data takes the returned bytes and
 * parseResult maps them by GATT version. An empty payload, a failed ApiResult or a parse exception
 * is reported through onProtocolParseError.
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

@BleCommandSpec(fields = @BleField(tag = -112))
public class BlePKISendSingleCalibrationResponse extends BleBaseResponse {

    /**
     * 数据体
     */
    private byte[] data = null;

    /**
     * action, result and reason are assigned only in parseResult. They stay 0 unless at least
     * three decoded bytes are present.
     */
    private byte action = 0;

    private byte result = 0;

    private byte reason = 0;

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

    public BlePKISendSingleCalibrationResponse() {

    }

    @NonNull
    @Override
    public String toString() {
        // Reflection-based JSON of this object; data appears as a number array.
        return new Gson().toJson(this);
    }

    @Override
    public void byte2proto(byte[] data, int pos, String keyId) throws BleFailure {
        super.byte2proto(data, pos, keyId);

        byte[] answerTemp;
        // The payload follows six header bytes; 7 bytes at pos 0 give 1 payload byte.
        int answerLen = data.length - pos - 6;
        if (answerLen > 0) {
            answerTemp = new byte[answerLen];
            System.arraycopy(data, pos + 6, answerTemp, 0, answerLen);
            ApiResult apiResult = DKTAHelper.getInstance().sendEncryptedData(keyId, answerTemp);
            LogUtils.i(this, "data : BlePKISendSingleCalibrationResponse : " + apiResult.isSuccess());

            if (apiResult.isSuccess()) {
                // The cast sits outside the try, so only parseResult failures are turned into
                // onProtocolParseError; a result that is not a byte[] throws out of byte2proto.
                setData((byte[])apiResult.getData());
                try {
                    parseResult();
                } catch (Exception e) {
                    onProtocolParseError("parseResult error");
                }
            } else {
                onProtocolParseError("parseCmd not success");
            }
        } else {
            LogUtils.e(this, "BleSendSingleCalibrationResponse onReceivePack data is Empty");
            onProtocolParseError("onReceivePack data is Empty");
        }
    }

    private void parseResult(){
        LogUtils.d(this, ByteTools.hexBytes2String(getData()));
        // Under three bytes, only a log line is written and the fields stay unchanged. Null data
        // throws here or earlier and is caught in byte2proto.
        if (getData().length < 3){
            LogUtils.e(this, "指令返回结果长度小于3，有可能是非标准数据");
            return;
        }
        // Version 1 reads the result from byte 2 and has no reason byte. For 05 01 09, other
        // versions give action 5, result 1, reason 9.
        if (SDKConfigManager.getGattVersion() == 1){
            parseResultV1();
            return;
        }
        setAction(getData()[0]);
        setResult(getData()[1]);
        setReason(getData()[2]);
    }

    /**
     * 解析数据V1
     */
    private void parseResultV1(){
        // Under version 1, bytes 05 01 09 give action 5, result 9, reason 0.
        setAction(getData()[0]);
        setResult(getData()[2]);
        setReason((byte)0);
    }

}
