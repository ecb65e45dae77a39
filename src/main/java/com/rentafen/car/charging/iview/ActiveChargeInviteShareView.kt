package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.QueryChargeUserModel

/**
 * FileName: ActiveChargeInviteShareView
 * Description: 手机号码邀请共享者
 */
interface ActiveChargeInviteShareView : BaseKtView {
    /**
     * Shows the user found by the phone-number lookup of [phone], before inviting them to share.
     */
    fun showUserInfo(phone: String, userModel: QueryChargeUserModel)
    /**
     * Reports a failed user lookup of [phone]; the message may be null.
     */
    fun showUserError(phone: String, msg:String?)
    fun showAuthorPile()
}
