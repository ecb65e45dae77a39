/*
 * Turns a bit-string profile into a personalized-settings frame and passes it, with the VIN, to
 * DKTAHelper.transmitDataSafe. proto2byte returns the bytes from a successful result, otherwise an
 * empty array. The frame is the first byte of special command 1401 for the current GATT version,
 * then a one-byte payload length, then the profile bytes. getResendManager supplies a lazily built
 * manager with 5000 ms spacing and a resend count of 0, and byte2proto parses nothing.
 */
package com.quariria.key.ble.bean.send;

import androidx.annotation.NonNull;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BlePersonalizedResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehiclecommand.special.SpecialCommand;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.BitTools;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.DKString;

/**
 * 个性化设置请求
 */
@BleCommandSpec(protocol = BlePersonalizedResponse.class,
        fields = {@BleField(tag = 4), @BleField(tag = 6, index = 1)}
)
public class BlePersonalizedRequest implements IBaseProtocol, IResendProtocol {

    private String vin = "";

    private String profile;

    private BleResendManager resendManager = null;

    public BlePersonalizedRequest() {
    }

    private String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    private String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    @Override
    public byte[] proto2byte() {
        // An empty conversion result is replaced by one zero byte, so the payload and its length
        // byte are never zero.
        byte[] commandValue = BitTools.bitStringToBytes(getProfile());
        if (commandValue.length == 0) {
            commandValue = new byte[]{0};
        }
        // Two header bytes come before the payload, so a 2-byte profile gives a 4-byte frame
        // [command, 0x02, b0, b1].
        byte[] responseValue = new byte[commandValue.length + 2];

        byte[] command = ByteTools.hexStringToBytes(SpecialCommand.getValue(1401, SDKConfigManager.getGattVersion()));

        // When the lookup yields null or no bytes, byte 0 stays 0 and the frame is still sent.
        if (command != null && command.length > 0) {
            responseValue[0] = command[0];
        }
        responseValue[1] = (byte) commandValue.length;
        System.arraycopy(commandValue, 0, responseValue, 2, commandValue.length);

        LogUtils.i(BlePersonalizedRequest.class, "个性化设置数据为:" + ByteTools.hexBytes2String(responseValue));

        byte[] data = new byte[0];
        ApiResult result = DKTAHelper.getInstance().transmitDataSafe(getVin(), responseValue);

        if (result.isSuccess()) {
            data = (byte[]) result.getData();
        }

        return data;
    }

    @Override
    public void byte2proto(byte[] array, int arraylen, String vin) {

    }

    @Override
    public BleResendManager getResendManager() {
        // The manager is built once per request and then reused, and its receiveProto ignores
        // replies.
        if (resendManager == null) {
            resendManager = new BleResendManager() {
                @Override
                public void receiveProto(BleWholeProtocol sendValue, BleWholeProtocol receiveValue) {
                }
            };
        }
        // These two settings are applied again on every call, not only when the manager is first
        // built.
        resendManager.setSpiltTime(5000L);
        resendManager.setMaxResendCount(0);
        return resendManager;
    }

    @Override
    @NonNull
    public String toString() {
        // The VIN goes through DKString.captchaString before printing, while the profile is
        // printed as stored.
        return "{" +
                "vin = " + DKString.captchaString(getVin()) +
                ", profile = " + getProfile() +
                '}';
    }
}
