/*
 * Produces the activation authentication request by asking DKTAHelper for an auth message built
 * with the SE root certificate for the stored VIN. That result is returned unchanged; if the
 * helper fails, the error is logged and an empty array is returned. The class also supplies a
 * resend manager for the transport layer, with a resend limit of 0 and a split time of 10 * 1000.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BlePKIActivateAuthResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;

@BleCommandSpec(
        fields = @BleField(
                tag = (byte) 0xC0
        ),
        protocol = BlePKIActivateAuthResponse.class
)
public class BlePKIActivateAuthRequest implements IBaseProtocol, IResendProtocol {
    private String vin = "";
    private BleResendManager resendManager = null;

    private String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @Override
    public byte[] proto2byte() {
        byte[] bytes = new byte[0];

        ApiResult apiResult = DKTAHelper.getInstance().requestAuthWithSERootCert(getVin());
        if (apiResult.isSuccess()) {
            bytes = (byte[]) apiResult.getData();
        } else {
            LogUtils.e(this, apiResult.toString());
        }
        return bytes;
    }

    @Override
    public BleResendManager getResendManager() {
        // The manager is created once and reused. Its limit and split time are written again on
        // every call, so values changed elsewhere are reset each time it is fetched.
        if (resendManager == null) {
            resendManager = new BleResendManager() {
                @Override
                public void receiveProto(BleWholeProtocol currentWholeProtocol, BleWholeProtocol newWholeProtocol) {

                }
            };
        }
        resendManager.setMaxResendCount(0);
        resendManager.setSpiltTime(10 * 1000);
        return resendManager;
    }

    @Override
    public void byte2proto(byte[] bytes, int offset, String trackingId) {

    }
}
