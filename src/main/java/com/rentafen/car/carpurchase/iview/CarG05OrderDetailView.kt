/*
 * Shows a G05 order detail and reports a successful cancellation to the screen.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.lanrifen.common.bean.G05OrderDetailBean

interface CarG05OrderDetailView:BaseKtView {
    fun showDetail(model: G05OrderDetailBean)
    fun showCancelSuccess()
}
