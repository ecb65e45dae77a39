package com.rentafen.car_maintenance.data.car_bluetooth

import com.quariria.key.exception.QuaririaException

/**
 * SPA（一键泊车）过程回调
 */
sealed class ParkingSpaCallBack {
    /** Z03 车辆上报的泊车数据 */
    data class SpaNormalData(val data: com.brinorix.yfapilibrary.ReceiveData.Data) : ParkingSpaCallBack()

    /** G06 车辆上报的泊车数据 */
    data class SpaNormalDataG06(val data: com.brinorix.digitalkey.yf.spa.ReceiveData.Data) : ParkingSpaCallBack()

    /** 泊车异常，[exception] 第一条用于提示 */
    data class SpaExceptionData(val exception: List<QuaririaException>) : ParkingSpaCallBack()

    /** G06 泊车结束，[finishCode] 0/1 正常结束，2 异常结束 */
    data class Spa06ParkingFinish(val finishCode: Int) : ParkingSpaCallBack()
}
