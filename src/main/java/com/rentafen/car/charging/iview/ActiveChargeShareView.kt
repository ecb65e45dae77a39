/*
 * View contract for sharing that receives the authorization user list model, plus a showAuthorPile
 * callback that carries no data.
 */
package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.ChargeAuthorizeUserListModel

/**
 * FileName: ActiveChargeShareView
 * Description: 激活共享
 */
interface ActiveChargeShareView : BaseKtView {
    fun showAuthorizeList(list: ChargeAuthorizeUserListModel)
    fun showAuthorPile()
}
