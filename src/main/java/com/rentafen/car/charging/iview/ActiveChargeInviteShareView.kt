/*
 * View contract for inviting a sharer, with callbacks for a found user, a lookup error with a
 * nullable message, and showAuthorPile.
 */
package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.QueryChargeUserModel

/**
 * FileName: ActiveChargeInviteShareView
 * Description: 手机号码邀请共享者
 */
interface ActiveChargeInviteShareView : BaseKtView {
    fun showUserInfo(userModel: QueryChargeUserModel)
    fun showUserError(msg:String?)
    fun showAuthorPile()
}
