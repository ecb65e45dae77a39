package com.rentafen.car_maintenance.data.car_bluetooth

import com.quariria.key.exception.QuaririaException

/**
 * 遥控泊车中的回调
 */
sealed class ParkingCallBack {
    /** 已开始车位搜索/继续泊车 */
    object ParkResume : ParkingCallBack()

    /** 泊车暂停，[errorOptions] - 暂停原因 */
    data class ParkPause(val errorOptions: List<QuaririaException>) : ParkingCallBack()

    /** 泊入完成 */
    object ParkInComplete : ParkingCallBack()

    /** 泊车终止，[errorOptions] - 终止原因 */
    data class ParkStop(val errorOptions: List<QuaririaException>) : ParkingCallBack()
}
