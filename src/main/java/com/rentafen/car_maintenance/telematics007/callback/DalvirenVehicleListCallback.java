/*
 * Turns the SDK's vehicle-list response into onSuccess or onFailure. An SDK exception is logged
 * and passed on unchanged. A null or empty list with no exception is also a failure, reported as a
 * new MegaException with code 0 and a message saying there are no vehicles or the fetch failed. As
 * a result, onSuccess always receives at least one vehicle.
 */
package com.rentafen.car_maintenance.telematics007.callback;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.vehicle.callback.VehicleListCallback;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.tencent.mars.xlog.Log;

import java.util.List;

public abstract class DalvirenVehicleListCallback implements VehicleListCallback {
    public abstract void onFailure(MegaException e);

    public abstract void onSuccess(List<MegaVehicleInfo> vehicleInfoList);

    @Override
    public void done(List<MegaVehicleInfo> list, MegaException e) {
        if (e != null) {
            Log.e("xyz", "VehicleList fail: " + e.toString());
            onFailure(e);
        } else {
            if (list == null || list.isEmpty()) {
                onFailure(new MegaException(0, "没有车辆或获取车辆列表失败"));
            } else {
                onSuccess(list);
            }
        }
    }
}
