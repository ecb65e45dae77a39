/*
 * Hands non-empty vehicle info payloads to a VehicleInfoParser2 running on the shared
 * VehicleInfoThread, so parsing happens off the caller's thread, one task at a time.
 */
package com.quariria.key.ble.processor;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.recv.BleVehicleInfoResponse;
import com.quariria.key.ble.executor.VehicleInfoThread;
import com.quariria.key.business.workflow.VehicleInfoParser2;
import com.quariria.key.components.implementation.log.LogUtils;

public final class VehicleInfoProcessor {

    public static void processVehicleInfo(String deviceID, BleWholeProtocol rawData) {
        try {
            BleVehicleInfoResponse response = (BleVehicleInfoResponse) rawData.getProto();
            if (response.getData() != null && response.getData().length > 0) {
                byte[] bytes = response.getData();
                VehicleInfoThread.getInstance().post(new VehicleInfoParser2(deviceID, bytes));
            } else {
                // Missing or empty data is logged with an exception for its stack trace, and
                // nothing is parsed.
                LogUtils.e("BleVehicleInfoProcessor", new Exception("车辆信息返回数据为空"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
