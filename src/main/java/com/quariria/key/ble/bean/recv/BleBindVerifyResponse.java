/*
 * Parses the reply to a bind-verify command. The structure matches the bind-activate reply: base
 * header, then DKTAHelper.encryptData on the body with the key id, then parseResult on the
 * returned data. Action, result and reason come from the first bytes. When action equals
 * SpecialCommand's command word for 1356, the payload is hex-encoded into resultData. The byte
 * layout changes when SDKConfigManager.getGattVersion() returns 1, and every body failure throws
 * BleFailure(302) through onProtocolParseError.
 */
package com.quariria.key.ble.bean.recv;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehiclecommand.special.SpecialCommand;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

/**
 * 绑定验证
 */
@BleCommandSpec(fields = @BleField(tag = -112))
public class BleBindVerifyResponse extends BleBaseResponse {

    /**
     * msg body data
     */
    private byte []data = null;
    /**
     * 业务类型
     */
    private byte action = 0x00;
    /**
     * 执行结果
     */
    private byte result = 0x00;
    /**
     * 执行失败原因
     */
    private byte reason;
    /**
     * 绑定验证结果
     */
    private String resultData = "";
    public BleBindVerifyResponse() {
    }

    public byte []getData() {
        return this.data;
    }

    public void setData(byte []data) {
        this.data = data;
    }

    /**
     * Action is private here, unlike in the other responses, so only the parsing code reads it.
     */
    private byte getAction() {
        return this.action;
    }

    private void setAction(byte action) {
        this.action = action;
    }

    @Override
    public byte getResult() {
        return this.result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    public byte getReason() {
        return this.reason;
    }

    private void setReason(byte reason) {
        this.reason = reason;
    }

    public String getResultData() {
        return resultData;
    }

    private void setResultData(String resultData) {
        this.resultData = resultData;
    }

    @Override
    public void byte2proto(byte []srcByte, int offset, String keyId) throws BleFailure {
        super.byte2proto(srcByte, offset, keyId);

        //消息体
        int msgBodyOffset = offset + BODY_HEAD_LEN;
        // The body length is what remains after offset + 6. Zero or a negative value leads to
        // BleFailure(302).
        int msgBodyLen = srcByte.length - msgBodyOffset;
        if (msgBodyLen > 0) {
            byte []data = new byte[msgBodyLen];
            System.arraycopy(srcByte, msgBodyOffset, data, 0, data.length);
            ApiResult apiResult = DKTAHelper.getInstance().encryptData(keyId, data);
            LogUtils.i(this, "data : BleBindVerifyResponse : "+apiResult.isSuccess());
            if(apiResult.isSuccess()) {
                try {
                    this.setData((byte[]) apiResult.getData());
                    parseResult();
                } catch (Exception e) {
                    // Catches a failed cast of the helper's output and any exception from
                    // parseResult.
                    onProtocolParseError("parseResult error");
                }
            } else {
                onProtocolParseError("parseCmd not success");
            }
        } else {
            LogUtils.e(this, "BleBindActivateResponse onReceivePack data is Empty");
            onProtocolParseError("onReceivePack data is Empty");
        }
    }

    /**
     * For any GATT version other than 1, bytes 0 to 2 are action, result and reason. Data shorter
     * than 3 bytes leaves everything at its previous value.
     */
    private void parseResult() {
        LogUtils.d(this, "绑定验签返回结果:" + ByteTools.hexBytes2String(this.getData()));
        if(SDKConfigManager.getGattVersion()==1){
            parseResultV1();
            return;
        }
        // 在获取之前，需要先确认数据自身长度
        if (this.getData().length < 3) {
            LogUtils.e(this, "绑定验签返回结果长度小于3，有可能是非标准数据");
            return;
        }
        /*
        byte[0] = action
        byte[1] = result(结果)
        byte[2] = reason(失败原因)
        */
        this.setAction(this.getData()[0]);
        this.setResult(this.getData()[1]);
        this.setReason(this.getData()[2]);

        // 绑定验证命令在第6字节之后附带结果数据
        if(ByteTools.byteToInt(this.getAction()) == SpecialCommand.getCommandWord(1356,SDKConfigManager.getGattVersion())){
            // The payload begins at index 6. For example, 8 bytes of data give 2 payload bytes
            // from indexes 6 and 7. With 6 or fewer bytes, resultData stays "".
            int ciphercodeLength = this.getData().length-6;
            if(ciphercodeLength>0){
                byte[] resultData = new byte[ciphercodeLength];
                System.arraycopy(this.getData(),6,resultData,0,resultData.length);
                this.setResultData(ByteTools.hexBytes2String(resultData));
            }
        }
    }

    /**
     * Version 1 layout: result and reason are forced to 0, and only action is read. When action
     * matches command word 1356, all of data, including byte 0, becomes the hex string in
     * resultData.
     */
    private void parseResultV1() {
        // 在获取之前，需要先确认数据自身长度
        if (this.getData().length < 3) {
            LogUtils.e(this, "返回结果长度小于3，有可能是非标准数据");
            return;
        }

        this.setAction(this.getData()[0]);
        this.setResult((byte)0x00);
        this.setReason((byte)0x00);
        // 绑定验证命令以整段数据作为结果
        if(ByteTools.byteToInt(this.getAction()) == SpecialCommand.getCommandWord(1356,SDKConfigManager.getGattVersion())){
            // The guard above ensures this is at least 3, so the inner branch always runs when the
            // action matches.
            int ciphercodeLength = this.getData().length;
            if(ciphercodeLength>0){
                byte[] resultData = new byte[ciphercodeLength];
                System.arraycopy(this.getData(),0,resultData,0,resultData.length);
                this.setResultData(ByteTools.hexBytes2String(resultData));
            }
        }

    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
