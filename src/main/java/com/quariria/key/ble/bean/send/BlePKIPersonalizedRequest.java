/*
 * Sends personalization settings. The profile, held as a bit string, is turned into bytes and
 * framed as a command byte, a length byte and then the profile bytes. That frame goes through
 * DKTAHelper.sendSessionData for the VIN. The command byte is the first byte of the entry under
 * key 1401 for the current GATT version. The helper's output is returned, or an empty array if the
 * helper fails. proto2byte reads the VIN and profile as they were set beforehand.
 */
package com.quariria.key.ble.bean.send;

import androidx.annotation.NonNull;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BlePKIPersonalizedResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehiclecommand.special.SpecialCommand;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.BitTools;
import com.quariria.key.tools.ByteTools;
import com.quariria.key.tools.DKString;

@BleCommandSpec(
        fields = {
                @BleField(
                tag = 0x04
        ),
                @BleField(
                index = 1,
                tag = 0x06
        )},
        protocol = BlePKIPersonalizedResponse.class
)
public class BlePKIPersonalizedRequest implements IBaseProtocol, IResendProtocol {

    private String vin = "";
    private String profile;
    private BleResendManager resendManager = null;

    private String getVin() {
        return vin;
    }

    public void setVin(String vin) {this.vin = vin;}

    private String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    @Override
    public byte[] proto2byte() {
        byte[] profileBytes = BitTools.bitStringToBytes(getProfile());
        // An empty conversion is replaced by one zero byte, so the frame always carries a body of
        // at least one byte.
        if (profileBytes.length == 0) {
            profileBytes = new byte[] {0x00};
        }
        byte[] bytes = new byte[profileBytes.length + 2];

        byte[] requestData = ByteTools.hexStringToBytes(SpecialCommand.getValue(1401, SDKConfigManager.getGattVersion()));
        // With no configured command, index 0 keeps its default of 0 and the frame is still sent.
        if (requestData != null && requestData.length > 0) {
            bytes[0] = requestData[0];
        }

        // The length is stored in one byte. Two profile bytes give a 4-byte frame with bytes[1] =
        // 2, while a length above 255 wraps when cast.
        bytes[1] = (byte)profileBytes.length;

        System.arraycopy(profileBytes, 0, bytes, 2, profileBytes.length);
        LogUtils.i(BlePKIPersonalizedRequest.class, "个性化设置数据为:" + ByteTools.hexBytes2String(bytes));

        ApiResult apiResult = DKTAHelper.getInstance().sendSessionData(getVin(), bytes);

        byte[] bs = new byte[0];
        if (apiResult.isSuccess()) {
            bs = (byte[]) apiResult.getData();
        }
        return bs;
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
        resendManager.setSpiltTime(5 * 1000);
        return resendManager;
    }

    @NonNull
    @Override
    public String toString() {
        // The VIN goes through DKString.captchaString before it appears in the string; the profile
        // is shown unchanged.
        return "{" +
                  "vin = " + DKString.captchaString(getVin()) +
                ", profile = " + getProfile() +
                '}';
    }
}
