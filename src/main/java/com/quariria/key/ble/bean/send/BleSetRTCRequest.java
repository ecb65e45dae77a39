/*
 * Holds an RTC time given as a hex string and sends it as raw bytes with no header. The resend
 * manager is created lazily, ignores replies, and gets no spacing or resend count here.
 */
package com.quariria.key.ble.bean.send;

import androidx.annotation.NonNull;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BleSetRTCResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(protocol = BleSetRTCResponse.class,
        fields = @BleField(tag = 5)
)
public class BleSetRTCRequest implements IBaseProtocol, IResendProtocol {
    private byte[] rtcTimeBytes = null;
    private BleResendManager resendManager = null;

    public BleSetRTCRequest() {
    }

    public void setRtcTime(String value) {
        // The hex text is converted once, here; proto2byte only copies the result.
        rtcTimeBytes = ByteTools.hexStringToBytes(value);
    }

    @Override
    public byte[] proto2byte() {
        // A null conversion result, or no call to setRtcTime, becomes an empty array, and that
        // empty array is then kept in the field.
        if (rtcTimeBytes == null) {
            rtcTimeBytes = new byte[0];
        }
        // A fresh copy is returned, so callers cannot change the stored bytes through it.
        byte[] buffer = new byte[rtcTimeBytes.length];
        System.arraycopy(rtcTimeBytes, 0, buffer, 0, rtcTimeBytes.length);
        return buffer;
    }

    @Override
    public void byte2proto(byte[] array, int arraylen, String vin) {

    }

    @Override
    public BleResendManager getResendManager() {
        if (resendManager != null) {
            return resendManager;
        }
        resendManager = new BleResendManager() {
            @Override
            public void receiveProto(BleWholeProtocol sendValue, BleWholeProtocol receiveValue) {

            }
        };
        return resendManager;
    }

    @Override
    @NonNull
    public String toString() {
        return "BleSetRTCRequest{" +
                "rtcTimeBytes=" + ByteTools.hexBytes2String(rtcTimeBytes) +
                '}';
    }
}
