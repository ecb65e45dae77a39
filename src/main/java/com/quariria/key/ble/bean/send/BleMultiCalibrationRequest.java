/*
 * Builds the calibration request payload. It looks up the hex command stored under key 1400 for
 * the current GATT version, converts it to bytes, and hands those bytes with the VIN to
 * DKTAHelper.transmitDataSafe. Whatever that call produces is returned. The caller gets an empty
 * array when no command is configured or the helper reports failure. The annotation pairs the
 * request with BleMultiCalibrationResponse, and byte2proto does nothing.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.recv.BleMultiCalibrationResponse;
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
        protocol = BleMultiCalibrationResponse.class
)
public class BleMultiCalibrationRequest implements IBaseProtocol {

    private String vin = "";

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
        // A null or zero-length lookup stops here, before the helper is called, so the caller
        // receives an empty array rather than a processed empty command.
        if (requestData == null || requestData.length == 0) {
            return bs;
        }

        ApiResult apiResult = DKTAHelper.getInstance().transmitDataSafe(getVin(), requestData);
        if (apiResult.isSuccess()) {
            bs = (byte[]) apiResult.getData();
        }
        return bs;
    }

    @Override
    public void byte2proto(byte[] bytes, int offset, String trackingId) {

    }
}
