/*
 * Carries a BLE command tagged 0xC3, answered by BlePKISendClearCertResponse, whose body is
 * whatever was given to setData. proto2byte returns that body unchanged, with no session step.
 * Incoming bytes are ignored, and getResendManager supplies a lazily made manager with resending
 * turned off.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BlePKISendClearCertResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(
        fields = {
                @BleField(tag = (byte) 0xC3),
        },
        protocol = BlePKISendClearCertResponse.class)
public class BlePKISendClearCertRequest implements IBaseProtocol, IResendProtocol {

    private String vin = "";
    private byte[] data = new byte[0];

    private String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setData(byte[] data) {
        // The bytes are logged in hex at the moment they are set, then stored by reference.
        LogUtils.d("下发明文证书", ByteTools.hexBytes2String(data));
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public void byte2proto(byte[] bytes, int valueOffset, String deviceAddress) {

    }

    @Override
    public byte[] proto2byte() {
        // Unlike the 0xC2 request, nothing passes through DKTAHelper here; a zero-length array is
        // returned when setData was never called.
        return getData();
    }

    @Override
    public BleResendManager getResendManager() {
        // Made once, then reset to 0 resends and a split time of 10000 on each call.
        if (this.resendManager == null) {
            this.resendManager = new BleResendManager() {
                @Override
                public void receiveProto(BleWholeProtocol srcProtocol, BleWholeProtocol protocol) {
                    //DO NOTHING
                }

            };
        }
        this.resendManager.setMaxResendCount(0);
        this.resendManager.setSpiltTime(10000);
        return this.resendManager;
    }

    private BleResendManager resendManager = null;

}
