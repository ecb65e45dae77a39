/*
 * Builds the bind-activation request. The phone number is packed behind a header taken from
 * special command 1355, and that plain frame is passed with the VIN to
 * DKTAHelper.transmitDataSafe. The bytes it returns are what gets sent. The GATT version picks the
 * layout: version 1 has no third header byte, while any other version copies header[2]. Callers
 * set vin and phone before proto2byte, and a failed crypto call gives an empty array instead of an
 * exception.
 */
package com.quariria.key.ble.bean.send;

import android.text.TextUtils;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BleBindActivateResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehiclecommand.special.SpecialCommand;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(fields = {@BleField(tag = 0x4), @BleField(index = 1, tag = 0x6)}, protocol = BleBindActivateResponse.class)
public class BleBindActivateRequest implements IBaseProtocol, IResendProtocol {

    private String phone = "";
    // Passed to the crypto helper with the plain frame; it stays empty unless setVin is called.
    private String vin = "";
    private BleResendManager bleResendManager = null;

    public String getVin() {
        return vin;
    }


    public void setVin(String vin) {
        this.vin = vin;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getPhone() {
        return phone;
    }

    @Override
    public byte[] proto2byte() {
        //将数据包加密
        byte[] data;
        // Version 1 gives 13 bytes before encryption, and every other version gives 14.
        if (SDKConfigManager.getGattVersion() == 1) {
            data = packageDataV1();
        } else {
            data = packageData();
        }
        LogUtils.i(BleBindActivateRequest.class, "" + ByteTools.hexBytes2String(data));
        ApiResult ret = DKTAHelper.getInstance().transmitDataSafe(getVin(), data);
        // Stays empty when the helper reports failure, so the caller gets a zero-length frame.
        byte[] result = new byte[0];
        if (ret.isSuccess()) {
            result = (byte[]) ret.getData();
        }
        return result;

    }


    private byte[] packageData() {
        //数据包加密之前的数据顺序为msgId，payload length,data
        byte[] wdata = new byte[14];
        byte[] header = ByteTools.hexStringToBytes(SpecialCommand.getValue(1355,
                SDKConfigManager.getGattVersion()));
        if (header == null || header.length == 0) {
            return new byte[0];
        }
        wdata[0] = header[0];
        // 0x0C is 12: the third header byte plus the 11 phone bytes that follow the length field.
        wdata[1] = (byte) 0x0C;
        wdata[2] = header[2];
        byte[] submitPhone = getPhoneBytes();
        //构造待加密数据的进行赋值
        System.arraycopy(submitPhone, 0, wdata, 3, 11);
        return wdata;
    }

    private byte[] packageDataV1() {
        //数据包加密之前的数据顺序为msgId，payload length,data
        byte[] wdata = new byte[13];
        byte[] header = ByteTools.hexStringToBytes(SpecialCommand.getValue(1355,
                SDKConfigManager.getGattVersion()));
        if (header == null || header.length == 0) {
            return new byte[0];
        }
        wdata[0] = header[0];
        // 0x0B is 11, the phone bytes alone, because this layout has no third header byte.
        wdata[1] = (byte) 0x0B;
        byte[] submitPhone = getPhoneBytes();
        //构造待加密数据的进行赋值
        System.arraycopy(submitPhone, 0, wdata, 2, 11);
        return wdata;
    }


    // Always returns exactly 11 bytes: the UTF-8 phone bytes cut or zero-padded to that size, so
    // "12345" gives five digit bytes followed by six zeros, and an empty phone gives all zeros.
    private byte[] getPhoneBytes() {
        byte[] phoneBytes = new byte[11];
        if (TextUtils.isEmpty(getPhone())) {
            return phoneBytes;
        }
        try {
            byte[] tempbyte = getPhone().getBytes("utf-8");
            int len = tempbyte.length;
            System.arraycopy(tempbyte, 0, phoneBytes, 0, len <= phoneBytes.length ? len : phoneBytes.length);
        } catch (Exception e) {
            LogUtils.e(BleBindActivateRequest.class, "封装手机号出错," + e.getMessage());
        }
        return phoneBytes;
    }

    @Override
    public void byte2proto(byte[] data, int offset, String logTag) {
    }

    @Override
    public BleResendManager getResendManager() {
        // Created once, but every call resets it to no resends and a split time of 10000,
        // overwriting anything a caller changed in between.
        if (bleResendManager == null) {
            bleResendManager = new BleResendManager() {
                @Override
                public void receiveProto(BleWholeProtocol protoSend, BleWholeProtocol protoRecv) {
                    //NO ACTION
                }
            };
        }
        bleResendManager.setMaxResendCount(0);
        bleResendManager.setSpiltTime(10000);
        return bleResendManager;
    }
}
