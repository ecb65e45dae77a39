/*
 * Callbacks a Z03 configuration table detail screen receives: a nullable params detail, the
 * non-null Z03 series detail, or a failure whose code and message may both be null.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.CarSeriesZ03DetailModel
import com.lanrifen.business.common.model.ParamsModel

interface Z03ConfigTableDetailView : BaseKtView {

    /**
     * 获取详情成功返回
     * @param paramsModel ParamsModel?
     */
    fun getSuccess(paramsModel: ParamsModel?)

    /**
     * 获取z03车型详情返回
     * @param data CarSeriesZ03DetailModel
     */
    fun getCarSeriesZ03DetailSuccess(data: CarSeriesZ03DetailModel)


    /**
     * 获取配置表详情失败返回
     */
    fun getFail(code: Int?, msg: String?)
}
