/*
 * Decodes an encrypted calibration reply into action, result and reason. super parses the header,
 * and the bytes after the six-byte header go to DKTAHelper.sendEncryptedData with keyId. On
 * success the returned bytes go into data, and parseResult splits them by GATT version. An empty
 * payload, a failed ApiResult or an exception during parsing is reported through
 * onProtocolParseError instead of being thrown.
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
public class BlePKIMultiCalibrationResponse extends BleBaseResponse {

    /**
     * 数据体
     */
    private byte[] data = null;

    /**
     * action, result and reason are set from the decrypted bytes by parseResult. All three keep
     * their previous values (0 at first) when decoding or parsing stops early.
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

    public BlePKIMultiCalibrationResponse() {

    }

    @NonNull
    @Override
    public String toString() {
        // Gson serializes fields by reflection, so data shows up as a JSON number array.
        return new Gson().toJson(this);
    }

    @Override
    public void byte2proto(byte[] data, int pos, String keyId) throws BleFailure {
        super.byte2proto(data, pos, keyId);

        byte[] answerTemp;
        // The payload begins six bytes past pos; 9 bytes at pos 0 give a 3-byte payload.
        int answerLen = data.length - pos - 6;
        if (answerLen > 0) {
            answerTemp = new byte[answerLen];
            System.arraycopy(data, pos + 6, answerTemp, 0, answerLen);
            ApiResult apiResult = DKTAHelper.getInstance().sendEncryptedData(keyId, answerTemp);
            LogUtils.i(this, "data : BleMultiCalibrationResponse : " + apiResult.isSuccess());

            if (apiResult.isSuccess()) {
                // The cast and parseResult share this try, so a non-byte[] result or a throwing
                // parse is reported through onProtocolParseError.
                try {
                    setData((byte[])apiResult.getData());
                    parseResult();
                } catch (Exception e) {
                    onProtocolParseError("parseResult error");
                }
            } else {
                onProtocolParseError("parseCmd not success");
            }
        } else {
            LogUtils.e(this, "BleMultiCalibrationResponse onReceivePack data is Empty");
            onProtocolParseError("onReceivePack data is Empty");
        }
    }

    private void parseResult() {
        LogUtils.d(this, "蓝牙校准返回数据:" + ByteTools.hexBytes2String(getData()));
        // Shorter data is logged and the fields stay unchanged. Null data throws inside this
        // method, and byte2proto's catch reports it.
        if (getData().length < 3){
            LogUtils.e(this, "指令返回结果长度小于3，有可能是非标准数据");
            return;
        }
        // GATT version 1 uses a different layout. For bytes 01 00 05, version 1 gives action 1,
        // result 5, reason 0; other versions give action 1, result 0, reason 5.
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
        // Byte 1 is skipped and reason is forced to 0, because this layout carries no reason byte.
        setAction(getData()[0]);
        setResult(getData()[2]);
        setReason((byte)0);
    }

}
