/*
 * View contract with one callback that receives a non-null StatusModel.
 */
package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.StatusModel

interface PersonalitySignView : BaseKtView {
    // 获取个性签名当前状态
    fun showSchemeStatus(statusModel: StatusModel)
}
