package com.pribenia.megasdk.api.vehicle;

import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;

public interface MegaVehicleManager extends BaseMegaVehicleManager {

    //------------------------------------车辆APP端连接AS端附加操作的方法-------
    void getCurrentMegaVehicleForDalviRen(MegaVehicleCallback callback);

    /**
     * Selects by dalviRenId rather than the vehicleId used by the base interface.
     */
    void setCurrentMegaVehicleForDalviRen(String dalviRenId, MegaVehicleCallback callback);


}
