/*
 * Prepares the connection authentication message once, in the constructor, by asking DKTAHelper
 * for a certificate-based auth request for the VIN. proto2byte simply returns that stored result.
 * Callers check isValidRequest before sending, because a failed helper call leaves the result
 * null. setVin changes only the stored VIN, not the message already built. The resend manager uses
 * a limit of 0 and a split time of 10 * 1000.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BlePKIConnectAuthResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(
        fields = @BleField(
                tag = (byte) 0x02
        ),
        protocol = BlePKIConnectAuthResponse.class
)
public class BlePKIConnectAuthRequest implements IBaseProtocol, IResendProtocol {

    private String vin;
    private byte[] realData;
    // Stays null when the helper fails in the constructor, in which case proto2byte returns null
    // rather than an empty array.
    private byte[] encryptData = null;
    private BleResendManager resendManager = null;

    private String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public BlePKIConnectAuthRequest(String vin) {
        this.vin = vin;
        ApiResult apiResult = DKTAHelper.getInstance().requestAuthWithCert(getVin());
        if (apiResult.isSuccess()) {
            encryptData = (byte[]) apiResult.getData();
            LogUtils.d(BlePKIConnectAuthRequest.class, "requestAuth:" + ByteTools.hexBytes2String(encryptData));
        } else {
            LogUtils.e(this, apiResult.toString());
        }
    }

    public boolean isValidRequest() {
        // True only for a non-null, non-empty message. This rules out both a failed helper call
        // and an empty successful result.
        if (encryptData != null && encryptData.length > 0) {
            return true;
        }
        return false;
    }

    @Override
    public byte[] proto2byte() {
        return encryptData;
    }

    @Override
    public void byte2proto(byte[] bytes, int offset, String trackingId) {

    }

    @Override
    public BleResendManager getResendManager() {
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
}
