/*
 * Builds the vehicle control command. The constructor rejects an empty VIN or an empty command.
 * proto2byte encrypts the plaintext command for that VIN through DKTAHelper.transmitDataSafe on
 * every call, logs both forms and returns the ciphertext. The annotation names
 * BleVehicleControlResponse as the reply type, and parsing on this class does nothing.
 */
package com.quariria.key.ble.bean.send;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.recv.BleVehicleControlResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

/**
 * 车控指令报文
 */
@BleCommandSpec(fields = {@BleField(tag = 4)}, protocol = BleVehicleControlResponse.class)
public class BleVehicleControlRequest implements IBaseProtocol {

    /*车辆VIN号*/
    private String vin;
    /*车控指令明文*/
    private byte[] commandData;

    /**
     * 初始化必要请求参数
     *
     * @param vin         车辆VIN号
     * @param commandData 车控指令明文
     */
    public BleVehicleControlRequest(String vin, byte[] commandData) {
        // Checking here means proto2byte never receives a null or empty VIN or command.
        if (TextUtils.isEmpty(vin) || commandData == null || commandData.length == 0) {
            throw new IllegalArgumentException("车控指令传参不合法");
        }
        this.vin = vin;
        this.commandData = commandData;
    }

    /**
     * 组装请求报文数据
     */
    @Override
    public byte[] proto2byte() {
        ApiResult transmitDataResultHolder = DKTAHelper.getInstance().transmitDataSafe(this.vin, this.commandData);
        byte[] btData = new byte[0];
        // When encryption does not succeed, the method returns an empty array instead of throwing.
        if (transmitDataResultHolder.isSuccess()) {
            btData = (byte[]) transmitDataResultHolder.getData();
        }
        StringBuilder builder = new StringBuilder();
        builder.append("车控指令组装：");
        builder.append("\n明文：").append(ByteTools.hexBytes2String(this.commandData));
        builder.append("\n密文：").append(ByteTools.hexBytes2String(btData));
        LogUtils.d(BleVehicleControlRequest.class, builder.toString());
        return btData;
    }

    @Override
    public void byte2proto(byte[] bytes, int offset, String wholePacketHex) {

    }

    @NonNull
    @Override
    public String toString() {
        // Gson serializes the vin and commandData fields, so commandData appears as a JSON array
        // of numbers.
        return new Gson().toJson(this);
    }
}
