/*
 * Builds the outgoing body of a BLE command tagged 0xC2, whose reply is parsed as
 * BlePKISendCertResponse. A caller sets the vin and the raw data, then proto2byte passes both to
 * the DKTAHelper session and returns what that call produces. Parsing happens elsewhere, since
 * byte2proto is empty. Resending is turned off through the manager that getResendManager creates
 * on first use and reconfigures on every call.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BlePKISendCertResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(
        fields = {
                @BleField(tag = (byte) 0xC2),
        },
        protocol = BlePKISendCertResponse.class)
public class BlePKISendCertRequest implements IBaseProtocol, IResendProtocol {

    // Both default to empty so that proto2byte can run before any setter is called; setData stores
    // the caller's array by reference, so later edits to it change what is sent.
    private String vin = "";
    private byte[] data = new byte[0];

    private String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setData(byte[] data) {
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
        byte[] bytes = new byte[0];

        // On failure the result's text is logged and the empty array created above is returned, so
        // callers get a zero-length body rather than an exception.
        ApiResult apiResult = DKTAHelper.getInstance().sendSessionData(getVin(), getData());
        if (apiResult.isSuccess()) {
            bytes = (byte[]) apiResult.getData();
            LogUtils.d(BlePKISendCertRequest.class, ByteTools.hexBytes2String(bytes));
        } else {
            LogUtils.e(this,apiResult.toString());
        }
        return bytes;
    }

    @Override
    public BleResendManager getResendManager() {
        // Created once; the settings below are reapplied on each call, so the resend count is back
        // to 0 whenever the manager is fetched.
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
