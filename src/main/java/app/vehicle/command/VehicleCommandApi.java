/*
 * Declares the asynchronous charging commands for a vehicle id. Each call reports its
 * VehicleCommandResponse or error through an ApiCallback2 rather than returning a value.
 */
package app.vehicle.command;

import app.network.rx.ApiCallback2;

import com.pribenia.megasdk.api.vehicle.entity.ChargePlan;
import com.pribenia.megasdk.entity.http.response.vehicle.VehicleCommandResponse;

public interface VehicleCommandApi {

    /**
     * 开始充电
     */
    void startCharging(String vehicleId, final ApiCallback2<VehicleCommandResponse> callback);

    /**
     * 停止充电
     */
    void stopCharging(String vehicleId, final ApiCallback2<VehicleCommandResponse> callback);

    /**
     * 设置充电计划
     */
    void setChargePlan(String vehicleId, ChargePlan chargePlan, ApiCallback2<VehicleCommandResponse> callback);
}
