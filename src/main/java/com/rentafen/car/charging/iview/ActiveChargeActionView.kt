package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.ActiveChargeListModel
import com.lanrifen.business.common.model.ChargeStatusModel
import com.lanrifen.business.common.model.ChargeSubscribeInfoModel
import com.lanrifen.business.common.model.MyChargingPile
import com.lanrifen.business.common.model.StopChargingTimeModel

/**
 * FileName:       ActiveChargeActionView
 * Description:    容纳5件套页面都需要用到的方法
 */
interface ActiveChargeActionView : BaseKtView {
    /**
     * 显示空闲状态
     */
    fun showFreeStatus()

    /**
     * 显示枪控制状态
     */
    fun showChangeStatus(model: ChargeStatusModel)

    /**
     * 开启成功
     */
    fun beginCharging()

    /**
     * 开启失败
     */
    fun startChargeError(code: Int, msg: String?)

    /**
     * 关闭失败
     */
    fun stopChargingError(msg: String?)

    /**
     * 显示充电桩
     */
    fun showChargeProfile(it: MyChargingPile)

    /**
     * 显示充电的电量详情
     */
    fun showPower(result: ChargeStatusModel)

    /**
     * 停止充电
     */
    fun stopCharging(model: StopChargingTimeModel)

    /**
     * 超出未启动时间
     */
    fun overtimeView()

    /**
     * 超出未启动时间
     */
    fun overtimeStartView(msg: String?)

    /**
     * 显示已激活状态
     */
    fun showChargeList(list: List<ActiveChargeListModel>?)

    /**
     * 显示已开启预约信息
     */
    fun showSubscribeInfo(infoModel: ChargeSubscribeInfoModel)

    /**
     * 取消预约成功
     */
    fun cancelSubscribeSuccess()

    /**
     * 预定成功
     */
    fun chargeSubscribeSuccess(subId: Int?)

    /**
     * 预定失败
     */
    fun chargeSubscribeFail(msg: String?)
}
