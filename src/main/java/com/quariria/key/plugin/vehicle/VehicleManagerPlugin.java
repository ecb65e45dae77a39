/*
 * Static entry points that decode a vehicle-status frame or list its warning codes by handing the
 * bytes to a VehicleStatusInfoTransfer. The transfer is built anew on every call, so calls share
 * no state and follow CustomVehicleStatusInfoTransfer's rules, including null or an empty list for
 * short input.
 */
package com.quariria.key.plugin.vehicle;

import com.quariria.key.config.vehicle.VehicleStatusInfo;

import java.util.ArrayList;

public class VehicleManagerPlugin {


    /**
     * 获取车状态的信息
     *
     * @param originData 车机下发的全部数据
     */
    public static VehicleStatusInfo getVehicleStatusInfo(byte[] originData) {
        VehicleStatusInfoTransfer transfer = getTransfer();
        return transfer.onTransfer(originData);
    }


    /**
     * @param originData 车机下发的全部数据
     * @return 结果是 {@link VehicleWarnEvent}
     */
    public static ArrayList<Integer> getWarnItemList(byte[] originData) {
        VehicleStatusInfoTransfer transfer = getTransfer();
        return transfer.getWarnItemList(originData);
    }

    private static VehicleStatusInfoTransfer getTransfer() {
        return new CustomVehicleStatusInfoTransfer();

    }


}
