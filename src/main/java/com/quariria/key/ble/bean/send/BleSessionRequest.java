/*
 * Carries a prebuilt byte payload for a session exchange: proto2byte returns the stored bytes with
 * no transmit step, and an empty array in place of null. Its resend manager accepts a
 * BleSessionResponse only when the answer serial code equals the serial code of the sent message,
 * and on a match it resets levelCount to 0.
 */
package com.quariria.key.ble.bean.send;

import androidx.annotation.NonNull;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BleSessionResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.DKString;

@BleCommandSpec(protocol = BleSessionResponse.class,
        fields = @BleField(tag = 3)
)
public class BleSessionRequest implements IBaseProtocol, IResendProtocol {
    private byte[] data = null;
    private String vin = "";
    private BleResendManager resendManager = null;

    public BleSessionRequest() {
    }

    public byte[] getData() {
        return ByteTools.cloneBytes(data);
    }

    public void setData(byte[] value) {
        data = ByteTools.cloneBytes(value);
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public byte[] proto2byte() {
        byte[] ret = ByteTools.cloneBytes(getData());
        if (ret == null) {
            ret = new byte[0];
        }
        return ret;
    }

    @Override
    public void byte2proto(byte[] array, int arraylen, String vin) {

    }

    @Override
    public BleResendManager getResendManager() {
        // The manager is built once, so the 5000 ms spacing and resend count of 0 are applied only
        // when it is first created.
        if (resendManager != null) {
            return resendManager;
        }
        resendManager = new BleResendManager() {
            @Override
            public void receiveProto(BleWholeProtocol sendValue, BleWholeProtocol receiveValue) {
                try {
                    // Replies of any other protocol type are ignored.
                    if (receiveValue.getProto() instanceof BleSessionResponse) {
                        // A mismatched serial code is logged and leaves levelCount unchanged.
                        if (((BleSessionResponse) receiveValue.getProto()).getAnswerSerialCode() != sendValue.getMsgSerialCode()) {
                            LogUtils.e(BleSessionRequest.class, "收到序号不对");
                            return;
                        }
                        // levelCount is a field of BleResendManager, and only a matching reply
                        // resets it.
                        levelCount = 0;
                    }
                } catch (Exception e) {
                    // Exceptions, such as one from a null receiveValue, are logged rather than
                    // passed to the caller.
                    LogUtils.e(BleSessionRequest.class, e);
                }
            }
        };
        resendManager.setSpiltTime(5000L);
        resendManager.setMaxResendCount(0);
        return resendManager;
    }

    @Override
    @NonNull
    public String toString() {

        // The VIN passes through DKString.captchaString, while the data is printed in full as hex.
        return "BleSessionRequest{" +
                "vin = " + DKString.captchaString(vin) +
                "data = " + ByteTools.hexBytes2String(data) +
                '}';
    }
}
