/*
 * Requests an authentication payload from DKTAHelper.requestKeyData as soon as it is built, and
 * sends that payload unchanged as its body. A BleAuthResponse is expected in reply. If the request
 * fails, the payload stays null; callers should check isValidRequest before sending. The resend
 * manager is built once, never resends, and uses a 10000 time value.
 */
package com.quariria.key.ble.bean.send;

import androidx.annotation.NonNull;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BleAuthResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.DKString;

@BleCommandSpec(fields = {@BleField(tag = (byte) 0x02)}, protocol = BleAuthResponse.class)
public class BleAuthRequest implements IBaseProtocol, IResendProtocol {

    private String vin;
    private byte[] encryptData = null;
    private BleResendManager mManager = null;

    private String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    // The key data is fetched here, once, so changing the vin later with setVin does not change
    // the payload.
    public BleAuthRequest(String vin) {
        this.vin = vin;
        // 获取密钥
        ApiResult<byte[]> result = DKTAHelper.getInstance().requestKeyData(getVin());
        if (result.isSuccess()) {
            encryptData = result.getData();
        } else {
            LogUtils.e(this, new Exception());
        }
    }

    // False when key data could not be obtained or came back empty.
    public boolean isValidRequest() {
        return encryptData != null && encryptData.length > 0;
    }

    @Override
    public byte[] proto2byte() {
        // Returns the stored array itself, which is null when the constructor's request failed.
        return encryptData;
    }

    @Override
    public void byte2proto(byte[] data, int position, String vin) {

    }

    @Override
    public BleResendManager getResendManager() {
        if (mManager != null) {
            return mManager;
        }
        mManager = new BleResendManager() {
            @Override
            public void receiveProto(BleWholeProtocol sendProtocol, BleWholeProtocol resultProto) {
                // 不重发
            }
        };
        // Settings are applied only when the manager is first created; later calls return it
        // untouched.
        mManager.setMaxResendCount(0);
        mManager.setSpiltTime(10000);
        return mManager;
    }

    @NonNull
    @Override
    public String toString() {
        return "BleAuthRequest: vin = " + DKString.captchaString(getVin());
    }

}
