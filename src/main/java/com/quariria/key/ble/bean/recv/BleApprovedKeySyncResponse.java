/*
 * Parses the reply to an approved-key sync command. The base class first reads the six-byte frame
 * header. The remaining body goes, with the key id, to DKTAHelper.encryptData, and the returned
 * bytes are stored as data. parseResult then takes action and result from those bytes. An empty
 * body, an unsuccessful helper result or an exception while parsing each end in BleFailure(302),
 * so a normal return means data was set.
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
 * 已授权钥匙同步
 */
@BleCommandSpec(fields = @BleField(tag = -112))
public class BleApprovedKeySyncResponse extends BleBaseResponse {
    /**
     * msg body data
     */
    private byte[] data = null;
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
    private byte reason = 0x00;
    /**
     * 业务数据解析结果
     */
    private String paramDataStr = "";

    public BleApprovedKeySyncResponse() {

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

    /**
     * Overrides the base getResult, which always returns 0, so callers see the byte that
     * parseResult read from data.
     */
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

    public void setReason(byte reason) {
        this.reason = reason;
    }

    public String getParamDataStr() {
        return this.paramDataStr;
    }

    public void setParamDataStr(String paramDataStr) {
        this.paramDataStr = paramDataStr;
    }

    @Override
    public void byte2proto(byte []srcByte, int offset, String keyId) throws BleFailure {
        super.byte2proto(srcByte, offset, keyId);

        // The body starts BODY_HEAD_LEN (6) bytes past offset. For example, offset 0 and a 10-byte
        // frame give a 4-byte body copied from index 6.
        int msgBodyOffset = offset + BODY_HEAD_LEN; // 消息体开始下标
        int msgBodyLen = srcByte.length - msgBodyOffset;
        if (msgBodyLen > 0) {
            byte []data = new byte[msgBodyLen];
            System.arraycopy(srcByte, msgBodyOffset, data, 0, data.length);
            // The helper's result is cast to byte[] inside the try below, so a result that is not
            // a byte array becomes BleFailure(302) through the catch, as a parse error does.
            ApiResult apiResult = DKTAHelper.getInstance().encryptData(keyId, data);
            LogUtils.i(this, "parseCmd = " + apiResult.isSuccess());
            if (apiResult.isSuccess()) {
                try {
                    this.setData((byte[]) apiResult.getData());
                    // parseResult must run after setData, because it reads this.getData().
                    parseResult();
                } catch (Exception e) {
                    LogUtils.e(this, "data:BleApprovedKeySyncResponse parseResult err : " + ByteTools.hexBytes2String(data));
                    throw new BleFailure(302);
                }
            } else {
                LogUtils.e(this, "data:BleApprovedKeySyncResponse err : " + ByteTools.hexBytes2String(data));
                throw new BleFailure(302);
            }
            // Logs the stored data, which is the helper's output rather than the raw body.
            LogUtils.i(this, "data:BleApprovedKeySyncResponse: " + ByteTools.hexBytes2String(this.getData()));
        } else {
            LogUtils.e(this, "BleApprovedKeySyncResponse onReceivePack data is Empty");
            throw new BleFailure(302);
        }
    }

    /**
     * Action comes from byte 0 and result from byte 2 of the stored data. Byte 1 is not kept, and
     * reason is reset to 0 on each full parse. Data shorter than 3 bytes only logs and returns,
     * leaving action, result and reason as they were. For example, {0x07, 0x01, 0x00} gives action
     * 7 and result 0.
     */
    private void parseResult() {
        LogUtils.d(this, ByteTools.hexBytes2String(this.getData()));

        // 在获取之前，需要先确认数据自身长度
        if (this.getData().length < 3) {
            LogUtils.e(this, "返回结果长度小于3，有可能是非标准数据");
            return;
        }

        /*
        byte[0] = action
        byte[1] = status(状态)
        byte[2] = result(结果)
        */
        this.setAction(this.getData()[0]);
        this.setResult(this.getData()[2]);
        this.setReason((byte)0x00);
    }
}
