package com.rentafen.car_maintenance.api

import androidx.lifecycle.LiveData
import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.rentafen.car_maintenance.data.GetThermostaticCockpitSwitch
import com.rentafen.car_maintenance.data.QueryThermostaticCockpitTask
import com.rentafen.car_maintenance.data.request.RequestConfigThermostaticCockpitTask
import com.rentafen.car_maintenance.data.request.RequestUpdateThermostaticCockpitSwitch
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 恒温座舱领域 API 接口
 * 涵盖预约任务配置与查询，以及开关的查询和更新
 */
interface CarThermostaticCockpitApi {

    /** 预约或配置恒温座舱任务 */
    @POST("/vcp/vehicle/simpleAuth/front/ssn/v3.2.13/thermostaticCabin/pre/task")
    fun configThermostaticCockpitTask(
        @Body configThermostaticCockpitTask: RequestConfigThermostaticCockpitTask
    ): LiveData<NetResult<Any, HttpResult<Any>>>

    /** 获取车辆的恒温座舱开关状态 */
    @GET("/vcp/vehicleConfig/simpleAuth/front/ssn/v3.2.12/getSwitch")
    fun getThermostaticCockpitSwitch(
        @Query("vin") vin: String
    ): LiveData<NetResult<ArrayList<GetThermostaticCockpitSwitch>, HttpResult<ArrayList<GetThermostaticCockpitSwitch>>>>

    /** 查询车辆的恒温座舱预约任务列表 */
    @GET("/vcp/vehicle/simpleAuth/front/ssn/v3.2.13/thermostaticCabin/query/pre/task")
    fun queryThermostaticCockpitTask(
        @Query("vin") vin: String
    ): LiveData<NetResult<ArrayList<QueryThermostaticCockpitTask>, HttpResult<ArrayList<QueryThermostaticCockpitTask>>>>

    /** 更新车辆的恒温座舱开关 */
    @POST("/vcp/vehicleConfig/simpleAuth/front/ssn/v3.2.12/updateSwitch")
    fun updateThermostaticCockpitSwitch(
        @Body updateThermostaticCockpitSwitch: RequestUpdateThermostaticCockpitSwitch
    ): LiveData<NetResult<Any, HttpResult<Any>>>
}
