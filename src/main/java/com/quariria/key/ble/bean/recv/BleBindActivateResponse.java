/*
 * Parses the reply to a bind-activate command. After the base header, the body is passed with the
 * key id to DKTAHelper.encryptData. The returned bytes become data, and parseResult reads them.
 * The layout depends on SDKConfigManager.getGattVersion(). When the action byte equals
 * SpecialCommand's command word for 1355, part or all of data is also hex-encoded into
 * activeBindResult. Any body failure goes through onProtocolParseError and throws BleFailure(302).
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
 * 绑定激活命令应答报文
 */
@BleCommandSpec(fields = @BleField(tag = -112))
public class BleBindActivateResponse extends BleBaseResponse {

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
     * 激活结果
     */
    private String activeBindResult = "";

    public BleBindActivateResponse() {
    }

    public byte []getData() {
        return this.data;
    }

    public void setData(byte []data) {
        this.data = data;
    }

    public byte getAction() {
        return this.action;
    }

    public void setAction(byte action) {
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

    /**
     * Private; the value is only set during parsing. It stays an empty string when no matching
     * action or payload is found.
     */
    private void setActiveBindResult(String activeBindResult) {
        this.activeBindResult = activeBindResult;
    }

    public String getActiveBindResult() {
        return this.activeBindResult;
    }

    @Override
    public void byte2proto(byte []srcByte, int offset, String keyId) throws BleFailure {
        super.byte2proto(srcByte, offset, keyId);
        // unlockIndex and unlockLen are the body start (offset + 6) and the number of bytes left
        // in srcByte.
        int unlockIndex = offset+BODY_HEAD_LEN; // 消息体开始下标
        int unlockLen = srcByte.length - unlockIndex;
        if (unlockLen > 0) {
            byte []data = new byte[unlockLen];
            System.arraycopy(srcByte, unlockIndex, data, 0, data.length);
            // The cast of the helper's output and parseResult both run inside the try, so a
            // failure in either becomes BleFailure(302).
            ApiResult apiResult = DKTAHelper.getInstance().encryptData(keyId, data);
            LogUtils.i(this, "data : BleBindVerifyResponse : "+apiResult.isSuccess());
            if(apiResult.isSuccess()) {
                try {
                    this.setData((byte[]) apiResult.getData());
                    parseResult();
                } catch (Exception e) {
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
     * For any GATT version other than 1, bytes 0 to 2 give action, result and reason. Data shorter
     * than 3 bytes leaves every field unchanged.
     */
    private void parseResult() {
        LogUtils.d(this, "激活绑定返回数据:" + ByteTools.hexBytes2String(this.getData()));
        if(SDKConfigManager.getGattVersion()==1){
            parseResultV1();
            return;
        }
        // 在获取之前，需要先确认数据自身长度
        if (this.getData().length < 3) {
            LogUtils.e(this, "返回结果长度小于3，有可能是非标准数据");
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

        // 激活绑定命令在第6字节之后附带结果数据
        if(ByteTools.byteToInt(this.getAction()) == SpecialCommand.getCommandWord(1355,SDKConfigManager.getGattVersion())){
            // The payload starts at index 6, so bytes 3 to 5 are skipped. For example, 10 bytes of
            // data give a 4-byte payload from bytes 6 to 9. With 6 or fewer bytes,
            // activeBindResult stays "".
            int ciphercodeLength = this.getData().length-6;
            if(ciphercodeLength>0){
                byte[] activeBindResult = new byte[ciphercodeLength];
                System.arraycopy(this.getData(),6,activeBindResult,0,activeBindResult.length);
                this.setActiveBindResult(ByteTools.hexBytes2String(activeBindResult));
            }
        }
    }

    /**
     * Version 1 layout: only action is read, and result and reason are set to 0. When the action
     * matches command word 1355, the whole data array, action byte included, is hex-encoded.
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
        // 激活绑定命令以整段数据作为结果
        if(ByteTools.byteToInt(this.getAction()) == SpecialCommand.getCommandWord(1355,SDKConfigManager.getGattVersion())){
            // After the 3-byte guard this length is at least 3, so a matching action always yields
            // a result string.
            int ciphercodeLength = this.getData().length;
            if(ciphercodeLength>0){
                byte[] activeBindResult = new byte[ciphercodeLength];
                System.arraycopy(this.getData(),0,activeBindResult,0,activeBindResult.length);
                this.setActiveBindResult(ByteTools.hexBytes2String(activeBindResult));
            }
        }

    }

    @NonNull
    @Override
    public String toString() {
        // Gson output includes the parsed body fields and the base header fields.
        return new Gson().toJson(this);
    }
}
