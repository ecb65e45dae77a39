package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.RightModel

/**
 * The stock check has three outcomes: success with order type and amount, request failure, and a
 * response whose code is not 200.
 */
interface RightView : BaseKtView {
    /**
     * 获取权益页数据返回
     * @param rightModel RightModel?
     */
    fun getSuccess(rightModel: RightModel?)

    /**
     * 获取权益页数据失败返回
     * @param code Int?
     * @param msg String?
     */
    fun getFail(code: Int?, msg: String?)

    /**
     * 检验库存成功返回
     * @param carOrderType Int
     */
    fun goCheckQuantitySuccess(carOrderType: Int, money: Double)

    /**
     * 检验库存错误请求错误
     * @param msg String?
     */
    fun goCheckQuantityFail(msg: String?)

    /**
     * 检验库存成功请求有数据 code != 200
     */
    fun goCheckQuantityError(msg: String?)
}
