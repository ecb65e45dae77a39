package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.PowerSpeciallistModel

/**
 * FileName: PowerSpecialistView
 * Description: 电力专家
 */
interface PowerSpecialistView : BaseKtView {
    // 显示电力专家
    fun showExpertInfo(list: List<PowerSpeciallistModel>)
}
