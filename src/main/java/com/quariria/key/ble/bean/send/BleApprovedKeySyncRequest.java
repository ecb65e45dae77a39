/*
 * Sends the signature of an approved-key list to the vehicle and expects a
 * BleApprovedKeySyncResponse. proto2byte builds a tag-length-value plaintext from the list's sign
 * value and passes it with the vin to DKTAHelper.transmitDataSafe. It returns the resulting
 * ciphertext, or an empty array when that call fails. setKeyList must be called before proto2byte,
 * otherwise the plaintext is empty.
 */
package com.quariria.key.ble.bean.send;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.recv.BleApprovedKeySyncResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.http.response.bean.ApprovedKeyList;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehiclecommand.special.SpecialCommand;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(fields = {@BleField(tag = (byte) 0x06)}, protocol = BleApprovedKeySyncResponse.class)
public class BleApprovedKeySyncRequest implements IBaseProtocol {

    private String vin;
    private ApprovedKeyList keyList;

    // A null or empty vin is rejected at construction, so proto2byte always has a vin for
    // DKTAHelper.
    public BleApprovedKeySyncRequest(String vin) {
        if (TextUtils.isEmpty(vin)) {
            throw new IllegalArgumentException("");
        }
        this.vin = vin;
    }

    @Override
    public void byte2proto(byte[] data, int position, String vin) {
    }

    public void setKeyList(ApprovedKeyList keyList) {
        this.keyList = keyList;
    }

    @Override
    public byte[] proto2byte() {
        byte[] plain = packageData();
        ApiResult<byte[]> apiResult = DKTAHelper.getInstance().transmitDataSafe(vin, plain);

        byte[] ciphertext = new byte[0];
        // A failed transmitDataSafe call is not raised; the caller gets an empty array and the log
        // still shows the plaintext.
        if (apiResult.isSuccess()) {
            ciphertext = apiResult.getData();
        }
        LogUtils.d(BleApprovedKeySyncRequest.class, "批准钥匙列表同步指令组装：" +
                "\n明文：" + ByteTools.hexBytes2String(plain) +
                "" +
                ByteTools.hexBytes2String(ciphertext)
        );
        return ciphertext;
    }

    /***
     *  签名标签 + 长度 + 签名数据
     *
     * @return 打包后的明文数据
     */
    private byte[] packageData() {
        if (keyList == null) {
            return new byte[0];
        }
        String signValue = keyList.getSignValue();
        byte[] signValueBytes = ByteTools.hexStringToBytes(signValue);
        // The length byte keeps only the low 8 bits, so a 300-byte signature is announced as 0x2C
        // while all 300 bytes are still copied.
        short dataLength = (short) signValueBytes.length;
        byte[] data = new byte[2 + dataLength];
        // The tag is the first byte of the configured command value 1411 for the current GATT
        // version.
        byte[] signTag = ByteTools.hexStringToBytes(SpecialCommand.getValue(1411, SDKConfigManager.getGattVersion()));
        data[0] = signTag[0];
        data[1] = (byte) dataLength;
        System.arraycopy(signValueBytes, 0, data, 2, dataLength);
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
