/*
 * Routes a received debug or calibration protocol to a worker, each on a newly started thread.
 * Debug info frames go to a FrameDispatchTask. Both calibration result types go to a
 * CalibrateLogTask tagged with the vehicle id.
 */
package com.quariria.key.ble.processor;

import com.quariria.key.ble.bean.BleWholeProtocol;
import com.quariria.key.ble.bean.IBaseProtocol;
import com.quariria.key.ble.bean.recv.BleDebugInfoResponse;
import com.quariria.key.ble.bean.recv.BleInnerCalibrateResultResponse;
import com.quariria.key.ble.bean.recv.BlePKIInnerCalibrateResultResponse;
import com.quariria.key.ble.executor.FrameDispatchTask;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.vehicle.CalibrateLogTask;

/**
 * 描述: 车辆调试信息处理类
 */
public class DebugCalibrateProcessor {

    /**
     * 处理DebugInfo信息
     */
    public static void processResponse(String vehicleId, BleWholeProtocol wholeProtocol) {
        try {
            IBaseProtocol proto = wholeProtocol.getProto();
            // A missing payload is logged along with the whole protocol, and processing stops.
            if (proto == null) {
                LogUtils.e(DebugCalibrateProcessor.class, "PROTO IS NULL : " + wholeProtocol);
                return;
            }
            // Each matching message gets its own thread, so the caller returns without waiting;
            // other protocol types are ignored.
            if (proto instanceof BleDebugInfoResponse) {
                BleDebugInfoResponse response = (BleDebugInfoResponse) proto;
                Thread thread = new Thread(new FrameDispatchTask(response.getData()));
                thread.start();
            } else if (proto instanceof BleInnerCalibrateResultResponse) {
                BleInnerCalibrateResultResponse response = (BleInnerCalibrateResultResponse) proto;
                new Thread(new CalibrateLogTask(vehicleId, response.getData())).start();
            } else if (proto instanceof BlePKIInnerCalibrateResultResponse) {
                BlePKIInnerCalibrateResultResponse response = (BlePKIInnerCalibrateResultResponse) proto;
                new Thread(new CalibrateLogTask(vehicleId, response.getData())).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
