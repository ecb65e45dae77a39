/*
 * Both callbacks deliver an OnLinePickResult: one after a pick succeeds, one after fetching the
 * user's selected number.
 */
package com.rentafen.car.charging.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.business.common.model.OnLinePickResult

/**
 * FileName: OnlineSelectNumView
 * Description: 在线选号
 */
interface OnlineSelectNumView : BaseKtView {
    fun onLinePickSuccess(result: OnLinePickResult)
    fun onGetUserSelectNumSuccess(result: OnLinePickResult)
}
