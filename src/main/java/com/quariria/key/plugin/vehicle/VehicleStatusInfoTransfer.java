/*
 * Contract for turning a raw vehicle-status frame into a VehicleStatusInfo and into a list of
 * VehicleWarnEvent codes; the implementation in this package returns null and an empty list for
 * frames too short to decode.
 */
package com.quariria.key.plugin.vehicle;

import com.quariria.key.config.vehicle.VehicleStatusInfo;

import java.util.ArrayList;

public interface VehicleStatusInfoTransfer {

    /**
     * 从data获取需要的车状态信息
     * @param originVehicleData data
     * @return 车辆状态信息
     */
    VehicleStatusInfo onTransfer( byte[] originVehicleData);

    /**
     * 从data中获取告警的参数信息
     */
    ArrayList<Integer> getWarnItemList(byte[] originVehicleData);
}
