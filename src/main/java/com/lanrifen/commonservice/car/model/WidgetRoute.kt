/*
 * Pairs an optional VIN with an optional CarControlItemType; either may be null.
 */
package com.lanrifen.commonservice.car.model

import com.rentafen.car_maintenance.data.ui.CarControlItemType

data class WidgetRoute(val vin: String?, val routeType: CarControlItemType?)
