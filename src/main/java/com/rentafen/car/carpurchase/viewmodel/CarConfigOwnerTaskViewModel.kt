/*
 * Fetches the owner task list and the charging-task detail for an order. Each method turns its
 * string map into JSON with Gson and wraps it in a UTF-8 JSON RequestBody. It then returns the
 * repository's LiveData of the NetResult.
 */
package com.rentafen.car.carpurchase.viewmodel

import androidx.lifecycle.LiveData

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.rentafen.car.carpurchase.bean.CarConfigOwnerTaskResultBean
import com.rentafen.car.carpurchase.bean.CarConfigTaskDetailResult
import com.rentafen.car.carpurchase.repository.CarPresalesRepository
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.google.gson.Gson

import okhttp3.MediaType
import okhttp3.RequestBody

class CarConfigOwnerTaskViewModel : BaseViewModel() {
    private val repository: CarPresalesRepository by lazy {
        CarPresalesRepository()
    }
    /**
     * 任务列表
     */
    fun getOwnerTask(map: Map<String, String>): LiveData<NetResult<CarConfigOwnerTaskResultBean, HttpResult<CarConfigOwnerTaskResultBean>>> =
        repository.getCarOwner(
            map = RequestBody.create(
                MediaType.parse("application/json;charset=UTF-8"),
                Gson().toJson(map)
            )
        )

    /**
     * 订单充电任务
     */
    fun getOrderChargingDetailById(map: Map<String, String>): LiveData<NetResult<CarConfigTaskDetailResult, HttpResult<CarConfigTaskDetailResult>>> =
        repository.getOrderChargingDetailById(
            map = RequestBody.create(
                MediaType.parse("application/json;charset=UTF-8"),
                Gson().toJson(map)
            )
        )

    override fun ready() {

    }
}
