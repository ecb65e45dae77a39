/*
 * View contract that receives an OrderCancelBean, plus a callback with no data that signals a
 * successful cancel.
 */
package com.dalviren.community.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.dalviren.community.bean.OrderCancelBean

interface OrderCancelView : BaseKtView {

    fun onGetCancelReasonSuccess(cancelBean: OrderCancelBean)

    fun onCancelPayOrderSuccess()
}
