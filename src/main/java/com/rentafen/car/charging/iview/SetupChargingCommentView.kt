/*
 * Comment view contract; showCommentResult may receive null, and failures pass an integer code
 * with a nullable message.
 */
package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.ChargingOrderCommentModel

/**
 * FileName: SetupChargingCommentView
 * Description: 评论
 */
interface SetupChargingCommentView : BaseKtView {

    fun showCommentResult(model: ChargingOrderCommentModel?)

    fun showCommentSuccess()

    fun showCommentFail(code: Int, msg: String?)
}
