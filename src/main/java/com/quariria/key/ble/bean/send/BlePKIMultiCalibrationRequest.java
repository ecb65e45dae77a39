/*
 * Session variant of the calibration request. It looks up the command stored under key 1400 for
 * the current GATT version and, if one exists, sends its bytes through DKTAHelper.sendSessionData
 * for the VIN. The helper's output is returned, or an empty array when no command is configured or
 * the helper fails; failures are not logged. Its resend manager is created once and set to a limit
 * of 0 and a split time of 5 * 1000 each time it is fetched.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.BleResendManager;
import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.IResendProtocol;
import com.quariria.key.ble.bean.recv.BlePKIMultiCalibrationResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehiclecommand.special.SpecialCommand;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

@BleCommandSpec(
        fields = {
                @BleField(
                        tag = 4
                ), @BleField(
                index = 1,
                tag = 6
        )},
        protocol = BlePKIMultiCalibrationResponse.class
)
public class BlePKIMultiCalibrationRequest implements IBaseProtocol, IResendProtocol {

    private String vin = "";
    private BleResendManager resendManager = null;

    public void setVin(String vin) {this.vin = vin;}


    private String getVin() {
        return vin;
    }

    @Override
    public byte[] proto2byte() {
        byte[] bs = new byte[0];
        byte[] requestData = ByteTools.hexStringToBytes(
                SpecialCommand.getValue(
                        1400,
                        SDKConfigManager.getGattVersion()
                )
        );
        // The check covers both a null conversion and an empty lookup, and returns before any
        // session call is made.
        if (requestData == null || requestData.length == 0) {
            return bs;
        }

        ApiResult apiResult = DKTAHelper.getInstance().sendSessionData(getVin(), requestData);
        if (apiResult.isSuccess()) {
            bs = (byte[]) apiResult.getData();
        }
        return bs;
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
        // Each call rewrites these two settings on the same manager instance.
        resendManager.setMaxResendCount(0);
        resendManager.setSpiltTime(5 * 1000);
        return resendManager;
    }


    @Override
    public void byte2proto(byte[] bytes, int offset, String trackingId) {

    }
}
