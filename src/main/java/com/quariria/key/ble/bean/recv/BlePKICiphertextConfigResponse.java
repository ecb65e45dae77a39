/*
 * Handles a ciphertext configuration reply. After the base parse, the payload six bytes past the
 * offset is passed to DKTAHelper's sendEncryptedData with the key id. On success the returned
 * bytes are stored and the result byte is set to the fixed value 0xF3 without inspecting them. An
 * empty payload, an unsuccessful helper result or any exception during this step throws BleFailure
 * 302, and toString serializes the object with Gson.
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
 * Description(描述): bt密文配置接收参数
 */
@BleCommandSpec(
        fields = @BleField(tag = -112)
)
public class BlePKICiphertextConfigResponse extends BleBaseResponse {

    private byte[] data = null;
    private byte result = 0x00;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public byte getResult() {
        return result;
    }

    public void setResult(byte result) {
        this.result = result;
    }

    @Override
    public void byte2proto(byte[] value, int offset, String keyId) throws BleFailure {
        super.byte2proto(value, offset, keyId);
        int totalLenIndex = offset + 3;
        int index = totalLenIndex + 3;
        int dataLen = value.length - index;

        if (dataLen <= 0) {
            LogUtils.e(BlePKICiphertextConfigResponse.class ,"onReceivePack data is Empty");
            throw new BleFailure(302);
        }

        byte[] data = new byte[dataLen];
        System.arraycopy(value, index, data, 0, data.length);


        // The BleFailure thrown for an unsuccessful result is also caught by the handler below and
        // rethrown as a new BleFailure 302, so that path logs twice.
        try{
            //解密结果判定
            ApiResult apiResult = DKTAHelper.getInstance().sendEncryptedData(keyId, data);
            if (apiResult.isSuccess()) {
                setData((byte[]) apiResult.getData());
                LogUtils.e(BlePKICiphertextConfigResponse.class, "parse result success : " + ByteTools.hexBytes2String(getData()) );
                parseResult();
            }else {
                LogUtils.e(BlePKICiphertextConfigResponse.class, "parse result failed ：" + apiResult.toString() );
                throw new BleFailure(302);
            }

        }catch (Exception e){
            LogUtils.e(BlePKICiphertextConfigResponse.class, "parse result error : " + e.toString() );
            throw new BleFailure(302);
        }

    }

    /**
     * Sets the result to a constant; the decoded data is only kept, not read here.
     */
    private void parseResult() {
        setResult((byte) 0xF3);
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
