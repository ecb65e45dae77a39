/*
 * Sends the VIN's raw bytes, unencrypted, as the body of an RTC random request. setVin should be
 * called first, or an empty body goes out. Its resend manager is set up once with no resends and a
 * split time of 5000.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BleGetRTCRandomResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;

@BleCommandSpec(fields = {@BleField(tag = 0xa), @BleField(index = 1, tag = 0xa)}, protocol = BleGetRTCRandomResponse.class)
public class BleGetRTCRandomRequest implements IBaseProtocol, IResendProtocol {

    private byte[] vinByte = new byte[]{};

    private BleResendManager bleResendManager = null;

    public void setVin(String vin) {
        // String.getBytes() uses the platform default charset, and a null vin throws
        // NullPointerException here.
        this.vinByte = vin.getBytes();
    }

    @Override
    public byte[] proto2byte() {
        if (null == vinByte) {
            vinByte = new byte[]{};
        }
        return vinByte;
    }

    @Override
    public void byte2proto(byte[] data, int offset, String logTag) {

    }

    @Override
    public BleResendManager getResendManager() {
        // Returns the existing manager untouched, so the settings below apply only on the first
        // call.
        if (bleResendManager != null) {
            return bleResendManager;
        }
        bleResendManager = new BleResendManager() {
            @Override
            public void receiveProto(BleWholeProtocol protoSend, BleWholeProtocol protoRecv) {
                //NO ACTION
            }
        };
        bleResendManager.setMaxResendCount(0);
        bleResendManager.setSpiltTime(5000);
        return bleResendManager;
    }
}
