package com.rentafen.car_maintenance.data.car_bluetooth

import com.quariria.key.park.internal.rpa.business.exception.QuaririaParkInWarning

/**
 * 泊入回调
 * */
sealed class ParkInCallBack {
    /**
     * ReceiveParkIn - 接收到泊入
     */
    object ReceiveParkIn : ParkInCallBack()

    /**
     * RevokeParkIn - 撤销泊入
     */
    object RevokeParkIn : ParkInCallBack()

    /**
     * ParkInCompleteCarStop - 车辆停车完毕
     */
    object ParkInCompleteCarStop : ParkInCallBack()

    /**
     * [ParkInCompleteWarning] - 泊车中的提醒
     * 1. [warningOptions] - 参考[QuaririaParkInWarning]
     */
    data class ParkInCompleteWarning(val warningOptions: List<QuaririaParkInWarning>) :
        ParkInCallBack()
}
