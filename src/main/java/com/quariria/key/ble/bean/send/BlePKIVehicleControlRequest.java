/*
 * Wraps one vehicle control command. The constructor rejects an empty vin or an empty command, and
 * proto2byte passes the command through the DKTAHelper session for that vin, logging both the
 * plain and the returned bytes. It does not implement the resend interface and ignores incoming
 * bytes.
 */
package com.quariria.key.ble.bean.send;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.recv.BlePKIVehicleControlResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(
        fields = {
                @BleField(tag = 0x04)
        },
        protocol = BlePKIVehicleControlResponse.class)
public class BlePKIVehicleControlRequest implements IBaseProtocol {

    public BlePKIVehicleControlRequest(String vin, byte[] commandData) {
        // Validation happens at construction, so proto2byte can rely on both values being present;
        // bad input throws IllegalArgumentException.
        if (TextUtils.isEmpty(vin) || commandData == null || commandData.length == 0) {
            throw new IllegalArgumentException("车控指令传参不合法");
        }

        this.vin = vin;
        this.commandData = commandData;
    }

    private String vin;

    private byte[] commandData;

    @Override
    public void byte2proto(byte[] bytes, int valueOffset, String deviceAddress) {
    }

    @Override
    public byte[] proto2byte() {
        ApiResult apiResult = DKTAHelper.getInstance().sendSessionData(vin, commandData);
        // Stays empty when the session call fails, and the log line below then shows an empty
        // second hex dump.
        byte[] bytes = new byte[0];
        if (apiResult.isSuccess()) {
            bytes = (byte[]) apiResult.getData();
        }

        LogUtils.d(BlePKIVehicleControlRequest.class, "车控指令组装：\n明文：" + ByteTools.hexBytes2String(commandData) + "\n密文：" + ByteTools.hexBytes2String(bytes));

        return bytes;
    }

    @NonNull
    @Override
    public String toString() {
        // The Gson output includes the vin and the plaintext command bytes.
        return new Gson().toJson(this);
    }
}
