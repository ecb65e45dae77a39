/*
 * View callbacks for receiving the cancel reasons and for a committed order cancellation
 * succeeding.
 */
package com.lanrifen.business.power.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.PowerOrderCancelReasonModel

interface PowerOrderCancelView : BaseKtView {

    fun onCommitCancelSuccess()

    fun onGetCancelReasonsSuccess(model: PowerOrderCancelReasonModel)
}
