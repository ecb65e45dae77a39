/*
 * Forwards each reported car position to the detail activity's location refresh, ignoring the car
 * type.
 */
package com.lanrifen.business.power.activity

import com.lanrifen.commonservice.car.page.ICarModel

class CarModelPositionCallback(private val activity: PowerOrderDetailActivity) : ICarModel.CarPositionCallBack {
    override fun location(latitude: Double, longitude: Double, carType: String) {
        activity.refreshCarLocation(latitude, longitude)
    }

}
