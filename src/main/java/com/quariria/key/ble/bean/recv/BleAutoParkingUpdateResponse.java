/*
 * Parses the reply to an auto-parking update command. After the base header, the body goes with
 * the key id to DKTAHelper.encryptData, and the returned bytes become data. parseResult then reads
 * action, result and reason from data. The layout depends on SDKConfigManager.getGattVersion():
 * version 1 has no reason byte. Every body-level failure goes through onProtocolParseError, which
 * throws BleFailure(302).
 */
package com.quariria.key.ble.bean.recv;

import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

/**
 * 自动泊车更新命令应答报文
 */
@BleCommandSpec(fields = @BleField(tag = -112))
public class BleAutoParkingUpdateResponse extends BleBaseResponse {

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

    public BleAutoParkingUpdateResponse() {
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

    /**
     * Private, so reason is only set while parsing a reply.
     */
    private void setReason(byte reason) {
        this.reason = reason;
    }

    @Override
    public void byte2proto(byte []srcByte, int offset, String keyId) throws BleFailure {
        super.byte2proto(srcByte, offset, keyId);

        // Body start is offset plus the six header bytes, and its length is whatever remains of
        // srcByte.
        int msgBodyOffset = offset+BODY_HEAD_LEN; // 消息体开始下标
        int msgBodyLen = srcByte.length - msgBodyOffset;
        if (msgBodyLen > 0) {
            byte []data = new byte[msgBodyLen];
            System.arraycopy(srcByte, msgBodyOffset, data, 0, data.length);
            ApiResult apiResult = DKTAHelper.getInstance().encryptData(keyId, data);
            LogUtils.i(this, "data : BleAutoParkingUpdateResponse : "+apiResult.isSuccess());
            if(apiResult.isSuccess()) {
                try {
                    this.setData((byte[]) apiResult.getData());
                    parseResult();
                } catch (Exception e) {
                    // Any exception from the cast or from parseResult is turned into
                    // BleFailure(302) here.
                    onProtocolParseError("parseResult error");
                }
            } else {
                onProtocolParseError("parseCmd not success");
            }
        } else {
            LogUtils.e(this, "BleAutoParkingUpdateResponse onReceivePack data is Empty");
            onProtocolParseError("onReceivePack data is Empty");
        }
    }

    /**
     * For any GATT version other than 1, data must hold at least 3 bytes: byte 0 is action, byte 1
     * is result and byte 2 is reason. For example, {0x05, 0x00, 0x02} gives action 5, result 0 and
     * reason 2. Shorter data leaves the fields unchanged.
     */
    private void parseResult() {
        LogUtils.d(this, "自动泊车返回结果:" + ByteTools.hexBytes2String(this.getData()));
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
    }
    /**
     * Version 1 layout: action and result come from bytes 0 and 1, and reason is forced to 0. It
     * keeps the same 3-byte minimum.
     */
    private void parseResultV1() {
        if (this.getData().length < 3) {
            LogUtils.e(this, "返回结果长度小于3，有可能是非标准数据");
            return;
        }
        this.setAction(this.getData()[0]);
        this.setResult(this.getData()[1]);
        this.setReason((byte)0x00);
    }
}
