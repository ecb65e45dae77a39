/*
 * Passes thermostatic cockpit calls straight through to the injected API: reading and updating the
 * switch state, and creating, changing or querying tasks, by VIN or request body. Each method
 * returns the API's LiveData unchanged. Callers observe a NetResult wrapping an HttpResult, and
 * nothing is cached, merged or transformed here.
 */
package com.rentafen.car_maintenance.repository

import androidx.lifecycle.LiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.rentafen.car_maintenance.api.CarThermostaticCockpitApi
import com.rentafen.car_maintenance.data.GetThermostaticCockpitSwitch
import com.rentafen.car_maintenance.data.QueryThermostaticCockpitTask
import com.rentafen.car_maintenance.data.request.RequestConfigThermostaticCockpitTask
import com.rentafen.car_maintenance.data.request.RequestUpdateThermostaticCockpitSwitch
import java.util.ArrayList

class CarThermostaticCockpitRepository(@JvmField val thermostaticCockpitApi: CarThermostaticCockpitApi) {


    //获取恒温座舱开关状态
    fun getThermostaticCockpitSwitch(vin: String): LiveData<NetResult<ArrayList<GetThermostaticCockpitSwitch>, HttpResult<ArrayList<GetThermostaticCockpitSwitch>>>> =
        thermostaticCockpitApi.getThermostaticCockpitSwitch(vin)

    //修改恒温座舱开关状态
    fun updateThermostaticCockpitSwitch(
        updateThermostaticCockpitSwitch: RequestUpdateThermostaticCockpitSwitch
    ): LiveData<NetResult<Any, HttpResult<Any>>> =
        thermostaticCockpitApi.updateThermostaticCockpitSwitch(updateThermostaticCockpitSwitch)

    //创建/修改恒温座舱任务
    fun configThermostaticCockpitTask(
        configThermostaticCockpitTask: RequestConfigThermostaticCockpitTask
    ): LiveData<NetResult<Any, HttpResult<Any>>> =
        thermostaticCockpitApi.configThermostaticCockpitTask(configThermostaticCockpitTask)

    //查询恒温座舱任务
    fun queryThermostaticCockpitTask(vin: String): LiveData<NetResult<ArrayList<QueryThermostaticCockpitTask>, HttpResult<ArrayList<QueryThermostaticCockpitTask>>>> =
        thermostaticCockpitApi.queryThermostaticCockpitTask(vin)
}
