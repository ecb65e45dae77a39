/*
 * Sends updated parking information to the vehicle and expects a BleAutoParkingUpdateResponse.
 * proto2byte builds a plaintext of one tag byte, one length byte and the parking bytes. It passes
 * that with the vin to DKTAHelper.transmitDataSafe and returns the ciphertext. An empty array is
 * returned when the configured tag is unusable or transmitDataSafe fails. The resend manager is
 * created once with default settings.
 */
package com.quariria.key.ble.bean.send;

import androidx.annotation.NonNull;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BleAutoParkingUpdateResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehiclecommand.special.SpecialCommand;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.DKString;

/**
 * 泊车信息更新
 */
@BleCommandSpec(fields = {
        @BleField(tag = (byte) 0x04),
        @BleField(index = 0x01, tag = (byte) 0x06)
        },
        protocol = BleAutoParkingUpdateResponse.class)
public class BleAutoParkingUpdateRequest implements IBaseProtocol, IResendProtocol {

    // Defaults are an empty vin and empty data, so proto2byte never meets null fields unless a
    // setter passes null.
    private String vin = "";
    private byte[] data = new byte[0];
    private BleResendManager mManager = null;

    public String getVin() {
        return vin;
    }
    public void setVin(String vin) {
        this.vin = vin;
    }

    // Stores the caller's array itself, so later changes to it change what is sent.
    public void setData(byte[] data) {
        this.data = data;
    }
    public byte[] getData() {
        return data;
    }

    @Override
    public void byte2proto(byte[] data, int position, String vin) {
        // 无返回
    }

    @Override
    public byte[] proto2byte() {
        byte[] plain = packageData();
        // packageData returns an empty array when the tag is missing, so nothing is encrypted in
        // that case.
        if (null != plain && plain.length != 0) {
            ApiResult<byte[]> apiResult = DKTAHelper.getInstance().transmitDataSafe(getVin(), plain);
            byte[] ciphertext = new byte[0];
            if (apiResult.isSuccess()) {
                ciphertext = apiResult.getData();
            }

            return ciphertext;
        }
        return new byte[0];
    }


    @Override
    public BleResendManager getResendManager() {
        // Unlike the other requests, no resend count or time value is set here.
        if (mManager != null) {
            return mManager;
        }
        mManager = new BleResendManager() {
            @Override
            public void receiveProto(BleWholeProtocol sendProtocol, BleWholeProtocol resultProto) {
            }
        };
        return mManager;
    }

    /***
     * 组装指令数据：指令tag + 长度 + 泊车信息数据
     * @return 打包后的明文数据，tag无效时为空数组
     */
    private byte[] packageData() {
        // 泊车信息数据
        byte[] parkingData = getData();
        int dataSize = parkingData.length;

        byte[] data = new byte[dataSize + 2];

        // Tag comes from configured command 1412 for the current GATT version.
        byte[] dataTag = ByteTools.hexStringToBytes(SpecialCommand.getValue(1412, SDKConfigManager.getGattVersion()));
        // The configured value must decode to at least three bytes, although only its first byte
        // is used.
        if (dataTag == null || dataTag.length < 3) {
            return new byte[0];
        }

        data[0] = dataTag[0];
        // The length keeps the low 8 bits, so 260 parking bytes are announced as 0x04.
        data[1] = (byte) dataSize;
        System.arraycopy(parkingData, 0, data, 2, dataSize);
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        return "BleAutoParkingUpdateRequest: vin = " + DKString.captchaString(getVin()) + " data = " + ByteTools.hexBytes2String(getData());
    }

}
