/*
 * Decodes the encrypted reply to a multi-calibration send into action, result and reason. super
 * handles the header, and the remaining bytes after six header bytes go to
 * DKTAHelper.sendEncryptedData with keyId. A successful result is stored in data and split by
 * parseResult according to the GATT version. Empty payloads, failed decryption and parse
 * exceptions go to onProtocolParseError instead of being thrown.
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
public class BlePKISendMultiCalibrationResponse extends BleBaseResponse {

    /**
     * 数据体
     */
    private byte[] data = null;

    /**
     * action, result and reason are written only by parseResult. They keep 0 when decoding fails
     * or fewer than three bytes come back.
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

    public BlePKISendMultiCalibrationResponse() {

    }

    @NonNull
    @Override
    public String toString() {
        // Gson walks the fields by reflection, so data is printed as a JSON array of numbers.
        return new Gson().toJson(this);
    }

    @Override
    public void byte2proto(byte[] data, int pos, String keyId) throws BleFailure {
        super.byte2proto(data, pos, keyId);

        byte[] answerTemp;
        // Six header bytes precede the payload; 8 bytes at pos 1 leave just 1 byte.
        int answerLen = data.length - pos - 6;
        if (answerLen > 0) {
            answerTemp = new byte[answerLen];
            System.arraycopy(data, pos + 6, answerTemp, 0, answerLen);
            ApiResult apiResult = DKTAHelper.getInstance().sendEncryptedData(keyId, answerTemp);
            LogUtils.i(this, "data : BlePKISendMultiCalibrationResponse pkiDecrypt : " + apiResult.isSuccess());

            if (apiResult.isSuccess()) {
                // A ClassCastException from a non-byte[] result, or any exception from
                // parseResult, is turned into onProtocolParseError here.
                try {
                    setData((byte[])apiResult.getData());
                    parseResult();
                } catch (Exception e) {
                    onProtocolParseError("pkiDecrypt error");
                }
            } else {
                onProtocolParseError("pkiDecrypt not success");
            }
        } else {
            LogUtils.e(this, "BleSendMultiCalibrationResponse onReceivePack data is Empty");
            onProtocolParseError("onReceivePack data is Empty");
        }
    }

    private void parseResult(){
        LogUtils.d(this, ByteTools.hexBytes2String(getData()));
        // A short payload is only logged and no error callback is made. Null data throws inside
        // this method and reaches byte2proto's catch.
        if (getData().length < 3){
            LogUtils.e(this, "指令返回结果长度小于3，有可能是非标准数据");
            return;
        }
        // Version 1 takes the result from byte 2 and has no reason. Other versions map bytes 0, 1
        // and 2 to action, result and reason; e.g. 03 00 04 gives result 0, reason 4.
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
        // Under version 1, bytes 03 00 04 give action 3, result 4, reason 0.
        setAction(getData()[0]);
        setResult(getData()[2]);
        setReason((byte)0);
    }

}
