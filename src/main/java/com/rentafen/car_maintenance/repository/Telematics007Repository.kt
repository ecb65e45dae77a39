/*
 * Fetches vehicle info for a VIN through Telematics007Api and wraps the reactive response as
 * LiveData of NetResult. The VIN defaults to the one held by VCPCarCommonRepository.
 */
package com.rentafen.car_maintenance.repository

import androidx.lifecycle.LiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.lanrifen.common.http.livedata.transFormHttpLiveData
import com.rentafen.car_maintenance.telematics007.model.VehicleInfo
import com.rentafen.car_maintenance.telematics007.services.Telematics007Api

class Telematics007Repository(private val telematicsApi: Telematics007Api) {

    /**
     * The default VIN is read from the shared repository on each call.
     */
    fun getLicense(vin: String = VCPCarCommonRepository.getInstance().getVin()): LiveData<NetResult<VehicleInfo, HttpResult<VehicleInfo>>>{
        // The cast suits the API's Observable to transFormHttpLiveData's nullable element type.
        @Suppress("UNCHECKED_CAST")
        return transFormHttpLiveData(telematicsApi.getLicense(vin) as io.reactivex.Observable<HttpResult<VehicleInfo>?>)
    }
}
