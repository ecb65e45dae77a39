/*
 * Maps a calibration step to a special command ID and looks up that command's bytes for the
 * current GATT version. It sends those bytes unframed, with the VIN, through
 * DKTAHelper.transmitDataSafe, and returns the result data on success or an empty array otherwise.
 */
package com.quariria.key.ble.bean.send;

import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.recv.BleSingleCalibrationResponse;
import com.quariria.key.business.annotation.BleCommandSpec;
import com.quariria.key.business.annotation.BleField;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.config.SDKConfigManager;
import com.quariria.key.config.vehiclecommand.special.SpecialCommand;
import com.quariria.key.crypto.DKTAHelper;
import com.quariria.key.crypto.result.ApiResult;
import com.quariria.key.tools.ByteTools;

import java.util.Arrays;

/**
 * 单模块标定请求
 *
 */
@BleCommandSpec(protocol = BleSingleCalibrationResponse.class,
        fields = {@BleField(tag = 4), @BleField(tag = 6, index = 1)}
)
public class BleSingleCalibrationRequest implements IBaseProtocol {
    private String vin = "";
    /**
     * 步骤，从1开始
     */
    private int calibrateStep;

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setCalibrateStep(int calibrateStep) {
        this.calibrateStep = calibrateStep;
    }

    private String getVin() {
        return vin;
    }

    private int getCalibrateStep() {
        return calibrateStep;
    }

    @Override
    public byte[] proto2byte() {
        int cmd;
        // Steps 1 and 4 share 1408 and steps 3 and 5 share 1410, while step 2 uses 1409 and step 6
        // uses 1413. Step 0, 7 or any other value falls back to ID 1; for example, step 5 sends
        // command 1410.
        switch (getCalibrateStep()) {
            case 1:
            case 4:
                cmd = 1408;
                break;
            case 2:
                cmd = 1409;
                break;
            case 3:
            case 5:
                cmd = 1410;
                break;
            case 6:
                cmd = 1413;
                break;
            default:
                cmd = 1;
        }

        byte[] commandValue = ByteTools.hexStringToBytes(SpecialCommand.getValue(cmd, SDKConfigManager.getGattVersion()));
        // When there are no command bytes for this GATT version, nothing is sent.
        if (commandValue == null || commandValue.length == 0) {
            return new byte[0];
        }
        // The command bytes are logged at error level under a plain string tag.
        LogUtils.e("commandValue", Arrays.toString(commandValue));
        ApiResult result = DKTAHelper.getInstance().transmitDataSafe(getVin(), commandValue);
        byte[] data = new byte[0];
        if (result.isSuccess()) {
            data = (byte[]) result.getData();
        }
        return data;
    }


    @Override
    public void byte2proto(byte[] array, int arraylen, String s) {

    }
}
