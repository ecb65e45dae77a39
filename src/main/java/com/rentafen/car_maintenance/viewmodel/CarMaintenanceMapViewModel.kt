/*
 * Forwards car-condition and light and horn control requests to CarControlRepository and returns
 * its LiveData unchanged. The caller observes that LiveData to get the network outcome wrapped in
 * NetResult. There is no state held here, and ready() does no setup.
 */
package com.rentafen.car_maintenance.viewmodel

import androidx.lifecycle.LiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.rentafen.car_maintenance.data.CarConditionModel
import com.rentafen.car_maintenance.data.CarControlBase
import com.rentafen.car_maintenance.data.SelectedItemCollectionRequest
import com.rentafen.car_maintenance.repository.CarControlRepository
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

class CarMaintenanceMapViewModel (
    val carControlRepository: CarControlRepository
): BaseViewModel() {



    /**
     * Despite its name, this passes the request to getCarCondition. Any position the caller wants
     * comes from the CarConditionModel inside the result.
     */
    fun getCarPosition(model: SelectedItemCollectionRequest): LiveData<NetResult<CarConditionModel, HttpResult<CarConditionModel>>> {
        return carControlRepository.getCarCondition(model)
    }

    /**
     * 车灯关
     */
    fun getFlashOff(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        // The light and horn calls take no vehicle argument, so choosing which car they act on is
        // left to the repository.
        return carControlRepository.getFlashOff()
    }

    /**
     * 车灯开
     */
    fun getFlashOn(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.getFlashOn()
    }

    /**
     * 打开喇叭
     */
    fun getHornOn(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.getHornOn()
    }

    /**
     * 关闭喇叭
     */
    fun getHornOff(): LiveData<NetResult<CarControlBase, HttpResult<CarControlBase>>> {
        return carControlRepository.getHornOff()
    }


    override fun ready() {

    }

}
