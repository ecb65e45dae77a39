/*
 * Builds the request frame for tag 0xC1, which is paired with BlePKIActivateIssueResponse.
 * packageData puts the first byte of special command 1412 for the current GATT version, a length
 * byte of 17 and the VIN bytes into one frame. proto2byte passes that frame and the VIN to
 * DKTAHelper.sendSessionData. setVin should run before proto2byte, because vin starts empty.
 * getResendManager creates its manager lazily and caches it.
 */
package com.quariria.key.ble.bean.send;

import android.text.TextUtils;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BlePKIActivateIssueResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehiclecommand.special.SpecialCommand;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(
        fields = @BleField(
                tag = (byte) 0xC1
        ),
        protocol = BlePKIActivateIssueResponse.class
)
public class BlePKIActivateIssueRequest implements IBaseProtocol, IResendProtocol {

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
        // The plain frame is logged before sendSessionData wraps it. If the send fails, an
        // empty array is returned.
        byte[] bytes = packageData();
        LogUtils.d(BlePKIActivateIssueRequest.class, "before encrypt:" + ByteTools.hexBytes2String(bytes));

        ApiResult apiResult = DKTAHelper.getInstance().sendSessionData(getVin(), bytes);
        LogUtils.d(BlePKIActivateIssueRequest.class, "after encrypt:" + apiResult.toString());

        if (apiResult.isSuccess()) {

            bytes = (byte[]) apiResult.getData();

        } else {
            LogUtils.e(this, apiResult.toString());
            bytes = new byte[0];
        }

        return bytes;
    }

    private byte[] packageData() {
        byte vinLength = 17;
        // The 19 bytes hold the command byte at index 0, the length 17 at index 1 and the VIN at
        // indices 2 to 18, so the array is filled exactly.
        byte[] data = new byte[18 + 1];
        byte[] requestData = ByteTools.hexStringToBytes(SpecialCommand.getValue(1412, SDKConfigManager.getGattVersion()));
        // Only the first byte of the looked-up value is used. An empty lookup gives an empty
        // frame, which proto2byte still hands to sendSessionData.
        if (requestData.length == 0) {
            return new byte[0];
        }
        data[0] = requestData[0];
        data[1] = vinLength;
        byte[] vinBs = getVinBytes();
        System.arraycopy(vinBs, 0, data, 2, vinLength);
        return data;
    }

    private byte[] getVinBytes() {
        byte[] vinBytes = new byte[17];

        // A null or empty VIN yields 17 zero bytes.
        if (TextUtils.isEmpty(getVin())) {
            return vinBytes;
        }

        try {
            byte[] bytes = getVin().getBytes("utf-8");
            // This copies the smaller of the two lengths. A 20-byte VIN keeps its first 17 bytes,
            // and a 10-byte one leaves bytes 10 to 16 as zero.
            System.arraycopy(bytes, 0, vinBytes, 0, bytes.length > vinBytes.length ? vinBytes.length : bytes.length);
        } catch (Exception e) {
            LogUtils.e(BlePKIActivateIssueRequest.class, "封装Vin号出错," + e.getMessage());
        }
        return vinBytes;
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
        // The limits of 0 resends and a 5000 ms split time are set again on every call, including
        // when the cached manager is returned.
        resendManager.setMaxResendCount(0);
        resendManager.setSpiltTime(5 * 1000);
        return resendManager;
    }

    @Override
    public void byte2proto(byte[] bytes, int offset, String trackingId) {

    }
}
