/*
 * Samples vehicle status reports: when collection is enabled, a shared static counter counts each
 * call, and only every step-th call sends an analytics event holding the counter and the status
 * string.
 */
package com.quariria.key.components.dependence.vehicle;

import com.quariria.ares.AnalyticsOps;
import com.quariria.ares.AnalyticsValue;
import com.quariria.key.components.dependence.dharma.StrategyManager;

/**
 * 车辆状态埋点
 *
 */
public final class VehicleStatusReporter {

    private static long eventCounter;

    /**
     * 上报车辆状态埋点数据，按采集步长抽样上报
     *
     * @param vehicleStatus 车辆状态字符串
     */
    public static void reportVehicleStatus(String vehicleStatus) {
        if (!StrategyManager.getInstance().isVehicleStatusCollectEnabled()) {
            return;
        }
        // Wrapping to zero before the increment keeps the counter from overflowing.
        if (eventCounter >= Long.MAX_VALUE) {
            eventCounter = 0L;
        }
        // With a step of 3, calls 1 and 2 return here, and call 3 is reported with index 3.
        if ((++eventCounter % StrategyManager.getInstance().getVehicleStatusCollectStep()) != 0) {
            return;
        }
        AnalyticsValue analyticsValue = new AnalyticsValue();
        if (eventCounter >= Long.MAX_VALUE) {
            eventCounter = 0L;
        }
        // The index sent is the value that passed the check.
        analyticsValue.put("index", Long.valueOf(eventCounter));
        analyticsValue.put("vehicle_status", vehicleStatus);
        AnalyticsOps.addVehicleStatusEvent("001010002", analyticsValue);
    }

}
