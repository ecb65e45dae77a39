package app.vehicle.command2;

import app.account.api.VehicleApi;
import app.network.rx.ApiCallback2;

import com.pribenia.megasdk.api.vehicle.entity.ChargePlan;
import com.pribenia.megasdk.entity.http.response.vehicle.VehicleCommandResponse;

/** The charging commands of a vehicle, sent through the cloud's vehicle API. */
public class VehicleCommandService {
    private static final VehicleCommandService INSTANCE = new VehicleCommandService();

    public static VehicleCommandService getInstance() {
        return INSTANCE;
    }

    /** Charges the low-voltage (storage) battery. */
    public void sendVehicleCommand(String vehicleId, ApiCallback2<VehicleCommandResponse> callback) {
        VehicleApi.chargeLvBattery(vehicleId, callback);
    }

    public void sendChargePlan(String vehicleId, ChargePlan chargePlan, ApiCallback2<VehicleCommandResponse> callback) {
        VehicleApi.setChargePlan(vehicleId, chargePlan, callback);
    }

    /** Releases the charging gun lock. */
    public void sendSecondaryCommand(String vehicleId, ApiCallback2<VehicleCommandResponse> callback) {
        VehicleApi.unlockCharger(vehicleId, callback);
    }
}
