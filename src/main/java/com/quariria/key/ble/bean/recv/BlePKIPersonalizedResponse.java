/*
 * Decodes the encrypted reply to a vehicle personalization command into action, result and reason.
 * The base class reads the header, and everything after its six bytes goes to
 * DKTAHelper.sendEncryptedData with keyId. On success the decoded bytes go into data, and
 * parseResult picks fields according to the GATT version. An empty payload, a failed decryption or
 * an exception while parsing is passed to onProtocolParseError, not thrown.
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

/**
 * 车辆个性化设置响应
 */

@BleCommandSpec(fields = @BleField(tag = -112))
public class BlePKIPersonalizedResponse extends BleBaseResponse {

    /**
     * 数据体
     */
    private byte[] data = null;

    /**
     * action, result and reason are filled only by parseResult. All three stay 0 unless at least
     * three decoded bytes arrive.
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

    public BlePKIPersonalizedResponse() {

    }

    @NonNull
    @Override
    public String toString() {
        // Reflection-based JSON of this object; data appears as an array of numbers.
        return new Gson().toJson(this);
    }

    @Override
    public void byte2proto(byte[] data, int pos, String keyId) throws BleFailure {
        super.byte2proto(data, pos, keyId);

        byte[] answerTemp;
        // For example, 12 bytes with pos 2 leave a 4-byte payload starting at index 8.
        int answerLen = data.length - pos - 6;
        if (answerLen > 0) {
            answerTemp = new byte[answerLen];
            System.arraycopy(data, pos + 6, answerTemp, 0, answerLen);
            ApiResult apiResult = DKTAHelper.getInstance().sendEncryptedData(keyId, answerTemp);
            LogUtils.i(this, "data : BlePersonalizedResponse pkiDecrypt: " + apiResult.isSuccess());

            if (apiResult.isSuccess()) {
                // The cast and parseResult both sit inside this try, so a result that is not a
                // byte[] ends in onProtocolParseError.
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
            LogUtils.e(this, "BlePersonalizedResponse onReceivePack data is Empty");
            onProtocolParseError("onReceivePack data is Empty");
        }
    }

    private void parseResult() {
        LogUtils.d(this, "个性化设置返回数据:" + ByteTools.hexBytes2String(getData()));
        // Fewer than three bytes are only logged, with no error callback. A null data throws here
        // or earlier, and the caller's catch reports it.
        if (getData().length < 3) {
            LogUtils.e(this, "指令返回结果长度小于3，有可能是非标准数据");
            return;
        }
        // Version 1 reads the result from byte 2 and has no reason byte. Other versions read
        // action, result and reason from bytes 0, 1 and 2 in order.
        if (SDKConfigManager.getGattVersion() == 1) {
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
    private void parseResultV1() {
        // For bytes 02 07 01: action 2, result 1, reason 0.
        setAction(getData()[0]);
        setResult(getData()[2]);
        setReason((byte) 0);
    }

}
