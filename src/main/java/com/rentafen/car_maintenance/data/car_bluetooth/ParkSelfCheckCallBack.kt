package com.rentafen.car_maintenance.data.car_bluetooth

import com.quariria.key.exception.QuaririaException

/**
 * 泊车自检回调
 */
sealed class ParkSelfCheckCallBack {
    object ParkSelfCheckSuccessful : ParkSelfCheckCallBack()

    /** [errorOptions] - 自检失败原因 */
    data class ParkSelfCheckError(val errorOptions: MutableList<QuaririaException>) : ParkSelfCheckCallBack()
}
