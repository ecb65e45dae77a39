/*
 * Passes each latitude and longitude pair straight to the detail activity's car location refresh.
 */
package com.lanrifen.business.power.activity

class RefreshCarLocationFunction(private val activity: PowerOrderDetailActivity) : (Double, Double) -> Unit {
    override fun invoke(latitude: Double, longitude: Double) {
        activity.refreshCarLocation(latitude, longitude)
    }

}
