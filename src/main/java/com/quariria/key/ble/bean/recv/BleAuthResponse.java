/*
 * Parses the reply to an authentication challenge. After the base class reads the frame header,
 * the body is passed with the key id to DKTAHelper.authenticateSession. On success the returned
 * bytes are copied into data. An empty body or an unsuccessful session check throws
 * BleFailure(302). getData and setData route the array through ByteTools.cloneBytes, and toString
 * serialises the object with Gson.
 */
package com.quariria.key.ble.bean.recv;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.dependence.ble.exception.BleFailure;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

/**
 * 蓝牙请求认证challenge命令应答报文
 */
@BleCommandSpec(fields = @BleField(tag = -112))
public class BleAuthResponse extends BleBaseResponse {

    /**
     * msg body data
     */
    private byte []data = null;

    public BleAuthResponse() {

    }

    @Override
    public void byte2proto(byte []srcByte, int offset, String keyId) throws BleFailure {
        super.byte2proto(srcByte, offset, keyId); //先调用父类BT帧+Auth命令头的分解

        // The body begins BODY_HEAD_LEN (6) bytes after offset. Everything from there to the end
        // of srcByte is treated as the challenge reply.
        int msgBodyOffset = offset + BODY_HEAD_LEN; // 消息体开始下标
        int msgBodyLen = srcByte.length - msgBodyOffset;  //消息体长度
        if (msgBodyLen > 0) {  //如果消息体长度校验通过
            byte []realData = new byte[msgBodyLen];  //开辟一段缓存存放消息体
            System.arraycopy(srcByte, msgBodyOffset, realData, 0, realData.length); //将纯消息体数据存入realData
            LogUtils.i(this,"auth Data = " + ByteTools.hexBytes2String(realData));
            //校验请求认证challenge命令的rspData，正确返回auth命令数据
            ApiResult apiResult = DKTAHelper.getInstance().authenticateSession(keyId,realData);
            LogUtils.i(BleAuthResponse.class, "data:BleAuthResponse packageSessionAuth :" + apiResult.isSuccess());
            if (apiResult.isSuccess()) {
                byte[] decryptedData = (byte[]) apiResult.getData();
                // A new array of the same length receives the helper's bytes, so this.data does
                // not share the array held by apiResult.
                this.data = new byte[decryptedData.length]; //分配好data的空间
                System.arraycopy(decryptedData,0,this.data,0,decryptedData.length);
                LogUtils.i(BleAuthResponse.class, "data:BleAuthResponse:" + ByteTools.hexBytes2String(this.data));
            }
            else
            {
                LogUtils.e(BleAuthResponse.class, "data:BleAuthResponse err :" + ByteTools.hexBytes2String(realData));
                throw new BleFailure(302);
            }
        } else {
            LogUtils.e(BleAuthResponse.class, "auth onReceivePack data is Empty");
            throw new BleFailure(302);
        }

    }

    public byte[] getData() {
        return ByteTools.cloneBytes(this.data);
    }

    public void setData(byte[] data) {
        this.data = ByteTools.cloneBytes(data);
    }

    @NonNull
    @Override
    public String toString() {
        // With default settings, Gson writes the instance fields of this class and of
        // BleBaseResponse. Static fields such as lastRes are left out.
        return new Gson().toJson(this);
    }
}
