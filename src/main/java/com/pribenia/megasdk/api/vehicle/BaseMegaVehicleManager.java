/*
 * Declares vehicle listing, selection, activation, and per-vehicle queries and updates. All but
 * getCurrentVehicleInfo and setPreventConcurrenceState report through callbacks.
 * setCurrentMegaVehicle chooses the current vehicle; it is read back asynchronously with
 * getCurrentMegaVehicle or synchronously with getCurrentVehicleInfo. Some calls identify a vehicle
 * by vehicleId and others by vin, so callers need both.
 */
package com.pribenia.megasdk.api.vehicle;

import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaActivateVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.MegaVehicleCallback;
import com.pribenia.megasdk.api.vehicle.callback.VehicleListCallback;
import com.pribenia.megasdk.api.vehicle.entity.CurrentVersionInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleConfiguration;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleDetailInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleModelInfo;
import com.pribenia.megasdk.api.vehicle.entity.MegaVehicleStatus;
import com.pribenia.megasdk.api.vehicle.entity.VehicleConfigInfo;
import com.pribenia.megasdk.api.vehicle.entity.VehicleHistoryVersionInfo;

import java.util.List;

public interface BaseMegaVehicleManager {


    void getVehicleList(VehicleListCallback callback);

    void getVehicleModelInfo(String vehicleModelId, MegaResponseCallback<MegaVehicleModelInfo> callback);

    void getCurrentMegaVehicle(MegaVehicleCallback callback);

    /**
     * The two overloads differ only in callback type, so a bare null callback is ambiguous and
     * won't compile without a cast.
     */
    void setCurrentMegaVehicle(String vehicleId, MegaNormalCallback callback);

    void setCurrentMegaVehicle(String vehicleId, MegaVehicleCallback callback);

    void activateVehicle(String vin, String virtualKey, String captcha, String userName, MegaActivateVehicleCallback callback);

    void getVehicleStatus(String vin, MegaResponseCallback<MegaVehicleStatus> callback);

    void getVehicleConfiguration(String vehicleId, MegaResponseCallback<MegaVehicleConfiguration> callback);

    void getVehicleDetailInfo(String vehicleId, MegaResponseCallback<MegaVehicleDetailInfo> callback);

    void updateVehicleNickname(String vehicleId, String nickname, MegaNormalCallback callback);

    /**
     * Returns nothing and takes no callback, so the caller gets no completion signal.
     */
    void setPreventConcurrenceState(boolean isPrevent);

    MegaVehicleInfo getCurrentVehicleInfo();

    void setAutoSelfRescue(String vin, boolean isEnable, MegaNormalCallback callback);

    void updateVehicleConfiguration(String vin, List<VehicleConfigInfo> vehicleConfigInfos, MegaNormalCallback callback);

    void getCurrentVehicleVersion(String vehicleIDNumber, MegaResponseCallback<CurrentVersionInfo> callback);

    /**
     * Pages with page and size ints, while getCurrentVehicleVersion calls its id vehicleIDNumber.
     */
    void getVehicleHistoryVersion(String vai, int page, int size, MegaResponseCallback<VehicleHistoryVersionInfo> callback);

}
