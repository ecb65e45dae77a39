package com.rentafen.car_maintenance.data.car_bluetooth

import com.quariria.key.exception.QuaririaException

/**
 * 泊出回调
 */
sealed class ParkOutCallBack {
    /** 泊出指令执行成功，可以设置开出方向 */
    object ExecParkOutSuccessful : ParkOutCallBack()

    /** 泊出指令执行失败，[errorOptions] - 失败原因 */
    data class ExecParkOutFail(val errorOptions: List<QuaririaException>) : ParkOutCallBack()

    /** 泊出完成 */
    object ParkOutComplete : ParkOutCallBack()
}
