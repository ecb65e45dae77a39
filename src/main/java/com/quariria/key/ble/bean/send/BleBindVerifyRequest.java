/*
 * Builds the bind-verification request from a hex signature. The signature bytes are framed behind
 * a header from special command 1356 and a length byte, then handed with the VIN to
 * DKTAHelper.receiveData, whose output becomes the frame sent. As in the activation request, GATT
 * version 1 drops the third header byte. An empty or unparsable signature, a missing header or a
 * failed crypto call each end in an empty array.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BleBindVerifyResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehiclecommand.special.SpecialCommand;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(fields = {@BleField(tag = 0x4), @BleField(index = 1, tag = 0x6)}, protocol = BleBindVerifyResponse.class)
public class BleBindVerifyRequest implements IBaseProtocol, IResendProtocol {

    private String vin = "";
    // Hex text that ByteTools.hexStringToBytes turns into the raw bytes placed in the frame.
    private String signature = "";
    private BleResendManager bleResendManager = null;

    private String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    private String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public byte[] proto2byte() {
        byte[] data;
        if (SDKConfigManager.getGattVersion() == 1) {
            data = packageDataV1();
        } else {
            data = packageData();
        }
        LogUtils.i(BleBindVerifyRequest.class, "" + ByteTools.hexBytes2String(data));
        // This request uses receiveData rather than transmitDataSafe, and on success its output
        // replaces the plain frame.
        ApiResult ret = DKTAHelper.getInstance().receiveData(getVin(), data);
        if (ret.isSuccess()) {
            data = (byte[]) ret.getData();
        } else {
            data = new byte[0];
        }
        return data;
    }

    private byte[] packageData() {

        byte[] signBytes = ByteTools.hexStringToBytes(getSignature());
        if (signBytes == null || signBytes.length == 0) {
            return new byte[0];
        }

        // Three header bytes plus the signature, so a 64-byte signature gives a 67-byte frame.
        byte[] packageBytes = new byte[signBytes.length + 3];
        byte[] header = ByteTools.hexStringToBytes(SpecialCommand.getValue(1356,
                SDKConfigManager.getGattVersion()));
        // This layout reads header[2], so a header shorter than three bytes is rejected.
        if (header == null || header.length < 3) {
            return new byte[0];
        }
        packageBytes[0] = header[0];
        // Counts the third header byte and the signature, so 64 signature bytes give 65; the
        // (byte) cast keeps only the low eight bits of the sum.
        packageBytes[1] = (byte) (signBytes.length + 1);
        packageBytes[2] = header[2];
        System.arraycopy(signBytes, 0, packageBytes, 3, signBytes.length);

        return packageBytes;
    }

    private byte[] packageDataV1() {

        byte[] signBytes = ByteTools.hexStringToBytes(getSignature());
        if (signBytes == null || signBytes.length == 0) {
            return new byte[0];
        }

        // Two header bytes plus the signature, so a 64-byte signature gives 66 bytes with a length
        // byte of 64.
        byte[] packageBytes = new byte[signBytes.length + 2];
        byte[] header = ByteTools.hexStringToBytes(SpecialCommand.getValue(1356,
                SDKConfigManager.getGattVersion()));
        if (header == null || header.length == 0) {
            return new byte[0];
        }
        packageBytes[0] = header[0];
        packageBytes[1] = (byte) signBytes.length;
        System.arraycopy(signBytes, 0, packageBytes, 2, signBytes.length);

        return packageBytes;
    }

    @Override
    public void byte2proto(byte[] data, int offset, String logTag) {
    }

    @Override
    public BleResendManager getResendManager() {
        // Built on first use, and each call resets it to no resends and a split time of 10000.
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
